// Stand-in for the Baidu ApiStore SDK, which no registry serves.
package com.baidu.apistore.sdk.network;

import java.util.HashMap;

public class Parameters extends HashMap<String, Object> {
}

// Stand-in for the WeChat SDK, which no registry serves: a billing stand-in that answers unpaid.
package com.tencent.mm.sdk.modelbase;

public abstract class BaseReq {
}

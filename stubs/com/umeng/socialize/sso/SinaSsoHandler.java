// Stand-in for the Umeng share SDK, which no registry serves: it keeps what the app sets, and
// UMSocialService.openShare shows a plain dialog of it. Nothing leaves the machine.
package com.umeng.socialize.sso;

public class SinaSsoHandler extends UMSsoHandler {
}

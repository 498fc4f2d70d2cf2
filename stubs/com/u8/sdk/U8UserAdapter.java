// Stand-in for the U8 channel framework (not served): the base of a user plug-in, every call a no-op.
package com.u8.sdk;

public abstract class U8UserAdapter {
    public boolean isSupportMethod(String method) { return false; }
    public void login() { }
    public void switchLogin() { }
    public void logout() { }
    public void djChannelAccount(String params) { }
}

// Stand-in for the U8 channel framework (not served): a rewarded video request.
package com.u8.sdk.ad;

public class RewardVideoAdInfo {
    private String rewardVideoAdID, server_id, role_id, callbackUrl, extra;

    public String getRewardVideoAdID() { return rewardVideoAdID; }
    public void setRewardVideoAdID(String id) { rewardVideoAdID = id; }
    public String getServer_id() { return server_id; }
    public void setServer_id(String serverId) { server_id = serverId; }
    public String getRole_id() { return role_id; }
    public void setRole_id(String roleId) { role_id = roleId; }
    public String getCallbackUrl() { return callbackUrl; }
    public void setCallbackUrl(String url) { callbackUrl = url; }
    public String getExtra() { return extra; }
    public void setExtra(String extra) { this.extra = extra; }
}

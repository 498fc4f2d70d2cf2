// Stand-in for the U8 channel framework (not served): the role data a game submits.
package com.u8.sdk;

public class UserExtraData {
    private int dataType, moneyNum, serverID;
    private long roleCreateTime, roleLevelUpTime;
    private String roleID, roleName, roleLevel, serverName;

    public int getDataType() { return dataType; }
    public void setDataType(int dataType) { this.dataType = dataType; }
    public void setMoneyNum(int moneyNum) { this.moneyNum = moneyNum; }
    public void setRoleCreateTime(long time) { roleCreateTime = time; }
    public String getRoleID() { return roleID; }
    public void setRoleID(String roleID) { this.roleID = roleID; }
    public String getRoleName() { return roleName; }
    public void setRoleName(String roleName) { this.roleName = roleName; }
    public void setRoleLevel(String roleLevel) { this.roleLevel = roleLevel; }
    public void setRoleLevelUpTime(long time) { roleLevelUpTime = time; }
    public int getServerID() { return serverID; }
    public void setServerID(int serverID) { this.serverID = serverID; }
    public String getServerName() { return serverName; }
    public void setServerName(String serverName) { this.serverName = serverName; }

    @Override
    public String toString() { return "UserExtraData(" + dataType + ", " + serverID + ", " + roleID + ", " + roleName + ")"; }
}

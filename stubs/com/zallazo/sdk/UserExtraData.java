package com.zallazo.sdk;

/** Stand-in for the OnlySDK aggregator's role data, filled by the game. */
public class UserExtraData {

    public int dataType;
    public String roleID;
    public String roleName;
    public int serverID;
    public String serverName;
    public String roleLevel;
    public String vip;

    public int getDataType() {
        return dataType;
    }

    public String getRoleID() {
        return roleID;
    }

    public String getRoleName() {
        return roleName;
    }

    public int getServerID() {
        return serverID;
    }

    public String getServerName() {
        return serverName;
    }

    public String getRoleLevel() {
        return roleLevel;
    }

    public String getVip() {
        return vip;
    }
}

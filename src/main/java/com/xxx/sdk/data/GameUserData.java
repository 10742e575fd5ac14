/*
 * Each setter stores its value as text under the server's key in one map, which
 * LoginManager.submitGameData merges after uid and token.
 */
package com.xxx.sdk.data;

import java.util.HashMap;
import java.util.Map;

/** A role record as it is sent to the server; a null value is not sent. */
public class GameUserData {

    private final Map<String, String> params = new HashMap<String, String>();

    private void put(String key, Object value) {
        // Because null is skipped, a later null setter leaves an earlier value in place, while a
        // non-null one overwrites it.
        if (value != null) {
            params.put(key, String.valueOf(value));
        }
    }

    public Map<String, String> getParams() {
        return params;
    }

    public void setOpType(Integer opType) {
        put("opType", opType);
    }

    public void setRoleID(String roleID) {
        put("roleId", roleID);
    }

    public void setRoleName(String roleName) {
        put("roleName", roleName);
    }

    public void setServerID(String serverID) {
        put("serverId", serverID);
    }

    public void setServerName(String serverName) {
        put("serverName", serverName);
    }

    public void setRoleLevel(String roleLevel) {
        put("roleLevel", roleLevel);
    }

    public void setVip(String vip) {
        put("vip", vip);
    }
}

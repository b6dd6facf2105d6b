// Stand-in for the channel SDK's role data, which can't be had here: it keeps and prints what is set.
package com.bstsdk.usrcck.model;

import java.util.LinkedHashMap;
import java.util.Map;

public class GameRoleData {
    private final Map<String, String> values = new LinkedHashMap<>();

    public void setServerId(String v) { values.put("serverId", v); }
    public void setServerName(String v) { values.put("serverName", v); }
    public void setRoleId(String v) { values.put("roleId", v); }
    public void setRoleName(String v) { values.put("roleName", v); }
    public void setRoleLevel(String v) { values.put("roleLevel", v); }
    public void setRoleBalance(String v) { values.put("roleBalance", v); }
    public void setPartyRoleId(String v) { values.put("partyRoleId", v); }
    public void setRolePower(String v) { values.put("rolePower", v); }
    public void setVipLevel(String v) { values.put("vipLevel", v); }
    public void setRoleGender(String v) { values.put("roleGender", v); }
    public void setPartyName(String v) { values.put("partyName", v); }
    public void setProfessionId(String v) { values.put("professionId", v); }
    public void setProfession(String v) { values.put("profession", v); }
    public void setFriendList(String v) { values.put("friendList", v); }
    public void setEventName(String v) { values.put("eventName", v); }

    @Override
    public String toString() {
        return "GameRoleData" + values;
    }
}

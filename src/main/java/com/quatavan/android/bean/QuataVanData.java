/*
 * Wraps a JSONObject supplied by the game and reads server and role fields from it as strings;
 * QuataVanPay and QuataVanRole subclass it and read their own keys from the same object. Every
 * getter uses optString, so a missing key gives an empty string rather than an exception.
 */
package com.quatavan.android.bean;

import org.json.JSONObject;

/**
 * The game's JSON: each getter reads the key of its name.
 */
abstract class QuataVanData {
    /**
     * Shared with the subclasses in this package and never reassigned after construction.
     */
    final JSONObject data;

    QuataVanData(JSONObject data) {
        this.data = data;
    }

    public String getServerId() {
        return data.optString("serverId");
    }

    public String getServerName() {
        return data.optString("serverName");
    }

    public String getRoleName() {
        return data.optString("roleName");
    }

    public String getRoleId() {
        return data.optString("roleId");
    }

    public String getRoleLevel() {
        return data.optString("roleLevel");
    }

    public String getRolePower() {
        return data.optString("rolePower");
    }

    public String getBalance() {
        return data.optString("balance");
    }

    public String getVipLevel() {
        return data.optString("vipLevel");
    }

    public String getPartyName() {
        return data.optString("partyName");
    }

    @Override
    public String toString() {
        // Prints the concrete subclass name followed by the compact JSON text, e.g.
        // QuataVanPay{"orderNum":"A1"}.
        return getClass().getSimpleName() + data;
    }
}

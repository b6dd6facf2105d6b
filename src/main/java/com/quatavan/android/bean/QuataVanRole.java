/*
 * Adds the role event and its creation time to the inherited fields.
 */
package com.quatavan.android.bean;

import org.json.JSONObject;

/**
 * The game's role.
 */
public class QuataVanRole extends QuataVanData {
    public enum Event {
        online, create, levelUp, offline;

        public int value() {
            // Numbers events from 1 in declaration order (online 1, create 2, levelUp 3, offline
            // 4), so reordering the constants changes these values.
            return ordinal() + 1;
        }
    }

    public QuataVanRole(JSONObject data) {
        super(data);
    }

    public Event getRoleEvent() {
        // valueOf throws IllegalArgumentException when roleEvent is absent (empty string) or does
        // not match a constant name exactly, case included.
        return Event.valueOf(data.optString("roleEvent"));
    }

    public String getCreateTime() {
        return data.optString("createTime");
    }
}

/*
 * Adds order and product keys to the inherited role fields, all read from the same JSON object and
 * returned as strings that are empty when the key is absent.
 */
package com.quatavan.android.bean;

import org.json.JSONObject;

/**
 * The game's order, with the role that pays.
 */
public class QuataVanPay extends QuataVanData {
    public QuataVanPay(JSONObject data) {
        super(data);
    }

    public String getOrderNum() {
        return data.optString("orderNum");
    }

    public String getExtInfo() {
        return data.optString("extInfo");
    }

    /** In cents. */
    public String getProductPrice() {
        return data.optString("productPrice");
    }

    public String getProductId() {
        return data.optString("productId");
    }

    public String getProductName() {
        return data.optString("productName");
    }

    public String getProductDesc() {
        return data.optString("productDesc");
    }
}

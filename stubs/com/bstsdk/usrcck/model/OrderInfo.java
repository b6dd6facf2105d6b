// Stand-in for the channel SDK's order, which can't be had here: it keeps and prints what is set.
package com.bstsdk.usrcck.model;

import java.util.LinkedHashMap;
import java.util.Map;

public class OrderInfo {
    private final Map<String, Object> values = new LinkedHashMap<>();

    public String getCpOrderID() { return (String) values.get("cpOrderID"); }
    public void setCpOrderID(String v) { values.put("cpOrderID", v); }
    public void setAmount(float v) { values.put("amount", v); }
    public void setCount(int v) { values.put("count", v); }
    public void setGoodsID(String v) { values.put("goodsID", v); }
    public void setGoodsName(String v) { values.put("goodsName", v); }
    public void setGoodsDesc(String v) { values.put("goodsDesc", v); }
    public void setExtrasParams(String v) { values.put("extrasParams", v); }

    @Override
    public String toString() {
        return "OrderInfo" + values;
    }
}

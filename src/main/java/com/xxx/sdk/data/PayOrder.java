/*
 * Keeps an order's fields as text under the server's keys; PayPlugin.pay merges the map after uid
 * and token, then sets num and platform over it.
 */
package com.xxx.sdk.data;

import java.util.HashMap;
import java.util.Map;

public class PayOrder {

    private final Map<String, String> params = new HashMap<String, String>();

    public Map<String, String> getParams() {
        return params;
    }

    public void setPrice(int price) {
        params.put("price", String.valueOf(price));
    }

    public void setPayNotifyUrl(String payNotifyUrl) {
        // String.valueOf turns null into the text null, as for extra; the product setters store
        // null itself.
        params.put("payNotifyUrl", String.valueOf(payNotifyUrl));
    }

    /**
     * The getters read back the same map entries, null when unset.
     */
    public String getProductID() {
        return params.get("productId");
    }

    public void setProductID(String productID) {
        params.put("productId", productID);
    }

    public String getProductName() {
        return params.get("productName");
    }

    public void setProductName(String productName) {
        params.put("productName", productName);
    }

    public String getProductDesc() {
        return params.get("productDesc");
    }

    public void setProductDesc(String productDesc) {
        params.put("productDesc", productDesc);
    }

    public void setExtra(String extra) {
        params.put("extra", String.valueOf(extra));
    }
}

package com.zallazo.sdk;

/** Stand-in for the OnlySDK aggregator's pay request, filled by the game. */
public class PayParams {

    public int price;
    public String payNotifyUrl;
    public String productId;
    public String productName;
    public String productDesc;
    public String orderID;

    public int getPrice() {
        return price;
    }

    public String getPayNotifyUrl() {
        return payNotifyUrl;
    }

    public String getProductId() {
        return productId;
    }

    public String getProductName() {
        return productName;
    }

    public String getProductDesc() {
        return productDesc;
    }

    public String getOrderID() {
        return orderID;
    }
}

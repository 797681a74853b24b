package com.prilera.scf.model;

/**
 * The JSON inside a store, purchase or bill message's content.
 */
public class MsgContent {
    private String content;
    private String orderNo;

    public String getContent() {
        return content;
    }

    public String getOrderNo() {
        return orderNo;
    }
}

/*
 * Holds values only: private fields with getters and no setters, so its values come from parsing
 * an order message's JSON. It adds supplierName to the fields MsgContent has.
 */
package com.prilera.scf.model;

/**
 * The JSON inside an order message's content.
 */
public class MsgOrderContent {
    private String content;
    private String orderNo;
    private String supplierName;

    public String getContent() {
        return content;
    }

    public String getOrderNo() {
        return orderNo;
    }

    public String getSupplierName() {
        return supplierName;
    }
}

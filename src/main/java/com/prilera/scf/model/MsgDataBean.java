package com.prilera.scf.model;

/**
 * One message of a category list; content holds JSON (MsgContent, MsgOrderContent or
 * MsgSupplierContent, by category).
 */
public class MsgDataBean {
    private String id;
    private String title;
    private String content;
    private String createTime;
    private boolean readStaus;

    public String getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }

    public String getCreateTime() {
        return createTime;
    }

    public boolean getReadStaus() {
        return readStaus;
    }
}

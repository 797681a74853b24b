package com.prilera.scf.common.event;

/**
 * "1": a push message arrived (lists reload); "2": a message was marked read.
 */
public class MessageEvent {
    private String message;

    public MessageEvent(String message) {
        this.message = message;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }
}

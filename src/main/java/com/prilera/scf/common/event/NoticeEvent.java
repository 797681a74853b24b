package com.prilera.scf.common.event;

/**
 * true: a notice was sent, so the notice lists reload.
 */
public class NoticeEvent {
    private boolean message;

    public NoticeEvent(boolean message) {
        this.message = message;
    }

    public boolean getMessage() {
        return message;
    }

    public void setMessage(boolean message) {
        this.message = message;
    }
}

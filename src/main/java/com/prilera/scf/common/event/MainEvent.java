package com.prilera.scf.common.event;

/**
 * Carries the notice red-dot state (true: unread notices remain) to the main screen.
 */
public class MainEvent {
    private Boolean message;

    public MainEvent(Boolean message) {
        this.message = message;
    }

    public Boolean getMessage() {
        return message;
    }

    public void setMessage(Boolean message) {
        this.message = message;
    }
}

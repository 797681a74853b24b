package com.prilera.scf.common.event;

/**
 * Posted with "1" when a sales order changed, so the supplier's counts reload.
 */
public class MarketEvent {
    private String message;

    public MarketEvent(String message) {
        this.message = message;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }
}

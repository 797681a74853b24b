package com.prilera.scf.common.event;

/**
 * Posted when a supplier's market order changed; message "1" asks the boards to reload.
 */
public class MarketEvent {
    private String message;

    public MarketEvent(String message) {
        this.message = message;
    }

    public String getMessage() {
        return message;
    }
}

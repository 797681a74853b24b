package com.prilera.scf.common.event;

import com.prilera.scf.model.BoardSupplierData;

/**
 * Carries the supplier board counts to the board tab pages.
 */
public class SupplierEvent {
    private BoardSupplierData message;

    public SupplierEvent(BoardSupplierData message) {
        this.message = message;
    }

    public BoardSupplierData getMessage() {
        return message;
    }

    public void setMessage(BoardSupplierData message) {
        this.message = message;
    }
}

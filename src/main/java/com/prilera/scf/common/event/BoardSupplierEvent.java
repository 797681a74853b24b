/*
 * Mutable holder for one BoardSupplierData, set by the constructor or setter; null is not checked.
 */
package com.prilera.scf.common.event;

import com.prilera.scf.model.BoardSupplierData;

public class BoardSupplierEvent {
    private BoardSupplierData message;

    public BoardSupplierEvent(BoardSupplierData message) {
        this.message = message;
    }

    public BoardSupplierData getMessage() {
        return message;
    }

    public void setMessage(BoardSupplierData message) {
        this.message = message;
    }
}

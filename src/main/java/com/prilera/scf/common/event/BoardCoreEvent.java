/*
 * Mutable holder for one BoardCoreData, set by the constructor or setter; null is not checked.
 */
package com.prilera.scf.common.event;

import com.prilera.scf.model.BoardCoreData;

public class BoardCoreEvent {
    private BoardCoreData message;

    public BoardCoreEvent(BoardCoreData message) {
        this.message = message;
    }

    public BoardCoreData getMessage() {
        return message;
    }

    public void setMessage(BoardCoreData message) {
        this.message = message;
    }
}

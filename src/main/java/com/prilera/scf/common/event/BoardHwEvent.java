/*
 * Mutable holder for one BoardHwData, set by the constructor or setter; null is not checked.
 */
package com.prilera.scf.common.event;

import com.prilera.scf.model.BoardHwData;

public class BoardHwEvent {
    private BoardHwData message;

    public BoardHwEvent(BoardHwData message) {
        this.message = message;
    }

    public BoardHwData getMessage() {
        return message;
    }

    public void setMessage(BoardHwData message) {
        this.message = message;
    }
}

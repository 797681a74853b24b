package com.prilera.scf.common.event;

import com.prilera.scf.model.BoardCoreData;

/**
 * Carries the core board counts to the board tab pages.
 */
public class CoreEvent {
    private BoardCoreData message;

    public CoreEvent(BoardCoreData message) {
        this.message = message;
    }

    public BoardCoreData getMessage() {
        return message;
    }

    public void setMessage(BoardCoreData message) {
        this.message = message;
    }
}

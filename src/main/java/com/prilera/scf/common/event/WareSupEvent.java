/*
 * Holds one CoreWareSearchBean, the same payload type as WareSelectEvent; only the class tells
 * them apart.
 */
package com.prilera.scf.common.event;

import com.prilera.scf.model.CoreWareSearchBean;

public class WareSupEvent {
    private CoreWareSearchBean message;

    public WareSupEvent(CoreWareSearchBean message) {
        this.message = message;
    }

    public CoreWareSearchBean getMessage() {
        return message;
    }

    public void setMessage(CoreWareSearchBean message) {
        this.message = message;
    }
}

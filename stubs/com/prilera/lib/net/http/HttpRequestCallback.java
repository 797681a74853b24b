// Stand-in for the base library's HTTP reply callback (com.prilera.lib.net.http.HttpRequestCallback), written from
// its callers.
package com.prilera.lib.net.http;

public interface HttpRequestCallback {

    /** No network is available; no request was sent. */
    void notOpenLocalNet();

    void onStart();

    /** The request failed or the server refused it; description says why. */
    void onFailure(String description);

    /** The server's whole JSON reply. */
    void onSuccess(String json);

    /** After onFailure or onSuccess. */
    void onFinish();
}

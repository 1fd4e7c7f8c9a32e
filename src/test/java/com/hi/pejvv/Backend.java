/*
 * Gets a backend ready for a test. It first cancels every request in the app's shared Volley
 * queue, then starts a StandInServer with the given data file and points the app's base URL
 * override at it. The server is returned so the caller can stop it.
 */
package com.hi.pejvv;

import com.hi.pejvv.config.ApiUrls;
import com.hi.pejvv.volley.callback.RequestManager;

import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.IOException;

import standin.server.StandInServer;

/** Starts the server stand-in on this machine with a data file and points the app at it. */
public final class Backend {
    private Backend() {
    }

    public static StandInServer start(String dataFile) {
        // a request that an earlier test left in flight must not answer into this one
        RequestManager.getInstance().getRequestQueue(RuntimeEnvironment.getApplication()).cancelAll(request -> true);
        try {
            StandInServer server = new StandInServer();
            // Port 0 lets the system pick a free port; the returned value is the port actually
            // bound, and it goes into the override URL.
            int port = server.start(0, new File(dataFile));
            ApiUrls.serviceBaseUrlOverride = "http://127.0.0.1:" + port;
            return server;
        } catch (IOException e) {
            throw new AssertionError(e);
        }
    }
}

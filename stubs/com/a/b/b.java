/*
 * Stand-in for an obfuscated HTTP helper's callback type (com.a.b.b); not the real library.
 * Callers subclass it and may call super.callback, which only logs.
 */
package com.a.b;

import android.util.Log;

public class b {

    /** Called on the main thread with the url, the body (null on failure) and the status. */
    public void callback(String url, Object object, c status) {
        Log.d("HttpStub", "callback " + url + " code:" + status.getCode());
    }
}

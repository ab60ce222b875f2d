// Small working replacement of VolleyPlus's VolleyError (not served here): why a request failed.
package com.android.volley.error;

public class VolleyError extends Exception {
    public VolleyError() {
    }

    public VolleyError(Throwable cause) {
        super(cause);
    }
}

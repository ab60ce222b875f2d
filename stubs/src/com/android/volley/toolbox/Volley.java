// Small working replacement of VolleyPlus's Volley entry point (not served here).
package com.android.volley.toolbox;

import android.content.Context;

import com.android.volley.RequestQueue;

public class Volley {
    public static RequestQueue newRequestQueue(Context context) {
        // The context is ignored and nothing is cached.
        return new RequestQueue();
    }
}

// Small working replacement of VolleyPlus's RequestQueue (not served here):
// each request added runs on a thread of its own.
package com.android.volley;

public class RequestQueue {
    public <T> Request<T> add(final Request<T> request) {
        // A new thread per request, not Volley's dispatcher pool.
        new Thread(new Runnable() {
            @Override
            public void run() {
                request.perform();
            }
        }).start();
        return request;
    }
}

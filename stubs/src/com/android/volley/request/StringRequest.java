// Small working replacement of VolleyPlus's StringRequest (not served here):
// the answer's body as a UTF-8 string.
package com.android.volley.request;

import com.android.volley.Request;
import com.android.volley.Response;

import java.nio.charset.Charset;

public class StringRequest extends Request<String> {
    public StringRequest(int method, String url, Response.Listener<String> listener, Response.ErrorListener errorListener) {
        super(method, url, listener, errorListener);
    }

    @Override
    protected String parseResponse(byte[] body) {
        // Always UTF-8. Volley reads the header's charset.
        return new String(body, Charset.forName("UTF-8"));
    }
}

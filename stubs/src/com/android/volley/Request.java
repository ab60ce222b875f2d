// Small working replacement of VolleyPlus's Request (VolleyPlus is not served
// here): a real HTTP request, made off the main thread by RequestQueue, whose
// answer or error is delivered on the main thread.
package com.android.volley;

import android.os.Handler;
import android.os.Looper;

import com.android.volley.error.AuthFailureError;
import com.android.volley.error.VolleyError;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Map;

public abstract class Request<T> {
    public interface Method {
        int POST = 1;
    }

    private final int method;
    private final String url;
    private final Response.Listener<T> listener;
    private final Response.ErrorListener errorListener;

    protected Request(int method, String url, Response.Listener<T> listener, Response.ErrorListener errorListener) {
        this.method = method;
        this.url = url;
        this.listener = listener;
        this.errorListener = errorListener;
    }

    /** The form fields of a POST; null sends an empty body. */
    protected Map<String, String> getParams() throws AuthFailureError {
        return null;
    }

    protected abstract T parseResponse(byte[] body);

    /** Makes the request on the calling thread and hands its outcome to the main thread. */
    void perform() {
        Handler mainThread = new Handler(Looper.getMainLooper());
        try {
            HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
            if (method == Method.POST) {
                StringBuilder form = new StringBuilder();
                Map<String, String> params = getParams();
                if (params != null) {
                    for (Map.Entry<String, String> param : params.entrySet()) {
                        form.append(form.length() == 0 ? "" : "&").append(URLEncoder.encode(param.getKey(), "UTF-8"))
                                .append('=').append(URLEncoder.encode(param.getValue(), "UTF-8"));
                    }
                }
                connection.setRequestMethod("POST");
                connection.setDoOutput(true);
                connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8");
                OutputStream out = connection.getOutputStream();
                out.write(form.toString().getBytes("UTF-8"));
                out.close();
            }
            // Only codes of 400 and up become errors in this stub. Volley's network layer rejects
            // any code outside 200–299. This stub also keeps no cache, retry or cancelling, which
            // Volley's Request has.
            if (connection.getResponseCode() >= 400) {
                throw new IOException("HTTP " + connection.getResponseCode() + " from " + url);
            }
            InputStream in = connection.getInputStream();
            ByteArrayOutputStream body = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            for (int n; (n = in.read(buffer)) != -1; ) {
                body.write(buffer, 0, n);
            }
            in.close();
            final T response = parseResponse(body.toByteArray());
            mainThread.post(new Runnable() {
                @Override
                public void run() {
                    listener.onResponse(response);
                }
            });
        } catch (final Exception e) {
            mainThread.post(new Runnable() {
                @Override
                public void run() {
                    errorListener.onErrorResponse(e instanceof VolleyError ? (VolleyError) e : new VolleyError(e));
                }
            });
        }
    }
}

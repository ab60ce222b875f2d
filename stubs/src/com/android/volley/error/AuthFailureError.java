// Small working replacement of VolleyPlus's AuthFailureError (not served here).
package com.android.volley.error;

public class AuthFailureError extends VolleyError {
}

// Stand-in for the ad listener of Google's ad service (not served here): no
// ad loads, so it is never called.
package com.google.android.gms.ads;

public abstract class AdListener {
    public void onAdLoaded() {
    }
}

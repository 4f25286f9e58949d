// Stand-in for the ads SDK's listener: the callbacks the app overrides, doing nothing by default.
package com.google.android.gms.ads;

public class AdListener {
    public void onAdClosed() {
    }
}

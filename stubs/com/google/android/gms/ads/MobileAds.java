// Stand-in for the ad service's entry point: no ad service runs here, so it reports ready at once.
package com.google.android.gms.ads;

import android.content.Context;

import ads.InitListener;

public class MobileAds {

    public static void a(Context context, InitListener listener) {
        listener.onInitialized();
    }
}

// Stand-in for the ad service's internal log: writes to android.util.Log.
package adsinternal;

import android.util.Log;

public class AdLog {

    public static void error(String message, Throwable error) {
        Log.e("Ads", message, error);
    }

    public static void warn(String message, Throwable error) {
        Log.w("Ads", message, error);
    }
}

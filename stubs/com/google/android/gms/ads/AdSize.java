// Stand-in for the ad service's banner sizes.
package com.google.android.gms.ads;

public enum AdSize {
    /**
     * Only BANNER here; the real AdSize is a class with width, height and many sizes.
     */
    BANNER
}

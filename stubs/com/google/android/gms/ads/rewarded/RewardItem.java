// Stand-in for the ad service's reward that a rewarded ad grants.
package com.google.android.gms.ads.rewarded;

/**
 * No amount or type here, unlike the real getAmount and getType.
 */
public interface RewardItem {
}

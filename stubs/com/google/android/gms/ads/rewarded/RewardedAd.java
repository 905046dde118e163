// Stand-in for the ad service's rewarded video: no video plays here, showing it grants the reward.
package com.google.android.gms.ads.rewarded;

import android.app.Activity;

import com.google.android.gms.ads.OnUserEarnedRewardListener;

public class RewardedAd {

    /**
     * Returns a ready ad at once; the real load is asynchronous and reports through a callback.
     */
    public static RewardedAd load(Activity activity) {
        return new RewardedAd();
    }

    public void show(Activity activity, OnUserEarnedRewardListener listener) {
        listener.onUserEarnedReward(new RewardItem() {
        });
    }
}

// Stand-in for the ad service's rewarded video: no video plays here, showing it grants the reward.
package reward;

import android.app.Activity;

import ads.RewardListener;

public class RewardedVideo {

    public static RewardedVideo load(Activity activity) {
        return new RewardedVideo();
    }

    public void show(Activity activity, RewardListener listener) {
        listener.onRewardEarned();
    }
}

package app.chat;

import com.nortezo.chatgptastrocode.IA;

import ads.InitListener;

import reward.RewardedVideo;

/**
 * Once the ad service is ready, loads the rewarded video that VerVideo shows.
 */
public class RewardedAdInitializer implements InitListener {

    private final IA ia;

    public RewardedAdInitializer(IA ia) {
        this.ia = ia;
    }

    @Override
    public void onInitialized() {
        ia.rewardedAd = RewardedVideo.load(ia);
    }
}

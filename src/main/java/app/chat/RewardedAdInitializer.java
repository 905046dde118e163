/*
 * Once the ad service reports ready, loads a rewarded ad into the IA activity's rewardedAd field.
 * Starting the load from this callback makes it wait for initialization.
 */
package app.chat;

import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;
import com.google.android.gms.ads.rewarded.RewardedAd;

import com.nortezo.chatgptastrocode.IA;

/**
 * Once the ad service is ready, loads the rewarded video that VerVideo shows.
 */
public class RewardedAdInitializer implements OnInitializationCompleteListener {

    private final IA ia;

    public RewardedAdInitializer(IA ia) {
        this.ia = ia;
    }

    @Override
    public void onInitializationComplete(InitializationStatus status) {
        ia.rewardedAd = RewardedAd.load(ia);
    }
}

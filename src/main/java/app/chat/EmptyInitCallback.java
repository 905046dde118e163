/*
 * Ad-initialization listener that ignores the completion status, for callers needing no follow-up
 * once the service starts.
 */
package app.chat;

import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;

/**
 * Does nothing when the ad service is ready.
 */
public class EmptyInitCallback implements OnInitializationCompleteListener {

    @Override
    public void onInitializationComplete(InitializationStatus status) {
    }
}

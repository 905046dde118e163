package app.chat;

import ads.InitListener;

/**
 * Does nothing when the ad service is ready.
 */
public class EmptyInitCallback implements InitListener {

    @Override
    public void onInitialized() {
    }
}

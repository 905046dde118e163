/*
 * Robolectric timing tests for the launch chain: the splash MainActivity, the offline Internet
 * screen and Explicacion, each of which starts another activity after a delay. Network state is
 * switched through the shadow ConnectivityManager and time through the paused main looper. Every
 * hop must also finish the screen it leaves.
 */
package com.nortezo.chatgptastrocode;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class LaunchTest {

    private final ConnectivityManager manager = (ConnectivityManager) RuntimeEnvironment.getApplication()
            .getSystemService(Context.CONNECTIVITY_SERVICE);
    /**
     * Captured before any test changes it, then used to bring the device back online after
     * setActiveNetworkInfo(null).
     */
    private final NetworkInfo connected = manager.getActiveNetworkInfo();

    private static void idle(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    private static void assertOpened(Activity from, Class<?> to) {
        Intent next = shadowOf(from).getNextStartedActivity();
        assertEquals(to.getName(), next.getComponent().getClassName());
        assertTrue(from.isFinishing());
    }

    @Test
    public void splashOnlineOpensExplanation() {
        MainActivity splash = Robolectric.setupActivity(MainActivity.class);
        idle(3000);
        assertOpened(splash, Explicacion.class);
    }

    @Test
    public void splashOfflineOpensOfflineScreen() {
        shadowOf(manager).setActiveNetworkInfo(null);
        MainActivity splash = Robolectric.setupActivity(MainActivity.class);
        idle(3000);
        assertOpened(splash, Internet.class);
    }

    @Test
    public void offlineScreenKeepsCheckingUntilOnline() {
        shadowOf(manager).setActiveNetworkInfo(null);
        Internet internet = Robolectric.setupActivity(Internet.class);
        // After 4000 ms offline the repeated checks have started nothing, and the screen stays
        // open.
        idle(4000);
        assertNull(shadowOf(internet).getNextStartedActivity());
        assertFalse(internet.isFinishing());
        shadowOf(manager).setActiveNetworkInfo(connected);
        // Once online, the next check (at most 2000 ms away) opens Explicacion.
        idle(2000);
        assertOpened(internet, Explicacion.class);
    }

    @Test
    public void explanationOpensChatAfter3500ms() {
        Explicacion explicacion = Robolectric.setupActivity(Explicacion.class);
        idle(3500);
        assertOpened(explicacion, IA.class);
    }

    @Test
    public void screensLeftBeforeTheirDelayOpenNothing() {
        for (Class<? extends Activity> screen : new Class[] {MainActivity.class, Explicacion.class, Internet.class}) {
            shadowOf(manager).setActiveNetworkInfo(screen == Internet.class ? null : connected);
            ActivityController<? extends Activity> controller = Robolectric.buildActivity(screen).setup();
            // 2500 ms is short of the 3000 ms and 3500 ms delays tested above, so nothing has
            // started when the screen is destroyed.
            idle(2500);
            controller.pause().stop().destroy();
            // With the network back, a check left pending by Internet would open Explicacion. The
            // null result therefore shows that each screen drops its pending work on destroy.
            shadowOf(manager).setActiveNetworkInfo(connected);
            idle(4000);
            assertNull(screen.getSimpleName(), shadowOf(controller.get()).getNextStartedActivity());
        }
    }
}

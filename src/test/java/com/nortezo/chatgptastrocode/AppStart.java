/*
 * Scripts a run of the whole app against a local ChatService, reached through the chat.url
 * property that SendClickListener reads. open follows every activity that gets started, and print
 * shows each screen's visible text. A scripted item clicks a visible button with exactly that
 * label; otherwise it is sent as a message from the current screen, which must then be IA.
 */
package com.nortezo.chatgptastrocode;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

import chatservice.ChatService;

/**
 * The app's start in its host: runs the chat service stand-in on 127.0.0.1, launches the
 * manifest's launcher activity, lets the app's delays run, opens each activity the app starts and
 * prints each screen. Items of -Dinput, split at "|": a button's label presses it, other text is
 * typed in the chat box and sent. Not part of the default test run.
 */
@RunWith(RobolectricTestRunner.class)
public class AppStart {

    @Test
    public void start() throws Exception {
        ChatService service = new ChatService();
        // Set before any activity exists; SendClickListener reads it on every send.
        System.setProperty("chat.url", service.url());
        Context app = RuntimeEnvironment.getApplication();
        Activity screen = open(app.getPackageManager().getLaunchIntentForPackage(app.getPackageName()));
        // An unset property splits into a single empty item, skipped below; "Hola|Enviar" gives
        // two items.
        for (String item : System.getProperty("input", "").split("\\|")) {
            if (item.isEmpty()) {
                continue;
            }
            System.out.println("> " + item);
            Button button = find(screen.getWindow().getDecorView(), item);
            if (button != null) {
                button.performClick();
            } else {
                // If no button matched and the screen is not IA, this cast throws
                // ClassCastException.
                IA ia = (IA) screen;
                ia.inputMessage.setText(item);
                ia.sendMessageButton.performClick();
                // Each answered send adds two entries, so an odd count means the reply is pending.
                // This waits up to 200 × 50 ms = 10 s of real time, idling the main looper so the
                // runOnUiThread post can run. A send refused for lack of bonus leaves the count
                // even and skips the wait.
                for (int i = 0; i < 200 && ia.chatMessageList.size() % 2 == 1; i++) {
                    Thread.sleep(50);
                    shadowOf(Looper.getMainLooper()).idle();
                }
            }
            // getNextStartedActivity consumes the intent, so each start is followed once; with
            // none, the current screen is printed again.
            Intent next = shadowOf(screen).getNextStartedActivity();
            screen = next != null ? open(next) : print(screen);
        }
        service.stop();
    }

    private static Activity open(Intent intent) throws ClassNotFoundException {
        Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        Activity screen = print(Robolectric.buildActivity(type, intent).setup().get());
        // Advances up to 100 × 100 ms = 10 s of looper time so delayed starts fire, recursing into
        // each newly started activity.
        for (int i = 0; i < 100; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Intent next = shadowOf(screen).getNextStartedActivity();
            if (next != null) {
                return open(next);
            }
        }
        return screen;
    }

    private static Activity print(Activity screen) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        System.out.println("== " + screen.getClass().getSimpleName() + " ==");
        print(screen.getWindow().getDecorView());
        return screen;
    }

    private static void print(View view) {
        // A hidden view is skipped along with its whole subtree.
        if (!view.isShown()) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).length() > 0) {
            String text = ((TextView) view).getText().toString();
            // Buttons are TextViews, so they print here too, bracketed to mark labels that -Dinput
            // can press.
            System.out.println(view instanceof Button ? "  [" + text + "]" : "  " + text);
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            print(((ViewGroup) view).getChildAt(i));
        }
    }

    private static Button find(View view, String label) {
        // Depth-first in child order: the first shown match wins, and buttons on hidden panels are
        // never pressed.
        if (view instanceof Button && view.isShown() && label.equals(((Button) view).getText().toString())) {
            return (Button) view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            Button found = find(((ViewGroup) view).getChildAt(i), label);
            if (found != null) {
                return found;
            }
        }
        return null;
    }
}

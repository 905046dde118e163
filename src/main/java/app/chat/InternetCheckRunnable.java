/*
 * Polls connectivity for the Internet screen, running on the handler that screen exposes. When the
 * active network is connected, it opens Explicacion and finishes that screen. Otherwise it reposts
 * itself on the same handler after 2000 ms, so it keeps checking until online or until its posts
 * are removed.
 */
package app.chat;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.nortezo.chatgptastrocode.Explicacion;
import com.nortezo.chatgptastrocode.Internet;

/**
 * Checks the network for the offline screen: online, opens Explicacion; offline, checks again
 * 2000 ms later.
 */
public class InternetCheckRunnable implements Runnable {

    private final Internet internet;

    public InternetCheckRunnable(Internet internet) {
        this.internet = internet;
    }

    @Override
    public void run() {
        ConnectivityManager con_manager = (ConnectivityManager) internet.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetworkInfo = con_manager.getActiveNetworkInfo();
        if (activeNetworkInfo != null && activeNetworkInfo.isConnected()) {
            internet.startActivity(new Intent(internet, Explicacion.class));
            internet.finish();
        } else {
            // Reposting this same instance keeps a single pending check, so removing it from
            // internet.handler stops the loop.
            internet.handler.postDelayed(this, 2000);
        }
    }
}

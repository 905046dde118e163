/*
 * Splash screen that waits 3000 ms, then opens Explicacion when a network is connected and
 * Internet otherwise, and finishes itself. The delayed step is posted on this activity's own
 * Handler so that onDestroy can cancel it.
 */
package com.nortezo.chatgptastrocode;

import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.Handler;

import base.BaseActivity;

public class MainActivity extends BaseActivity {

    public static final int ZERO = 0;

    private final Handler handler = new Handler();

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        // Goes to the explanation screen when online, otherwise to the offline screen
        handler.postDelayed(new Runnable(){
            @Override
            public final void run() {
                ConnectivityManager con_manager = (ConnectivityManager)getSystemService(CONNECTIVITY_SERVICE);
                // getActiveNetworkInfo returns null when there is no default network, which counts
                // as offline just like a network that is known but not connected.
                NetworkInfo activeNetworkInfo = con_manager.getActiveNetworkInfo();
                Intent mainIntent = activeNetworkInfo != null && activeNetworkInfo.isConnected() ? new Intent(MainActivity.this, Explicacion.class) : new Intent(MainActivity.this, Internet.class);
                MainActivity.this.startActivity(mainIntent);
                // Finishing removes the splash from the back stack, so Back from the next screen
                // does not return to it.
                MainActivity.this.finish();
            }
        }, 3000);
    }

    @Override
    protected void onDestroy() {
        // Leaving before the delay drops the pending step, so no next screen opens.
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }
}

package com.nortezo.chatgptastrocode;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;

import base.BaseActivity;

/**
 * Splash step shown before the chat; it only waits and then hands over to IA.
 */
public class Explicacion extends BaseActivity {

    private final Handler handler = new Handler();

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_explicacion);

        // Opens the chat screen after a short delay
        handler.postDelayed(new Runnable(){
            @Override
            public final void run() {

                Intent mainIntent = new Intent(Explicacion.this, IA.class);
                Explicacion.this.startActivity(mainIntent);
                // Finishing removes this screen from the back stack, so Back from the chat never
                // returns here.
                Explicacion.this.finish();
            }
        }, 3500);

    }

    @Override
    protected void onDestroy() {
        // Leaving before the delay drops the pending step, so no next screen opens.
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }
}

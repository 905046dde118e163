/*
 * Offline screen that runs an InternetCheckRunnable built with this activity 2000 ms after
 * creation. onDestroy removes everything still pending on the handler.
 */
package com.nortezo.chatgptastrocode;

import android.os.Bundle;
import android.os.Handler;

import base.BaseActivity;

import app.chat.InternetCheckRunnable;

public class Internet extends BaseActivity {

        public static final int ZERO = 0;

        /**
         * Owning the Handler lets onDestroy cancel the pending check.
         */
        public final Handler handler = new Handler();

        @Override
        public final void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            setContentView(R.layout.activity_internet);

            handler.postDelayed(new InternetCheckRunnable(this), 2000);
        }

        @Override
        protected void onDestroy() {
            // Leaving the offline screen stops its checks, so no next screen opens.
            handler.removeCallbacksAndMessages(null);
            super.onDestroy();
        }

}

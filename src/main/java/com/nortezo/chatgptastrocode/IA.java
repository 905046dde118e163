/*
 * Chat screen that rebuilds a saved conversation from the "Guardado" extra, loads a banner ad and
 * initializes ads twice with different callbacks. Sending is handed to a SendClickListener that
 * holds this activity. MesajeRecycler keeps the raw texts, chatMessageList keeps the same texts
 * tagged "Usuario" or "IA" by position, and updateChatList redraws from chatMessageList. When the
 * rewarded video pays out, onUserEarnedReward writes the bonus file, joins MesajeRecycler with the
 * separator and starts a new IA carrying the result. The two lists must therefore stay in the same
 * order for a restore to alternate correctly.
 */
package com.nortezo.chatgptastrocode;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.BaseAdView;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.OnUserEarnedRewardListener;
import com.google.android.gms.ads.rewarded.RewardItem;
import com.google.android.gms.ads.rewarded.RewardedAd;

import base.BaseActivity;

import java.io.IOException;
import java.io.OutputStreamWriter;
import java.security.KeyManagementException;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.NoSuchProviderException;
import java.util.ArrayList;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;

import app.chat.ChatAdapter;
import app.chat.ChatMessage;
import app.chat.EmptyInitCallback;
import app.chat.RewardedAdInitializer;
import app.chat.SendClickListener;

/**
 * Chat screen; it is also the OnUserEarnedRewardListener for the rewarded video, so it stores the
 * bonus and reopens itself.
 */
public class IA extends BaseActivity implements OnUserEarnedRewardListener {

    public ArrayList<String> MesajeRecycler = new ArrayList<String>();
    public static final MediaType JSON_MEDIA_TYPE = MediaType.get("application/json; charset=utf-8");
    public String NuevoMensajePendiente = "";
    public String ElTextoGuardado = "";
    public ArrayList<ChatMessage> chatMessageList = new ArrayList<>();
    public RecyclerView chatRecyclerView;
    public EditText inputMessage;
    public LinearLayout sendMessageButton, VideoBonificacion;
    public OkHttpClient client = new OkHttpClient();
    public Button VerVideo, CancelarVideo;
    public RewardedAd rewardedAd;



    public IA() throws KeyManagementException, KeyStoreException, NoSuchAlgorithmException, NoSuchProviderException {
    }

    @Override
    public final void onBackPressed() {
        // finishAffinity closes this task's activities and System.exit ends the process.
        // System.exit does not return, so the super call below does not run.
        finishAffinity();
        System.exit(0);
        super.onBackPressed();
    }


    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ia);

        inputMessage = findViewById(R.id.message_text_text);
        sendMessageButton = findViewById(R.id.send_btn);
        chatRecyclerView = findViewById(R.id.recyclerView);
        VerVideo = findViewById(R.id.VerVideo);
        CancelarVideo = findViewById(R.id.CancelarVideo);
        VideoBonificacion = findViewById(R.id.BonificacionLinear);
        // The layout manager must be set before the restore loop, because updateChatList scrolls
        // through it.
        chatRecyclerView.setLayoutManager(new LinearLayoutManager(this));

        // Restores the saved conversation; even entries are the user's, odd ones the AI's
        Intent intent = getIntent();
        String guardado = intent.getStringExtra("Guardado");
        if (guardado != null){
            // The separator must match the one used in onUserEarnedReward. A message containing it
            // splits into two entries and flips the user/AI alternation after it. String.split
            // also drops trailing empty entries, so an empty last message is lost.
            String segmentos[] = guardado.split(",&MsgSep&,");
            for (int i = 0; i < segmentos.length; i++) {
                MesajeRecycler.add(segmentos[i]);
                if ((i % 2) == 0) {
                    chatMessageList.add(new ChatMessage(segmentos[i], "Usuario"));
                } else {
                    chatMessageList.add(new ChatMessage(segmentos[i], "IA"));
                }
                // Runs once per restored entry, rebuilding the adapter each time.
                updateChatList();
            }
        }

        MobileAds.initialize(this, new EmptyInitCallback());

        BaseAdView adView = new AdView(this);
        adView.setAdSize(AdSize.BANNER);
        adView.setAdUnitId("ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX");
        // From here adView is the banner from the layout, so loadAd acts on that view.
        adView = findViewById(R.id.adViewIA);
        AdRequest adRequest = new AdRequest.Builder().build();
        adView.loadAd(adRequest);

        // The RewardedAdInitializer receives this activity. This class never assigns rewardedAd
        // itself, so it must be set before VerVideo is tapped.
        MobileAds.initialize(this, new RewardedAdInitializer(this));

        VerVideo.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View v) {

                // Passes this screen as the OnUserEarnedRewardListener, which is what makes
                // onUserEarnedReward run.
                rewardedAd.show(IA.this, IA.this);

            }
        });

        CancelarVideo.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View v) {

                // Only hides the bonus panel; no video is shown.
                VideoBonificacion.setVisibility(View.GONE);

            }
        });

        sendMessageButton.setOnClickListener(new SendClickListener(this));


    }

    @Override
    public final void onUserEarnedReward(RewardItem rewardItem) {

        Toast.makeText(this, "¡Felicidades! Has ganado la bonificación.",Toast.LENGTH_SHORT).show();
        String data = "2";

        saveBonus(data);

        // Joins the conversation so the restarted screen can restore it
        String textoGuardado = "";
        // Example: ["Hi", "Hello"] becomes "Hi,&MsgSep&,Hello", with no separator after the last
        // entry. An empty list leaves "", so no extra is added and the new screen starts empty.
        for (int i=0;i<MesajeRecycler.size();i++) {
            if (i == (MesajeRecycler.size()-1)){
                textoGuardado += MesajeRecycler.get(i);
            } else {
                textoGuardado += MesajeRecycler.get(i) + ",&MsgSep&,";
            }
        }
        Intent intent = new Intent(IA.this,IA.class);
        if (!textoGuardado.equals("")){
            intent.putExtra("Guardado",textoGuardado);
        }
        // The current instance is not finished, so it stays below the new one in the back stack.
        startActivity(intent);

    }

    public final void updateChatList() {
        ChatAdapter chatAdapter = new ChatAdapter(chatMessageList);
        chatRecyclerView.setAdapter(chatAdapter);
        // The adapter count minus 1 is the last row; for example, 4 messages give position 3.
        int lastPosition = chatRecyclerView
                .getAdapter()
                .getItemCount() - 1;
        // Smoothly scrolls to the last message
        if (!chatRecyclerView.isLayoutSuppressed()) {
            RecyclerView.LayoutManager layoutManager = chatRecyclerView.getLayoutManager();
            if (layoutManager == null) {
                Log.e("RecyclerView",
                        "Cannot smooth scroll without a LayoutManager set. Call setLayoutManager with a non-null argument.");
            } else {
                layoutManager.smoothScrollToPosition(chatRecyclerView, null, lastPosition);
            }
        }
    }

    public final void saveBonus ( String data){
        try {
            // MODE_PRIVATE replaces the file's contents on each call, so the file holds only the
            // latest value. An IOException is ignored and nothing is reported.
            OutputStreamWriter archivo = new OutputStreamWriter(openFileOutput("bonificacion.txt", MODE_PRIVATE));
            archivo.write(data);
            archivo.flush();
            archivo.close();
        }catch (IOException fallo){}
    }
}

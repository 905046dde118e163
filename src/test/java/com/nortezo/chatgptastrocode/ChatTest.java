/*
 * Robolectric tests of the IA chat screen against a MockWebServer. setUp points chat.url at the
 * server before the activity is built, and tearDown clears the property. Sends go through the real
 * button and wait for the background reply. Most tests first click VerVideo, which the
 * last-but-two test shows writes bonus "2"; without a bonus, SendClickListener only shows the
 * video panel.
 */
package com.nortezo.chatgptastrocode;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.nio.file.Files;
import java.util.Arrays;
import java.util.List;
import java.util.stream.Collectors;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;

@RunWith(RobolectricTestRunner.class)
public class ChatTest {

    /**
     * A fresh server per test, since JUnit creates a new instance for each test method.
     */
    private final MockWebServer server = new MockWebServer();
    private IA ia;

    @Before
    public void setUp() throws Exception {
        server.start();
        System.setProperty("chat.url", server.url("/v1/chat/completions").toString());
        ia = Robolectric.setupActivity(IA.class);
    }

    @After
    public void tearDown() throws Exception {
        server.shutdown();
        System.clearProperty("chat.url");
    }

    private void send(String text) throws InterruptedException {
        ia.inputMessage.setText(text);
        ia.sendMessageButton.performClick();
        // An odd entry count means the reply is pending. This waits up to 200 × 50 ms, idling the
        // main looper so the runOnUiThread post runs.
        for (int i = 0; i < 200 && ia.chatMessageList.size() % 2 == 1; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    private static List<String> senders(IA ia) {
        return ia.chatMessageList.stream().map(m -> m.sender).collect(Collectors.toList());
    }

    private String bonus() throws Exception {
        // The raw file text as saveBonus wrote it, compared as a string.
        return new String(Files.readAllBytes(ia.getFileStreamPath("bonificacion.txt").toPath()));
    }

    private static String reply(String text) {
        // A minimal body in the shape SendClickListener reads (choices[0].message.content). The
        // text goes in unescaped, so it must hold no quote or backslash.
        return "{\"choices\":[{\"message\":{\"role\":\"assistant\",\"content\":\"" + text + "\"}}]}";
    }

    @Test
    public void sendShowsMessageAndReplyAndCarriesContext() throws Exception {
        ia.VerVideo.performClick();
        server.enqueue(new MockResponse().setBody(reply("Hola, humano")));
        server.enqueue(new MockResponse().setBody(reply("Adiós")));
        send("Hola");
        send("Chao");

        assertEquals(Arrays.asList("Hola", "Hola, humano", "Chao", "Adiós"), ia.MesajeRecycler);
        assertEquals(Arrays.asList("Usuario", "IA", "Usuario", "IA"), senders(ia));
        assertEquals(4, ia.chatRecyclerView.getAdapter().getItemCount());
        assertEquals("", ia.inputMessage.getText().toString());
        // Two sends starting from bonus 2 leave "0".
        assertEquals("0", bonus());
        assertEquals("application/json; charset=utf-8", server.takeRequest().getHeader("Content-Type"));
        // The second takeRequest returns the second send's request, since the first call consumed
        // the first.
        JSONArray messages = new JSONObject(server.takeRequest().getBody().readUtf8()).getJSONArray("messages");
        assertEquals("Chao", messages.getJSONObject(1).getString("content"));
        // The system message carries the first exchange that was appended to ElTextoGuardado.
        assertTrue(messages.getJSONObject(0).getString("content").contains("Hola, humano"));
    }

    @Test
    public void emptyTextShowsToastAndSendsNothing() throws Exception {
        ia.VerVideo.performClick();
        // Trimmed to empty: only a toast appears and the bonus stays "2".
        send("  ");
        assertEquals(ia.getString(R.string.mensaje_vacio), ShadowToast.getTextOfLatestToast());
        assertTrue(ia.chatMessageList.isEmpty());
        assertEquals("2", bonus());
    }

    @Test
    public void noBonusShowsPanelAndSendsNothing() throws Exception {
        // With no bonus file readBonus gives 0. The text stays in the box, the server gets
        // nothing, and send does not wait because the count stays 0.
        send("Hola");
        assertEquals(View.VISIBLE, ia.VideoBonificacion.getVisibility());
        assertEquals("Hola", ia.inputMessage.getText().toString());
        assertTrue(ia.chatMessageList.isEmpty());
        assertEquals(0, server.getRequestCount());
    }

    @Test
    public void failedCallShowsFailureAsAI() throws Exception {
        ia.VerVideo.performClick();
        // A 500 status makes post throw, so the reply is null and sin_respuesta is shown as the
        // AI's entry.
        server.enqueue(new MockResponse().setResponseCode(500));
        send("Hola");
        assertEquals(Arrays.asList("Usuario", "IA"), senders(ia));
        assertEquals(ia.getString(R.string.sin_respuesta), ia.chatMessageList.get(1).text);
    }

    @Test
    public void restoresSavedConversation() {
        IA restored = Robolectric.buildActivity(IA.class,
                new Intent().putExtra("Guardado", "Hola,&MsgSep&,Qué tal,&MsgSep&,Bien")).setup().get();
        assertEquals(Arrays.asList("Hola", "Qué tal", "Bien"), restored.MesajeRecycler);
        assertEquals(Arrays.asList("Usuario", "IA", "Usuario"), senders(restored));
    }

    @Test
    public void videoEarnsBonusAndReopensWithConversation() throws Exception {
        ia = Robolectric.buildActivity(IA.class, new Intent().putExtra("Guardado", "Hola,&MsgSep&,Hey")).setup().get();
        ia.VerVideo.performClick();
        assertEquals("¡Felicidades! Has ganado la bonificación.", ShadowToast.getTextOfLatestToast());
        assertEquals("2", bonus());
        // Robolectric only records the started intent; the reopened IA carries the same saved
        // conversation.
        Intent reopened = shadowOf(ia).getNextStartedActivity();
        assertEquals(IA.class.getName(), reopened.getComponent().getClassName());
        assertEquals("Hola,&MsgSep&,Hey", reopened.getStringExtra("Guardado"));
    }

    @Test
    public void cancelHidesBonusPanel() {
        ia.VideoBonificacion.setVisibility(View.VISIBLE);
        ia.CancelarVideo.performClick();
        assertEquals(View.GONE, ia.VideoBonificacion.getVisibility());
    }

    @Test
    public void bannerIsLoaded() {
        assertEquals("Anuncio", ((TextView) ia.findViewById(R.id.adViewIA)).getText().toString());
    }
}

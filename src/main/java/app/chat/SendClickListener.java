/*
 * Handles a send tap in two halves. On the main thread it rejects empty text and a zero bonus
 * count, spends one bonus, shows the user's entry and marks it pending. A background thread then
 * posts the saved conversation as a system message plus the new text, and reads the first choice's
 * content. The result returns through runOnUiThread, which clears the pending text and either
 * appends the exchange to ElTextoGuardado and shows the reply, or shows sin_respuesta.
 */
package app.chat;

import android.view.View;
import android.widget.Toast;

import com.nortezo.chatgptastrocode.IA;
import com.nortezo.chatgptastrocode.R;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;

import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * send_btn's listener: spends one bonus message, shows the user's text and sends it to the chat
 * service off the main thread; the reply, or a note that it failed, shows as the AI's.
 */
public class SendClickListener implements View.OnClickListener {

    private final IA ia;

    public SendClickListener(IA ia) {
        this.ia = ia;
    }

    @Override
    public void onClick(View v) {
        final String mensaje = ia.inputMessage.getText().toString().trim();
        if (mensaje.isEmpty()) {
            Toast.makeText(ia, R.string.mensaje_vacio, Toast.LENGTH_SHORT).show();
            return;
        }
        int bonus = readBonus();
        if (bonus <= 0) {
            ia.VideoBonificacion.setVisibility(View.VISIBLE);
            return;
        }
        // The bonus is spent before the request, so a failed call still costs one: a stored "2"
        // becomes "1".
        ia.saveBonus(String.valueOf(bonus - 1));
        add(mensaje, "Usuario");
        ia.inputMessage.setText("");
        ia.NuevoMensajePendiente = mensaje;

        // A system property points the app at another chat service, such as one on this machine
        final String url = System.getProperty("chat.url", ia.getString(R.string.chat_url));
        // Read on the main thread before the thread starts, so the request carries the
        // conversation as of this tap.
        final String contexto = ia.ElTextoGuardado;
        new Thread(new Runnable() {
            @Override
            public void run() {
                String respuesta;
                try {
                    String json = new JSONObject()
                            .put("model", ia.getString(R.string.chat_model))
                            .put("messages", new JSONArray()
                                    .put(new JSONObject().put("role", "system").put("content", contexto))
                                    .put(new JSONObject().put("role", "user").put("content", mensaje)))
                            .toString();
                    respuesta = new JSONObject(post(url, json))
                            .getJSONArray("choices").getJSONObject(0)
                            .getJSONObject("message").getString("content");
                } catch (IOException | JSONException e) {
                    // An IOException (including an error status from post) or JSON without
                    // choices/message/content ends here as null.
                    respuesta = null;
                }
                final String reply = respuesta;
                ia.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        ia.NuevoMensajePendiente = "";
                        if (reply == null) {
                            add(ia.getString(R.string.sin_respuesta), "IA");
                        } else {
                            // Only answered turns join the context, so a failed turn is never
                            // resent as history.
                            ia.ElTextoGuardado += "Usuario: " + mensaje + "\nIA: " + reply + "\n";
                            add(reply, "IA");
                        }
                    }
                });
            }
        }).start();
    }

    private void add(String text, String sender) {
        ia.MesajeRecycler.add(text);
        ia.chatMessageList.add(new ChatMessage(text, sender));
        ia.updateChatList();
    }

    // Posts the JSON with the bearer key and returns the reply's text; an error status throws
    private String post(String url, String json) throws IOException {
        Request request = new Request.Builder()
                .url(url)
                .header("Authorization", "Bearer " + ia.getString(R.string.chat_key))
                .post(RequestBody.create(json, IA.JSON_MEDIA_TYPE))
                .build();
        // try-with-resources closes the response and its body even when the status check throws.
        try (Response response = ia.client.newCall(request).execute()) {
            if (!response.isSuccessful()) {
                throw new IOException("HTTP " + response.code());
            }
            return response.body().string();
        }
    }

    // Messages left, as saveBonus wrote them; a missing or unreadable file counts as none
    private int readBonus() {
        try (BufferedReader reader = new BufferedReader(new InputStreamReader(ia.openFileInput("bonificacion.txt")))) {
            // An empty file gives a null line, and the NullPointerException is caught as a
            // RuntimeException; text such as "x" fails parseInt. Both count as 0, while " 2 "
            // reads as 2 after trim.
            return Integer.parseInt(reader.readLine().trim());
        } catch (IOException | RuntimeException e) {
            return 0;
        }
    }
}

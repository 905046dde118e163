/*
 * Shows each ChatMessage as one row inflated from item_chat. Rows whose sender is exactly
 * "Usuario" align to the end and get one tint; all others align to the start and get the other
 * tint. The adapter keeps the caller's list itself rather than a copy, so rows follow whatever the
 * owner adds, and the owner refreshes the view after each add.
 */
package app.chat;

import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.nortezo.chatgptastrocode.R;

import java.util.List;

/**
 * Lists the chat entries: the user's on the right in green, the AI's on the left in grey.
 */
public class ChatAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private final List<ChatMessage> messages;

    public ChatAdapter(List<ChatMessage> messages) {
        this.messages = messages;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_chat, parent, false);
        return new RecyclerView.ViewHolder(view) {};
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ChatMessage message = messages.get(position);
        // equals is called on the literal, so a null sender does not throw and is shown as the
        // AI's.
        boolean usuario = "Usuario".equals(message.sender);
        ((LinearLayout) holder.itemView).setGravity(usuario ? Gravity.END : Gravity.START);
        TextView text = holder.itemView.findViewById(R.id.message_text);
        text.setText(message.text);
        // Both branches set a colour, so a recycled row never keeps the previous entry's tint.
        text.setBackgroundColor(usuario ? 0xFFC8E6C9 : 0xFFE0E0E0);
    }

    @Override
    public int getItemCount() {
        return messages.size();
    }
}

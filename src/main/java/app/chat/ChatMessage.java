/*
 * Holds one chat entry's text and sender label; ChatAdapter styles rows by sender.
 */
package app.chat;

/**
 * One chat entry; sender is "Usuario" or "IA".
 */
public class ChatMessage {

    public final String text;
    public final String sender;

    public ChatMessage(String text, String sender) {
        this.text = text;
        this.sender = sender;
    }
}

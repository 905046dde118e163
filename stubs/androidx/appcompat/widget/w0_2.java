// Stand-in for a library's string helper: joins a string and an int.
package androidx.appcompat.widget;

public class w0_2 {

    public static String b(String text, int value) {
        return text + value;
    }
}

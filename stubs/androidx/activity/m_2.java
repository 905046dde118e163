// Stand-in for a library's string helper: joins two strings.
package androidx.activity;

public class m_2 {

    public static String a(String first, String second) {
        return first + second;
    }
}

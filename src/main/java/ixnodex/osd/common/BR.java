package ixnodex.osd.common;

// Binding variable ids of the ixnodex layouts, and the helpers of the hidden string literals (each hands back its argument).
public class BR {
    public static final int _all = 0;
    public static final int pushVO = 1;

    public static String a(String s) {
        return s;
    }

    public static String decode(String s) {
        return s;
    }

    public static String decrypt(String s) {
        return s;
    }
}

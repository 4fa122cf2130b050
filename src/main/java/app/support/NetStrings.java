package app.support;

// Decoder for the class's hidden strings: returns its argument unchanged.
public final class NetStrings {
    public static String unscramble(String s) {
        return s;
    }
}

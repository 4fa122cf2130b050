package app.support;

// Decoder for the class's hidden strings: returns its argument unchanged.
public final class TextDecoder {
    public static String decode(String s) {
        return s;
    }
}

package support;

// Decoder for the class's hidden strings: returns its argument unchanged.
public final class StringDecoder {
    public static String xorDecode(String s) {
        return s;
    }
}

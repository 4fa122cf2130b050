package androidx.databinding.library.baseAdapters;

// Decoder for the class's hidden strings: returns its argument unchanged.
public final class BR {
    public static String a(String s) {
        return s;
    }
}

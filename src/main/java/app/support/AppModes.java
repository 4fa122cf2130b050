/*
 * Defines three integer mode values and a string decoder that XORs each character with one of two
 * keys.
 */
package app.support;

public class AppModes {
    public static final int MODE_NONE = 0;
    public static final int MODE_PRIMARY = 1;
    public static final int MODE_SECONDARY = 2;

    // Walks from the last character backwards, XOR-ing with two alternating keys.
    public static String decrypt(String txt) {
        char[] out = new char[txt.length()];

        // For a length-3 input, indexes 2 and 0 use 0x6B and index 1 uses 0x69. XOR is its own
        // inverse, so the same call also encodes.
        for (int i = txt.length() - 1; i >= 0; --i) {
            out[i] = (char) (txt.charAt(i) ^ 0x6B);
            if (--i < 0) {
                break;
            }
            out[i] = (char) (txt.charAt(i) ^ 0x69);
        }
        return new String(out);
    }
}

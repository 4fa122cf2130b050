/*
 * Decodes strings by XOR with two keys, alternating from the end. Many constants in this package
 * are produced by this method at class load.
 */
package app.support;

import androidx.databinding.BindingBuildInfo;

@BindingBuildInfo
public class StringCipher {
    /**
     * Decryption
     *
     * @param txt        encrypted text
     * @return decrypted text
     */
    public static String decrypt(String txt) {
        char[] out = new char[txt.length()];

        // For length 4, indexes 3 and 1 use 0x3F, and indexes 2 and 0 use 0x30. Running it twice
        // returns the input.
        for (int i = txt.length() - 1; i >= 0; --i) {
            out[i] = (char) (txt.charAt(i) ^ 0x3F);
            if (--i < 0) {
                break;
            }
            out[i] = (char) (txt.charAt(i) ^ 0x30);
        }
        return new String(out);
    }
}

/*
 * Turns a token into a lowercase hex digest by salting it and hashing twice, and checks a stored
 * digest against a token the same way. getInstance creates one shared instance lazily, but salt
 * and state are static. Any setState call therefore changes the result of every later encode. A
 * state of 0 makes resolveSalt load a fixed salt; other states reuse whatever salt was set last,
 * or a default when none was set. hash runs one digest over the salted text and a second digest
 * over the first digest's bytes.
 */
package app.support;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class TokenManager {

    private static TokenManager instance = null;
    private static final String SALT_PREFIX = StringCipher.decrypt("");

    private static final String SALT_SUFFIX = AppModes.decrypt("");
    private static String salt = null;
    /**
     * -1 means no state has been set, and isSalted then treats every token as unsalted.
     */
    private static int state = -1;

    private static String digestAlgorithm = StringCipher.decrypt("");

    private static String saltAlgorithm = AppModes.decrypt("");

    public static TokenManager getInstance() {
        if (instance == null) {
            instance = new TokenManager();
        }
        return instance;
    }

    public String encode(String token) {
        return encodeWithSalt(token);
    }

    public String encodeWithState(int state, String token) {
        setState(state);
        return encodeWithSalt(token);
    }

    public boolean verify(String encoded, String token) {
        return matchesEncoded(encoded, token);
    }

    public boolean verifyWithState(int state, String encoded, String token) {
        setState(state);
        return matchesEncoded(encoded, token);
    }

    public int getState() {

        return state;
    }

    private String resolveSalt() {
        String localSalt = "";

        // A state of 0 overwrites the static salt on every call. Other states leave it unchanged.
        if (getState() == 0) {
            setSalt(AppModes.decrypt(""));
        }

        if (getSalt() != null) {
            localSalt = getSalt();
        } else {
            localSalt = StringCipher.decrypt("");
        }
        return localSalt;
    }

    private void setSalt(String newSalt) {
        this.salt = newSalt;
    }

    private String getSalt() {
        return this.salt;
    }

    public void setState(int state) {
        this.state = state;
    }

    private String encodeWithSalt(String token) {
        String saltedToken = token;

        // A token that already starts with the salt and separator is hashed as it is, so the salt
        // is never added twice.
        if (!isSalted(token)) {
            saltedToken = resolveSalt() + AppModes.decrypt("")
                    + (token != null ? token : "")
                    + StringCipher.decrypt("");
        }
        return hash(saltedToken);
    }

    private boolean matchesEncoded(String encoded, String token) {
        // Null arguments become empty strings, and the comparison ignores case, so an uppercase
        // hex digest still matches.
        return ((encoded != null ? encoded : "")).equalsIgnoreCase(
                encode(token != null ? token : "")
        );
    }

    private boolean isSalted(String token) {
        if (getState() < 0)
            return false;
        if (token == null || "".equals(token))
            return false;
        return token.startsWith(resolveSalt() + StringCipher.decrypt(""));
    }

    private String hash(String saltedToken) {

        StringBuilder localBuilder = new StringBuilder(32);
        try {
            MessageDigest messageDigest = MessageDigest.getInstance(digestAlgorithm);
            // getBytes uses the platform default charset, so a non-ASCII token hashes differently
            // if that charset differs.
            messageDigest.update(saltedToken.getBytes());
            MessageDigest saltDigest = MessageDigest.getInstance(saltAlgorithm);
            saltDigest.update(messageDigest.digest());
            StringBuffer sb = new StringBuffer();
            byte hash_data[] = saltDigest.digest();
            for (int i = 0; i < hash_data.length; i++) {
                // Adding 0x100 forces three hex digits, and substring(1) keeps the last two. For
                // example, byte 0x0A becomes 10a and then 0a.
                sb.append(Integer.toString((hash_data[i] & 0xff) + 0x100, 16).substring(1));
            }

            localBuilder.append(sb.toString());
        } catch (NoSuchAlgorithmException e) {
        }
        // If either algorithm is unavailable, the exception is swallowed and the empty builder is
        // returned as an empty string.
        return localBuilder.toString();
    }
}

/*
 * Lazily created singleton around one private SharedPreferences file, whose name comes from
 * PrefStrings.unscramble. Each save method writes one value and commits it synchronously. Readers
 * fall back to defaults when a key is absent: false for isFlagSet, true for isEnabled, and a
 * PrefStrings value for the string getters. Most keys come from BR.a, while the enabled flag uses
 * a PrefStrings key, and clearAll wipes the whole file.
 */
package app.support;

import android.content.Context;
import android.content.SharedPreferences;

import ixnodex.osd.common.BR;

public class PrefStore {
    /**
     * Static and set by the constructor to the context passed to the first getInstance call;
     * clearAll uses it to reopen the file.
     */
    private static Context appContext;
    private static PrefStore instance;
    private SharedPreferences preferences;
    private boolean ready;
    
    private PrefStore(Context context) {
        appContext = context;
        preferences = context.getSharedPreferences(PrefStrings.unscramble(""), Context.MODE_PRIVATE);
    }

    public void saveString(String val) {
        SharedPreferences.Editor editor = preferences.edit();
        editor.putString(BR.a(""), val);
        // commit blocks the calling thread until the write is on disk, and its success result is
        // ignored here.
        editor.commit();
    }

    public void saveFlag(boolean val) {
        SharedPreferences.Editor editor = preferences.edit();
        editor.putBoolean(BR.a(""), val);
        editor.commit();
    }

    /**
     * synchronized so concurrent first calls cannot build two instances; contexts passed after the
     * first are ignored.
     */
    public static synchronized PrefStore getInstance(Context context) {
        if (instance == null) {
            instance = new PrefStore(context);
        }

        return instance;
    }

    public void saveAltString(String val) {
        SharedPreferences.Editor editor = preferences.edit();
        editor.putString(BR.a(""), val);
        editor.commit();
    }

    public boolean isFlagSet() {
        return preferences.getBoolean(BR.a(""), false);
    }

    public boolean isEnabled() {
        return preferences.getBoolean(PrefStrings.unscramble(""), true);
    }

    public void clearAll() {
        // Reopens the file by the same name as the preferences field, so clearing it affects what
        // later reads see through that field.
        SharedPreferences preferences = appContext.getSharedPreferences(PrefStrings.unscramble(""),
                Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();
        // Every key goes, the enabled flag included, so isEnabled returns true again after a
        // clear.
        editor.clear();
        editor.commit();
    }

    public String getString() {
        return preferences.getString(BR.a(""), PrefStrings.unscramble(""));
    }

    public String getStringOrDefault() {
        return preferences.getString(BR.a(""), PrefStrings.unscramble(""));
    }

    public void saveEnabled(boolean val) {
        SharedPreferences.Editor editor = preferences.edit();
        editor.putBoolean(PrefStrings.unscramble(""), val);
        editor.commit();
    }

    /**
     * Same backward alternating XOR scheme, with 0x7b for the last character and 0x2e for the one
     * before it.
     */
    public static String unscramble(String raw) {
        char[] output = new char[raw.length()];
        for (int index = output.length - 1; index >= 0; ) {
            output[index] = (char) ((int) raw.charAt(index) ^ 0x7b);
            index--;
            if (index < 0) {
                break;
            }
            output[index] = (char) ((int) raw.charAt(index) ^ 0x2e);
            index--;
        }
        return new String(output);
    }
}

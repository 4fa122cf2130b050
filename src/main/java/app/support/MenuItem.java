/*
 * Menu entry data: a group, a code, a display title and a selected flag. Equality rests on code
 * alone, and toString renders the object as JSON with Gson. unscramble is a static character
 * transform that uses no instance state.
 */
package app.support;

import androidx.annotation.Nullable;

import com.google.gson.Gson;

public class MenuItem {

    public String group;
    public String code;
    public String title;
    public boolean selected;

    /**
     * Same as the four-argument form with selected false.
     */
    public MenuItem(String group, String code, String title) {
        this(group, code, title, false);
    }

    public MenuItem(String group, String code, String title, boolean selected) {
        this.group = group;
        this.code = code;
        this.title = title;
        this.selected = selected;
    }

    /**
     * Leaves group and title null and selected false; code alone is enough for equals.
     */
    public MenuItem(String code) {
        this.code = code;
    }

    @Override
    public boolean equals(@Nullable Object o) {
        if (o != null) {
            MenuItem c = (MenuItem) o;
            // Group, title and selected are ignored, so two items with the same code and different
            // titles are equal.
            return code.equals(c.code);
        } else {
            return false;
        }
    }

    @Override
    public String toString() {
        return new Gson().toJson(this);
    }

    /**
     * XORs characters from the end backwards, alternating 0x27 for the last one and 0x70 for the
     * one before it. For length 3, indices 2 and 0 use 0x27 and index 1 uses 0x70. Applying it
     * twice returns the input, and empty input gives an empty string.
     */
    public static String unscramble(String raw) {
        char[] output = new char[raw.length()];
        for (int index = output.length - 1; index >= 0; ) {
            output[index] = (char) ((int) raw.charAt(index) ^ 0x27);
            index--;
            if (index < 0) {
                break;
            }
            output[index] = (char) ((int) raw.charAt(index) ^ 0x70);
            index--;
        }
        return new String(output);
    }
}

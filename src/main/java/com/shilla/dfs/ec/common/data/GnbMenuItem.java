/*
 * Immutable value of one navigation menu: its position, title and link are set once by the
 * constructor and only read afterwards, with no checks on null or range.
 */
package com.shilla.dfs.ec.common.data;

// One menu of the GNB (top navigation bar).
public class GnbMenuItem {
    private final int position;
    private final String title;
    private final String link;

    public GnbMenuItem(int position, String title, String link) {
        this.position = position;
        this.title = title;
        this.link = link;
    }

    public int getPosition() {
        return position;
    }

    public String getTitle() {
        return title;
    }

    public String getLink() {
        return link;
    }
}

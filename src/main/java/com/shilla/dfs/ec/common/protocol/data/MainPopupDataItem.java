/*
 * Holds the popup's result code, use flag, dimming flag, cookie lifetime in days, width, height,
 * url and close data, all read only through getters. Every number arrives as a String, so callers
 * must parse cookieValidDays, width and height themselves and handle null.
 */
package com.shilla.dfs.ec.common.protocol.data;

// Answer of ec/mainPopup: the main popup's settings.
public class MainPopupDataItem {
    private String resultCode;
    private String useYn;
    private String isDimmed;
    private String cookieValidDays;
    private String width;
    private String height;
    private String url;
    private ClosePopupDataItem closePopupDataItem;

    public String getResultCode() {
        return resultCode;
    }

    public String getUseYn() {
        return useYn;
    }

    public String getIsDimmed() {
        return isDimmed;
    }

    public String getCookieValidDays() {
        return cookieValidDays;
    }

    public String getWidth() {
        return width;
    }

    public String getHeight() {
        return height;
    }

    public String getUrl() {
        return url;
    }

    public ClosePopupDataItem getClosePopupDataItem() {
        return closePopupDataItem;
    }
}

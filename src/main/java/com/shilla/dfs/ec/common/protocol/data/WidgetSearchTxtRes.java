/*
 * Holds the result code and message HPRequest checks, plus the search words; that list starts
 * empty, so it is not null when the answer omits it.
 */
package com.shilla.dfs.ec.common.protocol.data;

import java.util.ArrayList;

// Answer of ec/widgetSearchTxt: popular search words.
public class WidgetSearchTxtRes {
    private String resultCode;
    private String resultMsg;
    private ArrayList<String> arrSearchTxt = new ArrayList<>();

    public String getResultCode() {
        return resultCode;
    }

    public String getResultMsg() {
        return resultMsg;
    }

    public ArrayList<String> getArrSearchTxt() {
        return arrSearchTxt;
    }
}

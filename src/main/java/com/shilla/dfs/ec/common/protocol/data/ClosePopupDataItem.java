/*
 * Holds the result, the start and end dates of the close period and a list of images; the image
 * list starts empty, so it is not null when never filled.
 */
package com.shilla.dfs.ec.common.protocol.data;

import java.util.ArrayList;

// Close period and images of the main popup.
public class ClosePopupDataItem {
    private String result;
    private String startDate;
    private String endDate;
    private ArrayList<ImageDataItem> arrImageDataItem = new ArrayList<>();

    public String getResult() {
        return result;
    }

    public String getStartDate() {
        return startDate;
    }

    public String getEndDate() {
        return endDate;
    }

    public ArrayList<ImageDataItem> getArrImageDataItem() {
        return arrImageDataItem;
    }
}

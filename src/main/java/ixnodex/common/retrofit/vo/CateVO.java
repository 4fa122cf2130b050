package ixnodex.common.retrofit.vo;

import com.google.gson.annotations.SerializedName;

// One push category and whether its messages are received.
public class CateVO {
    @SerializedName("cateCode")
    private String caCode;
    @SerializedName("useYn")
    private String receiveYN;

    public String getCaCode() {
        return caCode;
    }

    public String getReceiveYN() {
        return receiveYN;
    }
}

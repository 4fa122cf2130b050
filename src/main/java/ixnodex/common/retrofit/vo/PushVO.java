/*
 * Holds one received push message's fields as strings; every field is read-only except the send
 * date.
 */
package ixnodex.common.retrofit.vo;

// One received push message.
public class PushVO {
    private String pushSeq;
    private String pushMobileSeq;
    private String title;
    private String content;
    private String linkURL;
    private String sendDate;
    private String openYN;

    public String getPushSeq() {
        return pushSeq;
    }

    public String getPushMobileSeq() {
        return pushMobileSeq;
    }

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }

    public String getLinkURL() {
        return linkURL;
    }

    public String getSendDate() {
        return sendDate;
    }

    /**
     * sendDate is the only field that can be replaced after the object has been filled.
     */
    public void setSendDate(String sendDate) {
        this.sendDate = sendDate;
    }

    public String getOpenYN() {
        return openYN;
    }
}

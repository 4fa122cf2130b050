package ixnodex.common.retrofit.vo;

import com.google.gson.annotations.SerializedName;

import java.util.List;

// The push categories and their receive settings.
public class CateListVO extends ResultVO {
    @SerializedName("cateVOList")
    private List<CateVO> msgList;

    public List<CateVO> getMsgList() {
        return msgList;
    }
}

package ixnodex.common.retrofit.vo;

import java.util.List;

// A page of the received push messages.
public class PushListVO extends ResultVO {
    private List<PushVO> pushVOList;

    public List<PushVO> getPushVOList() {
        return pushVOList;
    }
}

/*
 * Carries the result code and message shared by answer types such as the push and category lists.
 */
package ixnodex.common.retrofit.vo;

// Result of a push server request (RetrofitUtil.isResultSuccess tells success).
public class ResultVO {
    private String resultCode;
    private String resultMsg;

    public String getResultCode() {
        return resultCode;
    }

    public String getResultMsg() {
        return resultMsg;
    }

    @Override
    public String toString() {
        // Uses the runtime class name, so a subclass prints as PushListVO{resultCode=...,
        // resultMsg=...} rather than as ResultVO.
        return getClass().getSimpleName() + "{resultCode=" + resultCode + ", resultMsg=" + resultMsg + "}";
    }
}

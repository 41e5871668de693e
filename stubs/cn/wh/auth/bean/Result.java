// Stand-in for the identity SDK's Result: the answer to an authorization request.
package cn.wh.auth.bean;

public class Result {
    private final String resultCode;
    private final String resultDesc;
    private final ResultData resultData;

    public Result(String resultCode, String resultDesc, ResultData resultData) {
        this.resultCode = resultCode;
        this.resultDesc = resultDesc;
        this.resultData = resultData;
    }

    public String getResultCode() {
        return resultCode;
    }

    public String getResultDesc() {
        return resultDesc;
    }

    public ResultData getResultData() {
        return resultData;
    }
}

// Stand-in for the identity SDK's WParams: what an authorization request is made of.
package cn.wh.auth.bean;

public class WParams {
    private final String orgId;
    private final String appId;
    private final String openCode;
    private final int type;

    public WParams(String orgId, String appId, String openCode, int type) {
        this.orgId = orgId;
        this.appId = appId;
        this.openCode = openCode;
        this.type = type;
    }
}

// Stand-in for the identity SDK's WParams: what an authorization request is made of. The identity
// service that would read them is not rebuilt here, so nothing is kept.
package cn.wh.auth.bean;

public class WParams {
    public WParams(String orgId, String appId, String openCode, int type) {
    }
}

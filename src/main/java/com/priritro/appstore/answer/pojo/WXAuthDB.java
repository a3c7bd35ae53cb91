/*
 * Holds a WeChat login record: id, openid, unionid, access token and login state. Only openid,
 * unionid and access_token can be read back.
 */
package com.priritro.appstore.answer.pojo;

/**
 * 微信登录授权信息（本地数据库表）
 */
public class WXAuthDB {

    private String id;
    private String openid;
    private String unionid;
    private String access_token;
    /**
     * A plain int, so an unset state reads as 0.
     */
    private int login_state;

    public void setId(String id) {
        this.id = id;
    }

    public String getOpenid() {
        return openid;
    }

    public void setOpenid(String openid) {
        this.openid = openid;
    }

    public String getUnionid() {
        return unionid;
    }

    public void setUnionid(String unionid) {
        this.unionid = unionid;
    }

    public String getAccess_token() {
        return access_token;
    }

    public void setAccess_token(String access_token) {
        this.access_token = access_token;
    }

    public void setLogin_state(int login_state) {
        this.login_state = login_state;
    }
}

/*
 * Read-only data of a WeChat user from a scan-code login: ids, token, nickname, avatar address,
 * scholarship, challenge cards and invitation code.
 */
package com.priritro.appstore.answer.pojo;

/**
 * 知识冲顶微信用户（扫码登录返回的 zsCdWxVO）
 */
public class ZsCdWxVo {
    /**
     * A boxed Integer, so it is null when the response omits it; 1 means logged in.
     */
    private Integer login_state;// 1-已登录
    private String u_wx_id;
    private String wx_unionid;
    private String wx_openid;
    private String access_token;
    private String nickname;
    private String headimgurl;
    private String scholarship;// 奖学金
    /**
     * A primitive int, so a missing value reads as 0.
     */
    private int challenge_card;// 挑战卡
    private String invitation_code;// 邀请码

    public Integer getLogin_state() {
        return login_state;
    }

    public String getU_wx_id() {
        return u_wx_id;
    }

    public String getWx_unionid() {
        return wx_unionid;
    }

    public String getWx_openid() {
        return wx_openid;
    }

    public String getAccess_token() {
        return access_token;
    }

    public String getNickname() {
        return nickname;
    }

    public String getHeadimgurl() {
        return headimgurl;
    }

    public String getScholarship() {
        return scholarship;
    }

    public int getChallenge_card() {
        return challenge_card;
    }

    public String getInvitation_code() {
        return invitation_code;
    }
}

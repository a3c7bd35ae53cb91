/*
 * A campaign record holding only an id and a background picture reference.
 */
package com.priritro.payment.pojo;

/**
 * 营销活动
 */
public class OttAd {
    private String id;
    private String bg_picture;// 活动底图

    public String getId() {
        return id;
    }

    public String getBg_picture() {
        return bg_picture;
    }
}

package com.priritro.appstore.pojo;

import java.io.Serializable;

/**
 * 页面配置项（菜单、推荐位）
 */
public class Config implements Serializable {

    private String picture;
    private String title;
    private String relationalpic;
    private String linkrule;
    private String entityId;
    private String kind;
    private String displayorder;
    private String entitygrade;
    private String entityteacher;
    private String recommendId;
    private String is_publish;
    private String btn_default;
    private String btn_focused;
    private String btn_current;

    public String getPicture() {
        return picture;
    }

    public void setPicture(String picture) {
        this.picture = picture;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getRelationalpic() {
        return relationalpic;
    }

    public void setRelationalpic(String relationalpic) {
        this.relationalpic = relationalpic;
    }

    public String getLinkrule() {
        return linkrule;
    }

    public void setLinkrule(String linkrule) {
        this.linkrule = linkrule;
    }

    public String getEntityId() {
        return entityId;
    }

    public void setEntityId(String entityId) {
        this.entityId = entityId;
    }

    public String getKind() {
        return kind;
    }

    public void setKind(String kind) {
        this.kind = kind;
    }

    public String getDisplayorder() {
        return displayorder;
    }

    public void setDisplayorder(String displayorder) {
        this.displayorder = displayorder;
    }

    public String getEntitygrade() {
        return entitygrade;
    }

    public void setEntitygrade(String entitygrade) {
        this.entitygrade = entitygrade;
    }

    public String getEntityteacher() {
        return entityteacher;
    }

    public void setEntityteacher(String entityteacher) {
        this.entityteacher = entityteacher;
    }

    public String getRecommendId() {
        return recommendId;
    }

    public void setRecommendId(String recommendId) {
        this.recommendId = recommendId;
    }

    public String getIs_publish() {
        return is_publish;
    }

    public void setIs_publish(String is_publish) {
        this.is_publish = is_publish;
    }

    public String getBtn_default() {
        return btn_default;
    }

    public void setBtn_default(String btn_default) {
        this.btn_default = btn_default;
    }

    public String getBtn_focused() {
        return btn_focused;
    }

    public void setBtn_focused(String btn_focused) {
        this.btn_focused = btn_focused;
    }

    public String getBtn_current() {
        return btn_current;
    }

    public void setBtn_current(String btn_current) {
        this.btn_current = btn_current;
    }
}

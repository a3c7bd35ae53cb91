/*
 * Describes one configurable page item, such as a menu entry or recommended slot. Every field is a
 * String, including values used for ordering and flags, so callers must parse them themselves.
 * Because it is Serializable, it can be put into an Intent or Bundle as a Serializable extra.
 */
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
    /**
     * displayorder is text, so sorting on it compares strings unless it is parsed first: "10"
     * sorts before "9".
     */
    private String displayorder;
    private String entitygrade;
    private String entityteacher;
    private String recommendId;
    /**
     * The getter names follow the field names exactly, underscores included, as in getIs_publish
     * and getBtn_default.
     */
    private String is_publish;
    private String btn_default;
    private String btn_focused;
    private String btn_current;

    public String getPicture() {
        return picture;
    }

    public String getTitle() {
        return title;
    }

    public String getRelationalpic() {
        return relationalpic;
    }

    public String getLinkrule() {
        return linkrule;
    }

    public String getEntityId() {
        return entityId;
    }

    public String getKind() {
        return kind;
    }

    public String getDisplayorder() {
        return displayorder;
    }

    public String getEntitygrade() {
        return entitygrade;
    }

    public String getEntityteacher() {
        return entityteacher;
    }

    public String getRecommendId() {
        return recommendId;
    }

    public String getIs_publish() {
        return is_publish;
    }

    public String getBtn_default() {
        return btn_default;
    }

    public String getBtn_focused() {
        return btn_focused;
    }

    public String getBtn_current() {
        return btn_current;
    }
}

/*
 * Holds a list of ZhztListQMRes groups, so the courses form a two-level list.
 */
package com.priritro.appstore.pojo;

import java.util.List;

/**
 * 期末专题的练习（listType test）
 */
public class ZhztListQMVO {
    private List<ZhztListQMRes> result;

    public List<ZhztListQMRes> getResult() {
        return result;
    }
}

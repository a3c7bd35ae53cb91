/*
 * Holds a list of value-added column videos, with a getter and setter for the parsed JSON field
 * resultRes.
 */
package com.priritro.appstore.answer.pojo;

import java.util.List;

/**
 * 增值栏目列表
 */
public class Course {
    private List<ZsCdVListVO> resultRes;

    public List<ZsCdVListVO> getResultRes() {
        return resultRes;
    }

    public void setResultRes(List<ZsCdVListVO> resultRes) {
        this.resultRes = resultRes;
    }
}

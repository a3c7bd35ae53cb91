/*
 * Wraps a settable list of ResultBack items. The list starts as null, not empty.
 */
package com.priritro.appstore.pojo;

import java.util.List;

/**
 * 作文（appQuestion）列表的一页
 */
public class QuestionPage {
    private List<ResultBack> result;

    public List<ResultBack> getResult() {
        return result;
    }

    public void setResult(List<ResultBack> result) {
        this.result = result;
    }
}

/*
 * One price package with an id, deadline, coin, auto_grade, a name, two picture references, and a
 * nested Setprice holding one more picture. Every value is a String, so deadline must be parsed
 * before it can be used as a day count.
 */
package com.priritro.payment.pojo;

/**
 * 套餐
 */
public class SetPriceApk {
    private String id;
    private String deadline;// 天数
    /**
     * coin is text too, so parse it before comparing prices, since "100" sorts before "20" as a
     * string.
     */
    private String coin;
    private String auto_grade;
    private String setprice_apk_name;// 套餐名称
    private String setprice_apk_big_prcture;// 套餐大图
    private String setprice_apk_small_prcture;// 套餐小图
    /**
     * setprice stays null unless it is filled, and getSetprice().getEntity_picture() then throws
     * NullPointerException, so check it first.
     */
    private Setprice setprice;// 价格设置(底图)

    public static class Setprice {
        private String entity_picture;

        public String getEntity_picture() {
            return entity_picture;
        }
    }

    public String getId() {
        return id;
    }

    public String getDeadline() {
        return deadline;
    }

    public String getCoin() {
        return coin;
    }

    public String getAuto_grade() {
        return auto_grade;
    }

    public String getSetprice_apk_name() {
        return setprice_apk_name;
    }

    public String getSetprice_apk_big_prcture() {
        return setprice_apk_big_prcture;
    }

    public String getSetprice_apk_small_prcture() {
        return setprice_apk_small_prcture;
    }

    public Setprice getSetprice() {
        return setprice;
    }
}

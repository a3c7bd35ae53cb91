/*
 * User account data kept entirely as strings. If pEndTime starts with yyyy-MM-dd, DateUtils.toDate
 * can turn it into a Date, and getBetweenDay can then turn that into a day count.
 */
package com.priritro.appstore.pojo;

/**
 * 用户信息
 */
public class User {

    private String uCode;
    private String uPhoneNum;
    private String pName;
    private String pEndTime;
    private String is_order;

    /**
     * The getter keeps the lower-case letter after get, as in getuCode, which is the JavaBean form
     * for a field whose second letter is upper case.
     */
    public String getuCode() {
        return uCode;
    }

    public String getuPhoneNum() {
        return uPhoneNum;
    }

    public String getpName() {
        return pName;
    }

    public String getpEndTime() {
        return pEndTime;
    }

    public String getIs_order() {
        return is_order;
    }
}

/*
 * Validates phone, password and verification-code input for login and registration forms, showing
 * a Toast for the first failed check. The checks nest: isRegister runs isLogin, which runs
 * isMobileNo, so each returns false at the first failure and reports only one problem.
 */
package com.priritro.payment.utils;

import android.content.Context;
import android.text.TextUtils;
import android.widget.Toast;

public class UserLoginRegisterUtils {
    public static boolean isMobileNo(String mobiles, Context context) {
        if (TextUtils.isEmpty(mobiles)) {
            Toast.makeText(context,"手机号不能为空",Toast.LENGTH_SHORT).show();
            return false;
        }
        // Requires 1, then a digit 2 to 9, then nine more digits, 11 in total; matches tests the
        // whole string, so "13812345678" passes while "10812345678" or "1381234567" fail.
        String regex = "[1][23456789]\\d{9}";
        if (mobiles.matches(regex) && mobiles.length() == 11) {
            return true;
        } else {
            Toast.makeText(context,"请输入正确的手机号",Toast.LENGTH_SHORT).show();
            return false;
        }
    }

    public static boolean isLogin(String mobiles, String password, Context context) {

        if (isMobileNo(mobiles, context)) {

            if (TextUtils.isEmpty(password)) {
                Toast.makeText(context,"密码不能为空",Toast.LENGTH_SHORT).show();
                return false;
            }
            // Only length is checked, e.g. "12345" fails and "123456" passes; any characters are
            // allowed.
            int passlen = password.length();
            if (passlen < 6) {
                Toast.makeText(context,"密码不能小于6位数",Toast.LENGTH_SHORT).show();
                return false;
            }
        } else {
            return false;
        }

        return true;
    }

    public static boolean isRegister(String mobiles, String vericode, String password,Context context) {
        if (isLogin(mobiles, password,context)) {
            if (TextUtils.isEmpty(vericode)) {
                Toast.makeText(context,"验证码不能为空",Toast.LENGTH_SHORT).show();
                return false;
            }
            // The code must be exactly six characters, though not necessarily digits.
            if (vericode.length() != 6) {
                Toast.makeText(context,"请输入正确的验证码",Toast.LENGTH_SHORT).show();
                return false;
            }
        } else {
            return false;
        }

        return true;
    }
}

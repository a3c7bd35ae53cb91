/*
 * Static input checks for the login and registration screens; each failure shows one short toast
 * through the given context and returns false.
 */
package com.priritro.appstore.utils;

import android.content.Context;
import android.text.TextUtils;
import android.widget.Toast;

/**
 * 用户登陆注册登陆工具类
 */
public class UserLoginRegisterUtils {

    public static boolean isMobileNo(String number, Context context){
        boolean isPhoneNumberCorrect = false;
        if (TextUtils.isEmpty(number)){
            Toast.makeText(context, "手机号不能为空", Toast.LENGTH_SHORT).show();

        }else if (!number.matches("[1][34578]\\d{9}") || !(number.length() == 11)){
            Toast.makeText(context, "请输入正确的手机号", Toast.LENGTH_SHORT).show();
        }else {
            isPhoneNumberCorrect = true;
        }
        return isPhoneNumberCorrect;
    }

    /**
     * Checks stop at the first failure, in the order phone, code, password, so one toast appears;
     * a code needs exactly 6 characters and a password at least 6.
     */
    public static boolean isRegister(String phone, String verify, String password, Context context){
        boolean canRegister = false;
        if (isMobileNo(phone,context)){
            if (TextUtils.isEmpty(verify)){
                Toast.makeText(context, "验证码不能为空", Toast.LENGTH_SHORT).show();
            }else if (verify.length()!= 6){
                Toast.makeText(context, "请输入正确的验证码", Toast.LENGTH_SHORT).show();
            }else if (TextUtils.isEmpty(password)){
                Toast.makeText(context, "密码不能为空", Toast.LENGTH_SHORT).show();
            }else if (password.length()<6){
                Toast.makeText(context, "密码不能小于6位数", Toast.LENGTH_SHORT).show();
            }else {
                canRegister = true;
            }
        }
        return canRegister;
    }
}

/*
 * Checks login form input and returns an error message for the first rule broken, or an empty
 * string when the input passes. Callers test the result for emptiness, not null.
 */
package com.beldedex.jinggege.model;

import android.text.TextUtils;

/**
 * 登录模块的业务处理
 */

public class LoginModel {

    // 验证手机号码
    public String verifyPhoneNum(String phoneNum){
        // The checks run in order, so null or empty input never reaches the length test, and only
        // 11-character input is passed to CommonModel.isMobilePhone.
        String res = "";
        CommonModel commonModel = new CommonModel();
        if (TextUtils.isEmpty(phoneNum)) {
            res = "手机号码不能为空！";
        }else if (phoneNum.length() != 11) {
            res = "请输入11位手机号码！";
        }else if (!commonModel.isMobilePhone(phoneNum)) {
            res = "请输入正确的手机号码！";
        }
        return res;
    }

    // 验证密码
    public String verifyPwd(String pwd){
        String res = "";
        if (TextUtils.isEmpty(pwd)){
            res = "密码不能为空！";
        }else if (pwd.length() <6 || pwd.length() > 16){
            res = "请输入6-16位密码！";
        }
        return res;
    }

}

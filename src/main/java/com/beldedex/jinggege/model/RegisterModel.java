/*
 * Validates registration form input, pulls a verification code out of incoming SMS PDUs, and
 * supplies province, city and day-of-month values for pickers. Each verify method returns an empty
 * string when the input passes. Otherwise it returns the message for the first rule the input
 * breaks, so callers test the result for emptiness. Province and city names come from JSON string
 * resources parsed with fastjson. getCitys maps an index to one region resource, and both list
 * methods fall back to a single "----" entry when nothing parses.
 */
package com.beldedex.jinggege.model;

import android.content.Context;
import android.telephony.SmsMessage;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import com.beldedex.jinggege.R;
import com.beldedex.jinggege.bean.CityBean;
import com.beldedex.jinggege.bean.ProvinceBean;

import java.util.ArrayList;
import java.util.regex.Pattern;

public class RegisterModel {

    /**
     * Checks run in order and stop at the first failure: empty, then a length other than 11, then
     * the CommonModel mobile-number test. So a 10-digit input reports the length message and never
     * reaches the number check.
     */
    public String verifyPhoneNum(String phoneNum) {
        String msg = "";
        CommonModel cM = new CommonModel();
        if (TextUtils.isEmpty(phoneNum))
            msg = "手机号码不能为空！";
        else if (phoneNum.length() != 11)
            msg = "请输入11位手机号码！";
        else if (!cM.isMobilePhone(phoneNum))
            msg = "请输入正确的手机号码！";

        return msg;
    }

    /**
     * Only presence and an exact length of 6 characters are checked, not the characters
     * themselves, so "abcdef" passes with an empty result.
     */
    public String verifyCode(String code) {
        String msg = "";
        if (TextUtils.isEmpty(code))
            msg = "验证码不能为空！";
        else if (code.length() != 6)
            msg = "请输入六位验证码！";

        return msg;
    }

    /**
     * Same shape as verifyCode, but the required length is exactly 5.
     */
    public String verifyInviteCode(String inviteCode) {
        String msg = "";
        if (TextUtils.isEmpty(inviteCode))
            msg = "邀请码不能为空！";
        else if (inviteCode.length() != 5)
            msg = "请输入5位邀请码！";

        return msg;
    }

    /**
     * Length must lie within 6 to 20 inclusive, so 5 or 21 characters return the range message;
     * the content is not inspected.
     */
    public String verifyPwd(String PWD) {
        String msg = "";
        if (TextUtils.isEmpty(PWD))
            msg = "密码不能为空！";
        else if (PWD.length() < 6 || PWD.length() > 20)
            msg = "请输入6-20位密码！";
        return msg;
    }

    /**
     * 判断和解析收到的短信，提取验证码
     */
    public String parseSms(Object[] pdusObj) {
        // Holds the digits of the most recent matching message, and stays empty if no message
        // contains the keyword.
        String verify = "";

        // Each PDU is decoded on its own, so a message split over several PDUs is tested part by
        // part.
        for (Object pdus : pdusObj) {
            byte[] pdusMessage = (byte[]) pdus;
            SmsMessage sms = SmsMessage.createFromPdu(pdusMessage);
            // Only non-empty bodies containing the fixed keyword are considered; other messages
            // are skipped without touching verify.
            if (sms.getMessageBody() != null
                    && sms.getMessageBody().length() > 0
                    && sms.getMessageBody().indexOf("找头驴") >= 0) {
                String regEx = "[^0-9]";
                Pattern p = Pattern.compile(regEx);
                // Every non-digit is removed and all remaining digits are joined. For example, a
                // body reading "code 123456, valid 5 min" yields "1234565", because the duration
                // digit is kept too.
                verify = p.matcher(sms.getMessageBody()).replaceAll("");
                // The first matching message with six or more digits wins. Otherwise the loop goes
                // on, and the digit string of the last matching message, however short, is what
                // gets returned at the end.
                if (!TextUtils.isEmpty(verify) && verify.length() >= 6)
                    return verify;
            }
        }
        return verify;
    }

    /**
     * Parses the provinces string resource as a JSON array of ProvinceBean and returns their names
     * in array order.
     */
    public String[] getProvinces(Context cxt) {
        String[] provinces = null;

        String strProvinces = cxt.getResources().getString(R.string.provinces);
        ArrayList<ProvinceBean> provinceList = JSON.parseObject(strProvinces, new TypeReference<ArrayList<ProvinceBean>>() {
        });

        // A null or empty list yields the one-element placeholder, so a picker always has an entry
        // to show.
        if (provinceList == null || provinceList.size() == 0)
            provinces = new String[]{"----"};
        else {
            provinces = new String[provinceList.size()];
            for (int i = 0; i < provinceList.size(); i++)
                provinces[i] = provinceList.get(i).getName();
        }

        return provinces;
    }

    /**
     * cityOrder selects one of 34 region resources, 0 to 33. Any other value leaves strCity empty,
     * which fastjson parses to null, so the placeholder array comes back.
     */
    public String[] getCitys(Context cxt, int cityOrder) {
        String strCity = "";
        switch (cityOrder) {
            case 0:
                strCity = cxt.getResources().getString(R.string.beijing);
                break;
            case 1:
                strCity = cxt.getResources().getString(R.string.tianjin);
                break;
            case 2:
                strCity = cxt.getResources().getString(R.string.hebei);
                break;
            case 3:
                strCity = cxt.getResources().getString(R.string.shanxi);
                break;
            case 4:
                strCity = cxt.getResources().getString(R.string.neimenggu);
                break;
            case 5:
                strCity = cxt.getResources().getString(R.string.liaoning);
                break;
            case 6:
                strCity = cxt.getResources().getString(R.string.jilin);
                break;
            case 7:
                strCity = cxt.getResources().getString(R.string.heilongjiang);
                break;
            case 8:
                strCity = cxt.getResources().getString(R.string.shanghai);
                break;
            case 9:
                strCity = cxt.getResources().getString(R.string.jiangsu);
                break;
            case 10:
                strCity = cxt.getResources().getString(R.string.zhejiang);
                break;
            case 11:
                strCity = cxt.getResources().getString(R.string.anhui);
                break;
            case 12:
                strCity = cxt.getResources().getString(R.string.fujian);
                break;
            case 13:
                strCity = cxt.getResources().getString(R.string.jiangxi);
                break;
            case 14:
                strCity = cxt.getResources().getString(R.string.shandong);
                break;
            case 15:
                strCity = cxt.getResources().getString(R.string.henan);
                break;
            case 16:
                strCity = cxt.getResources().getString(R.string.hubei);
                break;
            case 17:
                strCity = cxt.getResources().getString(R.string.hunan);
                break;
            case 18:
                strCity = cxt.getResources().getString(R.string.guangdong);
                break;
            case 19:
                strCity = cxt.getResources().getString(R.string.guangxi);
                break;
            case 20:
                strCity = cxt.getResources().getString(R.string.hainan);
                break;
            case 21:
                strCity = cxt.getResources().getString(R.string.chongqing);
                break;
            case 22:
                strCity = cxt.getResources().getString(R.string.sichuan);
                break;
            case 23:
                strCity = cxt.getResources().getString(R.string.guizhou);
                break;
            case 24:
                strCity = cxt.getResources().getString(R.string.yunnan);
                break;
            case 25:
                strCity = cxt.getResources().getString(R.string.xizang);
                break;
            case 26:
                strCity = cxt.getResources().getString(R.string.shanxi1);
                break;
            case 27:
                strCity = cxt.getResources().getString(R.string.gansu);
                break;
            case 28:
                strCity = cxt.getResources().getString(R.string.qinghai);
                break;
            case 29:
                strCity = cxt.getResources().getString(R.string.ningxia);
                break;
            case 30:
                strCity = cxt.getResources().getString(R.string.xinjiang);
                break;
            case 31:
                strCity = cxt.getResources().getString(R.string.taiwan);
                break;
            case 32:
                strCity = cxt.getResources().getString(R.string.xianggang);
                break;
            case 33:
                strCity = cxt.getResources().getString(R.string.aomen);
                break;
        }

        String[] citys = null;

        // Each region resource is expected to hold a JSON array of CityBean; only the names are
        // kept, in resource order.
        ArrayList<CityBean> cityList = JSON.parseObject(strCity, new TypeReference<ArrayList<CityBean>>() {
        });

        if (cityList == null || cityList.size() == 0)
            citys = new String[]{"----"};
        else {
            citys = new String[cityList.size()];
            for (int i = 0; i < cityList.size(); i++)
                citys[i] = cityList.get(i).getName();
        }

        return citys;
    }

    /**
     * Returns the number of days in a month numbered 1 to 12; year only matters for February.
     */
    public int getDayFromMonth(int year, int month) {
        //定义变量用来保存天数
        int day = 0;
        switch (month) { //判断是那个月份
            case 1:
            case 3:
            case 5:
            case 7:
            case 8:
            case 10:
            case 12://1、3、5、7、8、10、12月都是31天，进行统一处理
                day = 31;
                break; //退出判断
            case 4:
            case 6:
            case 9:
            case 11: //4、6、9、11月，都是30天，进行统一处理
                day = 30;
                break;
            // Every month not listed above lands here, so not only 2 but also out-of-range values
            // such as 0 or 13 get a February length.
            default: //剩余的是2月，声明变量用来记录是闰年还是平年
                int leapYear = year;
                // Gregorian rule: 2024 is leap, 1900 is not because it divides by 100 but not by
                // 400, and 2000 is leap because it divides by 400.
                if ((leapYear % 4 == 0 && leapYear % 100 != 0) || leapYear % 400 == 0) { //判断是否是闰年
                    day = 29; //闰年2月是29天
                } else {
                    day = 28; //平年2月是28天
                }
                break;
        }

        return day; //将天数返回，交给调用处
    }
}

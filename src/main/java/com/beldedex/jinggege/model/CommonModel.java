/*
 * Small helpers for phone-number checks, a persisted random device id, picker styling, random
 * digits, weekday names and picker choices for hours and minutes. The class keeps no fields, and
 * only getDeviceId reads and writes preferences.
 */
package com.beldedex.jinggege.model;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.ColorDrawable;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.widget.NumberPicker;

import com.beldedex.jinggege.R;
import com.beldedex.jinggege.util.Loger;
import com.beldedex.jinggege.util.PreferencesUtils;

import java.lang.reflect.Field;
import java.util.Random;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Description: 常用的model
 */
public class CommonModel {

    public boolean isMobilePhone(String phoneNum){
        // Accepts exactly 11 digits: 13 plus any digit, 15 plus any digit but 4, 17 plus 0, 6, 7
        // or 8, or 18 plus any digit, followed by 8 more digits. So 13812345678 matches and
        // 15412345678 does not.
        Pattern p = Pattern.compile("^((13[0-9])|(15[^4,\\D])|17[06-8]|(18[0-9]))\\d{8}$");
        Matcher m = p.matcher(phoneNum);
        return m.matches();
    }
    public String getDeviceId(Context context) {
        String deviceId ="";
        // When no "imei" value is stored, this makes 15 random digits and saves them. Later calls
        // return the saved string, so the id stays fixed until preferences are cleared.
        if(TextUtils.isEmpty(PreferencesUtils.getString(context,"imei",""))){
           Loger.debug("zoulezhe");
            deviceId=getRandomNum(15);
            PreferencesUtils.putString(context,"imei",deviceId);
        }else {
            Loger.debug("zoulena");
            deviceId=PreferencesUtils.getString(context,"imei","");
        }
        return deviceId;
    }
    public void setNumberPickerDividerColor(NumberPicker numberPicker, Context context) {
        NumberPicker picker = numberPicker;
        // Finds the private mSelectionDivider field by reflection and replaces it with a
        // transparent drawable. If the field is absent nothing changes, and errors are only
        // printed.
        Field[] pickerFields = NumberPicker.class.getDeclaredFields();
        for (Field pf : pickerFields) {
            if (pf.getName().equals("mSelectionDivider")) {
                pf.setAccessible(true);
                try {
                    pf.set(picker, new ColorDrawable(ContextCompat.getColor(context,R.color.transparent)));
                } catch (IllegalArgumentException e) {
                    e.printStackTrace();
                } catch (Resources.NotFoundException e) {
                    e.printStackTrace();
                } catch (IllegalAccessException e) {
                    e.printStackTrace();
                }
                break;
            }
        }
    }
    public static String getRandomNum(Integer i) {
        String rs = "";
        Random random = new Random();
        // Builds i digits, each from 0 to 9, so leading zeros can occur. An i of 0 or less gives
        // an empty string, and a null i throws when unboxed.
        for (int j = 0; j < i; j++) {
            random.nextBoolean();
            rs += String.valueOf(random.nextInt(10));
        }
        return rs;
    }
    public String getWeek(int day){
        String week = "";
        // 0 maps to Sunday and 1 to 6 map to Monday through Saturday; any other value returns an
        // empty string.
        switch (day)
        {
            case 1:;
                week="星期一";break;
            case 2:;
                week="星期二";break;
            case 3:
                week= "星期三";break;
            case 4:
                week="星期四";break;
            case 5:
                week="星期五";break;
            case 6:
                week="星期六";break;
            case 0:
                week= "星期日";
                break;

        }
        return week;
    }
    public String[] getHours( int startHour,int endHour){
        // Returns the hours after startHour up to endHour: 8 and 12 give 9, 10, 11 and 12. Equal
        // values give an empty array, and endHour below startHour throws
        // NegativeArraySizeException.
        int lengthH = (endHour - startHour);
        String[] hours = new String[lengthH];
        for (int i = 0; i < lengthH; i++) {
            hours[i] = startHour + i + 1 + "";
        }
        return hours;
    }
    public String[] getMinutes(int nowM){
        // Offers the ten-minute marks after nowM, up to 50: 25 gives 30, 40 and 50. Any value of
        // 40 or more gives only 50, and a negative value returns null.
        if ( nowM >= 40 ) {
            return new String[]{ "50" };
        } else if ( nowM >= 30 ) {
            return  new String[]{ "40", "50" };
        } else if ( nowM >= 20 ) {
            return new String[]{ "30", "40", "50" };
        } else if ( nowM >= 10 ) {
            return  new String[]{ "20", "30", "40", "50" };
        } else if ( nowM >= 0 ){
            return  new String[]{ "10", "20", "30", "40", "50" };
        }
        return null;
    }
    public String[] getNumber() {
        // Produces the labels 1 through 24.
        int lengthN = 24;
        String[] NumberInt = new String[lengthN];
        for (int i = 0; i < lengthN; i++) {
            NumberInt[i] = (i + 1) + "";
        }
        return NumberInt;
    }
}

/*
 * Builds payment requests for two providers. getWxOrder copies the fields of a JSON order reply
 * into a WeChat PayReq. buildOrderParamMap collects Alipay app-pay parameters into a key-sorted
 * map, and buildOrderParam joins any such map into a URL-encoded query string. The methods share
 * no state.
 */
package com.beldedex.jinggege.model;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.beldedex.jinggege.base.Constant;
import com.tencent.mm.sdk.modelpay.PayReq;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.Map;
import java.util.TreeMap;

/**
 * 支付：微信支付请求，支付宝订单串
 */
public class PayModel {

    /**
     * 下单接口返回的data中带有微信预支付信息
     */
    public PayReq getWxOrder(String data) {
        // Keys are read in lower case as they come from the server; a key that is missing leaves
        // that PayReq field null.
        JSONObject json = JSON.parseObject(data);
        PayReq req = new PayReq();
        req.appId = json.getString("appid");
        req.partnerId = json.getString("partnerid");
        req.prepayId = json.getString("prepayid");
        req.packageValue = json.getString("package");
        req.nonceStr = json.getString("noncestr");
        req.timeStamp = json.getString("timestamp");
        req.sign = json.getString("sign");
        return req;
    }

    public static Map<String, String> buildOrderParamMap(String totalAmount, String subject, String body, String outTradeNo) {
        // Passing true makes the fastjson object keep insertion order, so biz_content serialises
        // its fields in the order they are put here.
        JSONObject biz = new JSONObject(true);
        biz.put("timeout_express", "30m");
        biz.put("product_code", "QUICK_MSECURITY_PAY");
        biz.put("total_amount", totalAmount);
        biz.put("subject", subject);
        biz.put("body", body);
        biz.put("out_trade_no", outTradeNo);
        // A TreeMap keeps keys in ascending order: app_id, biz_content, charset, method,
        // sign_type, timestamp, version.
        Map<String, String> params = new TreeMap<>();
        params.put("app_id", Constant.ZFB_APP_ID);
        params.put("biz_content", biz.toJSONString());
        params.put("charset", "utf-8");
        params.put("method", "alipay.trade.app.pay");
        params.put("sign_type", "RSA2");
        params.put("timestamp", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).format(new Date()));
        params.put("version", "1.0");
        return params;
    }

    /**
     * key=value&key=value，值经过URL编码
     */
    public static String buildOrderParam(Map<String, String> params) {
        StringBuilder sb = new StringBuilder();
        // Copying into a TreeMap sorts any map passed in by key, so callers may pass an unsorted
        // map.
        for (Map.Entry<String, String> entry : new TreeMap<>(params).entrySet()) {
            // '&' goes only between entries, so an empty map gives an empty string.
            if (sb.length() > 0) {
                sb.append('&');
            }
            // Only values are encoded, not keys: the space and colons of "yyyy-MM-dd HH:mm:ss"
            // become '+' and %3A.
            sb.append(entry.getKey()).append('=').append(encode(entry.getValue()));
        }
        return sb.toString();
    }

    /**
     * 签名要用商户私钥，代码中没有私钥，签名留空
     */
    public static String getSign(Map<String, String> params) {
        return "sign=";
    }

    private static String encode(String value) {
        try {
            return URLEncoder.encode(value, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            return value;
        }
    }
}

/*
 * Holds the app's shared static values: preference and bundle keys, request and result codes,
 * network reply keys, badge-dot and cache keys, and ids and keys for third-party services. Every
 * field is final except accessToken, which any class can reassign at runtime.
 */
package com.beldedex.jinggege.base;

/**
 *
 * @describe 存放整个APP所要及的全局静态变量
 */
public class Constant {

    public static final String TYPE = "type";

    public static final String SPACE = "beldedex-yue";

    /**
     *友盟统计
     */
    public static final String UMENG_APPKEY = "YOUR_UMENG_APPKEY";

    /**
     * 微信
     */
    public static final String WX_APP_ID = "YOUR_WX_APP_ID";
    /**
     * Passed with WX_APP_ID to the first platform registration in MyApplication.init.
     */
    public static final String WX_APP_SECRET = "YOUR_WX_APP_SECRET";

    /**
     * This id and the key below go together to the second platform registration in
     * MyApplication.init.
     */
    public static final String QQ_APP_ID = "YOUR_QQ_APP_ID";
    public static final String QQ_APP_KEY = "YOUR_QQ_APP_KEY";

    /**
     * get access_token
     */
    public static String accessToken = "";

    public static final String APP_KEY = "YOUR_APP_KEY";

    public static final String APP_SECRET = "YOUR_APP_SECRET";

    /**
     * Stored as the text "100" rather than an int, so callers use it as a string.
     */
    public static final String VERSION_NUMBER = "100";

    /**
     * SharedPreferences
     */
    public static final String USER = "user";
    /**
     * LOGIN_PWD and REGISTER_PWD differ only in letter case ("passWord" and "password"), so they
     * name two separate entries, and using one in place of the other reads a different value.
     */
    public static final String LOGIN_PWD = "passWord";
    public static final String REGISTER_PWD = "password";
    public static final String USER_ACCOUNT = "userAccount";
    public static final String VERIFY_CODE = "verifyCode";
    public static final String PHONE_NUM = "phoneNum";
    public static final String IMEI = "imei";
    public static final String COOKIES = "cookies";
    public static final String IS_FINISH = "isFinish";
    public static final String USER_ID = "user_id";
    public static final String NEWS_ID = "news_id";
    public static final String TOKEN = "token";
    public static final String SESSION_ID = "sessionId";
    public static final String SERVE_ID = "serveId";
    public static final String USER_IMID = "user_imid";
    public static final String FROM_WAY = "from_way";
    /**
     * FROM_ORDER and FROM_WAFARE are the values "1" and "0" rather than key names, unlike the
     * fields around them.
     */
    public static final String FROM_ORDER = "1";
    public static final String FROM_WAFARE = "0";
    public static final String HEAD_NAME = "head_name";
    public static final String NICKNAME = "nickname";
    public static final String DATE_PRIVILEGE = "date_privilege";//拨打电话权限
    public static final String DRAW_TYPE = "drawType";
    public static final String CASH = "cash";
    public static final String COIN = "coin";

    /**
     * bundle
     */
    public static final String LATLONPOINT = "LatLonPoint"; //存储经纬度的bundle key名称
    /**
     * With LOGIN_OUT (114) further down, this block takes every code from 100 through 119, so a
     * new code must fall outside that range and also avoid PERMISSION_REQUEST and
     * REQUEST_CONTACTS.
     */
    public static final int CITY_AY_BACK = 100;//城市返回码
    public static final int DATE_AY_BACK = 101;//档期返回码
    public static final int CHOICE_PHOTO_AY_BACK = 102;//拍照返回码
    public static final int PROFESSION_AY_BACK = 103;//职业返回码
    public static final int HEIGHT_AY_BACK = 104;//身高返回码
    public static final int WEIGHT_AY_BACK = 105;//体重返回码
    public static final int CAR_AY_BACK = 106;//是否购车返回码
    public static final int MODIFY_GROUP_NOTICE = 107;//编辑群公告
    public static final int AUTH_AY_BACK = 108;//非认证用户修改头像
    public static final int YAOYUEGIFT_AY_BACK = 109;//约他返回码
    public static final int CIRCLELOC_AY_BACK = 110;//圈子位置返回码
    public static final int CIRCLEADD_AY_BACK = 111;//圈子发布动态
    public static final int QUPAI_RECORD_REQUEST = 112;//使用趣拍录视频返回码
    public static final int NICKNAME_AY_BACK = 113;//编辑昵称
    public static final int MAIN_LIKE = 115;//嗨聊页面喜欢女生回传数据
    public static final int MODIFY_USER_INFO = 116;//修改头像昵称回传数据
    public static final int MAKE_ORDER_CITY_BACK = 117;//设置下单城市回传数据
    public static final int NEED_REFRESH_ORDER = 118;//需要刷新订单
    public static final int REALEASE_WAFARE_BACK = 119;//发布玩法
    public static final String ORDER_ID = "orderId";
    //网络连接请求相关
    public static final String DATA_CODE = "code";
    /**
     * With DATA_CODE these are the key names of a network reply: "code", "msg", "version" and
     * "data".
     */
    public static final String DATA_MSG = "msg";
    public static final String DATA_VERSION = "version";
    public static final String DATA_DATA = "data";
    /**
     * 114 fills the gap between NICKNAME_AY_BACK (113) and MAIN_LIKE (115) in the result-code
     * block above.
     */
    public static final int LOGIN_OUT = 114;//退出登陆

    public static final String RESULT = "result";
    public static final String DEFAULT_ORDER_IN_CHAT = "default_order_in_chat";
    public static final String REALEASE_WAFARE = "REALEASE_WAFARE";

    /**
     * 个人中心消息小圆点
     */
    public static final String MYMSG_DOT = "mymsg_dot";
    /**
     * Each *_DOT string is its own key, one per badge dot, so a new dot needs a distinct string of
     * its own.
     */
    public static final String MYINVITE_DOT = "myinvite_dot";
    public static final String MYVISITOR_DOT = "myvisitor_dot";
    public static final String MYFOLLOWERS_DOT = "myfollowers_dot";
    public static final String MYLIKE_TREND_DOT = "mylike_trend_dot";
    public static final String TEXT_DOT = "text_dot";
    public static final String MYCIRCLE_DOT = "mycircle_dot";

    /**
     * request code for contacts
     */
    public static final int REQUEST_CONTACTS = 167;
    public static final String CATCH_DIR = "yue";
    public static final String BUGLY_APP_ID = "YOUR_BUGLY_APP_ID";

    public static final int LIMIT_VIDEO_SIZE_MB = 20;
    /**
     * Same value as CITY_AY_BACK, 100, so code that receives both cannot tell them apart by the
     * number alone.
     */
    public static final int PERMISSION_REQUEST = 100;

    /**
     * 守护性别
     */
    public static final int BOY = 0;
    /**
     * BOY is 0 and GIRL is 1.
     */
    public static final int GIRL = 1;

    public static final String ZFB_APP_ID = "";    //支付宝APP id
    /**
     * ZFB_ACCOUNT and ZFB_NAME use their own upper-case names as values, as do REALEASE_WAFARE and
     * CIRCLE_REFRESH.
     */
    public static final String ZFB_ACCOUNT = "ZFB_ACCOUNT";
    public static final String ZFB_NAME = "ZFB_NAME";

    /**
     * 广播类型
     */
    public static final String CIRCLE_REFRESH = "CIRCLE_REFRESH";//圈子页面广播刷新

    /**
     * sp在preference中存放得key
     */
    //首页女生数据缓存
    public static final String HOME_GIRL_CACHE = "home_girl_cache";
    //首页男生数据缓存
    public static final String HOME_BOY_CACHE = "home_boy_cache";
    //banner条数据
    public static final String BANNER_URL = "banner_url";
    public static final String AGE = "age";
    public static final String SEX = "sex";
    public static final String BALANCE = "balance";
    //登陆是否自动登陆
    public static final String AUTO_LOGIN = "auto_login";
    /**
     * Upper-case value among lower-case preference keys; lookups must match the case exactly.
     */
    public static final String WAFARE_SP_INFO = "WAFARE_SP_INFO";

    //阅读了V认证须知的标记key
    public static final String NOT_AUTH_MODIF_AVATAR = "not_auth_modif_avatar";

    public static final String VIDEO_INFO_ISSHOW = "video_info_isshow";
    public static final String VIDEO_INFO_ISOPEN = "video_info_isopen";

    //划诱惑收入说明信息
    public static final String APP_EXPLAIN = "app_explain_1";

    public static final String MAIN_SEARCH = "main_search";//首页搜索
    public static final String WISH = "wish";//我要许愿
}

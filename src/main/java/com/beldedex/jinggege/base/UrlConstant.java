/*
 * Holds the server operation keys as compile-time String constants, each written as a module
 * prefix, an underscore and an operation name; for example "order_confirmOrder" belongs to the
 * order_ module. The class has no methods and no state, and every field is public static final
 * with a literal value, so Java inlines each value into the classes that reference it, and
 * changing a value needs those classes recompiled. Constants are grouped by screen area under
 * comments, but the prefix, not the group, tells which module a key belongs to, so one group can
 * mix prefixes such as user_ and auth_.
 */
package com.beldedex.jinggege.base;

public class UrlConstant {
    // 注册登录
    /** 获取验证码 */
    public static final String GET_CODE = "code_sendIdentifyCode";
    /** 判断手机号是否被注册 */
    public static final String JUDGE_CODE = "register_userRegisterByPhone";
    /** 注册设置密码 */
    public static final String REGISTER_SET_PWD = "register_userRegisterSetPwd";
    /** 手机号选择城市注册 */
    public static final String FIRST_LOGIN = "login_firstLogin";
    /** 自动登录 */
    public static final String AUTO_LOGIN = "login_autoLogin";
    /** 忘记密码第一步 */
    public static final String FORGET_ONE = "user_verifyUserInfo";
    /** 忘记密码第二步 */
    public static final String FORGET_TWO = "user_setNewPwd";
    /** 第三方注册 */
    public static final String THIRD_AGENT_REGISTER = "register_thirdAgentRegister";

    //  注册完设置基本信息
    public static final String REGISTER_SET_INFO = "register_userRegisterSetInfo";

    /** 绑定推荐码*/
    public static final String BIND_SHARE_CODE = "share_bindUserShareCode";
    /**
     * Shares the share_ prefix with BIND_SHARE_CODE just above, so both keys belong to one module
     * even though they sit in the registration group.
     */
    public static final String USER_SHARE_INVITE_LIST = "share_getUserShareCodeList";

    /**绑定手机号码*/
    public static final String BIND_USER_PHONE = "user_bindUserMobile";

    /**服务身份认证*/
    public static final String QUERY_HOME_USER_INFO_LIST = "user_queryUserInfoList";
    /**
     * The identity-verification group mixes three prefixes: user_ for the list query, sys_ for
     * service types and auth_ for the two upload keys below.
     */
    public static final String GET_SERVER_TYPE_LIST = "sys_getServeTypeList";
    public static final String UPLOAD_AUTH_VIDEO = "auth_uploadUserAuthVideo";
    public static final String UPLOAD_AUTH_INFO = "auth_setUserServeAuthInfo";

    /**首页-用户详情*/
    public static final String GET_USER_SERVE_PRICE = "user_getUserServePriceInfo";
    /**
     * The gift and attention keys sit in the user-detail group, yet they use their own gift_ and
     * attention_ prefixes.
     */
    public static final String SEND_GIFT = "gift_sendUserGift";
    public static final String ADD_TO_ATTENTION = "attention_addUserAttention";

    // 修改个人资料
    /**修改基本资料*/
    public static final String UPDATE_USER_BASIC_INFO = "user_updateUserBasicInfo";
    /**
     * 修改密码
     */
    public static final String UPDATE_PWD = "user_updateUserPassword";
    /**
     * The avatar and video updates use the same user_ prefix as the basic-info and password keys
     * above.
     */
    public static final String UPDATE_USER_AVATAR = "user_updateUserAvatarInfo";
    public static final String UPDATE_USER_VIDEO_INFO = "user_updateUserVedioInfo";

    /**个人中心*/
    //订单管理
    public static final String GET_ORDER_LIST = "order_getUserOrderInfoList";
    public static final String ACCEPT_ORDER_OR_NOT = "order_isAcceptOrder";// 是否接受订单
    public static final String GET_ORDER_DETAILS = "order_getUserOrderDetailInfo";
    public static final String ORDER_REVIEW_MSG_LISTS = "order_getOrderReviewList";
    public static final String ORDER_CONFIRM = "order_confirmOrder";
    public static final String ADD_ORDER_COMMENT = "order_addUserOrderReview";
    public static final String APPLY_REFUND = "order_applyRefund";
    public static final String ORDER_REFUND_CHOOSE = "order_orderRefundHandler";
    /**
     * Holds exactly the same string as ADD_ORDER_COMMENT, so a comment and a reply resolve to one
     * key. Editing one value without the other would split them apart.
     */
    public static final String ADD_ORDER_REPLY = "order_addUserOrderReview";
    public static final String ADD_SERVE_ORDER = "order_addUserServeOrder";
    /**
     * WX_PAY and APLPAY_PAY are both pay-callback keys under order_. CONFIRM_PAY_NOTIFY is a
     * separate key in the same module.
     */
    public static final String WX_PAY = "order_wxAppPayCallBack";
    public static final String ADD_COIN_ORDER = "order_rechargeCoinOrder";
    public static final String APLPAY_PAY = "order_alAppPayCallBack";
    public static final String CONFIRM_PAY_NOTIFY = "order_orderPayNotify";


    //我的钱包
    public static final String GET_MY_WALLET = "withdraw_getMyWalletInfo";
    /**
     * Every wallet key, including the summary above, uses the withdraw_ prefix rather than a
     * wallet prefix.
     */
    public static final String GET_WITHDRAW_HISTORY = "withdraw_getUserWithDrawList";
    public static final String WITHDRAW_APPLY = "withdraw_userWithDrawApply";

    //我的话费
    public static final String GET_EXCHANGE_INFO = "exchange_getExchangeInfo";//查询用户兑换信息
    public static final String QUERY_PHONE_CITY = "exchange_queryPhoneCity";//实时查询手机话费号码的城市号码
    public static final String SAVE_EXCHANGE_INFO = "exchange_saveUserExchangeInfo";//保存兑换信息
    public static final String USER_EXCHANGE_LIST = "exchange_getUerExchagneList";//兑换记录信息列表

    //消息列表
    public static final String NEWS_LIST = "news_getNewsInfoList";//获取消息列表详情
    public static final String NEWS_DETAILS = "news_getNewsDetail";//获取消息详情

    //设置
    public static final String GET_USER_ACCOUNT = "account_getUserAccoutInfo";//获取提现时提现者账户
    public static final String SEND_CUSTOMER_MESSAGE = "user_sendCustomerMessage";//发送客服消息


    //认证
    public static final String SET_SERVER_PRICE = "auth_setServePrice";//设置提供服务的价格
    public static final String CANCEL_SERVER_PRICE = "auth_cancelUserServePrice";//取消用户服务价格
    /**
     * Unlike the two auth_ price keys beside it, this detail query uses the user_ prefix.
     */
    public static final String GET_USER_SERVER_DETAILS = "user_getUserServeDetailInfo";

    //我的关注
    public static final String ATTENTION_LIST = "attention_attentionUserList";//获取用户关注列表
    public static final String MUTUAL_ATTENTION_LIST = "attention_mutualAttentionUserList";//获取用户互相关注列表
    public static final String VISIT_LIST = "visit_queryUserVisitList";//获取用户访问列表
    public static final String BLACKLIST_LIST = "blacklist_getUserBlackListInfo";//获取用户黑名单列表
    public static final String ADD_BLACKLIST = "blacklist_addUserBlackListInfo";//添加用户黑名单信息
    public static final String REMOVE_BLACKLIST = "blacklist_removeUserBlackListInfo";//移除用户黑名单信息
    /**
     * Reporting uses its own report_ prefix even though it is grouped with the attention and
     * blacklist keys.
     */
    public static final String REPORT_SOME_PEOPLE = "report_addUserReportInfo";

    /**融云接口*/
    /** 融云创建群组*/
    public static final String RONG_CREATE_GROUP = "rong_createGroup";
    /**
     * 融云查询群组
     */
    public static final String RONG_QUERY_GROUP = "rong_queryGroupUser";
    /**
     * This member-removal key has no doc comment. The rong_ keys around it create, query, join,
     * dismiss and rename groups, while the nickname-and-avatar lookup below uses the user_ prefix.
     */
    public static final String RONG_DEL_GROUP_USER = "rong_deleteGroupUser";
    /**
     * 融云群组人员变更
     */
    public static final String RONG_ADD_GROUP_USER = "rong_joinGroup";
    /**
     * 融云解散群组
     */
    public static final String RONG_DISMISS_GROUP = "rong_groupDismiss";
    /**
     * 获取用户昵称和头像
     */
    public static final String RONG_GET_NICK_AND_ARRATOR = "user_getUserNickAndHead";

    /**
     * 修改群组名称
     */
    public static final String UPDATE_USER_GROUP_INFO = "rong_updateGroupInfo";

    /**
     * 查询动态详情
     */
    public static final String QUERY_DYNAMIC_DETAIL = "dynamic_queryDynamicDetail";
    /**
     * 动态点赞
     */
    public static final String ADD_DYNAMIC_PRAISE = "dynamic_addDynamicPraise";
    /**
     * 动态添加评论
     */
    public static final String ADD_DYNAMIC_COMMENT = "dynamic_addDynamicComment";
    /*
    * 查询用户的所有信息
    * */
    public static final String QUERY_USER_INFO_LIST = "user_queryUserInfoList";

    /**
     * QUERY_USER_INFO_LIST just above carries the same string as QUERY_HOME_USER_INFO_LIST, so
     * either constant yields one key.
     */
    public static final String QUERY_ALL_DYNAMIC_LIST = "dynamic_queryAllDynamicList";
    public static final String QUERY_SINGLE_DYNAMIC_LIST = "dynamic_querySingleDynamicList";
    public static final String QUERY_DYNAMIC_COMMENT_LIST = "dynamic_queryDynamicCommentList";
    /**
     * This user-detail query sits among the dynamic_ keys but uses the user_ prefix.
     */
    public static final String QUERY_USER_INFO_DETAILS = "user_queryUserInfoDetail";
    public static final String PUBLISH_DYNAMIC_INFO = "dynamic_publishDynamicInfo";
    public static final String DEL_DYNAMIC_INFO = "dynamic_delMineDynamicInfo";
    /**
     * From here to the end every value uses the match_ prefix, while the constant names use
     * WARFARE, CHALLEGE or MATCH. To trace a key, search by its string value rather than by its
     * constant name.
     */
    public static final String RELEASE_WARFARE = "match_releaseMatchInfo";
    public static final String GET_WARFARE_INFO = "match_getUserMatchInfo";
    public static final String ACCEPT_CHALLEGE = "match_isAcceptChallege";
    public static final String CANCEL_CHALLEGE = "match_cancleUserChallege";
    public static final String CONFIRM_CHALLEGE_INFO = "match_confirmMatchResult";
    public static final String GET_WARFARE_LIST = "match_getUserMatchInfoList";
    public static final String GET_MATCH_MESSAGE = "match_getUserChallengeInfo";
    public static final String MY_MATCH_INFO = "match_myMatchInfoList";
    public static final String SEND_MATCH_MESSAGE = "match_sendMatchMessage";
    public static final String SAVE_CHALLEGE_INFO = "match_saveChallegeInfo";
}

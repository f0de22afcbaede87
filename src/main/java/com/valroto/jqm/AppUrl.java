/*
 * Holds the server endpoint constants. Each one is BASE_URL joined to a path, and the activities
 * pass them to HttpUtils as request URLs.
 */
package com.valroto.jqm;

/**
 * Only constants. Changing BASE_URL moves every endpoint at once, because each is concatenated at
 * class init. BASE_URL must keep its trailing slash, since the paths start without one. The
 * user-update path sits under a different root from the api/v1 paths.
 */
public class AppUrl {
    /**
     * 基础URL
     */
    public static final String BASE_URL = "http://api.loanhub.example/";

    /**
     * 获取滚动条列表
     */
    public static final String GET_BANNER = BASE_URL + "api/v1/Message/index";

    /**
     * 政策条款
     */
    public static final String GET_LOGIN_XIEYI = BASE_URL + "api/v1/Service/index";

    /**
     * 获取首页信息
     */
    public static final String GET_HOME_DATA = BASE_URL + "api/v1/Index/index";

    /**
     * 获取验证码
     */
    public static final String GET_CODE = BASE_URL + "api/v1/UserLogin/sendCode";

    /**
     * 登录
     */
    public static final String GET_LOGIN = BASE_URL + "api/v1/UserLogin/smsLogin";

    /**
     * 获取资讯列表
     */
    public static final String GET_NEWS_LIST = BASE_URL + "api/v1/NewsList/List";

    /**
     * 获取反馈状态列表
     */
    public static final String GET_FEEDBACK = BASE_URL + "api/v1/FeedBack/index";

    /**
     * 退出登录
     */
    public static final String EXIT_LOGIN = BASE_URL + "api/v1/UserLogin/loginout";

    /**
     * 更新用户信息接口
     */
    public static final String UPDATE_USER_INFO = BASE_URL + "admin/index.php/user/User_update";

    /**
     * 获取产品详情
     */
    public static final String GET_DETAIL = BASE_URL + "api/v1/Product/view";

    /**
     * 获取super_id
     */
    public static final String GET_SUPER_ID = BASE_URL + "api/v1/Super/index";

    /**
     * 获取信用卡列表
     */
    public static final String GET_CREDIT_CARD_LIST = BASE_URL + "api/v1/CreditCard/List";
}

/*
 * Constants shared by the account screens: login-type codes, phone-verification purpose codes and
 * the extra keys that carry them, request codes for screen results, string keys for stored flags
 * and timestamps, and a few limits. The request codes are offsets from one private base, so they
 * form a single block of values.
 */
package com.ns.module.account;

public class AccountConstants {

    public static final String TIMER_HELPER_KEY = "account";

    /**
     * 账户登录方式：密码登录
     */
    public static final int LOGIN_TYPE_PASSWORD = 0x01;
    /**
     * 账户登录方式：验证码登录
     */
    public static final int LOGIN_TYPE_CODE = 0x02;
    /**
     * 账户登录方式：邮箱登录
     */
    public static final int LOGIN_TYPE_EMAIL = 0x03;

    /**
     * 验证类型：修改密码
     */
    public static final int VERIFY_PHONE_TYPE_MODIFY_PASSWORD = 301;
    /**
     * 验证类型：修改手机号
     */
    public static final int VERIFY_PHONE_TYPE_MODIFY_PHONE = 302;
    /**
     * 验证类型：修改邮箱
     */
    public static final int VERIFY_PHONE_TYPE_MODIFY_EMAIL = 303;
    /**
     * 验证类型：注销账号
     */
    public static final int VERIFY_PHONE_TYPE_ACCOUNT_CANCELLATION = 304;
    /**
     * 验证类型KEY
     */
    public static final String VERIFY_PHONE_TYPE_KEY = "verify_phone_type";
    /**
     * 验证手机后返回的token
     */
    public static final String VERIFY_PHONE_TOKEN = "verify_phone_token";
    /**
     * The base 0xC8 is 200, so REQUEST_CODE_LOGIN is 201, REQUEST_CODE_MODIFY_PASSWORD is 207 and
     * REQUEST_CODE_SECURITY is 217. The offsets skip some values, and SECURITY (+17) is declared
     * above USER_CLOSE (+16), so check every existing offset before adding a code, or two screens
     * can end up sharing one value.
     */
    private static final int REQUEST_CODE_BASE = 0x000000C8;
    /**
     * 登录界面请求码
     */
    public static final int REQUEST_CODE_LOGIN = REQUEST_CODE_BASE + 1;
    /**
     * 邮箱登录界面请求码
     */
    public static final int REQUEST_CODE_EMAIL = REQUEST_CODE_BASE + 2;
    /**
     * 选择国家区号界面的请求码
     */
    public static final int REQUEST_CODE_SELECT_REGION = REQUEST_CODE_BASE + 3;
    /**
     * 绑定手机号码界面请求码
     */
    public static final int REQUEST_CODE_BIND_PHONE = REQUEST_CODE_BASE + 4;
    /**
     * 注册界面请求码
     */
    public static final int REQUEST_CODE_REGISTER = REQUEST_CODE_BASE + 5;
    /**
     * 修改密码界面请求码
     */
    public static final int REQUEST_CODE_MODIFY_PASSWORD = REQUEST_CODE_BASE + 7;

    /**
     * 修改手机界面请求码
     */
    public static final int REQUEST_CODE_MODIFY_PHONE = REQUEST_CODE_BASE + 8;

    /**
     * 修改邮箱请求码
     */
    public static final int REQUEST_CODE_MODIFY_EMAIL = REQUEST_CODE_BASE + 9;

    /**
     * 验证码回调请求码
     */
    public static final int REQUEST_CODE_CAPTCHA = REQUEST_CODE_BASE + 15;

    /**
     * 账号安全界面请求码
     */
    public static final int REQUEST_CODE_SECURITY = REQUEST_CODE_BASE + 17;

    /**
     * 关闭用户界面
     */
    public static final int REQUEST_CODE_USER_CLOSE = REQUEST_CODE_BASE + 16;

    public static final String KEY_PREFIX_TEXT = "prefix_text";

    public static final String KEY_PREFIX_CODE = "prefix_code";

    public static final String KEY_PREFIX_SIMPLE_NAME = "prefix_simple_name";

    /**
     * 表单提交后是否显示提示
     */
    public static final String KEY_SHOW_FORM_SUBMIT_HINT = "show_form_submit_hint";

    public static final String KEY_SHOW_HINT_LOGIN_TIME_MILLIS = "show_hint_login_time_millis";

    /**
     * This is 24 * 60 * 60 * 1000 = 86,400,000, which fits in an int. Multiplying it by more than
     * 24 in int arithmetic overflows, so widen to long before scaling it to several days.
     */
    public static final int ONE_DAY_TIME_MILLIS = 24 * 60 * 60 * 1000;

    /**
     * 上次显示首页会员说明的版本标记
     */
    public static final String HOME_VIP_DESCRIPTION_LAST_SHOW_VERSION = "home_vip_description_1217:last_show_version";

    /**
     * 上次显示首页会员说明的时间戳
     */
    public static final String HOME_VIP_DESCRIPTION_LAST_SHOW_TIMESTAMP = "home_vip_description_1217:last_show_timestamp";

    /**
     * 首页会员说明关闭标记
     */
    public static final String HOME_VIP_DESCRIPTION_CLOSE = "home_vip_description_1217:close";

    /**
     * Both keys share the "pre_search:" prefix, pairing a timestamp with a count.
     * PRE_SEARCH_CHECK_VIP_COUNT_MAX is the int value 9999 that goes with the count key.
     */
    public static final String PRE_SEARCH_CHECK_VIP_TIMESTAMP = "pre_search:check_vip_timestamp";
    public static final String PRE_SEARCH_CHECK_VIP_COUNT = "pre_search:check_vip_count";
    public static final int PRE_SEARCH_CHECK_VIP_COUNT_MAX = 9999;

    public static final String VERSION_INFO_SHOW_KEY = "version_info_show";
}

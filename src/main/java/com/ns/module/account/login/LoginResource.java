package com.ns.module.account.login;

/**
 * Resource ids of the account module's login screens, grouped by the names its callers use. Every field is the id of the
 * resource of the same name in {@link R}; a group name tells the kind of resource.
 */
public final class LoginResource {

    private LoginResource() {
    }

    public static final class LoginViewIds {
        public static final int get_verification_code = R.id.get_verification_code;
        public static final int login = R.id.login;
        public static final int login_email = R.id.login_email;
        public static final int login_password_or_code = R.id.login_password_or_code;
        public static final int login_qq = R.id.login_qq;
        public static final int login_wechat = R.id.login_wechat;
        public static final int login_weibo = R.id.login_weibo;
        public static final int phone_editext = R.id.phone_editext;
        public static final int region_code = R.id.region_code;
        public static final int region_layout = R.id.region_layout;
        public static final int region_text = R.id.region_text;
        public static final int switchLogin = R.id.switchLogin;
        public static final int title_right_text = R.id.title_right_text;
        public static final int to_register = R.id.to_register;

        private LoginViewIds() {
        }
    }
}

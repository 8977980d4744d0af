package com.ns.module.account.login;

/**
 * Resource ids of the account module, grouped by the names its callers use. Every field is the id of the
 * resource of the same name in {@link R}; a group name tells the kind of resource.
 */
public final class LoginResources {

    private LoginResources() {
    }

    public static final class AnimRes {
        public static final int in_from_bottom = R.anim.in_from_bottom;
        public static final int in_from_right = R.anim.in_from_right;
        public static final int in_from_top = R.anim.in_from_top;
        public static final int out_to_bottom = R.anim.out_to_bottom;
        public static final int out_to_left = R.anim.out_to_left;
        public static final int out_to_top = R.anim.out_to_top;

        private AnimRes() {
        }
    }

    public static final class ColorIds {
        public static final int title_right_send_code = R.color.title_right_send_code;

        private ColorIds() {
        }
    }

    public static final class ColorRes2 {
        public static final int colorToolbar = R.color.colorToolbar;
        public static final int grey2 = R.color.grey2;
        public static final int grey4 = R.color.grey4;
        public static final int grey7 = R.color.grey7;
        public static final int img_place_holder = R.color.img_place_holder;
        public static final int refresh_loading_color = R.color.refresh_loading_color;
        public static final int title_right_send_code = R.color.title_right_send_code;

        private ColorRes2() {
        }
    }

    public static final class Dimen {
        public static final int refresh_progress_top_offset = R.dimen.refresh_progress_top_offset;

        private Dimen() {
        }
    }

    public static final class DrawableIds {
        public static final int avatar_placeholder = R.mipmap.avatar_placeholder;
        public static final int personal_header_bg = R.mipmap.personal_header_bg;

        private DrawableIds() {
        }
    }

    public static final class Drawables {
        public static final int login_hint_dialog_bg = R.drawable.login_hint_dialog_bg;

        private Drawables() {
        }
    }

    public static final class Id {
        public static final int account_cancellation_result_to_dialog = R.id.account_cancellation_result_to_dialog;
        public static final int arrow = R.id.arrow;
        public static final int bind_phone_code = R.id.bind_phone_code;
        public static final int click_accept = R.id.click_accept;
        public static final int close = R.id.close;
        public static final int current = R.id.current;
        public static final int email_edittext = R.id.email_edittext;
        public static final int error_layout = R.id.error_layout;
        public static final int get_verification_code = R.id.get_verification_code;
        public static final int login = R.id.login;
        public static final int mail = R.id.mail;
        public static final int mail_layout = R.id.mail_layout;
        public static final int name = R.id.name;
        public static final int new_password = R.id.new_password;
        public static final int password_layout = R.id.password_layout;
        public static final int phone = R.id.phone;
        public static final int phone_editext = R.id.phone_editext;
        public static final int phone_layout = R.id.phone_layout;
        public static final int prefix = R.id.prefix;
        public static final int qq_bind_state = R.id.qq_bind_state;
        public static final int qq_layout = R.id.qq_layout;
        public static final int region_code = R.id.region_code;
        public static final int region_layout = R.id.region_layout;
        public static final int region_text = R.id.region_text;
        public static final int register = R.id.register;
        public static final int register_nick = R.id.register_nick;
        public static final int register_nick_divider = R.id.register_nick_divider;
        public static final int register_title = R.id.register_title;
        public static final int repeat_password = R.id.repeat_password;
        public static final int security_center = R.id.security_center;
        public static final int select_country_refreshView = R.id.select_country_refreshView;
        public static final int select_region_flag = R.id.select_region_flag;
        public static final int select_region_number = R.id.select_region_number;
        public static final int select_region_text = R.id.select_region_text;
        public static final int selector_accept = R.id.selector_accept;
        public static final int slogan = R.id.slogan;
        public static final int switch_login_methods = R.id.switch_login_methods;
        public static final int title = R.id.title;
        public static final int title_right_text = R.id.title_right_text;
        public static final int user_protocols = R.id.user_protocols;
        public static final int verification_code_edit = R.id.verification_code_edit;
        public static final int verify_phone_title = R.id.verify_phone_title;
        public static final int wechat_bind_state = R.id.wechat_bind_state;
        public static final int wechat_layout = R.id.wechat_layout;
        public static final int wechat_login = R.id.wechat_login;
        public static final int weibo_bind_state = R.id.weibo_bind_state;
        public static final int weibo_layout = R.id.weibo_layout;

        private Id() {
        }
    }

    public static final class id {
        public static final int account_cancellation = R.id.account_cancellation;
        public static final int add = R.id.add;
        public static final int add_divider = R.id.add_divider;
        public static final int close = R.id.close;
        public static final int container = R.id.container;
        public static final int description = R.id.description;
        public static final int dialog_account_cancellation_confirm = R.id.dialog_account_cancellation_confirm;
        public static final int dialog_account_cancellation_content = R.id.dialog_account_cancellation_content;
        public static final int dialog_account_cancellation_content_divider_bottom = R.id.dialog_account_cancellation_content_divider_bottom;
        public static final int dialog_account_cancellation_title = R.id.dialog_account_cancellation_title;
        public static final int feedback = R.id.feedback;
        public static final int input = R.id.input;
        public static final int list_container = R.id.list_container;
        public static final int loading_progress_bar = R.id.loading_progress_bar;
        public static final int nav_host = R.id.nav_host;
        public static final int test = R.id.test;
        public static final int tip = R.id.tip;
        public static final int title = R.id.title;

        private id() {
        }
    }

    public static final class Ids {
        public static final int verify_phone_to_account_cancellation_reason = R.id.verify_phone_to_account_cancellation_reason;

        private Ids() {
        }
    }

    public static final class layout {
        public static final int activity_account_cancellation = R.layout.activity_account_cancellation;
        public static final int activity_account_list = R.layout.activity_account_list;
        public static final int activity_account_send_code_2 = R.layout.activity_account_send_code_2;
        public static final int activity_login_container = R.layout.activity_login_container;
        public static final int activity_security_center = R.layout.activity_security_center;
        public static final int activity_test_account = R.layout.activity_test_account;
        public static final int dialog_account_cancellation = R.layout.dialog_account_cancellation;
        public static final int dialog_trial_vip_feedback = R.layout.dialog_trial_vip_feedback;
        public static final int fragment_account_cancellation_reason = R.layout.fragment_account_cancellation_reason;

        private layout() {
        }
    }

    public static final class Layout2 {
        public static final int activity_account_security = R.layout.activity_account_security;
        public static final int activity_bindphone = R.layout.activity_bindphone;
        public static final int activity_email_bind = R.layout.activity_email_bind;
        public static final int activity_forget_pwd = R.layout.activity_forget_pwd;
        public static final int activity_modify_phone = R.layout.activity_modify_phone;
        public static final int activity_modify_psd = R.layout.activity_modify_psd;
        public static final int activity_register = R.layout.activity_register;
        public static final int activity_select_country = R.layout.activity_select_country;
        public static final int activity_verify_phone_v2 = R.layout.activity_verify_phone_v2;
        public static final int activity_verifyphone = R.layout.activity_verifyphone;
        public static final int item_account_cancellation_reason = R.layout.item_account_cancellation_reason;
        public static final int item_account_cancellation_reason_input = R.layout.item_account_cancellation_reason_input;
        public static final int item_account_cancellation_reason_second_title = R.layout.item_account_cancellation_reason_second_title;
        public static final int item_account_list = R.layout.item_account_list;
        public static final int item_account_list_divider = R.layout.item_account_list_divider;
        public static final int item_recycleview_region = R.layout.item_recycleview_region;
        public static final int login_hint_dialog_layout = R.layout.login_hint_dialog_layout;
        public static final int one_click_login_full_port_layout = R.layout.one_click_login_full_port_layout;
        public static final int section_verification_code2 = R.layout.section_verification_code2;

        private Layout2() {
        }
    }

    public static final class LayoutIds {
        public static final int dialog_account_cancellation = R.layout.dialog_account_cancellation;

        private LayoutIds() {
        }
    }

    public static final class StringIds {
        public static final int account_cancellation_input_hint_other = R.string.account_cancellation_input_hint_other;
        public static final int account_security = R.string.account_security;
        public static final int authorize_failed = R.string.authorize_failed;
        public static final int cancel = R.string.cancel;
        public static final int cancellation_phone = R.string.cancellation_phone;
        public static final int current_bind = R.string.current_bind;
        public static final int decide_unbind = R.string.decide_unbind;
        public static final int email_bind_tips = R.string.email_bind_tips;
        public static final int email_cannot_null = R.string.email_cannot_null;
        public static final int get_verification_code = R.string.get_verification_code;
        public static final int input_verification_code = R.string.input_verification_code;
        public static final int invalid_email_dialog_modify = R.string.invalid_email_dialog_modify;
        public static final int invalid_email_dialog_title = R.string.invalid_email_dialog_title;
        public static final int invalid_email_dialog_verify = R.string.invalid_email_dialog_verify;
        public static final int invalid_email_dialog_verify_title = R.string.invalid_email_dialog_verify_title;
        public static final int invalid_email_verify_suffix = R.string.invalid_email_verify_suffix;
        public static final int modify_success = R.string.modify_success;
        public static final int nickname_cannot_null = R.string.nickname_cannot_null;
        public static final int ok = R.string.ok;
        public static final int phone_number_unbind = R.string.phone_number_unbind;
        public static final int psd_format_error = R.string.psd_format_error;
        public static final int qq_appid = R.string.qq_appid;
        public static final int security_center = R.string.security_center;
        public static final int send_verification_code = R.string.send_verification_code;
        public static final int sina_appid = R.string.sina_appid;
        public static final int un_bind = R.string.un_bind;
        public static final int un_login = R.string.un_login;
        public static final int user_accept_protocols = R.string.user_accept_protocols;
        public static final int verify_phone = R.string.verify_phone;
        public static final int wechat_appid = R.string.wechat_appid;
        public static final int wrong_phone_toast = R.string.wrong_phone_toast;
        public static final int wrong_repeat_psd = R.string.wrong_repeat_psd;

        private StringIds() {
        }
    }

    public static final class StyleIds {
        public static final int DialogFragmentBottom = R.style.DialogFragmentBottom;

        private StyleIds() {
        }
    }

    public static final class ViewIds {
        public static final int dialog_account_cancellation_confirm = R.id.dialog_account_cancellation_confirm;
        public static final int dialog_account_cancellation_content = R.id.dialog_account_cancellation_content;

        private ViewIds() {
        }
    }
}

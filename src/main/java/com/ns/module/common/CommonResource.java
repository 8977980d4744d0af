package com.ns.module.common;

/**
 * Resource ids of this module, grouped by the names its callers use. Every field is the id of
 * the resource of the same name in {@link R}; a group name tells the kind of resource.
 */
public final class CommonResource {

    private CommonResource() {
    }

    public static final class CommonIdResource {
        public static final int bind_phone_code = R.id.bind_phone_code;
        public static final int click_accept = R.id.click_accept;
        public static final int close = R.id.close;
        public static final int dialog_bottom_show_header_container = R.id.dialog_bottom_show_header_container;
        public static final int dialog_bottom_show_list = R.id.dialog_bottom_show_list;
        public static final int dialog_comment_off = R.id.dialog_comment_off;
        public static final int dialog_comment_off_vip = R.id.dialog_comment_off_vip;
        public static final int dialog_delete = R.id.dialog_delete;
        public static final int dialog_download = R.id.dialog_download;
        public static final int dialog_download_vip = R.id.dialog_download_vip;
        public static final int dialog_edit = R.id.dialog_edit;
        public static final int dialog_hide = R.id.dialog_hide;
        public static final int dialog_private_share_divider = R.id.dialog_private_share_divider;
        public static final int dialog_private_share_setting = R.id.dialog_private_share_setting;
        public static final int dialog_promotion = R.id.dialog_promotion;
        public static final int dialog_promotion_discount = R.id.dialog_promotion_discount;
        public static final int dialog_promotion_text = R.id.dialog_promotion_text;
        public static final int dialog_share_boring = R.id.dialog_share_boring;
        public static final int dialog_share_bottom_container = R.id.dialog_share_bottom_container;
        public static final int dialog_share_bottom_layout = R.id.dialog_share_bottom_layout;
        public static final int dialog_share_cancel = R.id.dialog_share_cancel;
        public static final int dialog_share_dou_yin = R.id.dialog_share_dou_yin;
        public static final int dialog_share_im = R.id.dialog_share_im;
        public static final int dialog_share_layout = R.id.dialog_share_layout;
        public static final int dialog_share_link = R.id.dialog_share_link;
        public static final int dialog_share_note_forward = R.id.dialog_share_note_forward;
        public static final int dialog_share_qq = R.id.dialog_share_qq;
        public static final int dialog_share_report = R.id.dialog_share_report;
        public static final int dialog_share_share_image = R.id.dialog_share_share_image;
        public static final int dialog_share_top_container = R.id.dialog_share_top_container;
        public static final int dialog_share_wechat = R.id.dialog_share_wechat;
        public static final int dialog_share_wechat_circle = R.id.dialog_share_wechat_circle;
        public static final int dialog_share_weibo = R.id.dialog_share_weibo;
        public static final int dialog_share_wewchat_circle_snapshoot = R.id.dialog_share_wewchat_circle_snapshoot;
        public static final int dialog_share_wewchat_snapshoot = R.id.dialog_share_wewchat_snapshoot;
        public static final int dialog_share_xhs = R.id.dialog_share_xhs;
        public static final int dialog_top = R.id.dialog_top;
        public static final int dialog_top_text = R.id.dialog_top_text;
        public static final int email_edittext = R.id.email_edittext;
        public static final int emoji_container = R.id.emoji_container;
        public static final int error_layout = R.id.error_layout;
        public static final int get_verification_code = R.id.get_verification_code;
        public static final int guide_skip = R.id.guide_skip;
        public static final int input = R.id.input;
        public static final int input_container = R.id.input_container;
        public static final int item_bottom_show_cancel = R.id.item_bottom_show_cancel;
        public static final int item_bottom_show_header_title = R.id.item_bottom_show_header_title;
        public static final int launch_ad_flag = R.id.launch_ad_flag;
        public static final int launch_img = R.id.launch_img;
        public static final int launch_logo = R.id.launch_logo;
        public static final int launch_origin_container = R.id.launch_origin_container;
        public static final int launch_skip = R.id.launch_skip;
        public static final int launch_video = R.id.launch_video;
        public static final int launch_video_ad_tip = R.id.launch_video_ad_tip;
        public static final int launch_video_container = R.id.launch_video_container;
        public static final int launch_video_sound_switch = R.id.launch_video_sound_switch;
        public static final int launch_zpt_flag = R.id.launch_zpt_flag;
        public static final int left = R.id.left;
        public static final int login = R.id.login;
        public static final int login_email = R.id.login_email;
        public static final int login_password = R.id.login_password;
        public static final int mail = R.id.mail;
        public static final int mail_layout = R.id.mail_layout;
        public static final int money_ad_container = R.id.money_ad_container;
        public static final int password_layout = R.id.password_layout;
        public static final int phone = R.id.phone;
        public static final int phone_editext = R.id.phone_editext;
        public static final int phone_layout = R.id.phone_layout;
        public static final int qq_bind_state = R.id.qq_bind_state;
        public static final int qq_layout = R.id.qq_layout;
        public static final int recent_user_container = R.id.recent_user_container;
        public static final int recent_user_divider = R.id.recent_user_divider;
        public static final int recent_user_list = R.id.recent_user_list;
        public static final int recyclerView = R.id.recyclerView;
        public static final int region_code = R.id.region_code;
        public static final int region_layout = R.id.region_layout;
        public static final int region_text = R.id.region_text;
        public static final int register = R.id.register;
        public static final int register_nick = R.id.register_nick;
        public static final int register_nick_divider = R.id.register_nick_divider;
        public static final int right = R.id.right;
        public static final int security_center = R.id.security_center;
        public static final int select_country_refreshView = R.id.select_country_refreshView;
        public static final int selector_accept = R.id.selector_accept;
        public static final int send = R.id.send;
        public static final int share_button_container = R.id.share_button_container;
        public static final int share_content_cover = R.id.share_content_cover;
        public static final int title_left_close_image_view = R.id.title_left_close_image_view;
        public static final int title_right_image_view = R.id.title_right_image_view;
        public static final int title_right_text = R.id.title_right_text;
        public static final int title_text = R.id.title_text;
        public static final int user_protocols = R.id.user_protocols;
        public static final int verification_code_edit = R.id.verification_code_edit;
        public static final int webView = R.id.webView;
        public static final int web_progressBar = R.id.web_progressBar;
        public static final int wechat_bind_state = R.id.wechat_bind_state;
        public static final int wechat_layout = R.id.wechat_layout;
        public static final int weibo_bind_state = R.id.weibo_bind_state;
        public static final int weibo_layout = R.id.weibo_layout;

        private CommonIdResource() {
        }
    }

    public static final class CommonLayoutResource {
        public static final int dialog_bottom_show = R.layout.dialog_bottom_show;
        public static final int dialog_ns_bottom_select_layout = R.layout.dialog_ns_bottom_select_layout;
        public static final int grey7_match_divider = R.layout.grey7_match_divider;
        public static final int item_bottom_show_header = R.layout.item_bottom_show_header;

        private CommonLayoutResource() {
        }
    }

    public static final class CommonStyleResource {
        public static final int DialogFragmentBottom = R.style.DialogFragmentBottom;

        private CommonStyleResource() {
        }
    }

    public static final class id {
        public static final int bind_phone_code = R.id.bind_phone_code;
        public static final int get_verification_code = R.id.get_verification_code;
        public static final int new_password = R.id.new_password;
        public static final int phone_editext = R.id.phone_editext;
        public static final int region_code = R.id.region_code;
        public static final int region_layout = R.id.region_layout;
        public static final int region_text = R.id.region_text;
        public static final int repeat_password = R.id.repeat_password;
        public static final int title_right_text = R.id.title_right_text;
        public static final int verification_code_edit = R.id.verification_code_edit;
        public static final int verify_phone_title = R.id.verify_phone_title;

        private id() {
        }
    }

}

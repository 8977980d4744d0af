package com.ns.module.common;

/**
 * Resource ids of this module, grouped by the names its callers use. Every field is the id of
 * the resource of the same name in {@link R}; a group name tells the kind of resource.
 */
public final class CommonIds {

    private CommonIds() {
    }

    public static final class Id {
        public static final int add_award_btn = R.id.add_award_btn;
        public static final int add_award_btn_svip = R.id.add_award_btn_svip;
        public static final int animation_creator_v = R.id.animation_creator_v;
        public static final int animation_organization_v = R.id.animation_organization_v;
        public static final int badge_description = R.id.badge_description;
        public static final int badge_dot = R.id.badge_dot;
        public static final int bottom_contact_container = R.id.bottom_contact_container;
        public static final int bottom_contact_im = R.id.bottom_contact_im;
        public static final int bottom_contact_phone = R.id.bottom_contact_phone;
        public static final int chat_send_result_notification = R.id.chat_send_result_notification;
        public static final int cooperate_brand_btn = R.id.cooperate_brand_btn;
        public static final int cooperate_brand_btn_svip = R.id.cooperate_brand_btn_svip;
        public static final int cooperate_comment_btn = R.id.cooperate_comment_btn;
        public static final int dialog_comment_off = R.id.dialog_comment_off;
        public static final int dialog_comment_off_text = R.id.dialog_comment_off_text;
        public static final int dialog_comment_off_vip = R.id.dialog_comment_off_vip;
        public static final int dialog_comment_on = R.id.dialog_comment_on;
        public static final int dialog_delete_article = R.id.dialog_delete_article;
        public static final int dialog_download = R.id.dialog_download;
        public static final int dialog_download_text = R.id.dialog_download_text;
        public static final int dialog_download_vip = R.id.dialog_download_vip;
        public static final int dialog_edit_article = R.id.dialog_edit_article;
        public static final int dialog_promotion = R.id.dialog_promotion;
        public static final int dialog_promotion_discount = R.id.dialog_promotion_discount;
        public static final int dialog_promotion_text = R.id.dialog_promotion_text;
        public static final int dialog_share_boring = R.id.dialog_share_boring;
        public static final int dialog_share_bottom_container = R.id.dialog_share_bottom_container;
        public static final int dialog_share_bottom_layout = R.id.dialog_share_bottom_layout;
        public static final int dialog_share_cancel = R.id.dialog_share_cancel;
        public static final int dialog_share_divider = R.id.dialog_share_divider;
        public static final int dialog_share_dou_yin = R.id.dialog_share_dou_yin;
        public static final int dialog_share_im = R.id.dialog_share_im;
        public static final int dialog_share_layout = R.id.dialog_share_layout;
        public static final int dialog_share_link = R.id.dialog_share_link;
        public static final int dialog_share_note_forward = R.id.dialog_share_note_forward;
        public static final int dialog_share_qq = R.id.dialog_share_qq;
        public static final int dialog_share_report = R.id.dialog_share_report;
        public static final int dialog_share_top_container = R.id.dialog_share_top_container;
        public static final int dialog_share_wechat = R.id.dialog_share_wechat;
        public static final int dialog_share_wechat_circle = R.id.dialog_share_wechat_circle;
        public static final int dialog_share_weibo = R.id.dialog_share_weibo;
        public static final int dialog_share_wewchat_circle_snapshoot = R.id.dialog_share_wewchat_circle_snapshoot;
        public static final int dialog_share_wewchat_snapshoot = R.id.dialog_share_wewchat_snapshoot;
        public static final int dialog_share_xhs = R.id.dialog_share_xhs;
        public static final int fragment_container = R.id.fragment_container;
        public static final int lightning = R.id.lightning;
        public static final int promote = R.id.promote;
        public static final int promote_dot = R.id.promote_dot;
        public static final int user_info_one_contact = R.id.user_info_one_contact;
        public static final int user_info_tab_layout = R.id.user_info_tab_layout;
        public static final int userinfo_appbar = R.id.userinfo_appbar;
        public static final int userinfo_avatar = R.id.userinfo_avatar;
        public static final int userinfo_back = R.id.userinfo_back;
        public static final int userinfo_blacklist_personal_message = R.id.userinfo_blacklist_personal_message;
        public static final int userinfo_collapsing_toolbar = R.id.userinfo_collapsing_toolbar;
        public static final int userinfo_creator_badge = R.id.userinfo_creator_badge;
        public static final int userinfo_creator_container = R.id.userinfo_creator_container;
        public static final int userinfo_creator_verify = R.id.userinfo_creator_verify;
        public static final int userinfo_div = R.id.userinfo_div;
        public static final int userinfo_edu_verify = R.id.userinfo_edu_verify;
        public static final int userinfo_fans_count = R.id.userinfo_fans_count;
        public static final int userinfo_fans_text = R.id.userinfo_fans_text;
        public static final int userinfo_focused_count = R.id.userinfo_focused_count;
        public static final int userinfo_focused_text = R.id.userinfo_focused_text;
        public static final int userinfo_image = R.id.userinfo_image;
        public static final int userinfo_name_container = R.id.userinfo_name_container;
        public static final int userinfo_nickname = R.id.userinfo_nickname;
        public static final int userinfo_occupation_address = R.id.userinfo_occupation_address;
        public static final int userinfo_personal_edit_cover = R.id.userinfo_personal_edit_cover;
        public static final int userinfo_personal_edit_profile = R.id.userinfo_personal_edit_profile;
        public static final int userinfo_personal_follow = R.id.userinfo_personal_follow;
        public static final int userinfo_personal_message = R.id.userinfo_personal_message;
        public static final int userinfo_personalized_sign = R.id.userinfo_personalized_sign;
        public static final int userinfo_popularity_count = R.id.userinfo_popularity_count;
        public static final int userinfo_popularity_text = R.id.userinfo_popularity_text;
        public static final int userinfo_quick_personal_message = R.id.userinfo_quick_personal_message;
        public static final int userinfo_real_name = R.id.userinfo_real_name;
        public static final int userinfo_share = R.id.userinfo_share;
        public static final int userinfo_state_layout = R.id.userinfo_state_layout;
        public static final int userinfo_stock_creator_verify = R.id.userinfo_stock_creator_verify;
        public static final int userinfo_tabbar_layout_parent = R.id.userinfo_tabbar_layout_parent;
        public static final int userinfo_title_text = R.id.userinfo_title_text;
        public static final int userinfo_toolbar = R.id.userinfo_toolbar;
        public static final int userinfo_viewpager = R.id.userinfo_viewpager;

        private Id() {
        }
    }

    public static final class Layout {
        // The common module's own layout of this name (CoordinatorLayout root, as its binding casts);
        // the app's copy, R.layout.activity_userinfo, is UserInfoActivity's ConstraintLayout.
        public static final int activity_userinfo = R.layout.common_activity_userinfo;
        public static final int activity_vertical_article_fullscreen = R.layout.activity_vertical_article_fullscreen;
        public static final int dialog_share_view = R.layout.dialog_share_view;
        public static final int dialog_simple_share_view = R.layout.dialog_simple_share_view;

        private Layout() {
        }
    }

}

package com.ns.module.common;

/**
 * Resource ids of this module, grouped by the names its callers use. Every field is the id of
 * the resource of the same name in {@link R}; a group name tells the kind of resource.
 */
public final class AppResources {

    private AppResources() {
    }

    public static final class AppStringResources {
        public static final int cms_config_review_version = R.string.cms_config_review_version;
        public static final int cms_config_xpc_comment_praise_article = R.string.cms_config_xpc_comment_praise_article;

        private AppStringResources() {
        }
    }

    public static final class ColorRes {
        public static final int transparent = R.color.transparent;

        private ColorRes() {
        }
    }

    public static final class DimenIds {
        public static final int dialog_fragment_margin = R.dimen.dialog_fragment_margin;

        private DimenIds() {
        }
    }

    public static final class DrawableIds {
        public static final int close = R.mipmap.close;
        public static final int item_ai_chat_tool_search_article = R.drawable.item_ai_chat_tool_search_article;
        public static final int item_ai_chat_tool_search_default = R.drawable.item_ai_chat_tool_search_default;
        public static final int item_ai_chat_tool_search_enterprise = R.drawable.item_ai_chat_tool_search_enterprise;
        public static final int item_ai_chat_tool_search_rank = R.drawable.item_ai_chat_tool_search_rank;
        public static final int item_ai_chat_tool_search_user = R.drawable.item_ai_chat_tool_search_user;
        public static final int item_ai_chat_tool_search_web = R.drawable.item_ai_chat_tool_search_web;

        private DrawableIds() {
        }
    }

    public static final class DrawableRes2 {
        public static final int bottom_show_corner_bg = R.drawable.bottom_show_corner_bg;
        public static final int dialog_corner_16_bg = R.drawable.dialog_corner_16_bg;
        public static final int dialog_corner_bg = R.drawable.dialog_corner_bg;
        public static final int note_comment_edit_hint_icon = R.drawable.note_comment_edit_hint_icon;
        public static final int version_update_dialog_bg = R.drawable.version_update_dialog_bg;

        private DrawableRes2() {
        }
    }

    public static final class Id {
        public static final int action_recycler_view = R.id.action_recycler_view;
        public static final int agreement_list = R.id.agreement_list;
        public static final int appbar = R.id.appbar;
        public static final int article_comment_emoji_view = R.id.article_comment_emoji_view;
        public static final int avatar = R.id.avatar;
        public static final int banner = R.id.banner;
        public static final int banner_container = R.id.banner_container;
        public static final int base_center = R.id.base_center;
        public static final int bgView = R.id.bgView;
        public static final int cate_filter_refreshLayout = R.id.cate_filter_refreshLayout;
        public static final int close = R.id.close;
        public static final int collect_count = R.id.collect_count;
        public static final int confirm_button = R.id.confirm_button;
        public static final int content = R.id.content;
        public static final int contentText = R.id.contentText;
        public static final int content_layout = R.id.content_layout;
        public static final int coordinator = R.id.coordinator;
        public static final int currentPosition = R.id.currentPosition;
        public static final int description = R.id.description;
        public static final int description_loading = R.id.description_loading;
        public static final int description_placeholder = R.id.description_placeholder;
        public static final int description_recyclerview = R.id.description_recyclerview;
        public static final int dialog_bottom_height_container = R.id.dialog_bottom_height_container;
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
        public static final int dialog_share_article_auto_next = R.id.dialog_share_article_auto_next;
        public static final int dialog_share_boring = R.id.dialog_share_boring;
        public static final int dialog_share_bottom_container = R.id.dialog_share_bottom_container;
        public static final int dialog_share_bottom_layout = R.id.dialog_share_bottom_layout;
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
        public static final int discovery_recyclerView = R.id.discovery_recyclerView;
        public static final int discovery_refreshLayout = R.id.discovery_refreshLayout;
        public static final int discovery_search = R.id.discovery_search;
        public static final int discovery_search_border_container = R.id.discovery_search_border_container;
        public static final int discovery_search_btn = R.id.discovery_search_btn;
        public static final int discovery_search_container = R.id.discovery_search_container;
        public static final int duration = R.id.duration;
        public static final int emoji_container = R.id.emoji_container;
        public static final int favorites_recycle_view = R.id.favorites_recycle_view;
        public static final int group_avatar = R.id.group_avatar;
        public static final int home_upload_public_view = R.id.home_upload_public_view;
        public static final int icon = R.id.icon;
        public static final int input = R.id.input;
        public static final int input_container = R.id.input_container;
        public static final int input_container_normal = R.id.input_container_normal;
        public static final int item_comment_approve = R.id.item_comment_approve;
        public static final int item_comment_approve_icon = R.id.item_comment_approve_icon;
        public static final int item_comment_approve_text = R.id.item_comment_approve_text;
        public static final int item_comment_author_liked_tag = R.id.item_comment_author_liked_tag;
        public static final int item_comment_avatar = R.id.item_comment_avatar;
        public static final int item_comment_content = R.id.item_comment_content;
        public static final int item_comment_content_container = R.id.item_comment_content_container;
        public static final int item_comment_content_xpc_big_emoji = R.id.item_comment_content_xpc_big_emoji;
        public static final int item_comment_creator_tag = R.id.item_comment_creator_tag;
        public static final int item_comment_creator_tag_container = R.id.item_comment_creator_tag_container;
        public static final int item_comment_name = R.id.item_comment_name;
        public static final int item_comment_other_tag = R.id.item_comment_other_tag;
        public static final int item_comment_publish = R.id.item_comment_publish;
        public static final int item_comment_reply = R.id.item_comment_reply;
        public static final int item_comment_reply_to_icon = R.id.item_comment_reply_to_icon;
        public static final int item_comments_placeholder_image = R.id.item_comments_placeholder_image;
        public static final int item_comments_placeholder_title = R.id.item_comments_placeholder_title;
        public static final int item_creator_list_article_group = R.id.item_creator_list_article_group;
        public static final int item_creator_list_article_placeholder = R.id.item_creator_list_article_placeholder;
        public static final int item_creator_list_avatar = R.id.item_creator_list_avatar;
        public static final int item_creator_list_btn = R.id.item_creator_list_btn;
        public static final int item_creator_list_cover_one = R.id.item_creator_list_cover_one;
        public static final int item_creator_list_cover_three = R.id.item_creator_list_cover_three;
        public static final int item_creator_list_cover_two = R.id.item_creator_list_cover_two;
        public static final int item_creator_list_description = R.id.item_creator_list_description;
        public static final int item_creator_list_duration_one = R.id.item_creator_list_duration_one;
        public static final int item_creator_list_duration_three = R.id.item_creator_list_duration_three;
        public static final int item_creator_list_duration_two = R.id.item_creator_list_duration_two;
        public static final int item_creator_list_follow = R.id.item_creator_list_follow;
        public static final int item_creator_list_name = R.id.item_creator_list_name;
        public static final int item_filter_section_title_arrow = R.id.item_filter_section_title_arrow;
        public static final int item_filter_section_title_text = R.id.item_filter_section_title_text;
        public static final int item_filter_section_title_vip = R.id.item_filter_section_title_vip;
        public static final int item_filter_tag_text = R.id.item_filter_tag_text;
        public static final int item_follow_button_app_loading = R.id.item_follow_button_app_loading;
        public static final int item_follow_button_text = R.id.item_follow_button_text;
        public static final int item_follow_button_white_loading = R.id.item_follow_button_white_loading;
        public static final int item_follow_change_content = R.id.item_follow_change_content;
        public static final int item_follow_follow_all = R.id.item_follow_follow_all;
        public static final int item_follow_login_btn = R.id.item_follow_login_btn;
        public static final int item_follow_not_login_avatar = R.id.item_follow_not_login_avatar;
        public static final int item_follow_not_login_hint = R.id.item_follow_not_login_hint;
        public static final int item_follow_not_login_text = R.id.item_follow_not_login_text;
        public static final int item_reply = R.id.item_reply;
        public static final int item_reply_name = R.id.item_reply_name;
        public static final int item_report_input_edit = R.id.item_report_input_edit;
        public static final int item_report_reason_state = R.id.item_report_reason_state;
        public static final int item_report_reason_title = R.id.item_report_reason_title;
        public static final int item_report_second_star = R.id.item_report_second_star;
        public static final int iv_play_next = R.id.iv_play_next;
        public static final int iv_play_previous = R.id.iv_play_previous;
        public static final int iv_sticker = R.id.iv_sticker;
        public static final int left = R.id.left;
        public static final int like_count = R.id.like_count;
        public static final int loading = R.id.loading;
        public static final int maskView = R.id.maskView;
        public static final int me_vip_item_bg = R.id.me_vip_item_bg;
        public static final int me_vip_item_other = R.id.me_vip_item_other;
        public static final int more = R.id.more;
        public static final int name = R.id.name;
        public static final int ns_player_control_bottom_layout = R.id.ns_player_control_bottom_layout;
        public static final int ns_player_control_center_layout = R.id.ns_player_control_center_layout;
        public static final int ns_player_control_duration = R.id.ns_player_control_duration;
        public static final int ns_player_control_lock = R.id.ns_player_control_lock;
        public static final int ns_player_control_lock_layout = R.id.ns_player_control_lock_layout;
        public static final int ns_player_control_pause = R.id.ns_player_control_pause;
        public static final int ns_player_control_play = R.id.ns_player_control_play;
        public static final int ns_player_control_position = R.id.ns_player_control_position;
        public static final int ns_player_control_progress = R.id.ns_player_control_progress;
        public static final int ns_player_control_top_layout = R.id.ns_player_control_top_layout;
        public static final int ns_player_control_unlock = R.id.ns_player_control_unlock;
        public static final int ok = R.id.ok;
        public static final int player_control_back = R.id.player_control_back;
        public static final int player_control_border_line = R.id.player_control_border_line;
        public static final int player_control_scale = R.id.player_control_scale;
        public static final int player_control_screen_mode = R.id.player_control_screen_mode;
        public static final int player_control_share = R.id.player_control_share;
        public static final int player_control_speed = R.id.player_control_speed;
        public static final int player_control_title = R.id.player_control_title;
        public static final int rank_container = R.id.rank_container;
        public static final int rank_date = R.id.rank_date;
        public static final int rank_list_container = R.id.rank_list_container;
        public static final int rank_more = R.id.rank_more;
        public static final int rank_title = R.id.rank_title;
        public static final int recent_user_container = R.id.recent_user_container;
        public static final int recent_user_divider = R.id.recent_user_divider;
        public static final int recent_user_list = R.id.recent_user_list;
        public static final int recycle_view = R.id.recycle_view;
        public static final int recyclerView = R.id.recyclerView;
        public static final int refreshLayout = R.id.refreshLayout;
        public static final int remaining = R.id.remaining;
        public static final int remark_avatar = R.id.remark_avatar;
        public static final int remark_bottom_name = R.id.remark_bottom_name;
        public static final int remark_container = R.id.remark_container;
        public static final int remark_top_name = R.id.remark_top_name;
        public static final int remind = R.id.remind;
        public static final int remind_title = R.id.remind_title;
        public static final int right = R.id.right;
        public static final int search_bg = R.id.search_bg;
        public static final int search_empty_state = R.id.search_empty_state;
        public static final int search_empty_state_icon = R.id.search_empty_state_icon;
        public static final int search_empty_state_text = R.id.search_empty_state_text;
        public static final int select_region_flag = R.id.select_region_flag;
        public static final int select_region_number = R.id.select_region_number;
        public static final int select_region_text = R.id.select_region_text;
        public static final int selected_badge = R.id.selected_badge;
        public static final int send = R.id.send;
        public static final int share_button_container = R.id.share_button_container;
        public static final int share_content_cover = R.id.share_content_cover;
        public static final int share_dialog_container = R.id.share_dialog_container;
        public static final int sku_container = R.id.sku_container;
        public static final int state_layout = R.id.state_layout;
        public static final int tab_container = R.id.tab_container;
        public static final int tab_div = R.id.tab_div;
        public static final int tab_icon = R.id.tab_icon;
        public static final int tab_layout = R.id.tab_layout;
        public static final int tab_title = R.id.tab_title;
        public static final int target = R.id.target;
        public static final int tip = R.id.tip;
        public static final int title = R.id.title;
        public static final int title_text = R.id.title_text;
        public static final int userinfo_collapsing_toolbar = R.id.userinfo_collapsing_toolbar;
        public static final int video_detail_guidline = R.id.video_detail_guidline;
        public static final int video_detail_position_progressbar = R.id.video_detail_position_progressbar;
        public static final int video_detail_slash = R.id.video_detail_slash;
        public static final int viewpager = R.id.viewpager;

        private Id() {
        }
    }

    public static final class Layout {
        public static final int fragment_creator_list = R.layout.fragment_creator_list;
        public static final int fragment_description = R.layout.fragment_description;
        public static final int fragment_discovery = R.layout.fragment_discovery;
        public static final int fragment_discovery2 = R.layout.fragment_discovery2;
        public static final int fragment_discovery2_cate = R.layout.fragment_discovery2_cate;

        private Layout() {
        }
    }

    public static final class Layout2 {
        public static final int abstract_binding_layout = R.layout.abstract_binding_layout;
        public static final int dialog_rank_cate = R.layout.dialog_rank_cate;
        public static final int dialog_rank_date = R.layout.dialog_rank_date;
        public static final int dialog_share2_layout_view = R.layout.dialog_share2_layout_view;
        public static final int dialog_storyboard_pay_success_layout = R.layout.dialog_storyboard_pay_success_layout;
        public static final int dialog_submit_article2_bookmark = R.layout.dialog_submit_article2_bookmark;
        public static final int dialog_team_add_creator_verity_tip = R.layout.dialog_team_add_creator_verity_tip;
        public static final int dialog_team_check = R.layout.dialog_team_check;
        public static final int dialog_team_creator_confirm = R.layout.dialog_team_creator_confirm;
        public static final int dialog_user_like_collect_count_layout = R.layout.dialog_user_like_collect_count_layout;
        public static final int dialog_user_organization_verify = R.layout.dialog_user_organization_verify;
        public static final int edu_mp4_player_portrait_fullscreen_control = R.layout.edu_mp4_player_portrait_fullscreen_control;
        public static final int edu_player_position_layout = R.layout.edu_player_position_layout;
        public static final int edu_vip_pay_dialog_layout = R.layout.edu_vip_pay_dialog_layout;
        public static final int edu_vip_pay_sku_item_layout = R.layout.edu_vip_pay_sku_item_layout;
        public static final int item_cate_list_top = R.layout.item_cate_list_top;
        public static final int item_comment = R.layout.item_comment;
        public static final int item_comment_dark = R.layout.item_comment_dark;
        public static final int item_comment_dark_divider = R.layout.item_comment_dark_divider;
        public static final int item_comment_divider = R.layout.item_comment_divider;
        public static final int item_comments_placeholder = R.layout.item_comments_placeholder;
        public static final int item_filter_section_divider = R.layout.item_filter_section_divider;
        public static final int item_filter_section_title = R.layout.item_filter_section_title;
        public static final int item_filter_tag = R.layout.item_filter_tag;
        public static final int item_follow_button = R.layout.item_follow_button;
        public static final int item_follow_creators_bottom = R.layout.item_follow_creators_bottom;
        public static final int item_follow_creators_title = R.layout.item_follow_creators_title;
        public static final int item_follow_empty_dynamics = R.layout.item_follow_empty_dynamics;
        public static final int item_follow_not_login = R.layout.item_follow_not_login;
        public static final int item_follow_recommend = R.layout.item_follow_recommend;
        public static final int item_recommend_sticker = R.layout.item_recommend_sticker;
        public static final int item_recycleview_region = R.layout.item_recycleview_region;
        public static final int item_red_vip_tip_bg = R.layout.item_red_vip_tip_bg;
        public static final int item_relation_im_creator_layout = R.layout.item_relation_im_creator_layout;
        public static final int item_relation_recommend_layout = R.layout.item_relation_recommend_layout;
        public static final int item_reply_comment_more_holder = R.layout.item_reply_comment_more_holder;
        public static final int item_reply_dark_comment_more_holder = R.layout.item_reply_dark_comment_more_holder;
        public static final int item_report_input = R.layout.item_report_input;
        public static final int item_report_reason = R.layout.item_report_reason;
        public static final int item_report_second_title = R.layout.item_report_second_title;
        public static final int item_share_recent_user = R.layout.item_share_recent_user;
        public static final int progress_dialog = R.layout.progress_dialog;
        public static final int vip2_dialog_layout = R.layout.vip2_dialog_layout;
        public static final int vip3_dialog_layout = R.layout.vip3_dialog_layout;
        public static final int vip_pay_description_layout = R.layout.vip_pay_description_layout;
        public static final int vip_pay_dialog_layout = R.layout.vip_pay_dialog_layout;
        public static final int vip_pay_sku_item_layout = R.layout.vip_pay_sku_item_layout;
        public static final int vip_pay_sku_title_item_layout = R.layout.vip_pay_sku_title_item_layout;
        public static final int vip_pay_statement_item_layout = R.layout.vip_pay_statement_item_layout;
        public static final int vip_pay_tag_item_layout = R.layout.vip_pay_tag_item_layout;
        public static final int vip_pay_tag_list_item_layout = R.layout.vip_pay_tag_list_item_layout;
        public static final int vip_v2_type1_dialog_layout = R.layout.vip_v2_type1_dialog_layout;
        public static final int vip_v2_type2_dialog_layout = R.layout.vip_v2_type2_dialog_layout;

        private Layout2() {
        }
    }

    public static final class MipmapIds {
        public static final int item_ai_chat_tool_search_director_quotes = R.mipmap.item_ai_chat_tool_search_director_quotes;
        public static final int item_ai_chat_tool_search_jinque_awards = R.mipmap.item_ai_chat_tool_search_jinque_awards;
        public static final int item_ai_chat_tool_search_knowledge_base = R.mipmap.item_ai_chat_tool_search_knowledge_base;

        private MipmapIds() {
        }
    }

    public static final class TransitionAnim {
        public static final int DialogFragmentBottom = R.style.DialogFragmentBottom;
        public static final int MaterialDialogRounded = R.style.MaterialDialogRounded;
        public static final int ProgressDialogStyle = R.style.ProgressDialogStyle;
        public static final int ShareDialogStyle = R.style.ShareDialogStyle;

        private TransitionAnim() {
        }
    }

    public static final class color {
        public static final int grey2 = R.color.grey2;

        private color() {
        }
    }

    public static final class mipmap {
        public static final int back = R.mipmap.back;
        public static final int close = R.mipmap.close;

        private mipmap() {
        }
    }

}

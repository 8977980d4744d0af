package com.ns.module.note;

/**
 * Resource ids of the note module, grouped by the names its callers use. Every field is the id of the
 * resource of the same name in {@link R}; a group name tells the kind of resource.
 */
public final class NoteResources {

    private NoteResources() {
    }

    public static final class color {
        public static final int grey400 = R.color.grey400;
        public static final int red500 = R.color.red500;
        public static final int refresh_loading_color = R.color.refresh_loading_color;

        private color() {
        }
    }

    public static final class ColorIds {
        public static final int grey100 = R.color.grey100;

        private ColorIds() {
        }
    }

    public static final class CommentIds {
        public static final int comment_total_text = R.id.comment_total_text;

        private CommentIds() {
        }
    }

    public static final class dimen {
        public static final int refresh_progress_top_offset = R.dimen.refresh_progress_top_offset;

        private dimen() {
        }
    }

    public static final class drawable {
        public static final int ic_empty_photo = R.drawable.ic_empty_photo;
        public static final int note_print_key_board_top_view_bg = R.drawable.note_print_key_board_top_view_bg;

        private drawable() {
        }
    }

    public static final class DrawableRes2 {
        public static final int item_follow2_note2_detail_relate_article_title_bg = R.drawable.item_follow2_note2_detail_relate_article_title_bg;
        public static final int item_note2_detail_relate_article_title_bg = R.drawable.item_note2_detail_relate_article_title_bg;
        public static final int note_card_view_icon = R.drawable.note_card_view_icon;

        private DrawableRes2() {
        }
    }

    public static final class Id {
        public static final int a_s = R.id.a_s;
        public static final int action_btn_container = R.id.action_btn_container;
        public static final int action_container = R.id.action_container;
        public static final int appbar = R.id.appbar;
        public static final int back = R.id.back;
        public static final int bottom_description_container = R.id.bottom_description_container;
        public static final int bottom_divider = R.id.bottom_divider;
        public static final int cancel = R.id.cancel;
        public static final int card_container = R.id.card_container;
        public static final int card_loading = R.id.card_loading;
        public static final int change_cover_image_view = R.id.change_cover_image_view;
        public static final int change_cover_image_view_divider = R.id.change_cover_image_view_divider;
        public static final int change_cover_video_view = R.id.change_cover_video_view;
        public static final int chat_emoji_random_praise = R.id.chat_emoji_random_praise;
        public static final int chat_emoji_toggle_btn = R.id.chat_emoji_toggle_btn;
        public static final int chat_send_result_notification = R.id.chat_send_result_notification;
        public static final int child_recyclerview = R.id.child_recyclerview;
        public static final int collapsing_toolbar = R.id.collapsing_toolbar;
        public static final int comment = R.id.comment;
        public static final int comment_avatar = R.id.comment_avatar;
        public static final int comment_bar = R.id.comment_bar;
        public static final int comment_content = R.id.comment_content;
        public static final int comment_content_container = R.id.comment_content_container;
        public static final int comment_count = R.id.comment_count;
        public static final int comment_creator_tag = R.id.comment_creator_tag;
        public static final int comment_empty_state = R.id.comment_empty_state;
        public static final int comment_empty_state_icon = R.id.comment_empty_state_icon;
        public static final int comment_empty_state_text = R.id.comment_empty_state_text;
        public static final int comment_header = R.id.comment_header;
        public static final int comment_hint = R.id.comment_hint;
        public static final int comment_input = R.id.comment_input;
        public static final int comment_layout = R.id.comment_layout;
        public static final int comment_loading = R.id.comment_loading;
        public static final int comment_mask_close = R.id.comment_mask_close;
        public static final int comment_mask_title = R.id.comment_mask_title;
        public static final int comment_name = R.id.comment_name;
        public static final int comment_recyclerview = R.id.comment_recyclerview;
        public static final int comment_sub_avatar = R.id.comment_sub_avatar;
        public static final int comment_sub_content = R.id.comment_sub_content;
        public static final int comment_sub_creator_tag = R.id.comment_sub_creator_tag;
        public static final int comment_sub_list = R.id.comment_sub_list;
        public static final int comment_sub_name = R.id.comment_sub_name;
        public static final int comment_title = R.id.comment_title;
        public static final int comment_total_text = R.id.comment_total_text;
        public static final int comment_view = R.id.comment_view;
        public static final int cover = R.id.cover;
        public static final int cover_badge = R.id.cover_badge;
        public static final int cover_container = R.id.cover_container;
        public static final int cover_image = R.id.cover_image;
        public static final int cover_layout = R.id.cover_layout;
        public static final int cover_screen = R.id.cover_screen;
        public static final int delete = R.id.delete;
        public static final int description = R.id.description;
        public static final int description_container = R.id.description_container;
        public static final int description_text = R.id.description_text;
        public static final int dialog_bottom_height_container = R.id.dialog_bottom_height_container;
        public static final int dialog_send_comment_commentbar = R.id.dialog_send_comment_commentbar;
        public static final int draft = R.id.draft;
        public static final int duration = R.id.duration;
        public static final int empty_btn = R.id.empty_btn;
        public static final int empty_guest = R.id.empty_guest;
        public static final int empty_layout = R.id.empty_layout;
        public static final int empty_me = R.id.empty_me;
        public static final int empty_tv = R.id.empty_tv;
        public static final int error_layout = R.id.error_layout;
        public static final int error_not_found = R.id.error_not_found;
        public static final int error_not_found_icon = R.id.error_not_found_icon;
        public static final int error_not_found_text = R.id.error_not_found_text;
        public static final int follow_avatar = R.id.follow_avatar;
        public static final int follow_btn = R.id.follow_btn;
        public static final int follow_button = R.id.follow_button;
        public static final int follow_layout = R.id.follow_layout;
        public static final int follow_user_name = R.id.follow_user_name;
        public static final int global_error_icon = R.id.global_error_icon;
        public static final int global_error_text = R.id.global_error_text;
        public static final int global_error_try = R.id.global_error_try;
        public static final int indicator_number = R.id.indicator_number;
        public static final int input_container = R.id.input_container;
        public static final int item_brand_a_v_divider = R.id.item_brand_a_v_divider;
        public static final int item_comment_approve = R.id.item_comment_approve;
        public static final int item_comment_approve_icon = R.id.item_comment_approve_icon;
        public static final int item_comment_approve_text = R.id.item_comment_approve_text;
        public static final int item_comment_publish = R.id.item_comment_publish;
        public static final int item_no_more_placeholder_title = R.id.item_no_more_placeholder_title;
        public static final int landscape_brightness_feedback = R.id.landscape_brightness_feedback;
        public static final int landscape_brightness_progress = R.id.landscape_brightness_progress;
        public static final int landscape_video_view = R.id.landscape_video_view;
        public static final int landscape_volume_feedback = R.id.landscape_volume_feedback;
        public static final int landscape_volume_progress = R.id.landscape_volume_progress;
        public static final int last_number = R.id.last_number;
        public static final int like = R.id.like;
        public static final int like_count = R.id.like_count;
        public static final int like_icon = R.id.like_icon;
        public static final int like_layout = R.id.like_layout;
        public static final int liked_count = R.id.liked_count;
        public static final int me_upload_muse_icon = R.id.me_upload_muse_icon;
        public static final int me_upload_muse_subtitle = R.id.me_upload_muse_subtitle;
        public static final int me_upload_muse_title = R.id.me_upload_muse_title;
        public static final int me_upload_note_icon = R.id.me_upload_note_icon;
        public static final int me_upload_note_subtitle = R.id.me_upload_note_subtitle;
        public static final int me_upload_note_title = R.id.me_upload_note_title;
        public static final int me_upload_private_icon = R.id.me_upload_private_icon;
        public static final int me_upload_private_subtitle = R.id.me_upload_private_subtitle;
        public static final int me_upload_private_title = R.id.me_upload_private_title;
        public static final int me_upload_public_icon = R.id.me_upload_public_icon;
        public static final int me_upload_public_subtitle = R.id.me_upload_public_subtitle;
        public static final int me_upload_public_title = R.id.me_upload_public_title;
        public static final int me_upload_shotlab_icon = R.id.me_upload_shotlab_icon;
        public static final int me_upload_shotlab_subtitle = R.id.me_upload_shotlab_subtitle;
        public static final int me_upload_shotlab_title = R.id.me_upload_shotlab_title;
        public static final int movie_detail_comment_edittext = R.id.movie_detail_comment_edittext;
        public static final int movie_detail_send_comment_btn = R.id.movie_detail_send_comment_btn;
        public static final int name_publish_container = R.id.name_publish_container;
        public static final int navigation_with_splash = R.id.navigation_with_splash;
        public static final int normal_error = R.id.normal_error;
        public static final int note2_detail_relate_article_title = R.id.note2_detail_relate_article_title;
        public static final int note2_publish_notification = R.id.note2_publish_notification;
        public static final int note2_publish_notification_cover = R.id.note2_publish_notification_cover;
        public static final int note2_publish_notification_description = R.id.note2_publish_notification_description;
        public static final int note2_publish_notification_detail = R.id.note2_publish_notification_detail;
        public static final int note2_publish_notification_progress = R.id.note2_publish_notification_progress;
        public static final int note2_publish_notification_progress_text = R.id.note2_publish_notification_progress_text;
        public static final int note2_publish_notification_root = R.id.note2_publish_notification_root;
        public static final int note2_publish_notification_state = R.id.note2_publish_notification_state;
        public static final int note2_publish_notification_view = R.id.note2_publish_notification_view;
        public static final int note_article_container = R.id.note_article_container;
        public static final int note_article_note_found_container = R.id.note_article_note_found_container;
        public static final int note_card_relate_view = R.id.note_card_relate_view;
        public static final int note_count = R.id.note_count;
        public static final int note_detail_content = R.id.note_detail_content;
        public static final int note_detail_content_container = R.id.note_detail_content_container;
        public static final int note_detail_image_container = R.id.note_detail_image_container;
        public static final int note_detail_publish = R.id.note_detail_publish;
        public static final int note_detail_relate_view = R.id.note_detail_relate_view;
        public static final int note_detail_title = R.id.note_detail_title;
        public static final int note_empty_layout = R.id.note_empty_layout;
        public static final int note_empty_tv = R.id.note_empty_tv;
        public static final int note_filter_container = R.id.note_filter_container;
        public static final int note_print_article = R.id.note_print_article;
        public static final int note_print_article_delete = R.id.note_print_article_delete;
        public static final int note_print_article_layout = R.id.note_print_article_layout;
        public static final int note_print_images_recycle_view = R.id.note_print_images_recycle_view;
        public static final int note_print_input_content = R.id.note_print_input_content;
        public static final int note_print_input_content_count = R.id.note_print_input_content_count;
        public static final int note_print_input_title = R.id.note_print_input_title;
        public static final int note_print_input_title_count = R.id.note_print_input_title_count;
        public static final int note_print_key_board_top = R.id.note_print_key_board_top;
        public static final int note_print_scrollview = R.id.note_print_scrollview;
        public static final int note_print_topic_delete = R.id.note_print_topic_delete;
        public static final int note_print_topic_layout = R.id.note_print_topic_layout;
        public static final int note_print_topic_name = R.id.note_print_topic_name;
        public static final int note_recycler_view = R.id.note_recycler_view;
        public static final int note_refresh_layout = R.id.note_refresh_layout;
        public static final int note_related_search = R.id.note_related_search;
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
        public static final int original_container = R.id.original_container;
        public static final int page_error = R.id.page_error;
        public static final int page_loading = R.id.page_loading;
        public static final int page_state = R.id.page_state;
        public static final int parent_recyclerview = R.id.parent_recyclerview;
        public static final int play_image = R.id.play_image;
        public static final int player_control_back = R.id.player_control_back;
        public static final int player_control_border_line = R.id.player_control_border_line;
        public static final int player_control_title = R.id.player_control_title;
        public static final int progress_circular = R.id.progress_circular;
        public static final int progress_text = R.id.progress_text;
        public static final int publish = R.id.publish;
        public static final int publish_article = R.id.publish_article;
        public static final int publish_bottom = R.id.publish_bottom;
        public static final int publish_bottom_layout = R.id.publish_bottom_layout;
        public static final int publish_muse_article = R.id.publish_muse_article;
        public static final int publish_note = R.id.publish_note;
        public static final int publish_private_article = R.id.publish_private_article;
        public static final int publish_shotlab = R.id.publish_shotlab;
        public static final int publish_time = R.id.publish_time;
        public static final int publish_top = R.id.publish_top;
        public static final int recyclerView = R.id.recyclerView;
        public static final int refreshLayout = R.id.refreshLayout;
        public static final int relate_bookmark_cover = R.id.relate_bookmark_cover;
        public static final int relate_bookmark_cover_placeholder = R.id.relate_bookmark_cover_placeholder;
        public static final int relate_bookmark_layout = R.id.relate_bookmark_layout;
        public static final int relate_bookmark_right_icon = R.id.relate_bookmark_right_icon;
        public static final int relate_bookmark_title = R.id.relate_bookmark_title;
        public static final int relate_video_cover = R.id.relate_video_cover;
        public static final int relate_video_cover_placeholder = R.id.relate_video_cover_placeholder;
        public static final int relate_video_layout = R.id.relate_video_layout;
        public static final int relate_video_right_icon = R.id.relate_video_right_icon;
        public static final int relate_video_title = R.id.relate_video_title;
        public static final int resource_recycler_view = R.id.resource_recycler_view;
        public static final int root_container = R.id.root_container;
        public static final int search = R.id.search;
        public static final int self_user_avatar = R.id.self_user_avatar;
        public static final int share = R.id.share;
        public static final int share_count = R.id.share_count;
        public static final int share_layout = R.id.share_layout;
        public static final int speedUpView = R.id.speedUpView;
        public static final int state_layout = R.id.state_layout;
        public static final int sticky_filter_container = R.id.sticky_filter_container;
        public static final int tab_div = R.id.tab_div;
        public static final int tab_layout = R.id.tab_layout;
        public static final int title = R.id.title;
        public static final int title_count = R.id.title_count;
        public static final int title_left_image_view = R.id.title_left_image_view;
        public static final int title_text = R.id.title_text;
        public static final int to_full = R.id.to_full;
        public static final int toolbar = R.id.toolbar;
        public static final int toolbar_back = R.id.toolbar_back;
        public static final int toolbar_right_view = R.id.toolbar_right_view;
        public static final int toolbar_search = R.id.toolbar_search;
        public static final int toolbar_share = R.id.toolbar_share;
        public static final int toolbar_title = R.id.toolbar_title;
        public static final int top = R.id.top;
        public static final int top_layout = R.id.top_layout;
        public static final int topic_a_btn = R.id.topic_a_btn;
        public static final int topic_a_layout = R.id.topic_a_layout;
        public static final int topic_b_btn = R.id.topic_b_btn;
        public static final int topic_b_layout = R.id.topic_b_layout;
        public static final int topic_b_ok = R.id.topic_b_ok;
        public static final int topic_b_recommend = R.id.topic_b_recommend;
        public static final int topic_b_search = R.id.topic_b_search;
        public static final int topic_follow_button = R.id.topic_follow_button;
        public static final int topic_recommend = R.id.topic_recommend;
        public static final int transcoding_state = R.id.transcoding_state;
        public static final int transcoding_state_text = R.id.transcoding_state_text;
        public static final int user_avatar = R.id.user_avatar;
        public static final int user_create_layout = R.id.user_create_layout;
        public static final int user_name = R.id.user_name;
        public static final int vertical_spriteLayer = R.id.vertical_spriteLayer;
        public static final int videoView = R.id.videoView;
        public static final int video_container = R.id.video_container;
        public static final int video_detail_share_layout = R.id.video_detail_share_layout;
        public static final int video_seek_bar = R.id.video_seek_bar;
        public static final int video_tips = R.id.video_tips;
        public static final int video_to_play = R.id.video_to_play;
        public static final int video_view_container = R.id.video_view_container;
        public static final int view_count = R.id.view_count;
        public static final int viewed_count = R.id.viewed_count;
        public static final int viewpager = R.id.viewpager;

        private Id() {
        }
    }

    public static final class id {
        public static final int cover = R.id.cover;
        public static final int description = R.id.description;
        public static final int description_divider = R.id.description_divider;
        public static final int like_icon = R.id.like_icon;
        public static final int liked_count = R.id.liked_count;
        public static final int name_publish_container = R.id.name_publish_container;
        public static final int publish_time = R.id.publish_time;
        public static final int section_description = R.id.section_description;
        public static final int section_icon = R.id.section_icon;
        public static final int section_title = R.id.section_title;
        public static final int self_create = R.id.self_create;
        public static final int title = R.id.title;
        public static final int topic = R.id.topic;
        public static final int user_avatar = R.id.user_avatar;
        public static final int user_name = R.id.user_name;
        public static final int view_count = R.id.view_count;

        private id() {
        }
    }

    public static final class layout {
        public static final int item_note2_main_filter_item = R.layout.item_note2_main_filter_item;
        public static final int item_note2_publish_topic_recommend = R.layout.item_note2_publish_topic_recommend;
        public static final int item_note2_publish_topic_search = R.layout.item_note2_publish_topic_search;
        public static final int item_note2_text_card = R.layout.item_note2_text_card;
        public static final int item_note2_top = R.layout.item_note2_top;
        public static final int item_note2_top_item = R.layout.item_note2_top_item;
        public static final int item_note2_video = R.layout.item_note2_video;
        public static final int item_note2_video_card = R.layout.item_note2_video_card;

        private layout() {
        }
    }

    public static final class Layout2 {
        public static final int activity_note2_publish = R.layout.activity_note2_publish;
        public static final int activity_note2_topic_detail = R.layout.activity_note2_topic_detail;
        public static final int activity_note_print = R.layout.activity_note_print;
        public static final int activity_note_topic_list = R.layout.activity_note_topic_list;
        public static final int dialog_note2_comment = R.layout.dialog_note2_comment;
        public static final int dialog_note2_home_action_layout = R.layout.dialog_note2_home_action_layout;
        public static final int dialog_note2_topic_followed_layout = R.layout.dialog_note2_topic_followed_layout;
        public static final int dialog_note_send_comment = R.layout.dialog_note_send_comment;
        public static final int fragment_note = R.layout.fragment_note;
        public static final int fragment_note2 = R.layout.fragment_note2;
        public static final int fragment_note2_topic_internal = R.layout.fragment_note2_topic_internal;
        public static final int fragment_user_note2_list = R.layout.fragment_user_note2_list;
        public static final int item_note2_ad_card = R.layout.item_note2_ad_card;
        public static final int item_note2_detail_banner_item_layout = R.layout.item_note2_detail_banner_item_layout;
        public static final int item_note2_detail_relate_article = R.layout.item_note2_detail_relate_article;
        public static final int item_note2_detail_relate_article2 = R.layout.item_note2_detail_relate_article2;
        public static final int item_note2_detail_relate_article2_dark = R.layout.item_note2_detail_relate_article2_dark;
        public static final int item_note2_detail_relate_bookmark = R.layout.item_note2_detail_relate_bookmark;
        public static final int item_note2_detail_relate_bookmark_dark = R.layout.item_note2_detail_relate_bookmark_dark;
        public static final int item_note2_image_card = R.layout.item_note2_image_card;
        public static final int item_note2_main_filter = R.layout.item_note2_main_filter;
        public static final int item_note2_video_detail = R.layout.item_note2_video_detail;
        public static final int item_note2_video_rec = R.layout.item_note2_video_rec;
        public static final int note2_ai_text_image_progress = R.layout.note2_ai_text_image_progress;
        public static final int note2_comment_note_description_layout = R.layout.note2_comment_note_description_layout;
        public static final int note2_detail_images_layout = R.layout.note2_detail_images_layout;
        public static final int note2_landscape_player_control = R.layout.note2_landscape_player_control;
        public static final int note2_publish_image_add_layout = R.layout.note2_publish_image_add_layout;
        public static final int note2_publish_image_item_layout = R.layout.note2_publish_image_item_layout;
        public static final int note2_publish_notification = R.layout.note2_publish_notification;
        public static final int note2_publish_video_item_layout = R.layout.note2_publish_video_item_layout;
        public static final int note_article_layout = R.layout.note_article_layout;
        public static final int note_comment_edittext_send = R.layout.note_comment_edittext_send;
        public static final int note_comment_empty_layout = R.layout.note_comment_empty_layout;
        public static final int note_comment_layout = R.layout.note_comment_layout;
        public static final int note_comment_no_more_layout = R.layout.note_comment_no_more_layout;
        public static final int note_comment_sub_layout = R.layout.note_comment_sub_layout;
        public static final int note_comment_top_layout = R.layout.note_comment_top_layout;
        public static final int note_detail_content_layout = R.layout.note_detail_content_layout;
        public static final int note_detail_images_layout = R.layout.note_detail_images_layout;
        public static final int note_image_item_layout = R.layout.note_image_item_layout;
        public static final int note_print_image_add_layout = R.layout.note_print_image_add_layout;
        public static final int note_print_image_item_layout = R.layout.note_print_image_item_layout;
        public static final int note_print_image_item_layout2 = R.layout.note_print_image_item_layout2;
        public static final int note_print_key_board_top_view = R.layout.note_print_key_board_top_view;
        public static final int view_note2_landscape_player = R.layout.view_note2_landscape_player;

        private Layout2() {
        }
    }

    public static final class LayoutIds {
        public static final int dialog_note_share_view = R.layout.dialog_note_share_view;
        public static final int note2_comment_top_layout = R.layout.note2_comment_top_layout;
        public static final int note_card_layout = R.layout.note_card_layout;
        public static final int note_recommend_item_layout = R.layout.note_recommend_item_layout;
        public static final int note_recommend_layout = R.layout.note_recommend_layout;
        public static final int note_topic_select_child_item = R.layout.note_topic_select_child_item;
        public static final int note_topic_select_dialog_layout = R.layout.note_topic_select_dialog_layout;
        public static final int note_topic_select_parent_item = R.layout.note_topic_select_parent_item;

        private LayoutIds() {
        }
    }

    public static final class NoteColors {
        public static final int grey500 = R.color.grey500;
        public static final int note2_topic_detail_toolbar_icon_end = R.color.note2_topic_detail_toolbar_icon_end;
        public static final int note2_topic_detail_toolbar_icon_start = R.color.note2_topic_detail_toolbar_icon_start;
        public static final int note_content_blue_link_color = R.color.note_content_blue_link_color;

        private NoteColors() {
        }
    }

    public static final class NoteIds {
        public static final int comment_mask_close = R.id.comment_mask_close;
        public static final int note_related_search = R.id.note_related_search;

        private NoteIds() {
        }
    }

    public static final class NoteStrings {
        public static final int cancel = R.string.cancel;
        public static final int comment_long_click_del = R.string.comment_long_click_del;
        public static final int cpied = R.string.cpied;
        public static final int followed_text = R.string.followed_text;
        public static final int note_comment_delete_content = R.string.note_comment_delete_content;
        public static final int note_comment_hint = R.string.note_comment_hint;
        public static final int note_comment_reply = R.string.note_comment_reply;
        public static final int ok = R.string.ok;
        public static final int request_permission = R.string.request_permission;
        public static final int request_permission_message = R.string.request_permission_message;
        public static final int un_follow_plus_and_text = R.string.un_follow_plus_and_text;

        private NoteStrings() {
        }
    }

    public static final class string {
        public static final int cancel = R.string.cancel;
        public static final int note_content_hint = R.string.note_content_hint;
        public static final int note_print_empty_topic = R.string.note_print_empty_topic;
        public static final int note_print_input_num = R.string.note_print_input_num;
        public static final int ok = R.string.ok;

        private string() {
        }
    }

    public static final class StringName {
        public static final int note_article_not_found = R.string.note_article_not_found;

        private StringName() {
        }
    }

    public static final class StringRes {
        public static final int comment_input_empty_hint = R.string.comment_input_empty_hint;
        public static final int note_comment_input_more_hint = R.string.note_comment_input_more_hint;

        private StringRes() {
        }
    }

    public static final class StyleRes {
        public static final int CommentDialog = R.style.CommentDialog;
        public static final int DialogFragmentBottom = R.style.DialogFragmentBottom;

        private StyleRes() {
        }
    }

    public static final class ViewIds {
        public static final int child_recyclerview = R.id.child_recyclerview;
        public static final int close = R.id.close;
        public static final int cover = R.id.cover;
        public static final int dialog_delete = R.id.dialog_delete;
        public static final int dialog_edit = R.id.dialog_edit;
        public static final int dialog_hide = R.id.dialog_hide;
        public static final int dialog_share_bottom_container = R.id.dialog_share_bottom_container;
        public static final int dialog_share_bottom_layout = R.id.dialog_share_bottom_layout;
        public static final int dialog_share_cancel = R.id.dialog_share_cancel;
        public static final int dialog_share_divider = R.id.dialog_share_divider;
        public static final int dialog_share_dou_yin = R.id.dialog_share_dou_yin;
        public static final int dialog_share_layout = R.id.dialog_share_layout;
        public static final int dialog_share_link = R.id.dialog_share_link;
        public static final int dialog_share_qq = R.id.dialog_share_qq;
        public static final int dialog_share_top_container = R.id.dialog_share_top_container;
        public static final int dialog_share_wechat = R.id.dialog_share_wechat;
        public static final int dialog_share_wechat_circle = R.id.dialog_share_wechat_circle;
        public static final int dialog_share_weibo = R.id.dialog_share_weibo;
        public static final int dialog_share_xhs = R.id.dialog_share_xhs;
        public static final int dialog_top = R.id.dialog_top;
        public static final int dialog_top_text = R.id.dialog_top_text;
        public static final int fragment_container = R.id.fragment_container;
        public static final int note_card_action_bar_container = R.id.note_card_action_bar_container;
        public static final int note_card_action_bar_line = R.id.note_card_action_bar_line;
        public static final int note_card_article = R.id.note_card_article;
        public static final int note_card_comment = R.id.note_card_comment;
        public static final int note_card_comment_text = R.id.note_card_comment_text;
        public static final int note_card_content = R.id.note_card_content;
        public static final int note_card_content_container = R.id.note_card_content_container;
        public static final int note_card_follow_button = R.id.note_card_follow_button;
        public static final int note_card_image_container = R.id.note_card_image_container;
        public static final int note_card_like = R.id.note_card_like;
        public static final int note_card_like_text = R.id.note_card_like_text;
        public static final int note_card_publish_timer = R.id.note_card_publish_timer;
        public static final int note_card_second_action_layout = R.id.note_card_second_action_layout;
        public static final int note_card_share = R.id.note_card_share;
        public static final int note_card_share_text = R.id.note_card_share_text;
        public static final int note_card_title = R.id.note_card_title;
        public static final int note_card_user_action_arrow = R.id.note_card_user_action_arrow;
        public static final int note_card_user_avatar = R.id.note_card_user_avatar;
        public static final int note_card_user_layout = R.id.note_card_user_layout;
        public static final int note_card_user_name = R.id.note_card_user_name;
        public static final int note_card_view_text = R.id.note_card_view_text;
        public static final int parent_recyclerview = R.id.parent_recyclerview;
        public static final int title = R.id.title;
        public static final int title_text = R.id.title_text;
        public static final int topic_child_icon = R.id.topic_child_icon;
        public static final int topic_child_name = R.id.topic_child_name;
        public static final int topic_child_select_tag = R.id.topic_child_select_tag;
        public static final int topic_parent_name = R.id.topic_parent_name;
        public static final int topic_parent_select_tag = R.id.topic_parent_select_tag;

        private ViewIds() {
        }
    }
}

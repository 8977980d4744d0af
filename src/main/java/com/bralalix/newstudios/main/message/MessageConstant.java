/*
 * Constants shared through an interface: string keys, several of them colon-separated, and integer
 * request codes for activity results. Classes that implement or reference the interface read these
 * values directly.
 */
package com.bralalix.newstudios.main.message;

public interface MessageConstant {

    String MAIN_MESSAGE_BUBBLE = "main_message_bubble";
    String USER_INFO_PROMOTE_DOT = "user_info_promote_dot";
    String HOME_SECOND_FLOOR_TIP = "home:list:second_floor:tip";
    String HOME_MODE_ZOOM_IN = "home:mode:zoom_in";
    String HOME_MODE_ZOOM_OUT = "home:mode:zoom_out";
    String HOME_DIALOG_DISCOUNT = "home:dialog:discount";
    String PLAYER_AUTOPLAY = "player_autoplay";
    String QUICK_CONTACT_TIPS_VERSION_KEY = "quick_contact_tips";
    String GUESS_LIKE_BUBBLE_TIPS_KEY = "guess_like_bubble_tips";
    String MOBILE_NET_PLAY_KEY = "mobile_net_play";
    String VIP_COVER_DIALOG = "vip_cover_dialog_version";
    String DORRONO_VIDEO_DIALOG_KEY = "dorrono_video_dialog";
    String ARTICLE_CHECK_PUBLISH_ZPT_TIP = "article_check_publish_zpt_tip";
    String PLAY_SPEED_BUBBLE = "play_speed_bubble";
    String APP_HAS_SHOW_SPEED_RESET_DIALOG_WHEN_NEXT_VIDEO = "app_has_show_speed_reset_dialog_when_next_video";
    String HISTORY_PROFILE_CODE = "history_profile_code";
    String ADVANCED_FILTER_BUBBLE = "advanced_filter_bubble";
    /**
     * Request codes run from 100 to 104 and are all distinct, so results returned to one activity
     * can be told apart by code.
     */
    int REQUEST_CODE_NOTIFICATION_SETTINGS = 100;
    int REQUEST_CODE_MESSAGE_SETTING = 101;
    int REQUEST_CODE_MESSAGE_CHAT = 102;
    int REQUEST_CODE_MESSAGE_HEADER = 103;
    int REQUEST_CODE_USER_INFO = 104;

}

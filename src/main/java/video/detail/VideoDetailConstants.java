/*
 * Shared keys, tab positions and action codes for the video detail page, plus two static fields
 * that can be reassigned.
 */
package video.detail;

public class VideoDetailConstants {
    public static final String INTENT_VIDEO_ID = "video_id";
    public static final String INTENT_VIDEO_DETAIL = "video_detail";

    // Tab positions on the video detail page
    public static final int DESCRIPTION_TAB_INDEX = 0;
    public static final int COMMENT_TAB_INDEX = 1;
    public static final int LIKE_COLLECT_TAB_INDEX = 2;
    public static final int BOOKMARK_TAB_INDEX = 3;

    public static boolean sForceShowCommentDialog = false;
    /**
     * Starts at the description tab; since it is static and not final, any code can reassign it
     * and the value lasts for the whole process.
     */
    public static int sSelectedTabIndex = DESCRIPTION_TAB_INDEX;

    // Action codes used on the video detail page
    public static final int DIALOG_SHOW = 10001;
    public static final int VIDEO_CHECK_PWD_SHOW = 10002;
    public static final int CAST_VIDEO = 10003;
    public static final int CAST_QUALITY_SELECT = 10004;

}

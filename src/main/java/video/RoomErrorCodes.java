/*
 * Integer error codes for room join, leave and init failures. The thousands digit marks the group,
 * for example 2001 and 2002 share group 2.
 */
package video;

public class RoomErrorCodes {
    // Zego 房间错误码
    public static final int cc_join_zego_room_error = 1001;
    /**
     * Sits one below this group's join code, at 1000 rather than a leave code.
     */
    public static final int cc_zego_no_init_room_error = 1000;

    // Agora 房间错误码
    public static final int cc_agora_join_room_error = 2001;
    public static final int cc_agora_leave_room_error = 2002;


    // Atlas 房间错误码
    public static final int cc_atlas_join_room_error = 3001;
    public static final int cc_atlas_leave_room_error = 3002;

    // TRTC 房间错误码
    public static final int cc_join_trtc_room_error = 4001;

}

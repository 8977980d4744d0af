/*
 * Defines five string constants naming message types, from comments and mentions to system
 * notifications.
 */
package com.ns.module.common.utils;

public  interface MainMessageType {
    String COMMENT_AND_AT = "comment_and_at";
    String TEAM_WORK = "team_work";
    String PRAISE_BOOKMARK = "like_and_collect";
    String NEW_FANS = "new_fans";
    String SYSTEM_NOTIFY = "system_notify";

}

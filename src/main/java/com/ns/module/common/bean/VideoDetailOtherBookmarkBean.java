/*
 * Binds the data type of VideoDetailOtherListBean to BookmarkBean and adds no members.
 */
package com.ns.module.common.bean;

public class VideoDetailOtherBookmarkBean extends VideoDetailOtherListBean<BookmarkBean>{
}

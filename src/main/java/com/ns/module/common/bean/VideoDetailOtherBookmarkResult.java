/*
 * Fixes the element type of BaseListResult to BookmarkBean and declares no members of its own.
 */
package com.ns.module.common.bean;

public class VideoDetailOtherBookmarkResult extends BaseListResult<BookmarkBean>{
}

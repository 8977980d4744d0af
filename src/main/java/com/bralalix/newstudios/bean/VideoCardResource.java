/*
 * Binds BaseResource to the payload type VideoCardResourceDataBean and adds no members.
 */
package com.bralalix.newstudios.bean;

public class VideoCardResource extends BaseResource<VideoCardResourceDataBean> {
}

/*
 * Binds ResourceDataBean to VideoCardBean items and adds no members of its own.
 */
package com.bralalix.newstudios.bean;

public class VideoCardResourceDataBean extends ResourceDataBean<VideoCardBean> {
}

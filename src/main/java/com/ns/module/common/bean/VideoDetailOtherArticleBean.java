/*
 * Binds the data type of VideoDetailOtherListBean to VideoCardBean and adds no members.
 */
package com.ns.module.common.bean;

public class VideoDetailOtherArticleBean extends VideoDetailOtherListBean<VideoCardBean>{

}

/*
 * Binds BaseResource to VideoItemListResult and declares no members of its own.
 */
package com.ns.module.common.bean;

public class VideoItemListResource extends BaseResource<VideoItemListResult> {

}

/*
 * Response wrapper whose BaseResource payload type is VideoItemListResult.
 */
package com.bralalix.newstudios.bean;

public class VideoItemListResource extends BaseResource<VideoItemListResult> {
}

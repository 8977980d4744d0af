/*
 * Declares what the description screen's view must handle: the fetched video detail and parcel
 * data, showing the loading and error views, and supplying a FollowCreatorRecommender display
 * configuration.
 */
package com.bralalix.newstudios.videodetail.description;

import com.ns.module.common.bean.VideoDetailBean;
import com.ns.module.common.bean.VideoDetailParcelData;
import com.ns.module.common.utils.FollowCreatorRecommender;

public class DescriptionContracts {
  interface DescriptionView {
    void onFetchVideoDetail(VideoDetailBean videoDetail);
    void setLoadingViewVisibility(boolean visibility);
    void setErrorViewVisibility(boolean visibility, Exception error);
    void onFetchParcelData(VideoDetailParcelData parcelData);
    FollowCreatorRecommender getDisplayConfig();
  }
}

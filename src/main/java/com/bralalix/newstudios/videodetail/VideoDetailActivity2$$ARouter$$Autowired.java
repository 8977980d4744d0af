/*
 * Copies the launch intent's extras into fields of VideoDetailActivity2, one key per field. Each
 * read passes the field's current value as the default. A missing key therefore leaves primitive
 * and String fields unchanged, while Parcelable and Serializable extras overwrite their field even
 * when the key is absent. inject has to run before the activity reads any of these fields.
 */
package com.bralalix.newstudios.videodetail;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class VideoDetailActivity2$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    // The cast throws ClassCastException if target is not a VideoDetailActivity2.
    VideoDetailActivity2 substitute = (VideoDetailActivity2)target;
    // The primitive getters return the given default for a missing key. For example, an intent
    // without a "type" extra leaves pageType as it was.
    substitute.pageType = substitute.getIntent().getIntExtra("type", substitute.pageType);
    // getParcelableExtra returns null for a missing key, so localVideo is cleared rather than
    // kept. videoDetailParcel and lastPageStack behave the same way.
    substitute.localVideo = substitute.getIntent().getParcelableExtra("local_video");
    // getExtras() is null when the intent carries no extras at all, and then the field keeps its
    // value. Otherwise Bundle.getString falls back to the field's value when the key is missing.
    substitute.videoId = substitute.getIntent().getExtras() == null ? substitute.videoId : substitute.getIntent().getExtras().getString("video_id", substitute.videoId);
    substitute.videoVid = substitute.getIntent().getExtras() == null ? substitute.videoVid : substitute.getIntent().getExtras().getString("video_vid", substitute.videoVid);
    substitute.videoCoverUrl = substitute.getIntent().getExtras() == null ? substitute.videoCoverUrl : substitute.getIntent().getExtras().getString("video_cover_url", substitute.videoCoverUrl);
    substitute.videoIsPrivate = substitute.getIntent().getBooleanExtra("video_is_private", substitute.videoIsPrivate);
    substitute.needSnapshot = substitute.getIntent().getBooleanExtra("need_snapshot", substitute.needSnapshot);
    // This cast is unchecked. A missing key yields null, but a stored value that is not an
    // ArrayList throws ClassCastException here.
    substitute.fromPageAttributes = (java.util.ArrayList<java.lang.String>)substitute.getIntent().getSerializableExtra("from_page_attribute");
    substitute.recommendedRequestId = substitute.getIntent().getExtras() == null ? substitute.recommendedRequestId : substitute.getIntent().getExtras().getString("recommended_request_id", substitute.recommendedRequestId);
    substitute.from = substitute.getIntent().getExtras() == null ? substitute.from : substitute.getIntent().getExtras().getString("from", substitute.from);
    substitute.position = substitute.getIntent().getExtras() == null ? substitute.position : substitute.getIntent().getExtras().getString("position", substitute.position);
    substitute.videoDetailParcel = substitute.getIntent().getParcelableExtra("video_detail");
    substitute.token = substitute.getIntent().getExtras() == null ? substitute.token : substitute.getIntent().getExtras().getString("token", substitute.token);
    substitute.keyword = substitute.getIntent().getExtras() == null ? substitute.keyword : substitute.getIntent().getExtras().getString("keyword", substitute.keyword);
    // comment_id is read as a long. A value stored under another type is not converted, and the
    // current commentId is returned instead.
    substitute.commentId = substitute.getIntent().getLongExtra("comment_id", substitute.commentId);
    substitute.commentStatus = substitute.getIntent().getExtras() == null ? substitute.commentStatus : substitute.getIntent().getExtras().getString("comment_status", substitute.commentStatus);
    substitute.lastPageStack = substitute.getIntent().getParcelableExtra("last_page_stack");
    substitute.clickHomeType = substitute.getIntent().getExtras() == null ? substitute.clickHomeType : substitute.getIntent().getExtras().getString("click_home_type", substitute.clickHomeType);
    substitute.withShowStoryboard = substitute.getIntent().getBooleanExtra("withShowStoryboard", substitute.withShowStoryboard);
    substitute.withLastPageClickSectionRequestUrl = substitute.getIntent().getExtras() == null ? substitute.withLastPageClickSectionRequestUrl : substitute.getIntent().getExtras().getString("withLastPageClickSectionRequestUrl", substitute.withLastPageClickSectionRequestUrl);
    substitute.withLikeAndCollect = substitute.getIntent().getBooleanExtra("with_like_and_collect", substitute.withLikeAndCollect);
    // The extra key, withLastBookmarkArticleClickSectionRequestUrl, differs from the field name,
    // so any sender has to use exactly this key.
    substitute.withLastBookmarkClickSectionRequestUrl = substitute.getIntent().getExtras() == null ? substitute.withLastBookmarkClickSectionRequestUrl : substitute.getIntent().getExtras().getString("withLastBookmarkArticleClickSectionRequestUrl", substitute.withLastBookmarkClickSectionRequestUrl);
  }
}

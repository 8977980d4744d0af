/*
 * Loads the next page of videos for the description screen and turns each response into an
 * ArticleDetailV2OtherResult. performRequestNextHttp reads the URL to choose both the response
 * class and an int tag, and the response listener uses that tag to unpack the list and the
 * next-page URL. The user-detail requests parse UserInfoVideoResult through toArticleDetailResult.
 * Every request method stores its MagicApiRequest in the one request field, so cancel() reaches
 * only the most recently sent request. Finish, success and error are reported through the three
 * callbacks passed in with each call.
 */
package com.bralalix.newstudios.videodetail.description;

import com.ns.module.common.bean.ArticleDetailV2OtherResult;
import com.ns.module.common.bean.ArticleDetailV2OtherVideoResult;
import com.ns.module.common.bean.BaseListResult;
import com.ns.module.common.bean.BookmarkArticleBean;
import com.ns.module.common.bean.BookmarkDetailListResult;
import com.ns.module.common.bean.ResourceDataBean;
import com.ns.module.common.bean.UserInfoVideoResult;
import com.ns.module.common.bean.VideoCardBean;
import com.ns.module.common.bean.VideoDetailOtherBookmarkResult;
import com.ns.module.common.bean.VideoDetailSimilarResult;
import com.ns.module.common.http.MagicApiRequest;
import com.ns.module.common.ApiConfig;

import java.util.ArrayList;
import java.util.List;

import okhttp3.HttpUrl;

public class VideoDescriptionRepository implements IDescriptionRepository {
    /**
     * Holds only the most recently sent request; each request method overwrites it and cancel()
     * clears it.
     */
    private MagicApiRequest<?> request;

    private String toAbsoluteUrl(String url) {
        if (url != null && (url.startsWith("http://") || url.startsWith("https://"))) {
            return url;
        }
        return ApiConfig.HTTP_BASE_URL + url;
    }

    @Override
    public void cancel() {
        if (request != null) {
            // Clearing the field after cancelling makes a second cancel() call do nothing.
            request.cancel();
            request = null;
        }
    }

    @Override
    public void getMore(String url, DescriptionModule.onFetchDataFinishCallback onFetchDataFinishCallback, DescriptionModule.OnFetchNextVideoSuccessCallback onFetchNextVideoSuccessCallback, DescriptionModule.OnFetchDataFailedCallback onFetchDataFailedCallback) {
        // Delegates so that paging from the description screen uses the same URL-based choice of
        // response type as performRequestNextHttp.
        performRequestNextHttp(url, onFetchDataFinishCallback, onFetchNextVideoSuccessCallback, onFetchDataFailedCallback);
    }

    @Override
    public void getMoreFromUserDetail(String url, DescriptionModule.onFetchDataFinishCallback onFetchDataFinishCallback, DescriptionModule.OnFetchNextVideoSuccessCallback onFetchNextVideoSuccessCallback, DescriptionModule.OnFetchDataFailedCallback onFetchDataFailedCallback) {
        // Stored in the request field, so cancel() can stop this request
        request = MagicApiRequest.builder(UserInfoVideoResult.class)
                .url(url)
                .setFinishListener(onFetchDataFinishCallback::onFetchDataFinish)
                .setResponseListener(response -> {
                    UserInfoVideoResult userInfoVideoResult = response.data;
                    // A null response.data still yields a result object, with neither list nor
                    // next-page URL set.
                    onFetchNextVideoSuccessCallback.onFetchNextVideoSuccess(toArticleDetailResult(userInfoVideoResult));
                })
                .setErrorListener(onFetchDataFailedCallback::onFetchDataFailed)
                .send();
    }

    @Override
    public void performRequestNextHttp(String url, DescriptionModule.onFetchDataFinishCallback onFetchDataFinishCallback, DescriptionModule.OnFetchNextVideoSuccessCallback onFetchNextVideoSuccessCallback, DescriptionModule.OnFetchDataFailedCallback onFetchDataFailedCallback) {
        final Class<?> objectClass;
        int type;
        // The order of these checks matters: "/user/favfolder" also contains "folder", so it has
        // to be tested before the generic folder check. "similar" is tested first, so a URL
        // containing both "similar" and "folder" is handled as the similar type. A null URL falls
        // to the normal type.
        if (null != url && url.contains("similar")) {
            type = ListTypes.SIMILAR_TYPE;
            objectClass = VideoDetailSimilarResult.class;
        } else if (null != url && url.contains("/user/favfolder")) {
            type = ListTypes.WATCH_FOLDER_TYPE;
            objectClass = BookmarkDetailListResult.class;
        } else if (null != url && url.contains("folder")) {
            type = ListTypes.FOLDER_TYPE;
            objectClass = VideoDetailOtherBookmarkResult.class;
        } else {
            type = ListTypes.NORMAL_TYPE;
            objectClass = ArticleDetailV2OtherVideoResult.class;
        }

        // The class chosen above decides what response.data holds, and the switch below casts by
        // type, so each type and objectClass pair must stay matched.
        request = MagicApiRequest.builder(objectClass)
                .url(toAbsoluteUrl(url))
                .setFinishListener(onFetchDataFinishCallback::onFetchDataFinish)
                .setResponseListener(response -> {
                    // Each branch copies the list and the next-page URL into this fresh result
                    // before calling the success callback.
                    ArticleDetailV2OtherResult nextVideoResult = new ArticleDetailV2OtherResult();
                    Object data;
                    BaseListResult articleDetailOtherResult;
                    switch (type) {
                        case ListTypes.NORMAL_TYPE:
                            //这种类型一定是ArticleDetailV2OtherVideoResult
                            ArticleDetailV2OtherVideoResult articleDetailV2OtherVideoResult = (ArticleDetailV2OtherVideoResult) response.data;
                            nextVideoResult.setList(articleDetailV2OtherVideoResult.getList());
                            nextVideoResult.setNext_page_url(articleDetailV2OtherVideoResult.getNext_page_url());
                            onFetchNextVideoSuccessCallback.onFetchNextVideoSuccess(nextVideoResult);
                            break;
                        case ListTypes.SIMILAR_TYPE:
                            data = response.data;
                            VideoDetailSimilarResult videoDetailSimilarResult = (VideoDetailSimilarResult) data;
                            // Similar responses hold their videos under getSimilar_articles rather
                            // than getList.
                            nextVideoResult.setList(videoDetailSimilarResult.getSimilar_articles());
                            nextVideoResult.setNext_page_url(videoDetailSimilarResult.getNext_page_url());
                            onFetchNextVideoSuccessCallback.onFetchNextVideoSuccess(nextVideoResult);
                            break;
                        case ListTypes.FOLDER_TYPE:
                            data = response.data;
                            // The folder response is read through the BaseListResult type to get
                            // its list and next-page URL.
                            articleDetailOtherResult = (VideoDetailOtherBookmarkResult) data;
                            nextVideoResult.setList(articleDetailOtherResult.getList());
                            nextVideoResult.setNext_page_url(articleDetailOtherResult.getNext_page_url());
                            onFetchNextVideoSuccessCallback.onFetchNextVideoSuccess(nextVideoResult);
                            break;
                        case ListTypes.WATCH_FOLDER_TYPE:
                            //用户观看详情列表
                            data = response.data;
                            BookmarkDetailListResult bookmarkDetailListResult = (BookmarkDetailListResult) data;
                            List<BookmarkArticleBean> list = bookmarkDetailListResult.getList();
                            List<VideoCardBean> videoCardBeanList = new ArrayList<>();
                            // Only bookmarks whose article status is "normal" and whose item is
                            // not null are kept, in their original order. For example, three
                            // bookmarks where one has another status and one has a null item give
                            // a list of one card. Each kept card records the raw url argument
                            // rather than its absolute form.
                            if (null != list && !list.isEmpty()) {
                                for (BookmarkArticleBean temp : list) {
                                    if ("normal".equals(temp.getArticle_status())) {
                                        //未删除的视频
                                        if (null != temp.getItem()) {
                                            temp.getItem().setLastBookmarkArticleRequestUrl(url);
                                            videoCardBeanList.add(temp.getItem());
                                        }
                                    }
                                }
                            }
                            nextVideoResult.setList(videoCardBeanList);
                            nextVideoResult.setNext_page_url(bookmarkDetailListResult.getNext_page_url());
                            // Marks the result as built from a bookmark detail list, unlike the
                            // other three branches.
                            nextVideoResult.setFromBookmarkDetailArticleList(true);
                            onFetchNextVideoSuccessCallback.onFetchNextVideoSuccess(nextVideoResult);
                            break;
                        // type is always one of the four values assigned above, so this branch is
                        // not reached; if it were, no success callback would be made.
                        default:
                            break;
                    }
                })
                .setErrorListener(onFetchDataFailedCallback::onFetchDataFailed)
                .send();
    }

    private ArticleDetailV2OtherResult toArticleDetailResult(UserInfoVideoResult userInfoVideoResult) {
        // Null input gives an empty result with neither list nor next-page URL set. Otherwise the
        // result holds the non-null resources in order, and the next-page HttpUrl is converted to
        // a string only when present.
        ArticleDetailV2OtherResult nextVideoResult = new ArticleDetailV2OtherResult();
        if (null != userInfoVideoResult) {
            List<ResourceDataBean<VideoCardBean>> list = userInfoVideoResult.getList();
            List<VideoCardBean> videoCardBeanList = new ArrayList<>();
            if (null != list && !list.isEmpty()) {
                for (ResourceDataBean<VideoCardBean> temp : list) {
                    VideoCardBean resource = temp.getResource();
                    if (null != resource) {
                        videoCardBeanList.add(resource);
                    }
                }
            }
            nextVideoResult.setList(videoCardBeanList);
            HttpUrl nextPageUrlHttpUrl = userInfoVideoResult.getNext_page_url();
            if (null != nextPageUrlHttpUrl) {
                String nextPageUrl = nextPageUrlHttpUrl.url().toString();
                nextVideoResult.setNext_page_url(nextPageUrl);
            }
        }
        return nextVideoResult;
    }

    /**
     * Like getMoreFromUserDetail, this request is stored in the field, so cancel() can stop it.
     * The URL is also sent without toAbsoluteUrl.
     */
    @Override
    public void performRequestNextHttpFromUserDetail(String url, DescriptionModule.onFetchDataFinishCallback onFetchDataFinishCallback, DescriptionModule.OnFetchNextVideoSuccessCallback onFetchNextVideoSuccessCallback, DescriptionModule.OnFetchDataFailedCallback onFetchDataFailedCallback) {
        request = MagicApiRequest.builder(UserInfoVideoResult.class)
                .url(url)
                .setFinishListener(onFetchDataFinishCallback::onFetchDataFinish)
                .setResponseListener(response -> {
                    UserInfoVideoResult userInfoVideoResult = response.data;
                    onFetchNextVideoSuccessCallback.onFetchNextVideoSuccess(toArticleDetailResult(userInfoVideoResult));
                })
                .setErrorListener(onFetchDataFailedCallback::onFetchDataFailed)
                .send();
    }

    /**
     * Private int tags used only to pick the switch branch in performRequestNextHttp; the code
     * relies only on the four values being distinct.
     */
    private static class ListTypes {
        public static final int NORMAL_TYPE = 4;
        public static final int FOLDER_TYPE = 2;
        public static final int WATCH_FOLDER_TYPE = 3;
        public static final int SIMILAR_TYPE = 1;
    }
}

/*
 * Merges the results of the eight parallel detail checks into one VideoDetailBean, then releases
 * the outer promise. executeCheckWithTimeout attaches this resolver to Promise.all over its
 * checks, so resolve receives their values by position in the order the checks were added. reject
 * runs if that combined promise fails. Both paths resolve the shared locker, which lets the outer
 * three-second race finish as soon as the checks are done instead of waiting for the timeout.
 */
package com.bralalix.newstudios.videodetail;

import android.os.SystemClock;

import com.ns.module.common.ai.AiVideoLauncher;
import com.ns.module.common.bean.AIChatRelatedSearchBean;
import com.ns.module.common.bean.ArticleDetailRelateContentBean;
import com.ns.module.common.bean.ArticleDetailTabsBean;
import com.ns.module.common.bean.ArticleRecommendBean;
import com.ns.module.common.bean.DetailStoryboardCheckBean;
import com.ns.module.common.bean.VideoDetailBean;
import com.ns.module.common.bean.VideoDetailHotCommentBean;

import java.util.List;

import me.galterix.utils.async.Promise;
import me.galterix.utils.async.resolver.DirectResolver;

class ChecksAggregator implements DirectResolver<Object[], Object> {
    final VideoDetailModule module;
    final VideoDetailBean result;
    /**
     * Elapsed-realtime timestamp taken when the checks started; subtracted from
     * SystemClock.elapsedRealtime() for the elapsedMs note.
     */
    final long checkStartedAt;
    /**
     * Locker of the wrapper promise that is raced against the timeout; it is resolved on every
     * path here, otherwise the race could only end by timeout.
     */
    final Promise.Locker locker;
    ChecksAggregator(final VideoDetailModule module, final VideoDetailBean result, final long checkStartedAt, final Promise.Locker locker){
        this.module = module;
        this.result = result;
        this.checkStartedAt = checkStartedAt;
        this.locker = locker;
    }

    @Override
    public Object resolve(Object[] objects) {
        try {
            // Any other array length skips every field but still falls through to resolving the
            // locker.
            if (objects.length == 8) {
                ArticleRecommendBean recommendBean = (ArticleRecommendBean) objects[0];
                // Slots 0 to 3 overwrite result only when non-null, so a check that resolved null
                // keeps the value already on the bean.
                if (recommendBean != null) {
                    result.setRecommendStatus(recommendBean.getStatus());
                    result.setQuality(recommendBean.getQuality());
                    result.setIs_zpt_free(recommendBean.isIs_zpt_free());
                }

                DetailStoryboardCheckBean storyboardCheckBean = (DetailStoryboardCheckBean) objects[1];
                if (storyboardCheckBean != null) {
                    boolean isShow = storyboardCheckBean.isShow();
                    result.setShowStoryboardBtn(isShow);
                }

                Boolean recommendAllow = (Boolean) objects[2];
                if (recommendAllow != null) {
                    result.setAllowZpt(recommendAllow);
                }

                List<ArticleDetailTabsBean> list = (List<ArticleDetailTabsBean>) objects[3];
                if (list != null) {
                    result.setTabList(list);
                }

                // Slots 4 to 7 are written unconditionally, so a null from a failed check clears
                // that field on the bean.
                String color = (String) objects[4];
                result.setBgPrimaryColor(color);

                VideoDetailHotCommentBean hotCommentBean =  (VideoDetailHotCommentBean)objects[5];
                result.setHotCommentBean(hotCommentBean);

                AIChatRelatedSearchBean relatedSearch = (AIChatRelatedSearchBean) objects[6];
                result.setRelatedSearch(relatedSearch);
                // The stored query is one non-blank entry picked at random from the related-search
                // queries, or null when there is none.
                result.setRelatedSearchQuery(module.randomRelatedSearchQuery(relatedSearch));

                List<ArticleDetailRelateContentBean> relateResult = (List<ArticleDetailRelateContentBean>) objects[7];
                result.setArticleRelateContent(relateResult);

                AiVideoLauncher.launch(
                        "checks_complete",
                        result,
                        "elapsedMs=" + (SystemClock.elapsedRealtime() - checkStartedAt)
                                + " destroyed=" + module.isModuleDestroy()
                );
                //更新UI
                if (!module.isModuleDestroy()) {
                    // Skipped once the view is gone; result still holds the merged values.
                    module.mView.onVideoDetailSupplementUpdated(result);
                }
            }
        } catch (Exception e) {
            // A bad cast stops merging partway; fields set before it stay on result, and the
            // locker below is still resolved.
            e.printStackTrace();
        }

        locker.resolve(true);
        return null;
    }

    @Override
    public Object reject(Exception e) {
        // A failed combined promise releases the locker the same way, so delivery to the view
        // never waits on a rejection.
        locker.resolve(true);
        return null;
    }
}

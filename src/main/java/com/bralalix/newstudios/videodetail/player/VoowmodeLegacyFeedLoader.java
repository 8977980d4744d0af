package com.bralalix.newstudios.videodetail.player;

import com.ns.module.common.bean.VideoCardBean;

import me.galterix.utils.async.Promise;

/**
 * Next-article feed of the detail screen (preloads the article that plays after the current one),
 * on RecommendationLoader's recommendation pages.
 */
public class VoowmodeLegacyFeedLoader extends RecommendationLoader {

    /**
     * The article recommended after articleId.
     */
    public Promise<VideoCardBean> loadNext(long articleId) {
        return nextArticle(articleId);
    }

    /**
     * Cancels the running page load and rejects a waiting loadNext.
     */
    public void cancel() {
        cancelRequest();
    }
}

package app.publish.stats

import com.ns.module.common.bean.PrivateShareStatusBean
import com.ns.module.common.bean.VideoCardBean
import com.ns.module.common.utils.StatisticsManager
import kotlin.jvm.JvmStatic

/**
 * 私密分享相关行为的统计工具类。
 */
object ShareStatistics {

    /**
     * 上报私密分享状态。
     *
     * @param bean 视频
     * @param privateShareStatus 接口返回的私密分享状态；为 null 时回退 [VideoCardBean.private_share_status]
     * @param from 来源
     */
    @JvmStatic
    fun trackPrivateShareView(
        bean: VideoCardBean,
        privateShareStatus: PrivateShareStatusBean?,
        from: String
    ) {
        // The fallback applies both when privateShareStatus is null and when its share_status is
        // null.
        val status = privateShareStatus?.share_status ?: bean.private_share_status
        StatisticsManager.trackArticleEdit(
            bean,
            status,
            from
        )
    }

    /**
     * 上报分享状态与水印文案。
     *
     * @param bean 视频
     * @param privateBean 接口返回的状态，包含 share_status / watermark_text
     * @param from 来源
     */
    @JvmStatic
    fun trackPrivateShareWithWatermark(
        bean: VideoCardBean,
        privateBean: PrivateShareStatusBean,
        from: String
    ) {
        // Both fields are taken from the server bean as they are. Nothing falls back to the video
        // card here.
        StatisticsManager.trackCopyPrivateLink(
            bean,
            privateBean.share_status,
            privateBean.watermark_text,
            from
        )
    }

    /**
     * 上报给定的分享状态与水印文案。
     *
     * @param bean 视频
     * @param shareStatus 当前作品分享状态
     * @param watermarkText 当前水印文案
     * @param role 来源
     */
    @JvmStatic
    fun trackWatermarkShown(
        bean: VideoCardBean,
        shareStatus: String,
        watermarkText: String,
        role: String?
    ) {
        // role may be null and is forwarded unchanged.
        StatisticsManager.trackPasswordsCreateClick(
            bean,
            shareStatus,
            watermarkText,
            role
        )
    }

    /**
     * 上报私密分享状态。
     *
     * @param bean 视频
     * @param privateBean 接口返回的状态
     * @param from 来源
     */
    @JvmStatic
    fun trackPrivateShareClick(
        bean: VideoCardBean,
        privateBean: PrivateShareStatusBean,
        from: String
    ) {
        StatisticsManager.trackPrivateSetShare(
            bean,
            privateBean.share_status,
            from
        )
    }

}

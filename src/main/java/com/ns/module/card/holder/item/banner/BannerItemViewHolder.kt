/*
 * Binds one banner-carousel page, either a banner entry or a video card, to a data-bound layout.
 * onBind first resets the media views so a reused page shows no earlier video or webp. It then
 * loads the cover through ImageLoader2 with coverListener, which reveals the coverScreen overlay
 * only once the image arrives. The bound item stays in feedNodeBean for the root click handler,
 * which createView sets up once.
 */
package com.ns.module.card.holder.item.banner

import android.app.Activity
import android.content.Context
import android.graphics.drawable.Animatable
import android.graphics.drawable.Drawable
import android.view.View
import app.events.LiveEvents
import app.events.LiveEvents.StartSchemeEvent
import app.keys.BannerItem
import app.keys.FeedNodeUtils
import card.ClickTracker
import com.bumptech.glide.Glide
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target
import com.ns.module.card.adapters.isActivityGone
import com.ns.module.card.databinding.CardBannerItemLayoutBinding
import com.ns.module.common.base.ActivityScreenSizeHelper
import com.ns.module.common.bean.BannerBean
import com.ns.module.common.bean.TagBean
import com.ns.module.common.bean.VideoCardBean
import com.ns.module.common.bean.VideoCardResourceDataBean
import com.ns.module.common.image.ImageLoader2
import com.ns.module.common.image.ImageUrlUtil
import com.ns.module.common.utils.DeepLinkUtils
import com.ns.module.common.utils.NSNameViewUtil
import com.ns.module.common.utils.StatisticsManager
import com.ns.module.common.utils.UserInfoFormatter
import com.ns.module.common.views.AvatarWithVView
import com.dorrono.libs.banner.IBannerViewHolder
import com.dorrono.libs.basiclib.DensityUtil2
import com.dorrono.libs.basiclib.Logger2
import java.util.HashMap

class BannerItemViewHolder(
    private val binding: CardBannerItemLayoutBinding, private val from: String, private val position:Int
) : IBannerViewHolder<BannerItem> {

    companion object {
        private const val MEDIA_TAG = "recommend_banner_media"
    }

    /**
     * Set by onBind and read by onCoverClick, so an item must be bound before the root view gets a
     * click.
     */
    private lateinit var feedNodeBean: BannerItem


    /**
     * Overlay height for banners, 40 dp converted once with this binding's context and cached;
     * onBind applies it on every bind before the video branch may override it.
     */
    private val bannerHeight : Int by lazy {
        computeBannerHeight()
    }

    /**
     * Overlay height for video cards, 64 dp converted once and applied only in the video branch.
     */
    private val videoHeight : Int by lazy {
        computeVideoHeight()
    }


    /**
     * Both cover loads use this listener. Returning false leaves Glide to set the drawable or
     * handle the error as usual, and on failure the overlay stays hidden because only
     * onResourceReady shows it.
     */
    private val coverListener = object : RequestListener<Drawable> {
        override fun onResourceReady(
            resource: Drawable,
            model: Any,
            target: Target<Drawable>?,
            dataSource: DataSource,
            isFirstResource: Boolean
        ): Boolean {
            Logger2.info(MEDIA_TAG, "cover resource ready model=$model drawable=${resource?.javaClass?.name}")
            binding.coverScreen.visibility = View.VISIBLE
            return false
        }

        override fun onLoadFailed(
            e: GlideException?,
            model: Any?,
            target: Target<Drawable>,
            isFirstResource: Boolean
        ): Boolean {
            Logger2.error(MEDIA_TAG, "cover load failed model=$model error=$e")
            return false
        }
    }


    private fun computeVideoHeight() : Int {
        return DensityUtil2.dp2px(binding.root.context,64f)
    }

    private fun computeBannerHeight() : Int {
        return DensityUtil2.dp2px(binding.root.context,40f)
    }

    override fun createView(context: Context): View {
        binding.root.setOnClickListener {
            onCoverClick(it)
        }
        return binding.root
    }


    @Suppress("UNCHECKED_CAST")
    override fun onBind(context: Context, position: Int, bean: BannerItem) {
        // Stored before any branching, so clicks see this item even when the method returns early
        // below.
        this.feedNodeBean = bean
        val isBanner =FeedNodeUtils.isBanner(bean)
        if (isBanner) {
            val data = bean.data as BannerBean
            // Used only for logging; when nothing resolves, the log reports IMAGE as the type and
            // a null URL.
            val selectedMedia = BannerMediaResolver.selectMediaSource(data)
            Logger2.info(
                MEDIA_TAG,
                "banner item bind position=$position type=${selectedMedia?.type ?: BannerMediaType.IMAGE} " +
                    "selectedUrl=${selectedMedia?.url} cover=${data.cover} coverType=${data.coverType} " +
                    "coverWebp=${data.coverWebp} coverVideo=${data.coverVideo} viewHash=${binding.root.hashCode()}"
            )
        }
        // Every bind starts from the banner-height overlay, a hidden video view with no player, a
        // cleared, stopped and transparent webp, and a fully shown cover. This keeps a recycled
        // page from showing a previous item's media on top.
        val coverScreenParams = binding.coverScreen.layoutParams
        coverScreenParams.height = bannerHeight
        binding.coverScreen.layoutParams = coverScreenParams
        binding.position = position
        binding.video.visibility = View.INVISIBLE
        binding.video.player = null
        Glide.with(binding.root).clear(binding.webp)
        (binding.webp.drawable as? Animatable)?.stop()
        binding.webp.animate().cancel()
        binding.webp.visibility = View.INVISIBLE
        binding.webp.alpha = 0f
        binding.cover.visibility = View.VISIBLE
        binding.cover.alpha = 1f
        if(isBanner){
            val data = bean.data as BannerBean
            // Stays hidden until coverListener reports the image is ready.
            binding.coverScreen.visibility = View.INVISIBLE
            binding.title.text = data.title
            val activity = binding.cover.context?.let { if(it is Activity) it else null  }
            // A non-Activity context gives a null activity. Returning here skips the image load
            // and the final executePendingBindings, though the title and position are already set.
            if(isActivityGone(activity)){
                return
            }
            // A null screen-info value counts as false, which selects the resized big-card URL;
            // true uses the raw cover URL.
            val isPv = ActivityScreenSizeHelper.screenInfo.value ?: false
            val coverUrl = if(isPv){
                data.cover
            }else{
                ImageUrlUtil.BUILDER_BIG_CARD.build(data.cover)
            }
            //封面加载完成后在回调中显示coverScreen
            ImageLoader2.loadWithListener(binding.cover.context, coverUrl, binding.cover,coverListener)
        }else if (FeedNodeUtils.isVideoCard(bean)) {
            val data = (feedNodeBean.data as VideoCardResourceDataBean)
            val videoResourceData = (data.resource as VideoCardBean)
            binding.coverScreen.visibility = View.INVISIBLE
            binding.title.text = videoResourceData.title
            val activity = binding.cover.context?.let { if(it is Activity) it else null  }
            if(isActivityGone(activity)){
                return
            }
            // Overrides the banner height set earlier in this bind, so video cards end up with the
            // 64 dp overlay.
            val coverScreenParams = binding.coverScreen.layoutParams
            coverScreenParams.height = videoHeight
            binding.coverScreen.layoutParams = coverScreenParams
            val coverUrl = ImageUrlUtil.BUILDER_BIG_CARD.build(videoResourceData.cover)
            ImageLoader2.loadCoverWithCrossFadeAndListener(binding.cover.context, coverUrl, binding.cover,coverListener)

            // All three creator and tag views start hidden and are shown below only when their
            // data is present, so nothing carries over from an earlier video card.
            binding.userLayout.visibility = View.GONE
            binding.zptUserLayout.visibility = View.GONE
            binding.zptType.visibility = View.GONE
            val creatorData = bean.data as? VideoCardResourceDataBean
            if(creatorData != null){
                val videoCard = creatorData.resource as VideoCardBean
                val attributes = creatorData.attributes
                val creator = videoCard.author?.userinfo
                // Stays null when the video has no author info, and the comparison with
                // zpt_user_id below then passes whenever that id is non-null.
                var creatorId : Long? = null
                if(creator != null){
                    binding.userLayout.visibility = View.VISIBLE

                    val vui = creator.getVUIType()
                    val type = AvatarWithVView.withMode(AvatarWithVView.AVATAR_22_V_8_COLOR,UserInfoFormatter.getFlagsForLevel(vui))
                    binding.userAvatar.setMode(type)
                    ImageLoader2.loadAvatar(binding.root.context,creator.avatar,binding.userAvatar.avatar)
                    NSNameViewUtil.setNameText(binding.nickname,creator.username?:"",NSNameViewUtil.toVipType(creator.vip_flag),null,null,creator.vip_icon_code,creator.id)
                    creatorId = creator.id
                }

                // Only the first tag whose isZpt() is true is used.
                val zptTag = attributes.tags.find{
                    it.isZpt()
                }
                if(zptTag != null){
                    binding.zptType.visibility = View.VISIBLE
                    binding.zptType.setOnClickListener {
                        onZptClick(zptTag,it)
                    }
                    val expand_info = zptTag?.expand_info
                    // The second user row appears only for team-recommended tags whose recommender
                    // differs from the creator. With creator id 42 and zpt_user_id 42 it stays
                    // hidden; with zpt_user_id 7 it is shown.
                    if(expand_info != null && "team" == expand_info.recommend_by){
                        val zpt_info = expand_info.user_info
                        if(zpt_info != null && expand_info.zpt_user_id != creatorId){
                            binding.zptUserLayout.visibility = View.VISIBLE
                            val vui = zpt_info.getVUIType()
                            val type = AvatarWithVView.withMode(AvatarWithVView.AVATAR_22_V_8_COLOR,UserInfoFormatter.getFlagsForLevel(vui))
                            binding.zptUserAvatar.setMode(type)
                            ImageLoader2.loadAvatar(binding.root.context,zpt_info.avatar,binding.zptUserAvatar.avatar)
                            NSNameViewUtil.setNameText(binding.zptNickname,zpt_info.username?:"",NSNameViewUtil.toVipType(zpt_info.vip_flag),null,null,zpt_info.vip_icon_code,zpt_info.id)

                        }
                    }

                }

            }


        }
        binding.executePendingBindings()
    }

    /**
     * Banners post link and title to LiveEvents.startScheme and then record the click. Video cards
     * post the resource URL with an empty title and record nothing. Other item types do nothing.
     */
    private fun onCoverClick(view: View) {
        if (FeedNodeUtils.isBanner(feedNodeBean)) {
            val data = feedNodeBean.data as BannerBean
            LiveEvents.startScheme.value = StartSchemeEvent(data.link,data.title,from)
            // The second index is binding.position plus one, falling back to -2 when it is null. A
            // bound position 0 is reported as 1, and a null one as -1.
            ClickTracker.trackBannerClick(position,(binding.position ?: -2)+1,data,data.link,from)
        }else if (FeedNodeUtils.isVideoCard(feedNodeBean)) {
            LiveEvents.startScheme.value = StartSchemeEvent((feedNodeBean.data as? VideoCardResourceDataBean)?.resource?.url,"",from)
            return
        }
    }

    /**
     * Adds a from entry to the tag's link through StatisticsManager.replaceNestedUrlParams and
     * opens the returned scheme with DeepLinkUtils.
     */
    private fun onZptClick(data: TagBean,view: View) {
        val scheme = data.link
        val scheme2 = StatisticsManager.replaceNestedUrlParams(scheme, HashMap<String,String>().apply {
            put("from", "首页-banner")
        })
        DeepLinkUtils.openScheme(
            schemeUrl = scheme2
        )
    }


}

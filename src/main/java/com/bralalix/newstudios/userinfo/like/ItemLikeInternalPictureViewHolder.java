/*
 * Renders one liked picture result as a card and sends like toggles for it. onBindData stores the
 * bean in pictureBean, then fills the creator row from the nested article author, the article
 * title, the like count and the cover. The click listeners are set once in the constructor and
 * read pictureBean when clicked. Likes flip the local state, redraw the count, and then fire a
 * like or unlike request built by hand with MagicApiRequest. This card has no comment action.
 */
package com.bralalix.newstudios.userinfo.like;

import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.Nullable;
import androidx.lifecycle.Observer;

import com.ns.module.common.ApiConfig;
import com.bralalix.newstudios.viewholder.OnHolderBindDataListener;
import com.ns.module.common.bean.CreatorCardBean;
import com.ns.module.common.bean.SearchPictureBean;
import com.ns.module.common.bean.SearchPictureCountBean;
import com.ns.module.common.bean.UserStatusBean;
import com.ns.module.common.http.MagicApiRequest;
import com.ns.module.common.image.ImageLoader2;
import com.ns.module.common.utils.CommonUtils;
import com.ns.module.common.utils.ResourceUtils;
import com.ns.module.note.detail.holder.ImageSizeCalculator;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.dorrono.libs.basiclib.DensityUtil2;
import com.bralalix.newstudios.R;
import com.bralalix.newstudios.databinding.ItemLikeInternalPictureCardLayoutBinding;
import com.bralalix.newstudios.main.home.viewholder.BaseCardViewBindingHolder;
import com.bralalix.newstudios.main.home.viewholder.IVideoCardAction;
import com.bralalix.newstudios.userinfo.UserInfoVideoAdapter;

import app.status.CollectState;
import app.status.LikeState;

import me.galterix.sbeauty.viewutil.VisibilityUtils;

import tracking.ViewInstrumented;

public class ItemLikeInternalPictureViewHolder extends BaseCardViewBindingHolder<ItemLikeInternalPictureCardLayoutBinding> implements OnHolderBindDataListener<SearchPictureBean>, IVideoCardAction {
    private final ItemLikeInternalPictureCardLayoutBinding binding;
    private final Observer<LikeState> likeObserver = this::changeStatusForLike;
    private final Observer<CollectState> collectObserver = this::changeStatusForCollect;
    private final Observer<UserStatusBean> creatorObserver = this::changeStatusForCreator;
    private UserInfoVideoAdapter.OnLikeInternalPictureListener listener;
    /**
     * Set only by onBindData. The click listeners, like() and loadCover read this field.
     */
    private SearchPictureBean pictureBean;

    /**
     * Listeners are registered once per holder. Each bind only replaces pictureBean. The follow
     * button is hidden on every card.
     */
    public ItemLikeInternalPictureViewHolder(ItemLikeInternalPictureCardLayoutBinding binding, UserInfoVideoAdapter.OnLikeInternalPictureListener listener) {
        super(binding);
        this.binding = binding;
        this.listener = listener;
        setClickListeners();
        binding.itemVideoUserLayout.itemVideoFollowButton.setVisibility(View.GONE);
    }

    @Override
    public void onViewDetached() {
        super.onViewDetached();
    }

    @Override
    public void changeStatusForLike(LikeState changeBean) {

    }

    @Override
    public void changeStatusForCollect(CollectState changeBean) {

    }

    @Override
    public void changeStatusForCreator(UserStatusBean changeBean) {

    }

    /**
     * The creator row is only filled when both the article and its author exist. Otherwise the
     * views keep whatever an earlier bind put in them. A missing userinfo is replaced by an empty
     * CreatorCardBean.
     */
    private void bindCreatorInfo() {
        if (pictureBean != null) {
            if (pictureBean.getRealArticle() != null && pictureBean.getRealArticle().getAuthor() != null) {
                CreatorCardBean creatorInfo = pictureBean.getRealArticle().getAuthor().getUserinfo();
                if (creatorInfo == null) {
                    creatorInfo = new CreatorCardBean();
                }
                bindUserNameView(binding.itemVideoUserLayout.itemVideoUserName, creatorInfo);
                bindAvatarWithVView(binding.itemVideoUserLayout.itemVideoUserAvatar, creatorInfo);
                binding.itemVideoUserLayout.itemVideoOtherText.setVisibility(View.GONE);
            }
        }
    }


    /**
     * Loads the cover sized to the card, falling back to a default image when the picture has none.
     */
    private void loadCover(ImageView cover, SearchPictureBean note) {
        if (cover == null) {
            return;
        }

        // The image view is forced to fill the container, so the black container background frames
        // letterboxed images.
        final ViewGroup.LayoutParams lp = cover.getLayoutParams();
        if (lp != null) {
            lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
            lp.height = ViewGroup.LayoutParams.MATCH_PARENT;
            cover.setLayoutParams(lp);
        }

        final int width = DensityUtil2.getScreenWidth(itemView.getContext());
        // The reference box uses a 375:210 ratio with integer division. For example, a screen
        // width of 750 gives 750 * 210 / 375 = 420.
        final int height = width * 210 / 375;

        final String resolvedUrl = getCoverImageUrl(note);
        // When there is no cover URL, a fixed default image is loaded and the container background
        // is cleared.
        if (TextUtils.isEmpty(resolvedUrl)) {
            ImageLoader2.loadCover(cover.getContext(), "https://images.example/Upload/edu/2024/05/1566448e44a23d6.jpeg", cover);
            binding.coverContainer.setBackgroundResource(0);
            return;
        }
        // The width-to-height rate is scaled to a whole ratio over 100. A rate of 1.5 becomes
        // 150:100, and a null rate becomes 100:100, a square. The value is read from the field,
        // not from the note parameter.
        int imageRate = pictureBean.getWh_rate() == null ? 100 : (int) (pictureBean.getWh_rate() * 100.0F);

        ImageSizeCalculator.DisplayDimensions imageSize;
        // A rate that truncates to 0 or below falls back to the bare reference box. For example, a
        // rate of 0.004 gives (int) 0.4 = 0.
        if (imageRate > 0) {
            imageSize = ImageSizeCalculator.INSTANCE.calcDisplaySize(imageRate, 100, width, height);
        } else {
            imageSize = new ImageSizeCalculator.DisplayDimensions(width, height);
        }

        int targetWidth = imageSize.getWidthValue();
        int targetHeight = imageSize.getHeightValue();

        // Unlike the note card, the URL is passed unchanged. The computed size only goes to the
        // loader.
        ImageLoader2.loadNoteImage(
                cover.getContext(),
                resolvedUrl,
                cover,
                targetWidth,
                targetHeight
        );
        binding.coverContainer.setBackgroundColor(Color.BLACK);
    }

    private void bindLikeCount(TextView textView, SearchPictureBean pictureBean) {
        if (pictureBean == null) {
            return;
        }
        // A null is_liked is treated as not liked. The selected state drives the liked look of the
        // text view.
        boolean isLike = pictureBean.is_liked() != null ? Boolean.TRUE.equals(pictureBean.is_liked()) : false;
        SearchPictureCountBean countBean = pictureBean.getCount();
        // A null count object or null like count shows as 0, and 0 shows the plain "like" label.
        long count = (countBean != null && countBean.getCount_like() != null) ? countBean.getCount_like() : 0;
        textView.setSelected(isLike);
        String text = count > 0 ? CommonUtils.formatPlayCount(count) : ResourceUtils.getStringById(R.string.like);
        textView.setText(text);
        VisibilityUtils.fadeIn(textView);
    }


    private void toggleLike(TextView textView, SearchPictureBean pictureBean) {
        if (textView == null || pictureBean == null) {
            return;
        }
        // The state changes and is redrawn before the request, so the card updates immediately.
        // is_liked is read after changeLike, so the chosen path matches the new state.
        pictureBean.changeLike();
        bindLikeCount(textView, pictureBean);

        String urlPath;
        boolean isLike = Boolean.TRUE.equals(pictureBean.is_liked());
        if (isLike) {
            // The item id goes into the path. The liked state picks the like endpoint and the
            // unliked state picks the unlike endpoint.
            urlPath = String.format("/v2/vsearch/%s/like", pictureBean.getId());
        } else {
            urlPath = String.format("/v2/vsearch/%s/unlike", pictureBean.getId());
        }
        // The request is sent through promise() and its result is not handled here, so the local
        // state stays changed whatever the server answers.
        MagicApiRequest.jsonBuilder()
                .url(ApiConfig.HTTP_BASE_URL + urlPath)
                .promise();
    }

    private void setClickListeners() {
        // The cover and the title both open the picture's detail through the listener.
        binding.coverContainer.setOnClickListener(v -> {
            ViewInstrumented.onClick(v);
            listener.onLikeInternalDetail(pictureBean);
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
        binding.itemVideoTitle.setOnClickListener(v -> {
            ViewInstrumented.onClick(v);
            listener.onLikeInternalDetail(pictureBean);
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
        binding.itemVideoUserLayout.getRoot().setOnClickListener(v -> {
            ViewInstrumented.onClick(v);
            // The creator screen opens only when the article, its author and the author's userinfo
            // all exist. Each missing link only tracks the click and returns.
            if (pictureBean.getRealArticle() == null) {
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
                return;
            }
            if (pictureBean.getRealArticle().getAuthor() == null) {
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
                return;
            }
            if (pictureBean.getRealArticle().getAuthor().getUserinfo() == null) {
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
                return;
            }
            listener.onLikeInternalCreatorDetail(pictureBean.getRealArticle().getAuthor().getUserinfo());
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
        binding.actionBarLike.setOnClickListener(v -> {
            ViewInstrumented.onClick(v);
            like();
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
    }

    @Nullable
    private String getCoverImageUrl(@Nullable SearchPictureBean pictureBean) {
        if (pictureBean == null) {
            return null;
        }
        // This returns getCoverUrl as is. An empty value is caught by the TextUtils.isEmpty check
        // in loadCover.
        return pictureBean.getCoverUrl();
    }

    @Override
    public void like() {
        toggleLike(binding.actionBarLikeText, pictureBean);
    }

    @Override
    public void collect() {

    }

    @Override
    public void share() {

    }

    @Override
    public void follow(int position) {

    }

    @CallSuper
    @Override
    public void onBindData(int position, SearchPictureBean bean) {
        // This is stored before bindCreatorInfo and loadCover, because both read the field.
        this.pictureBean = bean;
        bindCreatorInfo();
        // The title comes from the nested article. It is hidden when the article is missing or its
        // title is empty, so a recycled card drops an earlier title.
        if (bean.getRealArticle() != null) {
            String title = bean.getRealArticle().getTitle();
            if (TextUtils.isEmpty(title)) {
                binding.itemVideoTitle.setVisibility(View.GONE);
            } else {
                bindTitleView(binding.itemVideoTitle, title);
            }
        } else {
            binding.itemVideoTitle.setVisibility(View.GONE);
        }
        bindLikeCount(binding.actionBarLikeText, bean);
        loadCover(binding.cover, bean);
    }
}

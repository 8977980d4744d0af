/*
 * Renders one liked note as a card and sends like toggles for it. onBindData stores the note in
 * noteDetail, then fills the creator row, the title, the like and comment counts, and the cover
 * image. The click listeners are set once in the constructor and read noteDetail when clicked, so
 * they always act on the note bound most recently. Taps on the cover, title, creator row and
 * comment bar go to the adapter's listener. A tap on the like bar changes the like state on the
 * note, redraws the count at once, and then sends the request through NoteApi.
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

import com.bralalix.newstudios.viewholder.OnHolderBindDataListener;
import com.ns.module.common.bean.CreatorCardBean;
import com.ns.module.common.bean.Note2CountBean;
import com.ns.module.common.bean.NoteDetailBean;
import com.ns.module.common.bean.UserStatusBean;
import com.ns.module.common.image.ImageLoader2;
import com.ns.module.common.image.ImageUrlUtil;
import com.ns.module.common.utils.CommonUtils;
import com.ns.module.common.utils.ResourceUtils;
import com.ns.module.note.NoteApi;
import com.ns.module.note.detail.holder.ImageSizeCalculator;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.dorrono.libs.basiclib.DensityUtil2;
import com.bralalix.newstudios.R;
import com.bralalix.newstudios.databinding.ItemLikeInternalNoteCardLayoutBinding;
import com.bralalix.newstudios.main.home.viewholder.BaseCardViewBindingHolder;
import com.bralalix.newstudios.main.home.viewholder.IVideoCardAction;
import com.bralalix.newstudios.userinfo.UserInfoVideoAdapter;

import app.status.CollectState;
import app.status.LikeState;

import me.galterix.sbeauty.viewutil.VisibilityUtils;

import tracking.ViewInstrumented;

public class ItemLikeInternalNoteViewHolder extends BaseCardViewBindingHolder<ItemLikeInternalNoteCardLayoutBinding> implements OnHolderBindDataListener<NoteDetailBean> , IVideoCardAction {
    private final ItemLikeInternalNoteCardLayoutBinding binding;
    private final Observer<LikeState> likeObserver = this::changeStatusForLike;
    private final Observer<CollectState> collectObserver = this::changeStatusForCollect;
    private final Observer<UserStatusBean> creatorObserver = this::changeStatusForCreator;
    private UserInfoVideoAdapter.OnLikeInternalNoteListener listener;
    /**
     * Set only by onBindData. The click listeners and like() read this field, so they need a bind
     * to have happened first.
     */
    private NoteDetailBean noteDetail;

    /**
     * The listeners are attached here once per holder, not on each bind. Rebinding a recycled
     * holder only swaps noteDetail. The follow button is hidden on every card of this kind.
     */
    public ItemLikeInternalNoteViewHolder(ItemLikeInternalNoteCardLayoutBinding binding, UserInfoVideoAdapter.OnLikeInternalNoteListener listener) {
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
     * If the note has no user_info, an empty CreatorCardBean is bound instead, so the name and
     * avatar binders never get null. The secondary text line is always hidden.
     */
    private void bindCreatorInfo() {
        if (noteDetail != null) {
            CreatorCardBean creatorInfo = noteDetail.getUser_info();
            if (creatorInfo == null) {
                creatorInfo = new CreatorCardBean();
            }
            bindUserNameView(binding.itemVideoUserLayout.itemVideoUserName, creatorInfo);
            bindAvatarWithVView(binding.itemVideoUserLayout.itemVideoUserAvatar, creatorInfo);
            binding.itemVideoUserLayout.itemVideoOtherText.setVisibility(View.GONE);
        }
    }

    private void bindCommentCount(TextView textView, NoteDetailBean noteDetailBean) {
        if (noteDetailBean == null) {
            return;
        }
        Note2CountBean countBean = noteDetailBean.getCount();
        // A missing count object or a null comment count counts as 0.
        long count = (countBean != null && countBean.getCount_comment() != null) ? countBean.getCount_comment() : 0;
        // A count of 0 shows the plain "comment" label instead of a number. Any positive count,
        // for example 1, is passed through formatPlayCount.
        String text = count > 0 ? CommonUtils.formatPlayCount(count) : ResourceUtils.getStringById(R.string.comment);
        textView.setText(text);
        VisibilityUtils.fadeIn(textView);
    }

    /**
     * Loads the cover sized to the card, falling back to a default image when the note has none.
     */
    private void loadCover(ImageView cover, NoteDetailBean note) {
        // Without a view there is nothing to load, so the method returns before touching layout
        // params or the container background.
        if (cover == null) {
            return;
        }

        // The image view is forced to fill its container, so the container's black background
        // shows around any letterboxed image.
        final ViewGroup.LayoutParams lp = cover.getLayoutParams();
        if (lp != null) {
            lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
            lp.height = ViewGroup.LayoutParams.MATCH_PARENT;
            cover.setLayoutParams(lp);
        }

        final int width = DensityUtil2.getScreenWidth(itemView.getContext());
        // The reference box is the screen width at a 375:210 ratio, using integer division. For
        // example, a width of 1080 gives 1080 * 210 / 375 = 604.
        final int height = width * 210 / 375;

        final String resolvedUrl = getCoverImageUrl(note);
        // A note with no display image loads a fixed default cover. Background resource 0 clears
        // the container background, so no black bars are drawn.
        if (TextUtils.isEmpty(resolvedUrl)) {
            ImageLoader2.loadCover(cover.getContext(), "https://images.example/Upload/edu/2024/05/1566448e44a23d6.jpeg", cover);
            binding.coverContainer.setBackgroundResource(0);

            return;
        }
        // Despite the variable name, this holds the display width in the same units as
        // imageHeight. The pair is passed to calcDisplaySize as the image's proportions.
        int imageRate = 0;
        if (note != null && note.getDisplay() != null) {
            imageRate = note.getDisplay().getWidth();
        }
        int imageHeight = 0;
        if (note != null && note.getDisplay() != null) {
            imageHeight = note.getDisplay().getHeight();
        }

        ImageSizeCalculator.DisplayDimensions imageSize;
        // The image proportions are used only when both sides are positive. Otherwise the image is
        // requested at the bare reference box, for example 1080 x 604.
        if (imageRate > 0 && imageHeight > 0) {
            imageSize = ImageSizeCalculator.INSTANCE.calcDisplaySize(imageRate, imageHeight, width, height);
        } else {
            imageSize = new ImageSizeCalculator.DisplayDimensions(width, height);
        }

        int targetWidth = imageSize.getWidthValue();
        int targetHeight = imageSize.getHeightValue();
        // The URL is rewritten to ask the server for the computed size. The same size is also
        // given to the loader.
        String resizedUrl = ImageUrlUtil.toResizedUrl(resolvedUrl, targetWidth, targetHeight);

        ImageLoader2.loadNoteImage(
                cover.getContext(),
                resizedUrl,
                cover,
                targetWidth,
                targetHeight
        );
        // The container turns black only on this path, where a real image is loaded.
        binding.coverContainer.setBackgroundColor(Color.BLACK);
    }

    private void bindLikeCount(TextView textView, NoteDetailBean noteDetailBean) {
        if (noteDetailBean == null) {
            return;
        }
        // A null is_liked reads as not liked.
        boolean isLike = noteDetailBean.is_liked() != null ? Boolean.TRUE.equals(noteDetailBean.is_liked()) : false;
        Note2CountBean countBean = noteDetailBean.getCount();
        long count = (countBean != null && countBean.getCount_like() != null) ? countBean.getCount_like() : 0;
        // The selected state lets the view's drawables show the liked or unliked look.
        textView.setSelected(isLike);
        String text = count > 0 ? CommonUtils.formatPlayCount(count) : ResourceUtils.getStringById(R.string.like);
        textView.setText(text);
        VisibilityUtils.fadeIn(textView);
    }


    private void toggleLike(TextView textView, NoteDetailBean noteDetailBean) {
        if (textView == null || noteDetailBean == null) {
            return;
        }
        // The local state is changed and redrawn before the request is sent, so the UI updates
        // immediately. Because is_liked is read after changeLike, the request carries the new
        // state, not the old one.
        noteDetailBean.changeLike();
        bindLikeCount(textView, noteDetailBean);
        boolean isLike = Boolean.TRUE.equals(noteDetailBean.is_liked());
        NoteApi api = new NoteApi();
        api.toggleLike(noteDetailBean.getId(), isLike);
    }


    private void setClickListeners() {
        // The cover and the title open the same detail screen through the listener.
        binding.coverContainer.setOnClickListener(v -> {
            ViewInstrumented.onClick(v);
            listener.onLikeInternalDetail(noteDetail);
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
        binding.itemVideoTitle.setOnClickListener(v -> {
            ViewInstrumented.onClick(v);
            listener.onLikeInternalDetail(noteDetail);
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
        binding.itemVideoUserLayout.getRoot().setOnClickListener(v -> {
            ViewInstrumented.onClick(v);
            // With no user_info the tap is only tracked, and the listener is not called.
            if (noteDetail.getUser_info() == null) {
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
                return;
            }
            listener.onLikeInternalCreatorDetail(noteDetail.getUser_info());
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
        // This goes through like(), so a tap on the bar and an external like() call take the same
        // path.
        binding.actionBarLike.setOnClickListener(v -> {
            ViewInstrumented.onClick(v);
            like();
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
        binding.actionBarComment.setOnClickListener(v -> {
            ViewInstrumented.onClick(v);
            listener.onLikeInternalNoteComment(noteDetail);
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });

    }

    /**
     * This returns a URL only when the display object exists and its image is non-empty. Otherwise
     * it returns null, which makes loadCover use the default cover.
     */
    @Nullable
    private String getCoverImageUrl(@Nullable NoteDetailBean noteBean) {
        if (noteBean == null) {
            return null;
        }
        if (noteBean.getDisplay() != null && !TextUtils.isEmpty(noteBean.getDisplay().getImage())) {
            return noteBean.getDisplay().getImage();
        }
        return null;
    }

    @Override
    public void like() {
        toggleLike(binding.actionBarLikeText, noteDetail);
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
    public void onBindData(int position, NoteDetailBean data) {
        // This is stored first because bindCreatorInfo reads the field, not the parameter.
        noteDetail = data;

        bindCreatorInfo();
        // The title is hidden both when display is missing and when its title is empty. This makes
        // a recycled holder drop an earlier title.
        if (data.getDisplay() != null) {
            String title = data.getDisplay().getText_title();
            if (TextUtils.isEmpty(title)) {
                binding.itemVideoTitle.setVisibility(View.GONE);
            } else {
                bindTitleView(binding.itemVideoTitle, title);
            }
        } else {
            binding.itemVideoTitle.setVisibility(View.GONE);
        }
        bindLikeCount(binding.actionBarLikeText, data);
        bindCommentCount(binding.actionBarCommentText, data);
        // The cover loads last. Its size depends only on the screen width and the note's display
        // dimensions.
        loadCover(binding.cover, data);
    }
}

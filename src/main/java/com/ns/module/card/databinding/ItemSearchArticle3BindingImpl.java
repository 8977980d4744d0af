/*
 * Binds a search-result article card: it pulls values from the bound VideoCardItem2 through three
 * data models (the item's own data model, its stats holder's model and its link holder's author
 * data) and pushes them onto the views through CardBindingAdapterKt helpers. Six observable fields
 * are watched, and each one, like the item itself, sets its own bit in a shared dirty mask.
 * executeBindings later clears the mask under a lock and refreshes only the views whose mask
 * overlaps those bits. Clicks on four views come back through _internalCallbackOnClick with a
 * source id and are routed to the current item's navigation, like or report actions.
 */
package com.ns.module.card.databinding;

import android.graphics.drawable.Drawable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ObservableBoolean;
import androidx.databinding.ObservableField;
import androidx.databinding.ViewDataBinding;

import com.bumptech.glide.request.RequestListener;
import com.ns.module.account.cancellation.CancellationBindingAdapters;
import com.ns.module.card.BR;
import com.ns.module.card.CardResources;
import com.ns.module.card.adapters.CardBindingAdapterKt;
import com.ns.module.card.generated.callback.OnClickListener;
import com.ns.module.card.holder.data.AuthorCardData;
import com.ns.module.card.holder.data.VideoCardItem;
import com.ns.module.card.holder.data.VideoCardViewModel;
import com.ns.module.card.holder.item.AdCardActions;
import com.ns.module.card.holder.item.CreatorCardViewHolder;
import com.ns.module.card.holder.item.VideoCardItem2;
import com.ns.module.common.bean.CreatorCardBean;
import com.ns.module.common.bean.RankBean;
import com.ns.module.common.bean.VideoCardBean;
import com.ns.module.common.utils.NSNameViewUtil;
import com.ns.module.common.views.AvatarWithVView;
import com.ns.module.common.views.NSCustomNameView;
import com.dorrono.libs.views.RoundRectRelativeLayout;

import java.util.List;

/**
 * 搜索文章卡片布局的 ViewBinding 实现。
 *
 * <p>负责将 {@link VideoCardItem2} 的数据绑定到布局视图上，
 * 同时持有点击事件处理逻辑（通过 {@link com.ns.module.card.generated.callback.OnClickListener}）。
 */
public class ItemSearchArticle3BindingImpl extends ItemSearchArticle3Binding implements OnClickListener.Listener {

    /**
     * Null because no included sub-layouts need their own bindings here.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Lists views that have an id but no binding expression, so mapBindings can still place them
     * in the bindings array.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        sIncludes = null;

        // Each id maps to a slot from 23 to 34 of the 35-slot array built in the public
        // constructor; the private constructor reads those same slots, for example slot 30 as the
        // Barrier.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(CardResources.IdRes2.cover_container, 23);
        sViewsWithIds.put(CardResources.IdRes2.cover_vr_k_ad, 24);
        sViewsWithIds.put(CardResources.IdRes2.follow_type, 25);
        sViewsWithIds.put(CardResources.IdRes2.search_new, 26);
        sViewsWithIds.put(CardResources.IdRes2.card_container_bg, 27);
        sViewsWithIds.put(CardResources.IdRes2.user_container, 28);
        sViewsWithIds.put(CardResources.IdRes2.user_layout, 29);
        sViewsWithIds.put(CardResources.IdRes2.barrier_card_start, 30);
        sViewsWithIds.put(CardResources.IdRes2.uninterested_cover_bg, 31);
        sViewsWithIds.put(CardResources.IdRes2.uninterested_icon, 32);
        sViewsWithIds.put(CardResources.IdRes2.uninterested_title, 33);
        sViewsWithIds.put(CardResources.IdRes2.uninterested_hint, 34);
    }

    /**
     * Each of the four listeners wraps this binding with a fixed source id (1 to 4), which is
     * handed back to _internalCallbackOnClick when its view is clicked.
     */
    @Nullable
    private final View.OnClickListener likeClickListener;
    @Nullable
    private final View.OnClickListener reportClickListener;
    @Nullable
    private final View.OnClickListener userInfoClickListener;
    @Nullable
    private final View.OnClickListener detailClickListener;
    /**
     * Slot 0, the root view; it is not among the views handed to the superclass constructor, so it
     * is kept here.
     */
    @NonNull
    private final RoundRectRelativeLayout rootLayout;
    /**
     * Slot 9, passed to bindCardTopRightViewSearch on every full-data rebind.
     */
    @NonNull
    private final FrameLayout coverContainer;

    /**
     * Bits 0x1 to 0x20 mark the six observed fields (uninterested, cover URL, approved, score,
     * like count, locked state), 0x40 marks a new item and 0x100 means rebind everything; it
     * starts at all ones until invalidateAll replaces it.
     */
    private long dirtyFlags = -1L;

    /**
     * Inflation has already happened; mapBindings walks the view tree and fills a 35-slot array,
     * using layout tags for bound views and sViewsWithIds for the rest.
     */
    public ItemSearchArticle3BindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 35, sIncludes, sViewsWithIds));
    }

    private ItemSearchArticle3BindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 6 is the number of observable slots, matching the localFieldId values 0 to 5 used by
        // updateRegistration and onFieldChange.
        super(bindingComponent, root, 6,
                (ImageView) bindings[19], (TextView) bindings[20], (LinearLayout) bindings[18],
                (Barrier) bindings[30], (RelativeLayout) bindings[1], (ImageView) bindings[27],
                (ImageView) bindings[2], (ImageView) bindings[12], (ImageView) bindings[4],
                (ConstraintLayout) bindings[23], (ImageView) bindings[11], (ImageView) bindings[3],
                (ImageView) bindings[10], (LinearLayout) bindings[24], (TextView) bindings[8],
                (TextView) bindings[25], (AvatarWithVView) bindings[15], (TextView) bindings[6],
                (TextView) bindings[17], (TextView) bindings[26], (TextView) bindings[14],
                (ConstraintLayout) bindings[21], (ImageView) bindings[22], (ImageView) bindings[31],
                (TextView) bindings[34], (ImageView) bindings[32], (TextView) bindings[33],
                (LinearLayout) bindings[28], (LinearLayout) bindings[29], (NSCustomNameView) bindings[16],
                (TextView) bindings[5], (ImageView) bindings[13], (TextView) bindings[7]);

        // Clearing the tags that mapBindings used to find the bound views keeps those views' tags
        // free for other code.
        this.imageView1.setTag(null);
        this.textView1.setTag(null);
        this.linearLayout1.setTag(null);
        this.relativeLayout.setTag(null);
        this.imageView3.setTag(null);
        this.imageView4.setTag(null);
        this.imageView5.setTag(null);
        this.imageView6.setTag(null);
        this.imageView7.setTag(null);
        this.imageView8.setTag(null);
        this.textView2.setTag(null);
        this.avatar.setTag(null);
        this.textView4.setTag(null);

        this.rootLayout = (RoundRectRelativeLayout) bindings[0];
        this.rootLayout.setTag(null);

        this.coverContainer = (FrameLayout) bindings[9];
        this.coverContainer.setTag(null);

        this.textView5.setTag(null);
        this.textView7.setTag(null);
        this.constraintLayout2.setTag(null);
        this.imageView9.setTag(null);
        this.nameView.setTag(null);
        this.textView10.setTag(null);
        this.imageView12.setTag(null);
        this.textView11.setTag(null);

        // The root tag links the root view back to this binding; the listeners must exist before
        // invalidateAll, because the first bind attaches them under bit 0x100.
        setRootTag(root);
        // Source 4 is like (linearLayout1), 2 is report (imageView12), 3 is the author page
        // (avatar) and 1 is the detail page (relativeLayout).
        this.likeClickListener = new OnClickListener(this, 4);
        this.reportClickListener = new OnClickListener(this, 2);
        this.userInfoClickListener = new OnClickListener(this, 3);
        this.detailClickListener = new OnClickListener(this, 1);
        // Schedules the first full bind, so views are filled even if setItem is never called.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // This assigns rather than ORs, which drops any pending field bits; that is harmless
            // because every mask tested in executeBindings includes 0x100.
            dirtyFlags = 0x100L;
        }
        // The rebind is queued through ViewDataBinding, not run inline.
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // True from construction until executeBindings takes the flags, and again after any
        // setItem or observed field change.
        synchronized (this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object value) {
        // Only the itemViewModel and position ids are accepted; any other id returns false so the
        // caller knows the variable does not belong to this layout.
        boolean variableSet = true;
        if (BR.itemViewModel == variableId) {
            setItem((VideoCardItem2) value);
        } else if (BR.position == variableId) {
            // The casts throw ClassCastException when the value has the wrong type; null passes
            // through.
            setIndex((Integer) value);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setItem(@Nullable VideoCardItem2 Item) {
        // Setting 0x40 refreshes every part that depends on the item, including re-registering all
        // six observable fields against the new item's models.
        this.mItem = Item;
        synchronized (this) {
            dirtyFlags |= 0x40L;
        }
        notifyPropertyChanged(BR.itemViewModel);
        super.requestRebind();
    }

    /**
     * The position is only stored: no dirty bit is set and no rebind is requested, and nothing in
     * executeBindings reads it.
     */
    @Override
    public void setIndex(@Nullable Integer index) {
        this.mIndex = index;
    }

    /**
     * Each of these six handlers has the same shape: a whole-object change (BR._all, which
     * ObservableField uses on set) ORs in its own bit, and returning true makes ViewDataBinding
     * queue a rebind.
     */
    private boolean onUninterestedChanged(ObservableField<Boolean> observable, int fieldId) {
        if (fieldId == BR._all) {
            synchronized (this) {
                dirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    private boolean onCoverUrlChanged(ObservableField<String> observable, int fieldId) {
        if (fieldId == BR._all) {
            synchronized (this) {
                dirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    private boolean onApprovedChanged(ObservableField<Boolean> observable, int fieldId) {
        if (fieldId == BR._all) {
            synchronized (this) {
                dirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }

    private boolean onScoreChanged(ObservableField<String> observable, int fieldId) {
        if (fieldId == BR._all) {
            synchronized (this) {
                dirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }

    private boolean onLikeCountChanged(ObservableField<String> observable, int fieldId) {
        if (fieldId == BR._all) {
            synchronized (this) {
                dirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }

    private boolean onLockedChanged(ObservableBoolean observable, int fieldId) {
        if (fieldId == BR._all) {
            synchronized (this) {
                dirtyFlags |= 0x20L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object observable, int fieldId) {
        // localFieldId is the slot given to updateRegistration in executeBindings: 0 uninterested,
        // 1 cover URL, 2 approved, 3 score, 4 like count, 5 locked state.
        switch (localFieldId) {
            case 0:
                return onUninterestedChanged((ObservableField<Boolean>) observable, fieldId);
            case 1:
                return onCoverUrlChanged((ObservableField<String>) observable, fieldId);
            case 2:
                return onApprovedChanged((ObservableField<Boolean>) observable, fieldId);
            case 3:
                return onScoreChanged((ObservableField<String>) observable, fieldId);
            case 4:
                return onLikeCountChanged((ObservableField<String>) observable, fieldId);
            case 5:
                return onLockedChanged((ObservableBoolean) observable, fieldId);
            default:
                return false;
        }
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        // Flags are copied and zeroed under the lock, so a field change arriving during this pass
        // sets fresh bits for the next pass instead of being lost.
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0L;
        }
        VideoCardItem2 itemViewModel = this.mItem;
        boolean approved;
        int tagVisibility;
        String titleText;
        String score;
        VideoCardItem videoCardItem;
        VideoCardBean videoCardBean;
        String likeCountText;
        String timeTextValue;
        String zptTag;
        boolean isSearch;
        String likeCountValue;
        NSNameViewUtil.OnNameLabelClickListener labelClickListener;
        int commentIconVisibility;
        int moreIconVisibility;
        RequestListener<Drawable> coverRequestListener;
        int iconRes;
        CreatorCardBean creator;
        String coverUrl;
        int vStatus;
        String rankTitle;
        int badgeVisibility;
        NSNameViewUtil.OnNameVipIconClickListener vipIconClickListener;
        String avatarUrl;
        int emptyTagVisibility;
        List<RankBean> ranks;
        VideoCardBean videoCard;
        boolean vip;
        int uninterestedVisibility;
        int lockedVisibility;
        // 0x17f covers bits 0x1 to 0x40 plus 0x100; when none of them is set, every local falls
        // back to a default and no view is touched below.
        if ((0x17fL & dirtyFlags) != 0L) {
            // 0x15d collects the bits whose values come from the item's data model (uninterested,
            // approved, score, like count, item, all), so that model is fetched once for all of
            // them.
            if ((dirtyFlags & 0x15dL) != 0L) {
                VideoCardViewModel dataModel;
                if (itemViewModel != null) {
                    dataModel = itemViewModel.getDataModel();
                } else {
                    dataModel = null;
                }
                // Example: if only the score field changed, dirtyFlags is 0x8, so this part and
                // the approved and like-count parts are skipped and only the 0x148 part reads a
                // value.
                long uninterestedDirty = dirtyFlags & 0x141L;
                if (uninterestedDirty != 0L) {
                    ObservableField<Boolean> uninterestedField;
                    if (dataModel != null) {
                        uninterestedField = dataModel.getUninterested();
                    } else {
                        uninterestedField = null;
                    }
                    // updateRegistration moves slot 0's listener to the current field, or removes
                    // it when the field is null, so an old item's fields stop triggering rebinds.
                    updateRegistration(0, uninterestedField);
                    // safeUnbox turns a null field or null value into false.
                    boolean uninterested = ViewDataBinding.safeUnbox(uninterestedField != null ? uninterestedField.get() : null);
                    if (uninterestedDirty != 0L) {
                        dirtyFlags |= uninterested ? 0x400000L : 0x200000L;
                    }
                    // Using View constants, a card that is not marked uninterested hides the
                    // overlay as INVISIBLE (4), keeping its space, and a marked card shows it as
                    // VISIBLE (0).
                    if (!uninterested) {
                        uninterestedVisibility = 4;
                    } else {
                        uninterestedVisibility = 0;
                    }
                } else {
                    uninterestedVisibility = 0;
                }
                // Title and the VideoCardBean are plain getters, not observables, so they are read
                // only when the item changes or on a full rebind.
                if ((dirtyFlags & 0x140L) != 0L && dataModel != null) {
                    titleText = dataModel.getTitle();
                    videoCardBean = dataModel.getVideoCard();
                } else {
                    titleText = null;
                    videoCardBean = null;
                }
                if ((dirtyFlags & 0x144L) != 0L) {
                    ObservableField<Boolean> approvedField;
                    if (dataModel != null) {
                        approvedField = dataModel.getApproved();
                    } else {
                        approvedField = null;
                    }
                    updateRegistration(2, approvedField);
                    approved = ViewDataBinding.safeUnbox(approvedField != null ? approvedField.get() : null);
                } else {
                    approved = false;
                }
                if ((dirtyFlags & 0x148L) != 0L) {
                    ObservableField<String> scoreField;
                    if (dataModel != null) {
                        scoreField = dataModel.getScore();
                    } else {
                        scoreField = null;
                    }
                    updateRegistration(3, scoreField);
                    if (scoreField != null) {
                        score = scoreField.get();
                    } else {
                        score = null;
                    }
                } else {
                    score = null;
                }
                if ((dirtyFlags & 0x150L) != 0L) {
                    ObservableField<String> likeCountField;
                    if (dataModel != null) {
                        likeCountField = dataModel.getLikeCount();
                    } else {
                        likeCountField = null;
                    }
                    updateRegistration(4, likeCountField);
                    if (likeCountField != null) {
                        likeCountValue = likeCountField.get();
                    } else {
                        likeCountValue = null;
                    }
                } else {
                    likeCountValue = null;
                }
            } else {
                approved = false;
                likeCountValue = null;
                uninterestedVisibility = 0;
                titleText = null;
                score = null;
                videoCardBean = null;
            }
            // 0x162 groups the values read from the stats holder's VideoCardItem: the cover URL
            // (0x2), the locked state (0x20) and the plain info fields read under 0x140.
            if ((dirtyFlags & 0x162L) != 0L) {
                AdCardActions statsHolder;
                if (itemViewModel != null) {
                    statsHolder = itemViewModel.getStatsHolder();
                } else {
                    statsHolder = null;
                }
                if (statsHolder != null) {
                    videoCardItem = statsHolder.getDataModel();
                } else {
                    videoCardItem = null;
                }
                // Starts at 1 and is cleared below when the rank index is 0; it then decides
                // whether imageView6 is shown.
                int hasIcon = 1;
                if ((dirtyFlags & 0x142L) != 0L) {
                    ObservableField<String> coverUrlField;
                    if (videoCardItem != null) {
                        coverUrlField = videoCardItem.getCoverUrl();
                        // The cover request listener is not observable and is refreshed only
                        // together with the cover URL.
                        coverRequestListener = videoCardItem.getCoverListener();
                    } else {
                        coverUrlField = null;
                        coverRequestListener = null;
                    }
                    updateRegistration(1, coverUrlField);
                    if (coverUrlField != null) {
                        coverUrl = coverUrlField.get();
                    } else {
                        coverUrl = null;
                    }
                } else {
                    coverUrl = null;
                    coverRequestListener = null;
                }
                // Nothing in this part is observable, so it runs only for a new item or a full
                // rebind. The names hold the getters' values: likeCountText holds getDuration,
                // timeTextValue holds getViewedCount, showCommentIcon holds isSelected and
                // showBadge holds isPinned.
                long infoDirty = dirtyFlags & 0x140L;
                if (infoDirty != 0L) {
                    boolean showCommentIcon;
                    boolean showBadge;
                    if (videoCardItem != null) {
                        rankTitle = videoCardItem.getBadge();
                        videoCard = videoCardItem.getVideoCard();
                        likeCountText = videoCardItem.getDuration();
                        iconRes = videoCardItem.getRankIndex();
                        showCommentIcon = videoCardItem.isSelected();
                        timeTextValue = videoCardItem.getViewedCount();
                        zptTag = videoCardItem.getZpt();
                        showBadge = videoCardItem.isPinned();
                    } else {
                        rankTitle = null;
                        videoCard = null;
                        likeCountText = null;
                        iconRes = 0;
                        showCommentIcon = false;
                        timeTextValue = null;
                        zptTag = null;
                        showBadge = false;
                    }
                    if (infoDirty != 0L) {
                        dirtyFlags |= showCommentIcon ? 0x100000L : 0x80000L;
                    }
                    if ((dirtyFlags & 0x140L) != 0L) {
                        dirtyFlags |= showBadge ? 0x10000L : 0x8000L;
                    }
                    if (videoCard != null) {
                        ranks = videoCard.getRanks();
                    } else {
                        ranks = null;
                    }
                    // Example: rank index 0 leaves hasIcon at 0, so imageView6 becomes GONE (8);
                    // any other index keeps it VISIBLE.
                    if (iconRes == 0) {
                        hasIcon = 0;
                    }
                    tagVisibility = 8;
                    if (showCommentIcon) {
                        commentIconVisibility = 0;
                    } else {
                        commentIconVisibility = 8;
                    }
                    if (showBadge) {
                        badgeVisibility = 0;
                    } else {
                        badgeVisibility = 8;
                    }
                    if ((dirtyFlags & 0x140L) != 0L) {
                        dirtyFlags |= hasIcon != 0 ? 0x400L : 0x200L;
                    }
                    boolean emptyTag;
                    // A null zpt is not counted as empty. With zpt "" the tag text view is GONE
                    // and textView4 and textView10 are VISIBLE; with null or a non-empty value the
                    // tag view is VISIBLE and those two are GONE.
                    if (zptTag != null) {
                        emptyTag = zptTag.isEmpty();
                    } else {
                        emptyTag = false;
                    }
                    if ((dirtyFlags & 0x140L) != 0L) {
                        dirtyFlags |= emptyTag ? 0x5000L : 0x2800L;
                    }
                    if (hasIcon != 0) {
                        moreIconVisibility = 0;
                    } else {
                        moreIconVisibility = 8;
                    }
                    if (emptyTag) {
                        emptyTagVisibility = 0;
                    } else {
                        emptyTagVisibility = 8;
                    }
                    if (!emptyTag) {
                        tagVisibility = 0;
                    }
                } else {
                    // These defaults are also used when only the cover URL or locked bit is dirty;
                    // the views they feed are written only under 0x140, so they never reach a
                    // view.
                    moreIconVisibility = 0;
                    ranks = null;
                    rankTitle = null;
                    videoCard = null;
                    likeCountText = null;
                    iconRes = 0;
                    commentIconVisibility = 0;
                    timeTextValue = null;
                    zptTag = null;
                    badgeVisibility = 0;
                    tagVisibility = 0;
                    emptyTagVisibility = 0;
                }
                // The visibility of imageView7 comes from getLoadedState in slot 5; false gives
                // INVISIBLE (4) and true gives VISIBLE (0), and a null field counts as false.
                long lockedDirty = dirtyFlags & 0x160L;
                if (lockedDirty != 0L) {
                    ObservableBoolean lockedField;
                    if (videoCardItem != null) {
                        lockedField = videoCardItem.getLoadedState();
                    } else {
                        lockedField = null;
                    }
                    updateRegistration(5, lockedField);
                    boolean locked;
                    if (lockedField != null) {
                        locked = lockedField.get();
                    } else {
                        locked = false;
                    }
                    if (lockedDirty != 0L) {
                        dirtyFlags |= locked ? 0x40000L : 0x20000L;
                    }
                    if (!locked) {
                        lockedVisibility = 4;
                    } else {
                        lockedVisibility = 0;
                    }
                } else {
                    lockedVisibility = 0;
                }
            } else {
                moreIconVisibility = 0;
                videoCardItem = null;
                coverUrl = null;
                coverRequestListener = null;
                ranks = null;
                lockedVisibility = 0;
                rankTitle = null;
                videoCard = null;
                likeCountText = null;
                iconRes = 0;
                commentIconVisibility = 0;
                timeTextValue = null;
                zptTag = null;
                badgeVisibility = 0;
                tagVisibility = 0;
                emptyTagVisibility = 0;
            }
            // Author values come from item.getLinkHolder() and then its data model; a null at
            // either step leaves the avatar and name adapters with null or zero inputs.
            if ((dirtyFlags & 0x140L) != 0L) {
                CreatorCardViewHolder linkHolder;
                if (itemViewModel != null) {
                    linkHolder = itemViewModel.getLinkHolder();
                    isSearch = itemViewModel.isSearch();
                } else {
                    isSearch = false;
                    linkHolder = null;
                }
                AuthorCardData authorData;
                if (linkHolder != null) {
                    authorData = linkHolder.getDataModel();
                    vipIconClickListener = linkHolder.getVipIconClickListener();
                    labelClickListener = linkHolder.getUserLabelClickListener();
                } else {
                    labelClickListener = null;
                    authorData = null;
                    vipIconClickListener = null;
                }
                if (authorData != null) {
                    vStatus = authorData.getLargeVBadgeRes();
                    // The flag later passed to bindAvatar as vip is read from getHideFollow.
                    vip = authorData.getHideFollow();
                    creator = authorData.getCreatorCard();
                    avatarUrl = authorData.getAvatarUrl();
                } else {
                    vip = false;
                    creator = null;
                    vStatus = 0;
                    avatarUrl = null;
                }
            } else {
                vip = false;
                isSearch = false;
                labelClickListener = null;
                vStatus = 0;
                creator = null;
                vipIconClickListener = null;
                avatarUrl = null;
            }
        } else {
            // Defaults for a pass where no item-related bit is set; every apply check below tests
            // a subset of 0x17f, so none of these values reach a view.
            commentIconVisibility = 0;
            ranks = null;
            videoCard = null;
            approved = false;
            iconRes = 0;
            moreIconVisibility = 0;
            badgeVisibility = 0;
            likeCountText = null;
            vip = false;
            likeCountValue = null;
            vStatus = 0;
            coverUrl = null;
            coverRequestListener = null;
            emptyTagVisibility = 0;
            rankTitle = null;
            uninterestedVisibility = 0;
            isSearch = false;
            avatarUrl = null;
            lockedVisibility = 0;
            creator = null;
            labelClickListener = null;
            vipIconClickListener = null;
            tagVisibility = 0;
            videoCardItem = null;
            videoCardBean = null;
            titleText = null;
            timeTextValue = null;
            zptTag = null;
            score = null;
        }
        // Each apply block tests the same mask used to compute its values above, so a view is
        // written only when its value was just read.
        if ((dirtyFlags & 0x144L) != 0L) {
            // Approved drives the selected state of both the like icon and the like count text.
            CancellationBindingAdapters.bindSelected(this.imageView1, approved);
            CardBindingAdapterKt.bindSelected(this.textView1, approved);
        }
        if ((dirtyFlags & 0x150L) != 0L) {
            CardBindingAdapterKt.bindTextString(this.textView1, likeCountValue);
        }
        // 0x100 is only set by invalidateAll(), so the click listeners are attached once
        if ((dirtyFlags & 0x100L) != 0L) {
            this.linearLayout1.setOnClickListener(likeClickListener);
            this.relativeLayout.setOnClickListener(detailClickListener);
            this.avatar.setOnClickListener(userInfoClickListener);
            this.imageView12.setOnClickListener(reportClickListener);
        }
        // The same URL feeds both the cover image, with its request listener, and the blurred
        // background image.
        if ((dirtyFlags & 0x142L) != 0L) {
            CardBindingAdapterKt.bindCoverUrlWithRequest2(this.imageView3, coverUrl, coverRequestListener);
            CardBindingAdapterKt.bindBlurUrl(this.imageView9, coverUrl);
        }
        // Runs only for a new item or a full rebind, since none of these inputs is observable.
        if ((dirtyFlags & 0x140L) != 0L) {
            this.imageView4.setVisibility(commentIconVisibility);
            CardBindingAdapterKt.bindBadge(this.imageView5, rankTitle, ranks, videoCard);
            CardBindingAdapterKt.bindImageResource(this.imageView6, iconRes);
            this.imageView6.setVisibility(moreIconVisibility);
            this.imageView8.setVisibility(badgeVisibility);
            CardBindingAdapterKt.bindTextString(this.textView2, likeCountText);
            // The two trailing nulls are passed unchanged to bindAvatar.
            CardBindingAdapterKt.bindAvatar(this.avatar, vip, avatarUrl, vStatus, null, null);
            // textView4 and textView10 share emptyTagVisibility, while textView4's text comes from
            // the observable score under 0x148.
            this.textView4.setVisibility(emptyTagVisibility);
            CardBindingAdapterKt.bindCardTopRightViewSearch(this.coverContainer, videoCardItem);
            CardBindingAdapterKt.bindArticlePublishTime(this.textView5, videoCardBean);
            CardBindingAdapterKt.bindTextString(this.textView7, titleText);
            // true and isSearch are passed as fixed inputs to bindCreatorName, along with the link
            // holder's label and VIP-icon listeners.
            CardBindingAdapterKt.bindCreatorName(this.nameView, creator, true, isSearch, labelClickListener, vipIconClickListener);
            CardBindingAdapterKt.bindTextString(this.textView10, timeTextValue);
            this.textView10.setVisibility(emptyTagVisibility);
            CardBindingAdapterKt.bindTextString(this.textView11, zptTag);
            this.textView11.setVisibility(tagVisibility);
        }
        if ((dirtyFlags & 0x160L) != 0L) {
            this.imageView7.setVisibility(lockedVisibility);
        }
        if ((dirtyFlags & 0x148L) != 0L) {
            CardBindingAdapterKt.bindTextString(this.textView4, score);
        }
        // Only the uninterested overlay container depends on bit 0x1.
        if ((dirtyFlags & 0x141L) != 0L) {
            this.constraintLayout2.setVisibility(uninterestedVisibility);
        }
    }

    @Override
    public final void _internalCallbackOnClick(int sourceId, View callbackArg_0) {
        // sourceId is the number given to each OnClickListener in the constructor; an unknown id
        // falls through the switch with no action.
        switch (sourceId) {
            case 1: {
                // localize variables for thread safety
                // item
                VideoCardItem2 item = this.mItem;
                // item != null
                boolean bindingItemJavaLangObjectNull = false;

                // mItem is read into a local once, so a concurrent setItem cannot change the item
                // between the null check and the call.
                bindingItemJavaLangObjectNull = (item) != (null);
                if (bindingItemJavaLangObjectNull) {


                    // A click on relativeLayout opens the detail page for the current item; with
                    // no item bound, nothing happens.
                    item.toDetailActivity();
                }
                break;
            }
            case 2: {
                // localize variables for thread safety
                // item
                VideoCardItem2 item = this.mItem;
                // item != null
                boolean bindingItemJavaLangObjectNull = false;
                // item.statsHolder
                AdCardActions itemStatsHolder = null;
                // item != null
                bindingItemJavaLangObjectNull = (item) != (null);
                // The report needs both the stats holder and its data model; if either is null the
                // click does nothing.
                if (bindingItemJavaLangObjectNull) {


                    // item.statsHolder
                    itemStatsHolder = item.getStatsHolder();

                    if ((itemStatsHolder) != (null)) {


                        // item.statsHolder != null
                        boolean bindingItemStatsHolderJavaLangObjectNull = false;
                        // item.statsHolder.dataModel
                        VideoCardItem itemStatsHolderDataModel = null;

                        bindingItemStatsHolderJavaLangObjectNull = (itemStatsHolder) != (null);
                        if (bindingItemStatsHolderJavaLangObjectNull) {


                            // item.statsHolder.dataModel
                            itemStatsHolderDataModel = itemStatsHolder.getDataModel();

                            if ((itemStatsHolderDataModel) != (null)) {
                                // data model is not null


                                itemStatsHolder.reportClick(itemStatsHolderDataModel.getExtraText(), itemStatsHolderDataModel.getZpt(), itemStatsHolderDataModel.getFromData());
                            }
                        }
                    }
                }
                break;
            }
            case 3: {
                // localize variables for thread safety
                // item
                VideoCardItem2 item = this.mItem;
                // item != null
                boolean bindingItemJavaLangObjectNull = false;
                // item.linkHolder
                CreatorCardViewHolder itemLinkHolder = null;
                // item != null
                bindingItemJavaLangObjectNull = (item) != (null);
                // Opening the author page needs a non-null item and link holder; otherwise the
                // avatar click is ignored.
                if (bindingItemJavaLangObjectNull) {


                    // item.linkHolder
                    itemLinkHolder = item.getLinkHolder();

                    if ((itemLinkHolder) != (null)) {


                        itemLinkHolder.toUserInfoActivity();
                    }
                }
                break;
            }
            case 4: {
                // localize variables for thread safety
                // item
                VideoCardItem2 item = this.mItem;
                // item != null
                boolean bindingItemJavaLangObjectNull = false;

                // The like toggle runs on the item itself; the approved and like-count fields it
                // may update then come back through slots 2 and 4.
                bindingItemJavaLangObjectNull = (item) != (null);
                if (bindingItemJavaLangObjectNull) {


                    item.toggleLike();
                }

                break;
            }
        }
    }
}

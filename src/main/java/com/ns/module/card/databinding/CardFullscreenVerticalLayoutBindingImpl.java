/*
 * Binds a VideoCardItem and an Integer position to a fullscreen vertical card layout: author info,
 * like, comment, share, download and friend-like rows, plus two included layouts (a cover and a
 * big-user block). The setters and the observable callbacks only set bits in mDirtyFlags and
 * request a rebind. executeBindings later takes a snapshot of those bits, reads whatever the item
 * and its data model expose, and writes only to the views whose bits are set. It then runs the
 * included bindings. Every click is sent through one numbered dispatcher, which reads the current
 * item at the time of the click.
 */
package com.ns.module.card.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ObservableBoolean;
import androidx.databinding.ObservableField;
import androidx.databinding.ObservableInt;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.ViewBindingAdapter;

import com.ns.module.account.cancellation.CancellationBindingAdapters;
import com.ns.module.card.BR;
import com.ns.module.card.CardResources;
import com.ns.module.card.adapters.CardBindingAdapterKt;
import com.ns.module.card.holder.data.AuthorCardData;
import com.ns.module.card.holder.data.VideoCardViewModel;
import com.ns.module.card.holder.item.AdCardActions;
import com.ns.module.card.holder.item.CreatorCardViewHolder;
import com.ns.module.card.holder.item.VideoCardItem;
import com.ns.module.common.bean.CreatorCardBean;
import com.ns.module.common.utils.NSNameViewUtil;
import com.ns.module.common.views.IFollowVM;

import java.util.List;

/**
 * Implements the click-listener callback so that each numbered OnClickListener created in the
 * constructor reports back through _internalCallbackOnClick with its own id.
 */
public class CardFullscreenVerticalLayoutBindingImpl extends CardFullscreenVerticalLayoutBinding implements com.ns.module.card.generated.callback.OnClickListener.Listener {

    /**
     * Maps included layouts to their position in the bindings array; it stays null-free because
     * the static block always builds it.
     */
    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Views that carry an id but no binding expression; mapBindings places them at the given array
     * slots so the constructor can pass them on.
     */
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Sized for 34 views in total, indices 0 to 33, which matches the count passed to
        // mapBindings.
        sIncludes = new androidx.databinding.ViewDataBinding.IncludedLayouts(34);
        // The cover layout is included inside the view at index 1 (the top container), and its
        // binding lands at index 26.
        sIncludes.setIncludes(1, 
            new String[] {"card_vertical_cover_layout"},
            new int[] {26},
            new int[] { com.ns.module.card.CardResources.LayoutRes2.card_vertical_cover_layout });
        // The big-user layout is included inside the view at index 21 (userContainer), and its
        // binding lands at index 27.
        sIncludes.setIncludes(21, 
            new String[] {"card_big_user_layout"},
            new int[] {27},
            new int[] { com.ns.module.card.CardResources.LayoutRes2.card_big_user_layout });
        // Indices 28 to 33 follow right after the two include slots, so no array slot is shared.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(com.ns.module.card.CardResources.IdRes2.cover_player_loading, 28);
        sViewsWithIds.put(com.ns.module.card.CardResources.IdRes2.friend_like_icon, 29);
        sViewsWithIds.put(com.ns.module.card.CardResources.IdRes2.download_vip, 30);
        sViewsWithIds.put(com.ns.module.card.CardResources.IdRes2.player_control_border_line, 31);
        sViewsWithIds.put(com.ns.module.card.CardResources.IdRes2.cover_container, 32);
        sViewsWithIds.put(com.ns.module.card.CardResources.IdRes2.comment_bar_container, 33);
    }
    // dirty flags: 0x800 item view model, 0x1000 position, 0x2000 invalidate all
    private long mDirtyFlags = 0xffffffffffffffffL;
    // views
    @NonNull
    private final android.widget.LinearLayout rootLayout;
    /**
     * Held privately because the parent binding class exposes no field for it, unlike most of the
     * other views.
     */
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout userContainer;
    @NonNull
    private final android.widget.TextView commentView;
    // listeners
    @Nullable
    private final android.view.View.OnClickListener mCallback4;
    @Nullable
    private final android.view.View.OnClickListener mCallback8;
    @Nullable
    private final android.view.View.OnClickListener mCallback7;
    @Nullable
    private final android.view.View.OnClickListener mCallback9;
    @Nullable
    private final android.view.View.OnClickListener mCallback2;
    @Nullable
    private final android.view.View.OnClickListener mCallback5;
    @Nullable
    private final android.view.View.OnClickListener mCallback3;
    @Nullable
    private final android.view.View.OnClickListener mCallback6;
    @Nullable
    private final android.view.View.OnClickListener mCallback12;
    @Nullable
    private final android.view.View.OnClickListener mCallback1;
    @Nullable
    private final android.view.View.OnClickListener mCallback10;
    @Nullable
    private final android.view.View.OnClickListener mCallback11;

    /**
     * Public entry point: mapBindings walks the inflated view tree once and fills a 34-slot array,
     * which the private constructor then casts into typed fields.
     */
    public CardFullscreenVerticalLayoutBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull android.view.View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 34, sIncludes, sViewsWithIds));
    }
    /**
     * The value 11 passed to super is the number of observable slots, 0 to 10, and it must match
     * the cases handled in onFieldChange.
     */
    private CardFullscreenVerticalLayoutBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, android.view.View root, Object[] bindings) {
        super(bindingComponent, root, 11
            , (android.widget.FrameLayout) bindings[2]
            , (android.widget.ImageView) bindings[24]
            , (android.widget.ImageView) bindings[25]
            , (android.widget.ImageView) bindings[15]
            , (android.widget.TextView) bindings[16]
            , (android.widget.ImageView) bindings[13]
            , (android.widget.FrameLayout) bindings[33]
            , (android.widget.TextView) bindings[14]
            , (com.dorrono.libs.views.RoundRectRelativeLayout) bindings[32]
            , (com.ns.module.card.databinding.CardVerticalCoverLayoutBinding) bindings[26]
            , (android.widget.ProgressBar) bindings[28]
            , (android.widget.ImageView) bindings[19]
            , (android.widget.TextView) bindings[20]
            , (android.widget.ImageView) bindings[30]
            , (com.ns.module.common.views.AvatarWithVView) bindings[5]
            , (com.ns.module.common.views.FollowVMButton) bindings[7]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[4]
            , (com.ns.module.common.views.NSCustomNameView) bindings[6]
            , (android.widget.LinearLayout) bindings[8]
            , (android.widget.LinearLayout) bindings[9]
            , (android.widget.ImageView) bindings[29]
            , (com.ns.module.common.views.NSCustomNameView) bindings[10]
            , (android.widget.TextView) bindings[22]
            , (com.ns.module.card.databinding.CardBigUserLayoutBinding) bindings[27]
            , (com.ns.module.common.views.LikeAnimationView) bindings[11]
            , (android.widget.TextView) bindings[12]
            , (android.widget.FrameLayout) bindings[1]
            , (android.view.View) bindings[31]
            , (android.widget.ImageView) bindings[17]
            , (android.widget.TextView) bindings[18]
            , (android.widget.TextView) bindings[3]
            );
        // Clearing each view's tag removes the binding marker that mapBindings relied on, so later
        // code can use the tags freely.
        this.cardContainer.setTag(null);
        this.coverImage.setTag(null);
        this.avatarIcon.setTag(null);
        this.likeIcon.setTag(null);
        this.likeCount.setTag(null);
        this.shareIcon.setTag(null);
        this.titleText.setTag(null);
        // Registers the included cover binding as a child, so its own pending bindings and
        // lifecycle are tied to this one.
        setContainedBinding(this.coverLayout);
        this.moreIcon.setTag(null);
        this.commentCount.setTag(null);
        this.avatarView.setTag(null);
        this.followButton.setTag(null);
        this.infoLayout.setTag(null);
        this.nameView.setTag(null);
        this.actionBar.setTag(null);
        this.bottomLayout.setTag(null);
        this.authorNameView.setTag(null);
        this.timeText.setTag(null);
        // Same child registration for the included big-user binding.
        setContainedBinding(this.bigUserLayout);
        this.likeAnimation.setTag(null);
        this.viewCount.setTag(null);
        this.rootLayout = (android.widget.LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.userContainer = (androidx.constraintlayout.widget.ConstraintLayout) bindings[21];
        this.userContainer.setTag(null);
        this.commentView = (android.widget.TextView) bindings[23];
        this.commentView.setTag(null);
        this.topContainer.setTag(null);
        this.closeIcon.setTag(null);
        this.tagText.setTag(null);
        this.hintText.setTag(null);
        // Stores this binding on the root view, so the binding can later be found again from that
        // view.
        setRootTag(root);
        // listeners
        mCallback4 = new com.ns.module.card.generated.callback.OnClickListener(this, 4);
        mCallback8 = new com.ns.module.card.generated.callback.OnClickListener(this, 8);
        mCallback7 = new com.ns.module.card.generated.callback.OnClickListener(this, 7);
        mCallback9 = new com.ns.module.card.generated.callback.OnClickListener(this, 9);
        mCallback2 = new com.ns.module.card.generated.callback.OnClickListener(this, 2);
        mCallback5 = new com.ns.module.card.generated.callback.OnClickListener(this, 5);
        mCallback3 = new com.ns.module.card.generated.callback.OnClickListener(this, 3);
        mCallback6 = new com.ns.module.card.generated.callback.OnClickListener(this, 6);
        mCallback12 = new com.ns.module.card.generated.callback.OnClickListener(this, 12);
        mCallback1 = new com.ns.module.card.generated.callback.OnClickListener(this, 1);
        mCallback10 = new com.ns.module.card.generated.callback.OnClickListener(this, 10);
        mCallback11 = new com.ns.module.card.generated.callback.OnClickListener(this, 11);
        // Marks everything dirty, so the first executeBindings fills every view and attaches all
        // listeners.
        invalidateAll();
    }

    /**
     * Resets the flags to the single 0x2000 bit. Every mask tested in executeBindings includes
     * 0x2000, so one bit is enough to refresh all views.
     */
    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x2000L;
        }
        // Included bindings keep their own flags, so they must be invalidated separately or they
        // would show stale data.
        coverLayout.invalidateAll();
        bigUserLayout.invalidateAll();
        requestRebind();
    }

    /**
     * Returns true if this binding or either included binding still has work queued. This lets
     * callers decide whether executePendingBindings is needed.
     */
    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any nonzero bit counts, including bits 0x2 and 0x4 that an included binding's own
            // change sets.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (coverLayout.hasPendingBindings()) {
            return true;
        }
        if (bigUserLayout.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    /**
     * Generic setter used by callers that hold only a BR id. It returns false for ids this layout
     * does not declare, so the caller can tell the variable was ignored.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (BR.itemViewModel == variableId) {
            // A wrong runtime type here fails with a ClassCastException, because the cast is not
            // checked first.
            setItemViewModel((com.ns.module.card.holder.item.VideoCardItem) variable);
        }
        else if (BR.position == variableId) {
            setPosition((java.lang.Integer) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    /**
     * Sets bit 0x800 and asks for a rebind. The actual view updates wait until executeBindings
     * runs.
     */
    @Override
    public void setItemViewModel(@Nullable com.ns.module.card.holder.item.VideoCardItem ItemViewModel) {
        // Written outside the lock, and the click dispatcher reads this same field later, so
        // clicks always use the most recently set item.
        this.itemViewModel = ItemViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x800L;
        }
        notifyPropertyChanged(BR.itemViewModel);
        super.requestRebind();
    }
    /**
     * Sets bit 0x1000 only. In executeBindings that bit alone skips the large item block and just
     * pushes the position into the two included layouts.
     */
    @Override
    public void setPosition(@Nullable java.lang.Integer Position) {
        this.position = Position;
        synchronized(this) {
            mDirtyFlags |= 0x1000L;
        }
        notifyPropertyChanged(BR.position);
        super.requestRebind();
    }

    /**
     * Passes the same owner down to both included bindings, so any LiveData they observe follows
     * the same lifecycle.
     */
    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        coverLayout.setLifecycleOwner(lifecycleOwner);
        bigUserLayout.setLifecycleOwner(lifecycleOwner);
    }

    /**
     * Routes a change from observable slot N to its handler. Each handler marks bit 1 << N; for
     * example, slot 6 (the follow status ObservableInt) marks 0x40.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            // Slot 0 watches the data model's default-state field, which drives the like animation
            // enable flag.
            case 0 :
                return onFlagZeroChanged((androidx.databinding.ObservableField<java.lang.Boolean>) object, fieldId);
            case 1 :
                // Slots 1 and 2 are the included bindings themselves. Their bits make
                // hasPendingBindings true, and the includes re-run their own bindings through
                // executeBindingsOn.
                return onBigUserLayoutChanged((com.ns.module.card.databinding.CardBigUserLayoutBinding) object, fieldId);
            case 2 :
                return onCoverLayoutChanged((com.ns.module.card.databinding.CardVerticalCoverLayoutBinding) object, fieldId);
            case 3 :
                return onTextThreeChanged((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 4 :
                return onFlagFourChanged((androidx.databinding.ObservableField<java.lang.Boolean>) object, fieldId);
            case 5 :
                return onObservableBooleanChanged((androidx.databinding.ObservableBoolean) object, fieldId);
            case 6 :
                return onObservableIntChanged((androidx.databinding.ObservableInt) object, fieldId);
            case 7 :
                return onFlagSevenChanged((androidx.databinding.ObservableField<java.lang.Boolean>) object, fieldId);
            case 8 :
                return onNameTextChanged((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 9 :
                return onTitleTextChanged((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 10 :
                return onObservableBooleanTenChanged((androidx.databinding.ObservableBoolean) object, fieldId);
        }
        // An unknown slot returns false, which tells the caller that nothing was marked dirty and
        // no rebind is needed.
        return false;
    }
    /**
     * Only a whole-object change (BR._all) counts. A change to a specific property id returns
     * false, so no rebind is triggered.
     */
    private boolean onCoverLayoutChanged(CardVerticalCoverLayoutBinding CoverLayout, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    private boolean onBigUserLayoutChanged(CardBigUserLayoutBinding BigUserLayout, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    /**
     * Slot 5, the item's comment-enabled ObservableBoolean; bit 0x20 drives the comment view and
     * the enabled state of the cover image and avatar icon.
     */
    private boolean onObservableBooleanChanged(androidx.databinding.ObservableBoolean ObservableBoolean, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x20L;
            }
            return true;
        }
        return false;
    }
    /**
     * Slot 7 is the approved field as read for the like icon; slot 4 reads the same getter for the
     * like animation, and each has its own bit.
     */
    private boolean onFlagSevenChanged(androidx.databinding.ObservableField<java.lang.Boolean> FlagSeven, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x80L;
            }
            return true;
        }
        return false;
    }
    /**
     * Slot 9 is the like-count text field; its bit 0x200 refreshes likeCount.
     */
    private boolean onTitleTextChanged(androidx.databinding.ObservableField<java.lang.String> TitleText, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x200L;
            }
            return true;
        }
        return false;
    }
    /**
     * Slot 8 is the collect-text field; its bit 0x100 refreshes titleText.
     */
    private boolean onNameTextChanged(androidx.databinding.ObservableField<java.lang.String> NameText, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x100L;
            }
            return true;
        }
        return false;
    }
    private boolean onFlagZeroChanged(androidx.databinding.ObservableField<java.lang.Boolean> FlagZero, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    /**
     * Slot 4 is the approved field as read for the like animation's selected state.
     */
    private boolean onFlagFourChanged(androidx.databinding.ObservableField<java.lang.Boolean> FlagFour, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }
    /**
     * Slot 3 is the score text field; its bit 0x8 refreshes viewCount.
     */
    private boolean onTextThreeChanged(androidx.databinding.ObservableField<java.lang.String> TextThree, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
    /**
     * Slot 10 is the player data model's loaded-state flag; its bit 0x400 toggles cardContainer
     * visibility.
     */
    private boolean onObservableBooleanTenChanged(androidx.databinding.ObservableBoolean ObservableBooleanTen, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x400L;
            }
            return true;
        }
        return false;
    }
    /**
     * Slot 6 is the author's follow status; its bit 0x40 refreshes the follow button.
     */
    private boolean onObservableIntChanged(androidx.databinding.ObservableInt ObservableInt, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x40L;
            }
            return true;
        }
        return false;
    }

    /**
     * Runs on the click of any listener created in the constructor. Every branch reads the item at
     * click time and does nothing if it is null, so a click before setItemViewModel is silently
     * dropped.
     */
    @Override
    public final void _internalCallbackOnClick(int sourceId, View callbackArg0) {
        switch (sourceId) {
            // Id 1 is attached to hintText and hands the click to the item's
            // CreatorCardViewHolder, if one is present.
            case 1: {
                VideoCardItem itemViewModel = this.itemViewModel;
                if (itemViewModel != null) {
                    CreatorCardViewHolder creatorHolder = itemViewModel.getRecycleHelper();
                    if (creatorHolder != null) {
                        creatorHolder.handleContentClick();
                    }
                }
                return;
            }
            // Id 2 is attached to infoLayout and opens the user screen through the same holder.
            case 2: {
                VideoCardItem itemViewModel = this.itemViewModel;
                if (itemViewModel != null) {
                    CreatorCardViewHolder creatorHolder = itemViewModel.getRecycleHelper();
                    if (creatorHolder != null) {
                        creatorHolder.toUserInfoActivity();
                    }
                }
                return;
            }
            // Id 3 is attached to actionBar through ViewBindingAdapter.setOnClick, which only
            // makes it clickable while actionBarShown is true. The clicked view is passed along.
            case 3: {
                VideoCardItem itemViewModel = this.itemViewModel;
                if (itemViewModel != null) {
                    itemViewModel.showFriendLikeUsers(callbackArg0);
                }
                return;
            }
            // Id 4 comes from likeAnimation and id 6 from likeIcon; both call submitLike, so
            // either view toggles the like.
            case 4: {
                VideoCardItem itemViewModel = this.itemViewModel;
                if (itemViewModel != null) {
                    itemViewModel.submitLike();
                }
                return;
            }
            // Id 5 is attached to shareIcon and opens the action panel.
            case 5: {
                VideoCardItem itemViewModel = this.itemViewModel;
                if (itemViewModel != null) {
                    itemViewModel.showActionPanel();
                }
                return;
            }
            case 6: {
                VideoCardItem itemViewModel = this.itemViewModel;
                if (itemViewModel != null) {
                    itemViewModel.submitLike();
                }
                return;
            }
            // Id 7 is attached to closeIcon. The position may be null if setPosition was never
            // called, and it is passed on unchecked.
            case 7: {
                VideoCardItem itemViewModel = this.itemViewModel;
                Integer position = this.position;
                if (itemViewModel != null) {
                    itemViewModel.showUserAction(position);
                }
                return;
            }
            // Id 8 is attached to moreIcon, which is only visible when the item allows downloads.
            case 8: {
                VideoCardItem itemViewModel = this.itemViewModel;
                Integer position = this.position;
                if (itemViewModel != null) {
                    itemViewModel.download(position);
                }
                return;
            }
            // Id 9 is attached to timeText.
            case 9: {
                VideoCardItem itemViewModel = this.itemViewModel;
                if (itemViewModel != null) {
                    itemViewModel.toDetailActivity();
                }
                return;
            }
            // Ids 10, 11 and 12 belong to commentView, coverImage and avatarIcon. These three
            // views are also enabled or disabled together by the comment-enabled flag.
            case 10: {
                VideoCardItem itemViewModel = this.itemViewModel;
                if (itemViewModel != null) {
                    itemViewModel.openComment();
                }
                return;
            }
            case 11: {
                VideoCardItem itemViewModel = this.itemViewModel;
                if (itemViewModel != null) {
                    itemViewModel.openCommentWithFocus();
                }
                return;
            }
            case 12: {
                VideoCardItem itemViewModel = this.itemViewModel;
                if (itemViewModel != null) {
                    itemViewModel.openReplyComment();
                }
                return;
            }
            default:
                return;
        }
    }

    /**
     * Takes a snapshot of the dirty bits and clears them under the lock, then works only from the
     * snapshot. A change that arrives mid-pass sets fresh bits and schedules another pass instead
     * of being lost. Each block below is gated by a mask that combines the bit of its source (item
     * 0x800 or slot bit) with 0x2000.
     */
    @Override
    protected void executeBindings() {
        // Bits from 0x4000 upward are added to this local copy only, to record which side of a
        // condition was taken. Among these, only 0x2000000 is read again later.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.ns.module.card.holder.item.VideoCardItem ItemViewModel = this.itemViewModel;
        java.lang.Integer Position = this.position;
        int moreVisibility;
        int actionBarVisibility;
        boolean likeIconSelected;
        com.ns.module.card.holder.data.VideoCardItem coverData;
        String from;
        int avatarType;
        int cardContainerVisibility;
        AuthorCardData videoAuthorData;
        String tagString;
        String viewCountText;
        IFollowVM.OnFollowStateChangedListener followStateListener;
        String avatarUrl;
        NSNameViewUtil.OnNameVipIconClickListener nameVipIconClickListener;
        boolean likeAnimating;
        boolean likeAnimationSelected;
        CreatorCardViewHolder creatorHolder;
        List<CreatorCardBean> creators;
        int followButtonVisibility;
        NSNameViewUtil.OnNameLabelClickListener nameLabelClickListener;
        CreatorCardBean creator;
        int followState;
        boolean actionBarShown;
        String likeCountText;
        String titleString;
        AdCardActions cardActions;
        int infoLayoutVisibility;
        boolean infoHidden;
        boolean commentEnabled;
        String creatorLabel;
        CreatorCardBean authorCreator;
        String description;

        // 0x2ff9 covers the item, every observable slot except the two includes, and
        // invalidate-all. Example: if only 0x1000 (position) is set, the whole block is skipped
        // and every value falls to the else defaults below.
        if ((dirtyFlags & 0x2ff9L) != 0) {
            // Values that depend only on the item object itself, not on any observable, are
            // re-read only when the item changed or everything was invalidated.
            long itemFlags = dirtyFlags & 0x2800L;
            if (itemFlags != 0) {
                boolean downloadEnabled;
                if (ItemViewModel != null) {
                    downloadEnabled = ItemViewModel.isDownloadAllowedValue();
                    cardActions = ItemViewModel.getPlayerData();
                } else {
                    downloadEnabled = false;
                    cardActions = null;
                }
                if (itemFlags != 0) {
                    dirtyFlags |= downloadEnabled ? 0x8000L : 0x4000L;
                }
                // Example: download allowed gives VISIBLE for both moreIcon and commentCount; not
                // allowed, or a null item, gives GONE.
                moreVisibility = downloadEnabled ? View.VISIBLE : View.GONE;
                if (cardActions != null) {
                    coverData = cardActions.getDataModel();
                } else {
                    coverData = null;
                }
            } else {
                // These zero and null defaults are never written to views, because the same 0x2800
                // mask also gates the setters further down.
                moreVisibility = 0;
                coverData = null;
                cardActions = null;
            }
            // The author section also re-runs when only the follow status (0x40) changes, so that
            // the observable can be read again without touching the other author fields.
            if ((dirtyFlags & 0x2840L) != 0) {
                if (ItemViewModel != null) {
                    followStateListener = ItemViewModel.getFollowListener();
                    from = ItemViewModel.getFrom();
                    creatorHolder = ItemViewModel.getRecycleHelper();
                } else {
                    followStateListener = null;
                    from = null;
                    creatorHolder = null;
                }
                AuthorCardData holderAuthorData;
                if (creatorHolder != null) {
                    holderAuthorData = creatorHolder.getDataModel();
                } else {
                    holderAuthorData = null;
                }
                long authorFlags = dirtyFlags & 0x2800L;
                if (authorFlags != 0) {
                    if (holderAuthorData != null) {
                        infoHidden = holderAuthorData.getHideFollow();
                        avatarType = holderAuthorData.getLargeVBadgeRes();
                        avatarUrl = holderAuthorData.getAvatarUrl();
                    } else {
                        infoHidden = false;
                        avatarType = 0;
                        avatarUrl = null;
                    }
                    // The check repeats the outer test, so it is always true here; it only records
                    // which branch was taken.
                    if (authorFlags != 0) {
                        dirtyFlags |= infoHidden ? 0x20000L : 0x10000L;
                    }
                    // Hiding the follow info collapses infoLayout entirely, and the same
                    // infoHidden flag is passed to bindAvatar.
                    infoLayoutVisibility = infoHidden ? View.GONE : View.VISIBLE;
                } else {
                    infoLayoutVisibility = 0;
                    infoHidden = false;
                    avatarType = 0;
                    avatarUrl = null;
                }
                ObservableInt followStateField;
                if (holderAuthorData != null) {
                    followStateField = holderAuthorData.getFollowStatus();
                    authorCreator = holderAuthorData.getCreatorCard();
                } else {
                    followStateField = null;
                    authorCreator = null;
                }
                // Moves the slot 6 observer to the current follow-status field, or removes it when
                // the field is null. Because of this, a new item stops the old item's field from
                // triggering rebinds.
                updateRegistration(6, followStateField);
                if (followStateField != null) {
                    followState = followStateField.get();
                } else {
                    followState = 0;
                }
                // Example: follow status 0 shows the follow button; any other value, such as 1,
                // hides it. A missing field reads as 0, so the button shows.
                boolean notFollowing = followState == 0;
                if ((dirtyFlags & 0x2840L) != 0) {
                    dirtyFlags |= notFollowing ? 0x200000L : 0x100000L;
                }
                followButtonVisibility = notFollowing ? View.VISIBLE : View.GONE;
                // The name-view click listeners are fetched only on item or full changes. A
                // follow-only change leaves them null, but bindCreatorName is gated by 0x2800, so
                // it does not run in that case.
                if ((dirtyFlags & 0x2800L) != 0 && creatorHolder != null) {
                    nameVipIconClickListener = creatorHolder.getVipIconClickListener();
                    nameLabelClickListener = creatorHolder.getUserLabelClickListener();
                } else {
                    nameVipIconClickListener = null;
                    nameLabelClickListener = null;
                }
            } else {
                followState = 0;
                followButtonVisibility = 0;
                infoLayoutVisibility = 0;
                infoHidden = false;
                avatarType = 0;
                followStateListener = null;
                from = null;
                creatorHolder = null;
                authorCreator = null;
                avatarUrl = null;
                nameVipIconClickListener = null;
                nameLabelClickListener = null;
            }
            // 0x2b99 joins the item and full-refresh bits with the data-model slots 0, 3, 4, 7, 8
            // and 9. The data model is fetched once here and shared by each sub-block.
            if ((dirtyFlags & 0x2b99L) != 0) {
                VideoCardViewModel dataModel;
                if (ItemViewModel != null) {
                    dataModel = ItemViewModel.getDataModel();
                } else {
                    dataModel = null;
                }
                if ((dirtyFlags & 0x2801L) != 0) {
                    ObservableField<Boolean> likeAnimatingField;
                    if (dataModel != null) {
                        likeAnimatingField = dataModel.getDefaultState();
                    } else {
                        likeAnimatingField = null;
                    }
                    // Registering in the same step as reading keeps the observed field and the
                    // shown value in step after the data model is swapped.
                    updateRegistration(0, likeAnimatingField);
                    // safeUnbox turns a null Boolean into false, so an unset field disables the
                    // like animation rather than throwing.
                    likeAnimating = ViewDataBinding.safeUnbox(likeAnimatingField != null ? likeAnimatingField.get() : null);
                } else {
                    likeAnimating = false;
                }
                // Plain, non-observable data-model values: author data, friend-like users and
                // text, title and share text. They are refreshed only on item or full changes.
                long modelFlags = dirtyFlags & 0x2800L;
                if (modelFlags != 0) {
                    if (dataModel != null) {
                        videoAuthorData = dataModel.getAuthorData();
                        creator = dataModel.getFirstFriend();
                        actionBarShown = dataModel.isFriendLikeAvailable();
                        creatorLabel = dataModel.getFriendLikeText();
                        description = dataModel.getTitle();
                        tagString = dataModel.getShareText();
                        creators = dataModel.getFriendLikeUsers();
                    } else {
                        actionBarShown = false;
                        videoAuthorData = null;
                        creator = null;
                        creatorLabel = null;
                        description = null;
                        tagString = null;
                        creators = null;
                    }
                    if (modelFlags != 0) {
                        dirtyFlags |= actionBarShown ? 0x80000L : 0x40000L;
                    }
                    // A false actionBarShown both hides actionBar and, in setOnClick further down,
                    // removes its click handling.
                    actionBarVisibility = actionBarShown ? View.VISIBLE : View.GONE;
                } else {
                    actionBarVisibility = 0;
                    actionBarShown = false;
                    videoAuthorData = null;
                    creator = null;
                    creatorLabel = null;
                    description = null;
                    tagString = null;
                    creators = null;
                }
                if ((dirtyFlags & 0x2808L) != 0) {
                    ObservableField<String> viewCountField;
                    if (dataModel != null) {
                        viewCountField = dataModel.getScore();
                    } else {
                        viewCountField = null;
                    }
                    updateRegistration(3, viewCountField);
                    if (viewCountField != null) {
                        viewCountText = viewCountField.get();
                    } else {
                        viewCountText = null;
                    }
                } else {
                    viewCountText = null;
                }
                if ((dirtyFlags & 0x2810L) != 0) {
                    ObservableField<Boolean> likeAnimationSelectedField;
                    if (dataModel != null) {
                        likeAnimationSelectedField = dataModel.getApproved();
                    } else {
                        likeAnimationSelectedField = null;
                    }
                    // Slots 4 and 7 both read getApproved but are registered separately; each has
                    // its own bit, so each selected state can be refreshed on its own.
                    updateRegistration(4, likeAnimationSelectedField);
                    likeAnimationSelected = ViewDataBinding.safeUnbox(likeAnimationSelectedField != null ? likeAnimationSelectedField.get() : null);
                } else {
                    likeAnimationSelected = false;
                }
                if ((dirtyFlags & 0x2880L) != 0) {
                    ObservableField<Boolean> likeIconSelectedField;
                    if (dataModel != null) {
                        likeIconSelectedField = dataModel.getApproved();
                    } else {
                        likeIconSelectedField = null;
                    }
                    updateRegistration(7, likeIconSelectedField);
                    likeIconSelected = ViewDataBinding.safeUnbox(likeIconSelectedField != null ? likeIconSelectedField.get() : null);
                } else {
                    likeIconSelected = false;
                }
                if ((dirtyFlags & 0x2900L) != 0) {
                    ObservableField<String> titleField;
                    if (dataModel != null) {
                        titleField = dataModel.getCollectText();
                    } else {
                        titleField = null;
                    }
                    updateRegistration(8, titleField);
                    if (titleField != null) {
                        titleString = titleField.get();
                    } else {
                        titleString = null;
                    }
                } else {
                    titleString = null;
                }
                if ((dirtyFlags & 0x2a00L) != 0) {
                    ObservableField<String> likeCountField;
                    if (dataModel != null) {
                        likeCountField = dataModel.getLikeCount();
                    } else {
                        likeCountField = null;
                    }
                    updateRegistration(9, likeCountField);
                    if (likeCountField != null) {
                        likeCountText = likeCountField.get();
                    } else {
                        likeCountText = null;
                    }
                } else {
                    likeCountText = null;
                }
            } else {
                viewCountText = null;
                likeCountText = null;
                likeAnimating = false;
                actionBarVisibility = 0;
                likeAnimationSelected = false;
                likeIconSelected = false;
                titleString = null;
                videoAuthorData = null;
                creator = null;
                actionBarShown = false;
                creatorLabel = null;
                description = null;
                tagString = null;
                creators = null;
            }
            // The comment-enabled flag is re-read when its slot (0x20) fires or the item changes,
            // and a null field counts as disabled.
            long commentEnabledFlags = dirtyFlags & 0x2820L;
            if (commentEnabledFlags != 0) {
                ObservableBoolean commentEnabledField;
                if (ItemViewModel != null) {
                    commentEnabledField = ItemViewModel.getCommentEnabled();
                } else {
                    commentEnabledField = null;
                }
                updateRegistration(5, commentEnabledField);
                if (commentEnabledField != null) {
                    commentEnabled = commentEnabledField.get();
                } else {
                    commentEnabled = false;
                }
                // Bit 0x2000000 marks that comments are enabled in this pass; it is what lets the
                // title computed after this block come from the video id.
                if (commentEnabledFlags != 0) {
                    if (commentEnabled) {
                        dirtyFlags |= 0x2000000L;
                    } else {
                        dirtyFlags |= 0x1000000L;
                    }
                }
            } else {
                commentEnabled = false;
            }
            // The loaded-state field lives three levels deep (item, player data, data model). A
            // null at any level leaves the container visible.
            long containerFlags = dirtyFlags & 0x2c00L;
            if (containerFlags != 0) {
                ObservableBoolean containerHiddenField;
                // getPlayerData() is called again at each level rather than reusing the
                // cardActions read above, because cardActions is only filled when the 0x2800 bits
                // are set.
                if (ItemViewModel != null && ItemViewModel.getPlayerData() != null && ItemViewModel.getPlayerData().getDataModel() != null) {
                    containerHiddenField = ItemViewModel.getPlayerData().getDataModel().getLoadedState();
                } else {
                    containerHiddenField = null;
                }
                updateRegistration(10, containerHiddenField);
                boolean containerHidden;
                if (containerHiddenField != null) {
                    containerHidden = containerHiddenField.get();
                } else {
                    containerHidden = false;
                }
                if (containerFlags != 0) {
                    dirtyFlags |= containerHidden ? 0x800000L : 0x400000L;
                }
                // Example: loaded state true gives GONE for cardContainer; false or a missing
                // field gives VISIBLE.
                cardContainerVisibility = containerHidden ? View.GONE : View.VISIBLE;
            } else {
                cardContainerVisibility = 0;
            }
        } else {
            // Placeholder values for when no relevant bit is set; none of them reach a view,
            // because every setter below uses a mask within 0x2ff9 or 0x3000.
            cardContainerVisibility = 0;
            likeCountText = null;
            titleString = null;
            commentEnabled = false;
            infoLayoutVisibility = 0;
            creatorLabel = null;
            moreVisibility = 0;
            actionBarShown = false;
            creator = null;
            description = null;
            actionBarVisibility = 0;
            creators = null;
            likeIconSelected = false;
            cardActions = null;
            coverData = null;
            infoHidden = false;
            avatarUrl = null;
            avatarType = 0;
            viewCountText = null;
            likeAnimationSelected = false;
            likeAnimating = false;
            followState = 0;
            followStateListener = null;
            authorCreator = null;
            nameLabelClickListener = null;
            nameVipIconClickListener = null;
            followButtonVisibility = 0;
            creatorHolder = null;
            videoAuthorData = null;
            from = null;
            tagString = null;
        }
        // Position changes (0x1000) and full refreshes are the only triggers for pushing position
        // into the included layouts.
        long positionFlags = dirtyFlags & 0x3000L;
        // With comments enabled, the title comes from the video id through the resolver; in every
        // other case it starts as null.
        String commentTitle = (dirtyFlags & 0x2000000L) != 0 && ItemViewModel != null && ItemViewModel.getDataModel() != null ? resolver.VideoIdResolver.INSTANCE.resolve(ItemViewModel.getDataModel().getVideoId()) : null;
        long commentFlags = dirtyFlags & 0x2820L;
        if (commentFlags != 0) {
            // When comments are disabled, the fixed close-title string replaces the title.
            // Example: after the comment-enabled flag goes false, commentView shows that string
            // and the three comment-related views are disabled.
            if (!commentEnabled) {
                commentTitle = commentView.getResources().getString(CardResources.StringRes2.comments_close_title);
            }
        } else {
            // Kept null when nothing comment-related changed, so the title setter below is also
            // skipped.
            commentTitle = null;
        }
        if ((dirtyFlags & 0x2c00L) != 0) {
            this.cardContainer.setVisibility(cardContainerVisibility);
        }
        if (commentFlags != 0) {
            this.coverImage.setEnabled(commentEnabled);
            this.avatarIcon.setEnabled(commentEnabled);
            this.commentView.setEnabled(commentEnabled);
            CardBindingAdapterKt.bindTextString(this.commentView, commentTitle);
        }
        // Listeners never change and look up the item at click time, so they are attached once, on
        // a full refresh only.
        if ((dirtyFlags & 0x2000L) != 0) {
            this.coverImage.setOnClickListener(mCallback11);
            this.avatarIcon.setOnClickListener(mCallback12);
            this.likeIcon.setOnClickListener(mCallback6);
            this.shareIcon.setOnClickListener(mCallback5);
            this.moreIcon.setOnClickListener(mCallback8);
            this.infoLayout.setOnClickListener(mCallback2);
            this.timeText.setOnClickListener(mCallback9);
            this.likeAnimation.setOnClickListener(mCallback4);
            this.commentView.setOnClickListener(mCallback10);
            this.closeIcon.setOnClickListener(mCallback7);
            this.hintText.setOnClickListener(mCallback1);
        }
        if ((dirtyFlags & 0x2880L) != 0) {
            CancellationBindingAdapters.bindSelected(this.likeIcon, likeIconSelected);
        }
        if ((dirtyFlags & 0x2a00L) != 0) {
            CardBindingAdapterKt.bindTextString(this.likeCount, likeCountText);
        }
        if ((dirtyFlags & 0x2900L) != 0) {
            CardBindingAdapterKt.bindTextString(this.titleText, titleString);
        }
        // Everything in this block comes from the item or its non-observable data. The two
        // included layouts receive their variables here and render them when executeBindingsOn
        // runs at the end.
        if ((dirtyFlags & 0x2800L) != 0) {
            this.coverLayout.setCoverDataModel(coverData);
            this.coverLayout.setItemViewModel(cardActions);
            this.moreIcon.setVisibility(moreVisibility);
            this.commentCount.setVisibility(moreVisibility);
            // The two color resources are resolved against the avatar view's context on every item
            // change and passed as the plain and V-badge stroke colors.
            CardBindingAdapterKt.bindAvatar(this.avatarView, infoHidden, avatarUrl, avatarType,
                    ViewDataBinding.getColorFromResource(this.avatarView, CardResources.ColorRes2.card_vertical_author_avatar_stroke),
                    ViewDataBinding.getColorFromResource(this.avatarView, CardResources.ColorRes2.card_vertical_author_avatar_v_stroke));
            this.infoLayout.setVisibility(infoLayoutVisibility);
            // The two literal arguments are fixed for this layout; only the creator and the two
            // click listeners vary with the item.
            CardBindingAdapterKt.bindCreatorName(this.nameView, authorCreator, false, Boolean.FALSE, nameLabelClickListener, nameVipIconClickListener);
            this.actionBar.setVisibility(actionBarVisibility);
            ViewBindingAdapter.setOnClick(this.actionBar, mCallback3, actionBarShown);
            CardBindingAdapterKt.bindFriendLikeAvatars(this.bottomLayout, creators);
            CardBindingAdapterKt.bindFriendLikeName(this.authorNameView, creator, creatorLabel);
            // The same description string is shown in both timeText and hintText.
            CardBindingAdapterKt.bindTextString(this.timeText, description);
            this.bigUserLayout.setUserDataModel(videoAuthorData);
            this.bigUserLayout.setUserViewModel(creatorHolder);
            CardBindingAdapterKt.bindTextString(this.tagText, tagString);
            CardBindingAdapterKt.bindTextString(this.hintText, description);
        }
        if (positionFlags != 0) {
            this.coverLayout.setPosition(Position);
            this.bigUserLayout.setPosition(Position);
        }
        if ((dirtyFlags & 0x2840L) != 0) {
            this.followButton.setVisibility(followButtonVisibility);
            // The listener and the from value come from the item, while the follow state comes
            // from the observable, so a follow-only change still rebinds with fresh status.
            CardBindingAdapterKt.bindFollowUserInfo(this.followButton, authorCreator, followState, from, followStateListener);
        }
        if ((dirtyFlags & 0x2801L) != 0) {
            CardBindingAdapterKt.bindEnableLikeAnim(this.likeAnimation, likeAnimating);
        }
        if ((dirtyFlags & 0x2810L) != 0) {
            CancellationBindingAdapters.bindSelected(this.likeAnimation, likeAnimationSelected);
        }
        if ((dirtyFlags & 0x2808L) != 0) {
            CardBindingAdapterKt.bindTextString(this.viewCount, viewCountText);
        }
        // The included bindings run last, after their variables were set above, so they render the
        // values from this pass in the same frame.
        executeBindingsOn(coverLayout);
        executeBindingsOn(bigUserLayout);
    }
}

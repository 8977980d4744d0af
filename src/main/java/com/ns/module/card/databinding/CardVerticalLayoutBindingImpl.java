/*
 * Binds one vertical video card layout to a VideoCardItem and a list position, and sends its
 * clicks back to the item. Setters and observable-field callbacks OR bits into mDirtyFlags under a
 * lock and request a rebind. executeBindings then takes and clears those bits, recomputes only the
 * values whose masks match, and pushes them into the views, the card binding adapters and the two
 * included bindings (cover and big-user). While recomputing, it re-registers the observable fields
 * it reads in slots 0 and 3 to 9, so later changes to them come back through onFieldChange. Each
 * click listener carries a numeric source id, and _internalCallbackOnClick maps that id to an item
 * or view-holder action using the item current at click time.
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
 * Implements the callback listener interface, so every click listener built in the constructor
 * funnels into _internalCallbackOnClick with its own source id.
 */
public class CardVerticalLayoutBindingImpl extends CardVerticalLayoutBinding implements com.ns.module.card.generated.callback.OnClickListener.Listener {

    /**
     * Describes the two included layouts, so the view mapping creates their bindings instead of
     * plain views; the tables are static and shared by every instance.
     */
    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // 29 is the total slot count for this layout: slots 0 to 22 are tagged views, 23 and 24
        // are the included bindings, and 25 to 28 are views looked up by id.
        sIncludes = new androidx.databinding.ViewDataBinding.IncludedLayouts(29);
        // The FrameLayout in slot 1 hosts the cover layout, whose binding object is placed in slot
        // 23.
        sIncludes.setIncludes(1, 
            new String[] {"card_vertical_cover_layout"},
            new int[] {23},
            new int[] { com.ns.module.card.CardResources.LayoutRes2.card_vertical_cover_layout});
        // Slot 21, the ConstraintLayout kept below as cardContainer, hosts the big-user layout,
        // whose binding object is placed in slot 24.
        sIncludes.setIncludes(21, 
            new String[] {"card_big_user_layout"},
            new int[] {24},
            new int[] { com.ns.module.card.CardResources.LayoutRes2.card_big_user_layout});
        // These four views carry ids rather than binding tags, so the mapping finds them by id and
        // puts them in slots 25 to 28.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(com.ns.module.card.CardResources.IdRes2.friend_like_icon, 25);
        sViewsWithIds.put(com.ns.module.card.CardResources.IdRes2.download_vip, 26);
        sViewsWithIds.put(com.ns.module.card.CardResources.IdRes2.player_control_border_line, 27);
        sViewsWithIds.put(com.ns.module.card.CardResources.IdRes2.cover_container, 28);
    }
    // views
    @NonNull
    private final com.ns.module.card.view.DetectTouchFrameLayout detectTouchLayout;
    /**
     * Slot 21 is only read in the constructor, where its tag is cleared; executeBindings writes
     * nothing to it directly.
     */
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout cardContainer;
    // bindings
    @Nullable
    private final android.view.View.OnClickListener mCallback7;
    /**
     * The click listeners are final and created once in the constructor. The digit in each field
     * name is not the source id it carries, so check the constructor before rewiring a view.
     */
    @Nullable
    private final android.view.View.OnClickListener mCallback5;
    @Nullable
    private final android.view.View.OnClickListener mCallback3;
    @Nullable
    private final android.view.View.OnClickListener mCallback1;
    @Nullable
    private final android.view.View.OnClickListener mCallback8;
    @Nullable
    private final android.view.View.OnClickListener mCallback6;
    @Nullable
    private final android.view.View.OnClickListener mCallback4;
    @Nullable
    private final android.view.View.OnClickListener mCallback2;
    @Nullable
    private final android.view.View.OnClickListener mCallback9;

    /**
     * Maps the inflated tree under root into the 29-slot array, building the two included bindings
     * along the way, and hands the array to the private constructor.
     */
    public CardVerticalLayoutBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 29, sIncludes, sViewsWithIds));
    }
    private CardVerticalLayoutBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 10 tells the base class how many observable slots to track, matching local field ids
        // 0 to 9 in onFieldChange. The casts throw ClassCastException if a view in the layout has
        // a different type; slots 0 and 21 are not passed here.
        super(bindingComponent, root, 10
            , (android.widget.FrameLayout) bindings[2]
            , (android.widget.ImageView) bindings[15]
            , (android.widget.TextView) bindings[16]
            , (android.widget.ImageView) bindings[13]
            , (android.widget.TextView) bindings[14]
            , (com.dorrono.libs.views.RoundRectRelativeLayout) bindings[28]
            , (com.ns.module.card.databinding.CardVerticalCoverLayoutBinding) bindings[23]
            , (android.widget.ImageView) bindings[19]
            , (android.widget.TextView) bindings[20]
            , (android.widget.ImageView) bindings[26]
            , (com.ns.module.common.views.AvatarWithVView) bindings[5]
            , (com.ns.module.common.views.FollowVMButton) bindings[7]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[4]
            , (com.ns.module.common.views.NSCustomNameView) bindings[6]
            , (android.widget.LinearLayout) bindings[8]
            , (android.widget.LinearLayout) bindings[9]
            , (android.widget.ImageView) bindings[25]
            , (com.ns.module.common.views.NSCustomNameView) bindings[10]
            , (android.widget.TextView) bindings[22]
            , (com.ns.module.card.databinding.CardBigUserLayoutBinding) bindings[24]
            , (com.ns.module.common.views.LikeAnimationView) bindings[11]
            , (android.widget.TextView) bindings[12]
            , (android.widget.FrameLayout) bindings[1]
            , (android.view.View) bindings[27]
            , (android.widget.ImageView) bindings[17]
            , (android.widget.TextView) bindings[18]
            , (android.widget.TextView) bindings[3]
            );
        // Clears the tags that were used for mapping once each view sits in its slot.
        this.cardLoadingLayout.setTag(null);
        this.coverImageView.setTag(null);
        this.videoEndStateText.setTag(null);
        this.coverBadgeImage.setTag(null);
        this.zptTypeText.setTag(null);
        // Registers the cover binding as a child of this one; invalidateAll, hasPendingBindings,
        // setLifecycleOwner and executeBindings below drive it explicitly, and bigUserBinding gets
        // the same treatment.
        setContainedBinding(this.coverModeBinding);
        this.playIconView.setTag(null);
        this.toFullText.setTag(null);
        this.avatarView.setTag(null);
        this.followButton.setTag(null);
        this.errorLayout.setTag(null);
        this.nameView.setTag(null);
        this.actionsLayout.setTag(null);
        this.statsLayout.setTag(null);
        this.videoModePlayingStateStub.setTag(null);
        this.globalErrorText.setTag(null);
        setContainedBinding(this.bigUserBinding);
        this.likeAnimationView.setTag(null);
        this.coverTitleText.setTag(null);
        // Slot 0 and slot 21 are kept in this class's own fields rather than handed to the base
        // constructor.
        this.detectTouchLayout = (com.ns.module.card.view.DetectTouchFrameLayout) bindings[0];
        this.detectTouchLayout.setTag(null);
        this.cardContainer = (androidx.constraintlayout.widget.ConstraintLayout) bindings[21];
        this.cardContainer.setTag(null);
        this.coverModeGroup.setTag(null);
        this.globalErrorIconView.setTag(null);
        this.speedUpTextView.setTag(null);
        this.toFullLabel.setTag(null);
        // Tags the root with this binding, so the binding can later be looked up from the view.
        setRootTag(root);
        // listeners
        mCallback7 = new com.ns.module.card.generated.callback.OnClickListener(this, 4);
        // The second argument is the source id routed by _internalCallbackOnClick. mCallback7
        // above carries 4 (submitLike), this one 5 (openComment), mCallback3 1 (content click),
        // mCallback1 3 (action panel), mCallback8 2 (user page), mCallback6 8 (download),
        // mCallback4 6 (subscribe), mCallback2 9 (detail) and mCallback9 7 (user action).
        mCallback5 = new com.ns.module.card.generated.callback.OnClickListener(this, 5);
        mCallback3 = new com.ns.module.card.generated.callback.OnClickListener(this, 1);
        mCallback1 = new com.ns.module.card.generated.callback.OnClickListener(this, 3);
        mCallback8 = new com.ns.module.card.generated.callback.OnClickListener(this, 2);
        mCallback6 = new com.ns.module.card.generated.callback.OnClickListener(this, 8);
        mCallback4 = new com.ns.module.card.generated.callback.OnClickListener(this, 6);
        mCallback2 = new com.ns.module.card.generated.callback.OnClickListener(this, 9);
        mCallback9 = new com.ns.module.card.generated.callback.OnClickListener(this, 7);
        // Marks a full rebind before any variable is set, so the first executeBindings applies
        // null-item defaults and attaches all click listeners.
        invalidateAll();
    }

    /**
     * Replaces the flags with 0x1000 instead of ORing them in; 0x1000 is part of every recompute
     * mask, so the next pass recomputes every value. Both includes are invalidated too, and
     * requestRebind schedules the pass. When the constructor makes this call, it overwrites the
     * all-ones start value of mDirtyFlags.
     */
    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x1000L;
        }
        coverModeBinding.invalidateAll();
        bigUserBinding.invalidateAll();
        requestRebind();
    }

    /**
     * Reports pending work if this binding still has dirty bits or either include does; this
     * binding's own flags are read under the same lock the setters use.
     */
    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (coverModeBinding.hasPendingBindings()) {
            return true;
        }
        if (bigUserBinding.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    /**
     * Lets generic code set variables by BR id. itemViewModel must be a VideoCardItem and position
     * an Integer, or the cast throws; any other id returns false and changes nothing.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (BR.itemViewModel == variableId) {
            setCardItem((com.ns.module.card.holder.item.VideoCardItem) variable);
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
     * Sets flag 10 (0x400), which every recompute mask contains, so a new item, or null, refreshes
     * all item-derived values. Click handlers need no rebind for this, because they read cardItem
     * when clicked.
     */
    @Override
    public void setCardItem(@Nullable com.ns.module.card.holder.item.VideoCardItem CardItem) {
        this.cardItem = CardItem;
        synchronized(this) {
            mDirtyFlags |= 0x400L;
        }
        notifyPropertyChanged(BR.itemViewModel);
        super.requestRebind();
    }
    /**
     * Flag 11 (0x800) only reaches the two includes and the callbacks that read this.position. It is
     * left out of 0x17f9, so a position-only change skips all item derivation.
     */
    @Override
    public void setPosition(@Nullable java.lang.Integer Position) {
        this.position = Position;
        synchronized(this) {
            mDirtyFlags |= 0x800L;
        }
        notifyPropertyChanged(BR.position);
        super.requestRebind();
    }

    /**
     * Passes the owner on to both includes, so their bindings follow the same lifecycle as this
     * one.
     */
    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        coverModeBinding.setLifecycleOwner(lifecycleOwner);
        bigUserBinding.setLifecycleOwner(lifecycleOwner);
    }

    /**
     * Dispatches a change reported for an observed slot. The slot id is the first argument given
     * to updateRegistration in executeBindings, and each handler sets bit 1 << slot; for example,
     * slot 5, the follow-status ObservableInt, sets 0x20. Returning true asks for a rebind;
     * unknown slots return false.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeLikeChecked((androidx.databinding.ObservableField<java.lang.Boolean>) object, fieldId);
            case 1 :
                return onChangeBigUserLayout((com.ns.module.card.databinding.CardBigUserLayoutBinding) object, fieldId);
            case 2 :
                return onChangeCoverLayout((com.ns.module.card.databinding.CardVerticalCoverLayoutBinding) object, fieldId);
            case 3 :
                return onChangeTitle((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 4 :
                return onChangeFollowChecked((androidx.databinding.ObservableField<java.lang.Boolean>) object, fieldId);
            case 5 :
                return onChangeCountIndex((androidx.databinding.ObservableInt) object, fieldId);
            case 6 :
                return onChangeHeaderChecked((androidx.databinding.ObservableField<java.lang.Boolean>) object, fieldId);
            case 7 :
                return onChangeNameText((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 8 :
                return onChangeSubtitle((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 9 :
                return onChangeItemEnabled((androidx.databinding.ObservableBoolean) object, fieldId);
        }
        return false;
    }
    /**
     * Only a whole-object change (BR._all) sets this handler's bit; any narrower property id is
     * ignored and returns false. Every handler below follows the same rule for its own bit.
     */
    private boolean onChangeCoverLayout(com.ns.module.card.databinding.CardVerticalCoverLayoutBinding CoverLayout, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeBigUserLayout(com.ns.module.card.databinding.CardBigUserLayoutBinding BigUserLayout, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    /**
     * Slot 6 is the data model's collected field; its bit 0x40 reaches only the selected state of
     * coverImageView, through mask 0x1440.
     */
    private boolean onChangeHeaderChecked(androidx.databinding.ObservableField<java.lang.Boolean> HeaderChecked, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x40L;
            }
            return true;
        }
        return false;
    }
    /**
     * Slot 8 is the collect-count field; its bit 0x100 refreshes only videoEndStateText, through
     * mask 0x1500.
     */
    private boolean onChangeSubtitle(androidx.databinding.ObservableField<java.lang.String> Subtitle, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x100L;
            }
            return true;
        }
        return false;
    }
    /**
     * Slot 7 is the comment-text field; its bit 0x80 refreshes only zptTypeText, through mask
     * 0x1480.
     */
    private boolean onChangeNameText(androidx.databinding.ObservableField<java.lang.String> NameText, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x80L;
            }
            return true;
        }
        return false;
    }
    /**
     * Slot 0 is the data model's default-state field; its bit 0x1 only re-enables or disables the
     * like animation, through mask 0x1401.
     */
    private boolean onChangeLikeChecked(androidx.databinding.ObservableField<java.lang.Boolean> LikeChecked, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    /**
     * Slot 4 is the approved field; its bit 0x10 drives only the selected state of
     * likeAnimationView, through mask 0x1410.
     */
    private boolean onChangeFollowChecked(androidx.databinding.ObservableField<java.lang.Boolean> FollowChecked, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }
    /**
     * Slot 3 is the like-count field; its bit 0x8 refreshes only coverTitleText, through mask
     * 0x1408.
     */
    private boolean onChangeTitle(androidx.databinding.ObservableField<java.lang.String> Title, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
    /**
     * Slot 9 is the loaded-state ObservableBoolean reached through getPlayerData().getDataModel();
     * its bit 0x200 feeds only mask 0x1600, which drives the loading layout.
     */
    private boolean onChangeItemEnabled(androidx.databinding.ObservableBoolean ItemEnabled, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x200L;
            }
            return true;
        }
        return false;
    }
    /**
     * Slot 5 holds the author's follow status; its bit 0x20 is in mask 0x1420, so a follow change
     * redoes the follow button without touching the other author views.
     */
    private boolean onChangeCountIndex(androidx.databinding.ObservableInt CountIndex, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x20L;
            }
            return true;
        }
        return false;
    }

    /**
     * Recomputes and applies only what the dirty bits ask for. Each block's mask is the bits it
     * depends on plus 0x400 (item) and 0x1000 (full rebind); for example, 0x1408 is full, item and
     * the like-count slot. Values outside a matching block keep defaults (null, false, 0) and are
     * not applied, because the apply step tests the same masks.
     */
    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Takes and clears the flags atomically, so a change that arrives mid-pass sets fresh bits
        // for the next pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Each variable is read once, so the whole pass works on one item and one position, even
        // if a setter runs meanwhile.
        VideoCardItem itemViewModel = this.cardItem;
        java.lang.Integer position = this.position;
        int playIconViewVisibility;
        int actionsLayoutVisibility;
        boolean collected;
        String commentCountText;
        String collectCountText;
        String likeCountText;
        IFollowVM.OnFollowStateChangedListener followStateChangedListener;
        String from;
        CreatorCardViewHolder viewHolder;
        int errorLayoutVisibility;
        int authorVerifyType;
        boolean actionsVisible;
        String speedUpText;
        int cardLoadingLayoutVisibility;
        boolean likeEnabled;
        NSNameViewUtil.OnNameVipIconClickListener nameVipIconClickListener;
        CreatorCardBean firstFriendLike;
        int followButtonVisibility;
        String title;
        com.ns.module.card.holder.data.VideoCardItem coverDataModel;
        AdCardActions coverItem;
        boolean hideAuthor;
        String avatarUrl;
        NSNameViewUtil.OnNameLabelClickListener nameLabelClickListener;
        int followStatus;
        boolean liked;
        String friendLikeAction;
        List<CreatorCardBean> friendLikeUsers;
        AuthorCardData authorData;
        CreatorCardBean creator;

        if ((dirtyFlags & 0x17f9L) != 0) {
            // Download and cover values depend only on the item itself, so only a new item or a
            // full rebind recomputes them.
            long itemDirtyFlags = dirtyFlags & 0x1400L;
            if (itemDirtyFlags != 0) {
                boolean downloadAllowed;
                // With a null item, download counts as not allowed, so both playIconView and
                // toFullText end up GONE.
                if (itemViewModel != null) {
                    downloadAllowed = itemViewModel.isDownloadAllowedValue();
                    coverItem = itemViewModel.getPlayerData();
                } else {
                    downloadAllowed = false;
                    coverItem = null;
                }
                if (itemDirtyFlags != 0) {
                    dirtyFlags |= downloadAllowed ? 0x4000L : 0x2000L;
                }
                playIconViewVisibility = downloadAllowed ? android.view.View.VISIBLE : android.view.View.GONE;
                // The player data and its data model are handed to the cover include as they are,
                // and the include binds them itself.
                coverDataModel = coverItem != null ? coverItem.getDataModel() : null;
            } else {
                playIconViewVisibility = 0;
                coverDataModel = null;
                coverItem = null;
            }
            // Author and follow values are recomputed on a new item, on a full rebind, or when the
            // follow-status slot (bit 0x20) fires.
            if ((dirtyFlags & 0x1420L) != 0) {
                if (itemViewModel != null) {
                    followStateChangedListener = itemViewModel.getFollowListener();
                    from = itemViewModel.getFrom();
                    // The view holder from getRecycleHelper supplies the author data and the
                    // name-view click listeners, and it is also passed to the big-user include.
                    viewHolder = itemViewModel.getRecycleHelper();
                } else {
                    followStateChangedListener = null;
                    from = null;
                    viewHolder = null;
                }
                AuthorCardData viewHolderAuthorData;
                if (viewHolder != null) {
                    viewHolderAuthorData = viewHolder.getDataModel();
                } else {
                    viewHolderAuthorData = null;
                }
                // The static author fields change only with the item. A follow-only pass leaves
                // them at defaults, which are not applied, because their views sit under mask
                // 0x1400.
                long authorDirtyFlags = dirtyFlags & 0x1400L;
                if (authorDirtyFlags != 0) {
                    if (viewHolderAuthorData != null) {
                        hideAuthor = viewHolderAuthorData.getHideFollow();
                        authorVerifyType = viewHolderAuthorData.getLargeVBadgeRes();
                        avatarUrl = viewHolderAuthorData.getAvatarUrl();
                    } else {
                        hideAuthor = false;
                        authorVerifyType = 0;
                        avatarUrl = null;
                    }
                    if (authorDirtyFlags != 0) {
                        dirtyFlags |= hideAuthor ? 0x10000L : 0x8000L;
                    }
                    // hideAuthor true hides errorLayout; missing author data counts as false and
                    // leaves it VISIBLE.
                    errorLayoutVisibility = hideAuthor ? android.view.View.GONE : android.view.View.VISIBLE;
                } else {
                    errorLayoutVisibility = 0;
                    hideAuthor = false;
                    authorVerifyType = 0;
                    avatarUrl = null;
                }
                ObservableInt followStatusField;
                if (viewHolderAuthorData != null) {
                    followStatusField = viewHolderAuthorData.getFollowStatus();
                    creator = viewHolderAuthorData.getCreatorCard();
                } else {
                    followStatusField = null;
                    creator = null;
                }
                // Re-registers slot 5 on every pass through this block, so the observer follows
                // the current author's follow-status field; a null field leaves slot 5 unobserved.
                updateRegistration(5, followStatusField);
                if (followStatusField != null) {
                    followStatus = followStatusField.get();
                } else {
                    followStatus = 0;
                }
                // Only status 0 shows the follow button. For example, status 1 gives GONE, while
                // missing author data reads as 0 and leaves the button VISIBLE.
                boolean notFollowed = followStatus == 0;
                if ((dirtyFlags & 0x1420L) != 0) {
                    dirtyFlags |= notFollowed ? 0x100000L : 0x80000L;
                }
                followButtonVisibility = notFollowed ? android.view.View.VISIBLE : android.view.View.GONE;
                // The name listeners are fetched only when the item or a full rebind triggered
                // this block, since they are applied only under 0x1400.
                if ((dirtyFlags & 0x1400L) != 0 && viewHolder != null) {
                    nameVipIconClickListener = viewHolder.getVipIconClickListener();
                    nameLabelClickListener = viewHolder.getUserLabelClickListener();
                } else {
                    nameVipIconClickListener = null;
                    nameLabelClickListener = null;
                }
            } else {
                followStatus = 0;
                followButtonVisibility = 0;
                errorLayoutVisibility = 0;
                hideAuthor = false;
                authorVerifyType = 0;
                followStateChangedListener = null;
                from = null;
                viewHolder = null;
                creator = null;
                avatarUrl = null;
                nameVipIconClickListener = null;
                nameLabelClickListener = null;
            }
            // 0x15d9 joins the item and full bits with the six data-model slots 0, 3, 4, 6, 7 and
            // 8. The data model is fetched once here and shared by the sub-blocks below.
            if ((dirtyFlags & 0x15d9L) != 0) {
                VideoCardViewModel dataModel;
                if (itemViewModel != null) {
                    dataModel = itemViewModel.getDataModel();
                } else {
                    dataModel = null;
                }
                if ((dirtyFlags & 0x1401L) != 0) {
                    ObservableField<Boolean> likeEnabledField;
                    if (dataModel != null) {
                        likeEnabledField = dataModel.getDefaultState();
                    } else {
                        likeEnabledField = null;
                    }
                    updateRegistration(0, likeEnabledField);
                    // safeUnbox turns a null Boolean, or a missing field, into false, so the like
                    // animation stays disabled until a true value arrives.
                    likeEnabled = ViewDataBinding.safeUnbox(likeEnabledField != null ? likeEnabledField.get() : null);
                } else {
                    likeEnabled = false;
                }
                // These data-model values are plain getters, not observables. They refresh only on
                // a new item or a full rebind, so changing them on the same item shows nothing
                // until setCardItem or invalidateAll runs.
                long dataDirtyFlags = dirtyFlags & 0x1400L;
                if (dataDirtyFlags != 0) {
                    if (dataModel != null) {
                        authorData = dataModel.getAuthorData();
                        firstFriendLike = dataModel.getFirstFriend();
                        actionsVisible = dataModel.isFriendLikeAvailable();
                        friendLikeAction = dataModel.getFriendLikeText();
                        title = dataModel.getTitle();
                        speedUpText = dataModel.getShareText();
                        friendLikeUsers = dataModel.getFriendLikeUsers();
                    } else {
                        actionsVisible = false;
                        authorData = null;
                        firstFriendLike = null;
                        friendLikeAction = null;
                        title = null;
                        speedUpText = null;
                        friendLikeUsers = null;
                    }
                    if (dataDirtyFlags != 0) {
                        dirtyFlags |= actionsVisible ? 0x40000L : 0x20000L;
                    }
                    // actionsVisible sets both the visibility of actionsLayout and, in the apply
                    // step, whether it is clickable.
                    actionsLayoutVisibility = actionsVisible ? android.view.View.VISIBLE : android.view.View.GONE;
                } else {
                    actionsLayoutVisibility = 0;
                    actionsVisible = false;
                    authorData = null;
                    firstFriendLike = null;
                    friendLikeAction = null;
                    title = null;
                    speedUpText = null;
                    friendLikeUsers = null;
                }
                if ((dirtyFlags & 0x1408L) != 0) {
                    ObservableField<String> likeCountField;
                    if (dataModel != null) {
                        likeCountField = dataModel.getLikeCount();
                    } else {
                        likeCountField = null;
                    }
                    // Slot 3 is re-registered to the current like-count field; a null field yields
                    // null text for bindTextString.
                    updateRegistration(3, likeCountField);
                    if (likeCountField != null) {
                        likeCountText = likeCountField.get();
                    } else {
                        likeCountText = null;
                    }
                } else {
                    likeCountText = null;
                }
                if ((dirtyFlags & 0x1410L) != 0) {
                    ObservableField<Boolean> likedField;
                    if (dataModel != null) {
                        likedField = dataModel.getApproved();
                    } else {
                        likedField = null;
                    }
                    // Slot 4, the approved field, feeds the selected state of likeAnimationView; a
                    // null value reads as false.
                    updateRegistration(4, likedField);
                    liked = ViewDataBinding.safeUnbox(likedField != null ? likedField.get() : null);
                } else {
                    liked = false;
                }
                if ((dirtyFlags & 0x1440L) != 0) {
                    ObservableField<Boolean> collectedField;
                    if (dataModel != null) {
                        collectedField = dataModel.getCollected();
                    } else {
                        collectedField = null;
                    }
                    // Slot 6, the collected field, feeds the selected state of coverImageView; a
                    // null value reads as false.
                    updateRegistration(6, collectedField);
                    collected = ViewDataBinding.safeUnbox(collectedField != null ? collectedField.get() : null);
                } else {
                    collected = false;
                }
                if ((dirtyFlags & 0x1480L) != 0) {
                    ObservableField<String> commentCountField;
                    if (dataModel != null) {
                        commentCountField = dataModel.getCommentText();
                    } else {
                        commentCountField = null;
                    }
                    // Slot 7, the comment-text field, is shown in zptTypeText.
                    updateRegistration(7, commentCountField);
                    if (commentCountField != null) {
                        commentCountText = commentCountField.get();
                    } else {
                        commentCountText = null;
                    }
                } else {
                    commentCountText = null;
                }
                if ((dirtyFlags & 0x1500L) != 0) {
                    ObservableField<String> collectCountField;
                    if (dataModel != null) {
                        collectCountField = dataModel.getCollectCount();
                    } else {
                        collectCountField = null;
                    }
                    // Slot 8, the collect-count field, is shown in videoEndStateText.
                    updateRegistration(8, collectCountField);
                    if (collectCountField != null) {
                        collectCountText = collectCountField.get();
                    } else {
                        collectCountText = null;
                    }
                } else {
                    collectCountText = null;
                }
            } else {
                likeCountText = null;
                likeEnabled = false;
                actionsLayoutVisibility = 0;
                liked = false;
                collected = false;
                commentCountText = null;
                collectCountText = null;
                authorData = null;
                firstFriendLike = null;
                actionsVisible = false;
                friendLikeAction = null;
                title = null;
                speedUpText = null;
                friendLikeUsers = null;
            }
            // Loading visibility depends on the item and slot 9 only, so the player data and its
            // data model are fetched again here. The coverItem above is computed only when bit
            // 0x400 or 0x1000 is set, so on a slot-9-only change it would be null.
            long coverHiddenDirtyFlags = dirtyFlags & 0x1600L;
            if (coverHiddenDirtyFlags != 0) {
                ObservableBoolean coverHiddenField;
                AdCardActions coverHiddenItem = itemViewModel != null ? itemViewModel.getPlayerData() : null;
                com.ns.module.card.holder.data.VideoCardItem coverHiddenDataModel = coverHiddenItem != null ? coverHiddenItem.getDataModel() : null;
                if (coverHiddenDataModel != null) {
                    coverHiddenField = coverHiddenDataModel.getLoadedState();
                } else {
                    coverHiddenField = null;
                }
                updateRegistration(9, coverHiddenField);
                boolean coverHidden;
                if (coverHiddenField != null) {
                    coverHidden = coverHiddenField.get();
                } else {
                    coverHidden = false;
                }
                if (coverHiddenDirtyFlags != 0) {
                    dirtyFlags |= coverHidden ? 0x400000L : 0x200000L;
                }
                // A loaded state of true hides cardLoadingLayout; missing player data, data model
                // or field counts as not loaded and keeps it VISIBLE.
                cardLoadingLayoutVisibility = coverHidden ? android.view.View.GONE : android.view.View.VISIBLE;
            } else {
                cardLoadingLayoutVisibility = 0;
            }
        } else {
            errorLayoutVisibility = 0;
            coverDataModel = null;
            coverItem = null;
            cardLoadingLayoutVisibility = 0;
            actionsVisible = false;
            authorData = null;
            playIconViewVisibility = 0;
            friendLikeAction = null;
            title = null;
            firstFriendLike = null;
            actionsLayoutVisibility = 0;
            friendLikeUsers = null;
            collected = false;
            commentCountText = null;
            collectCountText = null;
            hideAuthor = false;
            avatarUrl = null;
            authorVerifyType = 0;
            liked = false;
            likeEnabled = false;
            followStatus = 0;
            followButtonVisibility = 0;
            creator = null;
            nameLabelClickListener = null;
            nameVipIconClickListener = null;
            viewHolder = null;
            speedUpText = null;
            from = null;
            followStateChangedListener = null;
            likeCountText = null;
        }
        // Position changes reach only the two includes; the download and user-action clicks read
        // this.position directly when they fire.
        long positionDirtyFlags = dirtyFlags & 0x1800L;
        if ((dirtyFlags & 0x1600L) != 0) {
            this.cardLoadingLayout.setVisibility(cardLoadingLayoutVisibility);
        }
        if ((dirtyFlags & 0x1440L) != 0) {
            CancellationBindingAdapters.bindSelected(this.coverImageView, collected);
        }
        // The click listeners are final, so they are attached only on a full rebind rather than on
        // every pass.
        if ((dirtyFlags & 0x1000L) != 0) {
            this.coverImageView.setOnClickListener(mCallback4);
            this.coverBadgeImage.setOnClickListener(mCallback5);
            this.playIconView.setOnClickListener(mCallback6);
            this.errorLayout.setOnClickListener(mCallback8);
            this.globalErrorText.setOnClickListener(mCallback2);
            this.likeAnimationView.setOnClickListener(mCallback7);
            this.globalErrorIconView.setOnClickListener(mCallback9);
            this.toFullLabel.setOnClickListener(mCallback3);
        }
        if ((dirtyFlags & 0x1500L) != 0) {
            CardBindingAdapterKt.bindTextString(this.videoEndStateText, collectCountText);
        }
        if ((dirtyFlags & 0x1480L) != 0) {
            CardBindingAdapterKt.bindTextString(this.zptTypeText, commentCountText);
        }
        // All item-only values are pushed together; the avatar's two stroke colours are resolved
        // from resources on each such pass.
        if ((dirtyFlags & 0x1400L) != 0) {
            this.coverModeBinding.setCoverDataModel(coverDataModel);
            this.coverModeBinding.setItemViewModel(coverItem);
            this.playIconView.setVisibility(playIconViewVisibility);
            this.toFullText.setVisibility(playIconViewVisibility);
            CardBindingAdapterKt.bindAvatar(this.avatarView, hideAuthor, avatarUrl, authorVerifyType,
                    getColorFromResource(this.avatarView, CardResources.ColorRes2.card_vertical_author_avatar_stroke),
                    getColorFromResource(this.avatarView, CardResources.ColorRes2.card_vertical_author_avatar_v_stroke));
            this.errorLayout.setVisibility(errorLayoutVisibility);
            // The name view always gets false and Boolean.FALSE for its two flags; only the
            // creator and the two listeners vary.
            CardBindingAdapterKt.bindCreatorName(this.nameView, creator, false, Boolean.FALSE, nameLabelClickListener, nameVipIconClickListener);
            this.actionsLayout.setVisibility(actionsLayoutVisibility);
            // setOnClick installs the listener and also sets clickability, so actionsLayout is
            // clickable only while friend-like data is available.
            ViewBindingAdapter.setOnClick(this.actionsLayout, mCallback1, actionsVisible);
            CardBindingAdapterKt.bindFriendLikeAvatars(this.statsLayout, friendLikeUsers);
            CardBindingAdapterKt.bindFriendLikeName(this.videoModePlayingStateStub, firstFriendLike, friendLikeAction);
            // The same data-model title is shown in both globalErrorText and toFullLabel.
            CardBindingAdapterKt.bindTextString(this.globalErrorText, title);
            // The big-user include receives the data model's author data and the item's view
            // holder, and binds them in executeBindingsOn at the end of this pass.
            this.bigUserBinding.setUserDataModel(authorData);
            this.bigUserBinding.setUserViewModel(viewHolder);
            CardBindingAdapterKt.bindTextString(this.speedUpTextView, speedUpText);
            CardBindingAdapterKt.bindTextString(this.toFullLabel, title);
        }
        if (positionDirtyFlags != 0) {
            this.coverModeBinding.setPosition(position);
            this.bigUserBinding.setPosition(position);
        }
        // Follow visibility and follow state are applied together, so they stay in step whenever
        // the status field or the item changes.
        if ((dirtyFlags & 0x1420L) != 0) {
            this.followButton.setVisibility(followButtonVisibility);
            CardBindingAdapterKt.bindFollowUserInfo(this.followButton, creator, followStatus, from, followStateChangedListener);
        }
        if ((dirtyFlags & 0x1401L) != 0) {
            CardBindingAdapterKt.bindEnableLikeAnim(this.likeAnimationView, likeEnabled);
        }
        if ((dirtyFlags & 0x1410L) != 0) {
            CancellationBindingAdapters.bindSelected(this.likeAnimationView, liked);
        }
        if ((dirtyFlags & 0x1408L) != 0) {
            CardBindingAdapterKt.bindTextString(this.coverTitleText, likeCountText);
        }
        // The includes run last, after their variables were set above, so they reflect this pass's
        // values in the same pass.
        executeBindingsOn(coverModeBinding);
        executeBindingsOn(bigUserBinding);
    }

    /**
     * Runs the action for a click's source id against the item current at click time. A null item,
     * or for ids 1 and 2 a null view holder, makes the click do nothing. Ids 7 and 8 also pass
     * this.position as it stands, null included.
     */
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        switch(sourceId) {
            case 1: {
                // localize variables for thread safety
                VideoCardItem itemViewModel = this.cardItem;
                if (itemViewModel != null) {
                    CreatorCardViewHolder itemViewModelViewHolder = itemViewModel.getRecycleHelper();
                    if (itemViewModelViewHolder != null) {
                        itemViewModelViewHolder.handleContentClick();
                    }
                }
                break;
            }
            case 2: {
                // localize variables for thread safety
                VideoCardItem itemViewModel = this.cardItem;
                if (itemViewModel != null) {
                    CreatorCardViewHolder itemViewModelViewHolder = itemViewModel.getRecycleHelper();
                    if (itemViewModelViewHolder != null) {
                        itemViewModelViewHolder.toUserInfoActivity();
                    }
                }
                break;
            }
            case 3: {
                // localize variables for thread safety
                VideoCardItem itemViewModel = this.cardItem;
                if (itemViewModel != null) {
                    itemViewModel.showActionPanel();
                }
                break;
            }
            case 4: {
                // localize variables for thread safety
                VideoCardItem itemViewModel = this.cardItem;
                if (itemViewModel != null) {
                    itemViewModel.submitLike();
                }
                break;
            }
            case 5: {
                // localize variables for thread safety
                VideoCardItem itemViewModel = this.cardItem;
                if (itemViewModel != null) {
                    itemViewModel.openComment();
                }
                break;
            }
            case 6: {
                // localize variables for thread safety
                VideoCardItem itemViewModel = this.cardItem;
                if (itemViewModel != null) {
                    itemViewModel.changeSubscribe();
                }
                break;
            }
            case 7: {
                // localize variables for thread safety
                VideoCardItem itemViewModel = this.cardItem;
                java.lang.Integer position = this.position;
                if (itemViewModel != null) {
                    itemViewModel.showUserAction(position);
                }
                break;
            }
            case 8: {
                // localize variables for thread safety
                VideoCardItem itemViewModel = this.cardItem;
                java.lang.Integer position = this.position;
                if (itemViewModel != null) {
                    itemViewModel.download(position);
                }
                break;
            }
            case 9: {
                // localize variables for thread safety
                VideoCardItem itemViewModel = this.cardItem;
                if (itemViewModel != null) {
                    itemViewModel.toDetailActivity();
                }
                break;
            }
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): itemViewModel.dataModel.likeEnabled
        flag 1 (0x2L): bigUserBinding
        flag 2 (0x4L): coverModeBinding
        flag 3 (0x8L): itemViewModel.dataModel.likeCountText
        flag 4 (0x10L): itemViewModel.dataModel.liked
        flag 5 (0x20L): itemViewModel.creatorViewHolder.authorData.followStatus
        flag 6 (0x40L): itemViewModel.dataModel.collected
        flag 7 (0x80L): itemViewModel.dataModel.commentCountText
        flag 8 (0x100L): itemViewModel.dataModel.collectCountText
        flag 9 (0x200L): itemViewModel.coverHidden
        flag 10 (0x400L): itemViewModel
        flag 11 (0x800L): position
        flag 12 (0x1000L): null
    flag mapping end*/
}

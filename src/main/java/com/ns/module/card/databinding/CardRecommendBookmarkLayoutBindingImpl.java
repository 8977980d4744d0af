/*
 * Binds a recommended-bookmark card. It takes the bookmark, cover, title, comment count, update
 * text and author data out of a BookmarkCardItem, pushes them into the card's views, and sends six
 * click targets back to that item. Setters and three observed fields (cover URL, follow-button
 * hide flag, follow status) each set a bit in mDirtyFlags and request a rebind. executeBindings
 * later takes and clears those bits and refreshes only the view groups whose masks they hit.
 * Clicks arrive in _internalCallbackOnClick by callback id and read mItemViewModel and mPosition
 * at click time, so they act on the latest bound item.
 */
package com.ns.module.card.databinding;

import android.graphics.drawable.Drawable;
import android.text.Spanned;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ObservableBoolean;
import androidx.databinding.ObservableField;
import androidx.databinding.ObservableInt;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.bumptech.glide.request.RequestListener;
import com.ns.module.card.BR;
import com.ns.module.card.adapters.CardBindingAdapterKt;
import com.ns.module.card.holder.data.BookmarkCardData;
import com.ns.module.card.holder.data.UserCardData;
import com.ns.module.card.holder.data.AuthorCardData2;
import com.ns.module.card.holder.item.CardItemViewModel;
import com.ns.module.card.holder.item.BookmarkCardItem;
import com.ns.module.card.holder.item.ItemDetailOpener;
import com.ns.module.common.bean.BookmarkBean;
import com.ns.module.common.bean.CreatorCardBean;
import com.ns.module.common.utils.NSNameViewUtil;
import com.ns.module.common.views.IFollowVM;

/**
 * Implements the callback Listener so the six click listeners can hand clicks back to this binding
 * by their numeric id.
 */
public class CardRecommendBookmarkLayoutBindingImpl extends CardRecommendBookmarkLayoutBinding implements com.ns.module.card.generated.callback.OnClickListener.Listener {

    /**
     * No included layouts, so every bound view comes from this layout alone.
     */
    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Views found by id rather than by binding tag; they take slots 13 to 15, after the tagged
        // views in slots 0 to 12.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(com.ns.module.card.CardResources.IdRes2.user_container, 13);
        sViewsWithIds.put(com.ns.module.card.CardResources.IdRes2.item_name_layout, 14);
        sViewsWithIds.put(com.ns.module.card.CardResources.IdRes2.line, 15);
    }
    // listeners
    @Nullable
    private final android.view.View.OnClickListener mCallback6;
    @Nullable
    private final android.view.View.OnClickListener mCallback1;
    @Nullable
    private final android.view.View.OnClickListener mCallback4;
    @Nullable
    private final android.view.View.OnClickListener mCallback3;
    @Nullable
    private final android.view.View.OnClickListener mCallback5;
    @Nullable
    private final android.view.View.OnClickListener mCallback2;

    public CardRecommendBookmarkLayoutBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The layout has 16 binding slots: the tagged views plus the three ids listed in
        // sViewsWithIds.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 16, sIncludes, sViewsWithIds));
    }
    private CardRecommendBookmarkLayoutBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 3 is the number of observable-field listener slots, matching the three cases handled
        // in onFieldChange.
        super(bindingComponent, root, 3
            , (android.widget.RelativeLayout) bindings[11]
            , (com.ns.module.common.views.BookmarkSubscribeButtonViewV2) bindings[12]
            , (android.widget.RelativeLayout) bindings[9]
            , (android.widget.TextView) bindings[10]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
            , (android.widget.ImageView) bindings[1]
            , (android.widget.TextView) bindings[2]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[14]
            , (com.ns.module.common.views.FollowVMButton) bindings[8]
            , (android.widget.TextView) bindings[7]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[4]
            , (com.ns.module.common.views.AvatarWithVView) bindings[5]
            , (com.ns.module.common.views.NSCustomNameView) bindings[6]
            , (android.view.View) bindings[15]
            , (android.widget.TextView) bindings[3]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[13]
            );
        // Clears the tags that the views carried so mapBindings could find them.
        this.bookmarkLayout.setTag(null);
        this.bookmarkButton.setTag(null);
        this.detailLayout.setTag(null);
        this.subtitleText.setTag(null);
        this.titleLayout.setTag(null);
        this.coverImage.setTag(null);
        this.titleText.setTag(null);
        this.followButton.setTag(null);
        this.nameText.setTag(null);
        this.moreIcon.setTag(null);
        this.avatar.setTag(null);
        this.nameView.setTag(null);
        this.statusText.setTag(null);
        // Stores this binding on the root view so it can be looked up from that view later.
        setRootTag(root);
        // listeners
        mCallback6 = new com.ns.module.card.generated.callback.OnClickListener(this, 6);
        // Together with mCallback6, each listener is built with this binding and a fixed id, and a
        // click calls _internalCallbackOnClick with that id. They are attached to views only in a
        // pass that carries the invalidate-all bit.
        mCallback1 = new com.ns.module.card.generated.callback.OnClickListener(this, 1);
        mCallback4 = new com.ns.module.card.generated.callback.OnClickListener(this, 4);
        mCallback3 = new com.ns.module.card.generated.callback.OnClickListener(this, 3);
        mCallback5 = new com.ns.module.card.generated.callback.OnClickListener(this, 5);
        mCallback2 = new com.ns.module.card.generated.callback.OnClickListener(this, 2);
        // Leaves only the invalidate-all bit set, so the first executeBindings pass both attaches
        // the click listeners and fills every data view.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assignment rather than OR also replaces the initial all-ones value. 0x20 alone
                // already makes every mask in executeBindings true, because each of 0x2f, 0x28,
                // 0x29, 0x2e, 0x2c and 0x2a contains it.
                mDirtyFlags = 0x20L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Only this binding's own flags are checked; there are no included child bindings.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // An unknown id returns false so the caller can tell the variable does not belong to this
        // layout. A value of the wrong type for a known id throws ClassCastException from the
        // cast.
        boolean variableSet = true;
        if (BR.itemViewModel == variableId) {
            setItemViewModel((com.ns.module.card.holder.item.BookmarkCardItem) variable);
        }
        else if (BR.position == variableId) {
            setPosition((java.lang.Integer) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setItemViewModel(@Nullable com.ns.module.card.holder.item.BookmarkCardItem ItemViewModel) {
        this.mItemViewModel = ItemViewModel;
        synchronized(this) {
            // Bit 0x8 is in every data mask, so a new item refreshes every data view group. The
            // click listeners are not reattached, because they need bit 0x20.
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(BR.itemViewModel);
        super.requestRebind();
    }
    @Override
    public void setPosition(@Nullable java.lang.Integer Position) {
        this.mPosition = Position;
        synchronized(this) {
            // Bit 0x10 falls outside every mask tested in executeBindings, so a new position
            // redraws nothing. The value is read straight from mPosition when the more icon is
            // clicked.
            mDirtyFlags |= 0x10L;
        }
        notifyPropertyChanged(BR.position);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the slot given to updateRegistration in executeBindings: 0 is the cover
        // URL field, 1 the follow-button hide flag and 2 the follow status. Any other id is
        // ignored.
        switch (localFieldId) {
            case 0 :
                return onStringFieldChanged((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 1 :
                return onBooleanFieldChanged((androidx.databinding.ObservableBoolean) object, fieldId);
            case 2 :
                return onIntFieldChanged((androidx.databinding.ObservableInt) object, fieldId);
        }
        return false;
    }
    private boolean onStringFieldChanged(androidx.databinding.ObservableField<java.lang.String> StringField, int fieldId) {
        // Only a whole-value change (BR._all, sent when the field's value is set) marks the cover
        // bit. Returning true tells the base class that a rebind is needed.
        if (fieldId == BR._all) {
            synchronized(this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onBooleanFieldChanged(androidx.databinding.ObservableBoolean BooleanField, int fieldId) {
        // Same pattern for the hide flag; bit 0x2 re-runs only the user branch and the visibility
        // write.
        if (fieldId == BR._all) {
            synchronized(this) {
                mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onIntFieldChanged(androidx.databinding.ObservableInt IntField, int fieldId) {
        // Same pattern for the follow status; bit 0x4 re-runs only the follow part of the user
        // branch and the follow button binding.
        if (fieldId == BR._all) {
            synchronized(this) {
                mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Flags are taken and cleared under the lock. A change that arrives while views are being
        // written then sets fresh bits and schedules another pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        BookmarkCardItem itemViewModel = mItemViewModel;
        // Starts at 0, which is View.VISIBLE; only a true hide flag changes it to GONE.
        int followButtonVisibility = 0;
        String avatarUrl = null;
        BookmarkBean bookmark;
        String subtitle;
        String description;
        String followTag;
        CharSequence userName;
        int followState;
        String followSource;
        RequestListener<Drawable> coverListener;
        int verifyType;
        String title;
        NSNameViewUtil.OnNameVipIconClickListener vipIconClickListener;
        IFollowVM.OnFollowStateChangedListener followStateChangedListener;
        boolean verified;
        CreatorCardBean creator;
        NSNameViewUtil.OnNameLabelClickListener nameLabelClickListener;
        int followType;
        String coverUrl;

        // 0x2f covers every bit except position (0x10). Branches that skip a value set it to null
        // or 0. Each value is written to a view only under the same mask it was computed under, so
        // those defaults never reach the screen.
        if ((dirtyFlags & 0x2fL) != 0) {
            // itemDirty is set by a new item or a full invalidate. It gates the values that change
            // only with the item itself, as opposed to the three values backed by observable
            // fields.
            long itemDirty = dirtyFlags & 0x28L;
            if (itemDirty != 0) {
                BookmarkCardData dataModel;
                if (itemViewModel != null) {
                    bookmark = itemViewModel.getBookmark();
                    dataModel = itemViewModel.getDataModel();
                } else {
                    bookmark = null;
                    dataModel = null;
                }
                if (dataModel != null) {
                    subtitle = dataModel.getCommentCountText();
                } else {
                    subtitle = null;
                }
            } else {
                bookmark = null;
                subtitle = null;
            }

            // Cover branch: entered for a cover URL change (0x1), a new item or a full invalidate.
            if ((dirtyFlags & 0x29L) != 0) {
                ItemDetailOpener detailOpener;
                if (itemViewModel != null) {
                    detailOpener = itemViewModel.getActions();
                } else {
                    detailOpener = null;
                }
                AuthorCardData2 cardData;
                if (detailOpener != null) {
                    cardData = detailOpener.getDataModel();
                } else {
                    cardData = null;
                }
                ObservableField<String> coverUrlField;
                if (cardData != null) {
                    coverUrlField = cardData.getCoverUrl();
                    coverListener = cardData.getCoverListener();
                } else {
                    coverUrlField = null;
                    coverListener = null;
                }
                // Points listener slot 0 at the current cover URL field, or drops it when there is
                // none, so later sets on that field come back through onFieldChange as id 0.
                updateRegistration(0, coverUrlField);
                if (coverUrlField != null) {
                    coverUrl = coverUrlField.get();
                } else {
                    coverUrl = null;
                }
                // A cover-URL-only pass (dirtyFlags 0x1) skips these reads. Title and description
                // are written only under 0x28, so the nulls left here are never applied.
                if (itemDirty != 0 && cardData != null) {
                    title = cardData.getTitle();
                    description = cardData.getUpdateText();
                } else {
                    description = null;
                    title = null;
                }
            } else {
                coverUrl = null;
                coverListener = null;
                description = null;
                title = null;
            }

            // User branch: entered for the hide flag (0x2), the follow status (0x4), a new item or
            // a full invalidate. A cover-only change skips it.
            if ((dirtyFlags & 0x2eL) != 0) {
                CardItemViewModel userViewModel;
                if (itemViewModel != null) {
                    userViewModel = itemViewModel.getViewModel();
                } else {
                    userViewModel = null;
                }
                if (itemDirty != 0 && userViewModel != null) {
                    vipIconClickListener = userViewModel.getVipIconListener();
                    nameLabelClickListener = userViewModel.getNameLabelListener();
                } else {
                    vipIconClickListener = null;
                    nameLabelClickListener = null;
                }
                // Worked case: setting only the follow status field gives dirtyFlags 0x4.
                // itemDirty is then 0 and the cover (0x29) and hide (0x2a) branches are skipped.
                // This follow branch runs, and below only bindFollowUserInfoWithUnFollowText is
                // called.
                long followDirty = dirtyFlags & 0x2cL;
                followStateChangedListener = followDirty != 0 && userViewModel != null ? userViewModel.getFollowListener() : null;
                UserCardData userData;
                if (userViewModel != null) {
                    userData = userViewModel.getDataModel();
                } else {
                    userData = null;
                }
                if (itemDirty != 0 && userData != null) {
                    verifyType = userData.getVuiBadgeFlags();
                    verified = userData.getMigrateUser();
                    userName = userData.getUsername();
                    avatarUrl = userData.getAvatarUrl();
                } else {
                    verifyType = 0;
                    verified = false;
                    userName = null;
                    avatarUrl = null;
                }
                // creator is loaded here rather than under itemDirty. bindCreatorName still
                // receives it because 0x28 lies inside 0x2c, so every item pass also takes this
                // branch.
                if (followDirty != 0) {
                    ObservableInt followStateField;
                    if (userData != null) {
                        followTag = userData.getFrom();
                        creator = userData.getCreator();
                        followSource = userData.getRecommendedRequestId();
                        followType = userData.getUnfollowTextRes();
                        followStateField = userData.getFollowStatus();
                    } else {
                        followType = 0;
                        followStateField = null;
                        followTag = null;
                        creator = null;
                        followSource = null;
                    }
                    // Slot 2 tracks the follow status field so its changes set bit 0x4. A missing
                    // user model or field gives follow state 0.
                    updateRegistration(2, followStateField);
                    followState = followStateField != null ? followStateField.get() : 0;
                } else {
                    followState = 0;
                    followType = 0;
                    followTag = null;
                    creator = null;
                    followSource = null;
                }
                // The ObservableBoolean returned by getFollowState decides visibility. When it is
                // true the follow button is hidden; when it is false or missing the button stays
                // visible.
                long hideFollowDirty = dirtyFlags & 0x2aL;
                if (hideFollowDirty != 0) {
                    ObservableBoolean hideFollowField = userData != null ? userData.getFollowState() : null;
                    // Slot 1 follows that boolean so a change sets bit 0x2 and re-runs only this
                    // branch and the visibility write.
                    updateRegistration(1, hideFollowField);
                    boolean hideFollow;
                    if (hideFollowField != null) {
                        hideFollow = hideFollowField.get();
                    } else {
                        hideFollow = false;
                    }
                    if (hideFollowDirty != 0) {
                        dirtyFlags |= hideFollow ? 0x80L : 0x40L;
                    }
                    if (hideFollow) {
                        followButtonVisibility = View.GONE;
                    }
                }
            } else {
                verifyType = 0;
                followType = 0;
                followState = 0;
                userName = null;
                creator = null;
                nameLabelClickListener = null;
                vipIconClickListener = null;
                followSource = null;
                followTag = null;
                followStateChangedListener = null;
                verified = false;
            }
        } else {
            verified = false;
            verifyType = 0;
            followType = 0;
            followState = 0;
            bookmark = null;
            subtitle = null;
            title = null;
            userName = null;
            coverUrl = null;
            description = null;
            coverListener = null;
            followSource = null;
            followTag = null;
            followStateChangedListener = null;
            creator = null;
            nameLabelClickListener = null;
            vipIconClickListener = null;
        }

        // Listeners are attached only on a full invalidate, which the constructor triggers. A new
        // item does not reattach them, since each callback reads mItemViewModel at click time.
        if ((dirtyFlags & 0x20L) != 0) {
            this.bookmarkLayout.setOnClickListener(mCallback6);
            this.detailLayout.setOnClickListener(mCallback5);
            this.titleLayout.setOnClickListener(mCallback1);
            this.nameText.setOnClickListener(mCallback4);
            this.moreIcon.setOnClickListener(mCallback2);
            this.avatar.setOnClickListener(mCallback3);
        }
        // Item-only values, written for a new item or a full invalidate. The cover, visibility and
        // follow state are written in their own blocks below, because their observable fields can
        // change alone.
        if ((dirtyFlags & 0x28L) != 0) {
            CardBindingAdapterKt.bindBookmarkListSubscribe(this.bookmarkButton, bookmark);

            CardBindingAdapterKt.bindTextString(this.subtitleText, subtitle);

            CardBindingAdapterKt.bindTextString(this.titleText, title);

            TextViewBindingAdapter.setText(this.nameText, userName);

            CardBindingAdapterKt.bindAvatar(this.avatar, verified, avatarUrl, verifyType, null, null);

            CardBindingAdapterKt.bindCreatorName(this.nameView, creator, true, Boolean.FALSE, nameLabelClickListener, vipIconClickListener);

            CardBindingAdapterKt.bindTextString(this.statusText, description);
        }
        if ((dirtyFlags & 0x29L) != 0) {
            CardBindingAdapterKt.bindCoverUrlWithRequest3(this.coverImage, coverUrl, coverListener);
        }
        // Runs whenever the hide flag or the item changes, so a false flag restores VISIBLE after
        // an earlier GONE.
        if ((dirtyFlags & 0x2aL) != 0) {
            this.followButton.setVisibility(followButtonVisibility);
        }
        if ((dirtyFlags & 0x2cL) != 0) {
            // Also runs for a new item, since 0x2c contains 0x8. The creator, unfollow text res,
            // current follow state, recommended request id and source tag always travel together.
            CardBindingAdapterKt.bindFollowUserInfoWithUnFollowText(this.followButton, creator, followType, followState, followSource, followTag, followStateChangedListener);
        }
    }
    // Listener Stub Implementations
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // Dispatch by the id each listener was built with. 1 (titleLayout) calls toDetailActivity;
        // 2 (moreIcon) calls showUserAction with mPosition; 3 (avatar) and 4 (nameText) call
        // toUserInfoActivity on the item's view model; 5 (detailLayout) calls toComment; 6
        // (bookmarkLayout) calls changeSubscribe. A null item turns each case into a no-op.
        switch(sourceId) {
            case 1: {
                // itemViewModel != null
                boolean itemViewModelJavaLangObjectNull = false;
                // itemViewModel
                com.ns.module.card.holder.item.BookmarkCardItem itemViewModel = mItemViewModel;

                itemViewModelJavaLangObjectNull = (itemViewModel) != (null);
                if (itemViewModelJavaLangObjectNull) {
                    itemViewModel.toDetailActivity();
                }
                break;
            }
            case 2: {
                // itemViewModel != null
                boolean itemViewModelJavaLangObjectNull = false;
                // position
                java.lang.Integer position = mPosition;
                // itemViewModel
                com.ns.module.card.holder.item.BookmarkCardItem itemViewModel = mItemViewModel;

                itemViewModelJavaLangObjectNull = (itemViewModel) != (null);
                if (itemViewModelJavaLangObjectNull) {
                    itemViewModel.showUserAction(position);
                }
                break;
            }
            case 3: {
                // itemViewModel
                com.ns.module.card.holder.item.BookmarkCardItem itemViewModel = mItemViewModel;
                // itemViewModel != null
                boolean itemViewModelJavaLangObjectNull = false;
                com.ns.module.card.holder.item.CardItemViewModel itemViewModelG = null;

                itemViewModelJavaLangObjectNull = (itemViewModel) != (null);
                // Both the item and its view model must be non-null, otherwise the avatar click is
                // dropped.
                if (itemViewModelJavaLangObjectNull) {
                    itemViewModelG = itemViewModel.getViewModel();
                    if (itemViewModelG != null) {
                        itemViewModelG.toUserInfoActivity();
                    }
                }
                break;
            }
            case 4: {
                // itemViewModel != null
                boolean itemViewModelJavaLangObjectNull_1 = false;
                com.ns.module.card.holder.item.CardItemViewModel itemViewModelG_3 = null;
                // itemViewModel
                com.ns.module.card.holder.item.BookmarkCardItem itemViewModel_1 = mItemViewModel;

                itemViewModelJavaLangObjectNull_1 = (itemViewModel_1) != (null);
                // Same path as the avatar click, so the name text and the avatar open the same
                // target.
                if (itemViewModelJavaLangObjectNull_1) {
                    itemViewModelG_3 = itemViewModel_1.getViewModel();
                    if (itemViewModelG_3 != null) {
                        itemViewModelG_3.toUserInfoActivity();
                    }
                }
                break;
            }
            case 5: {
                // itemViewModel != null
                boolean itemViewModelJavaLangObjectNull_2 = false;
                // itemViewModel
                com.ns.module.card.holder.item.BookmarkCardItem itemViewModel_2 = mItemViewModel;

                itemViewModelJavaLangObjectNull_2 = (itemViewModel_2) != (null);
                if (itemViewModelJavaLangObjectNull_2) {
                    // Reads the item at click time, so the latest item set through
                    // setItemViewModel is used.
                    itemViewModel_2.toComment();
                }
                break;
            }
            case 6: {
                // itemViewModel != null
                boolean itemViewModelJavaLangObjectNull_3 = false;
                // itemViewModel
                com.ns.module.card.holder.item.BookmarkCardItem itemViewModel_3 = mItemViewModel;

                itemViewModelJavaLangObjectNull_3 = (itemViewModel_3) != (null);
                if (itemViewModelJavaLangObjectNull_3) {
                    // Only the click is forwarded; the button's look changes through
                    // bindBookmarkListSubscribe on the next item pass.
                    itemViewModel_3.changeSubscribe();
                }
                break;
            }
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): cover url field
        flag 1 (0x2L): follow button hide field
        flag 2 (0x4L): follow state field
        flag 3 (0x8L): itemViewModel
        flag 4 (0x10L): position
        flag 5 (0x20L): invalidate all
        flag 6 (0x40L): follow button shown
        flag 7 (0x80L): follow button hidden
    flag mapping end*/
}

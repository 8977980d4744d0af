/*
 * Binds one video card layout to a VideoCardItem2 view model and sends clicks on four of its views
 * back to that model. Setters and observable-field callbacks only OR bits into mDirtyFlags and ask
 * for a rebind. executeBindings then takes those bits and reads the model's data model, ad-actions
 * item and creator holder. It re-registers the observable fields it depends on and writes text,
 * images and visibility to the views. Each group of views is rewritten only when one of its
 * sources changed. Clicks arrive through _internalCallbackOnClick, keyed by the id given to each
 * OnClickListener.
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
 * Implements the click callback so that the four OnClickListener instances made in the constructor
 * all report to one method, keyed by their id.
 */
public class CardMiddleLayoutBindingImpl extends CardMiddleLayoutBinding implements OnClickListener.Listener {

    /**
     * The layout has no included sub-layouts, so mapBindings receives null for them.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Views that have an id but no binding expression. mapBindings stores each one at the slot
     * given here, 21 to 32; the slots below 21 hold views with binding tags, and the constructor
     * clears those tags.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(CardResources.IdRes2.cover_container, 21);
        sViewsWithIds.put(CardResources.IdRes2.cover_vr_k_ad, 22);
        sViewsWithIds.put(CardResources.IdRes2.follow_type, 23);
        sViewsWithIds.put(CardResources.IdRes2.card_container_bg, 24);
        sViewsWithIds.put(CardResources.IdRes2.user_container, 25);
        sViewsWithIds.put(CardResources.IdRes2.user_layout, 26);
        sViewsWithIds.put(CardResources.IdRes2.action_like_layout, 27);
        sViewsWithIds.put(CardResources.IdRes2.barrier_card_start, 28);
        sViewsWithIds.put(CardResources.IdRes2.uninterested_cover_bg, 29);
        sViewsWithIds.put(CardResources.IdRes2.uninterested_icon, 30);
        sViewsWithIds.put(CardResources.IdRes2.uninterested_title, 31);
        sViewsWithIds.put(CardResources.IdRes2.uninterested_hint, 32);
    }
    /**
     * Taken from slot 0 and held only by this class.
     */
    @NonNull
    private final RoundRectRelativeLayout rootLayout;
    /**
     * Taken from slot 9; executeBindings passes it with the ad item to bindCardTopRightView.
     */
    @NonNull
    private final FrameLayout frameLayout;
    /**
     * Each listener carries the id that _internalCallbackOnClick switches on: 4 toggles the like,
     * 1 opens the detail page, 2 reports an ad click, and 3 opens the creator page.
     */
    @Nullable
    private final View.OnClickListener clickListener4;
    @Nullable
    private final View.OnClickListener clickListener1;
    @Nullable
    private final View.OnClickListener clickListener2;
    @Nullable
    private final View.OnClickListener clickListener3;
    /**
     * One bit per change source. It starts at -1, with all bits set, so hasPendingBindings is true
     * until the constructor's invalidateAll narrows it to 0x100.
     */
    private long mDirtyFlags = -1L;

    /**
     * mapBindings walks root and fills an array of 33 view slots, placing views by the binding
     * tags in the layout and by sViewsWithIds.
     */
    public CardMiddleLayoutBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 33, sIncludes, sViewsWithIds));
    }
    private CardMiddleLayoutBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 6 is the number of observable fields this binding can watch, matching localFieldId 0
        // to 5 in onFieldChange. Each cast assumes the layout holds that view type at that slot; a
        // mismatch throws ClassCastException.
        super(bindingComponent, root, 6
            , (ImageView) bindings[17]
            , (TextView) bindings[18]
            , (LinearLayout) bindings[27]
            , (Barrier) bindings[28]
            , (RelativeLayout) bindings[1]
            , (ImageView) bindings[24]
            , (ImageView) bindings[2]
            , (ImageView) bindings[12]
            , (ImageView) bindings[4]
            , (ConstraintLayout) bindings[21]
            , (ImageView) bindings[11]
            , (ImageView) bindings[3]
            , (ImageView) bindings[10]
            , (LinearLayout) bindings[22]
            , (TextView) bindings[8]
            , (TextView) bindings[23]
            , (AvatarWithVView) bindings[15]
            , (TextView) bindings[6]
            , (TextView) bindings[14]
            , (ConstraintLayout) bindings[19]
            , (ImageView) bindings[20]
            , (ImageView) bindings[29]
            , (TextView) bindings[32]
            , (ImageView) bindings[30]
            , (TextView) bindings[31]
            , (LinearLayout) bindings[25]
            , (ConstraintLayout) bindings[26]
            , (NSCustomNameView) bindings[16]
            , (TextView) bindings[5]
            , (ImageView) bindings[13]
            , (TextView) bindings[7]
            );
        // The binding tags were only needed by mapBindings to find these views, so they are
        // cleared here.
        this.imageView1.setTag(null);
        this.textView1.setTag(null);
        this.relativeLayout.setTag(null);
        this.imageView3.setTag(null);
        this.imageView4.setTag(null);
        this.imageView5.setTag(null);
        this.imageView6.setTag(null);
        this.imageView7.setTag(null);
        this.imageView8.setTag(null);
        this.textView2.setTag(null);
        this.avatarView.setTag(null);
        this.textView4.setTag(null);
        this.rootLayout = (RoundRectRelativeLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.frameLayout = (FrameLayout) bindings[9];
        this.frameLayout.setTag(null);
        this.textView5.setTag(null);
        this.constraintLayout2.setTag(null);
        this.imageView9.setTag(null);
        this.nameView.setTag(null);
        this.textView8.setTag(null);
        this.imageView12.setTag(null);
        this.textView9.setTag(null);
        // Stores this binding on the root view so a later bind or getBinding on the same view
        // finds it.
        setRootTag(root);
        // Listeners are created once per binding and read mItemViewModel at click time. They are
        // attached only on a full refresh (0x100), so binding a new item reuses them.
        this.clickListener4 = new OnClickListener(this, 4);
        this.clickListener1 = new OnClickListener(this, 1);
        this.clickListener2 = new OnClickListener(this, 2);
        this.clickListener3 = new OnClickListener(this, 3);
        // Schedules the first pass, which sets every view and attaches the click listeners.
        invalidateAll();
    }

    /**
     * Replaces the pending bits with 0x100 rather than ORing it in. Every mask tested in
     * executeBindings includes 0x100, so the next pass rewrites every view and registers all six
     * fields again.
     */
    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x100L;
        }
        requestRebind();
    }

    /**
     * Returns true while any bit is set, until executeBindings copies mDirtyFlags and sets it to
     * zero.
     */
    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * Chooses the setter by BR id. It returns false for any other id, so the caller can tell the
     * variable is not part of this layout. A value of the wrong type throws ClassCastException.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (BR.itemViewModel == variableId) {
            setItemViewModel((VideoCardItem2) variable);
        }
        else if (BR.position == variableId) {
            setPosition((Integer) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setItemViewModel(@Nullable VideoCardItem2 itemViewModel) {
        // Sets bit 0x40, which every view group in executeBindings tests. A new model therefore
        // refreshes all views, but attaching the click listeners still needs 0x100.
        this.mItemViewModel = itemViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x40L;
        }
        // Notifies this binding's observers, then schedules a rebind that runs later rather than
        // inside this call.
        notifyPropertyChanged(BR.itemViewModel);
        super.requestRebind();
    }
    /**
     * Only stores the value. No dirty bit is set and executeBindings never reads mPosition, so a
     * change here alone redraws nothing.
     */
    @Override
    public void setPosition(@Nullable Integer position) {
        this.mPosition = position;
    }

    /**
     * localFieldId is the slot given to updateRegistration: 0 uninterested flag, 1 cover URL, 2
     * score, 3 like count, 4 approved flag, 5 loaded state. Returning true makes the base class
     * schedule a rebind.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeBooleanField0((ObservableField<Boolean>) object, fieldId);
            case 1 :
                return onChangeStringField1((ObservableField<String>) object, fieldId);
            case 2 :
                return onChangeStringField2((ObservableField<String>) object, fieldId);
            case 3 :
                return onChangeStringField3((ObservableField<String>) object, fieldId);
            case 4 :
                return onChangeBooleanField4((ObservableField<Boolean>) object, fieldId);
            case 5 :
                return onChangeObservableBoolean((ObservableBoolean) object, fieldId);
        }
        return false;
    }
    /**
     * ObservableField reports a new value with BR._all, so only that id sets bit 0x1; any other id
     * is ignored and returns false.
     */
    private boolean onChangeBooleanField0(ObservableField<Boolean> BooleanField, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    /**
     * The same rule applies for the cover URL, with bit 0x2.
     */
    private boolean onChangeStringField1(ObservableField<String> StringField, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    /**
     * The same rule applies for the score, with bit 0x4.
     */
    private boolean onChangeStringField2(ObservableField<String> StringField, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    /**
     * The same rule applies for the like count, with bit 0x8.
     */
    private boolean onChangeStringField3(ObservableField<String> StringField, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
    /**
     * The same rule applies for the approved flag, with bit 0x10.
     */
    private boolean onChangeBooleanField4(ObservableField<Boolean> BooleanField, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }
    /**
     * The same rule applies for the loaded-state ObservableBoolean, with bit 0x20.
     */
    private boolean onChangeObservableBoolean(ObservableBoolean ObservableBoolean, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x20L;
            }
            return true;
        }
        return false;
    }
    @Override
    public final void _internalCallbackOnClick(int sourceId , View callbackArg_0) {
        switch(sourceId) {
            case 1: {
                // localize variables for thread safety
                VideoCardItem2 itemViewModel = this.mItemViewModel;
                // itemViewModel != null
                boolean itemViewModelJavaLangObjectNull = false;

                itemViewModelJavaLangObjectNull = (itemViewModel) != (null);
                if (itemViewModelJavaLangObjectNull) {

                    // Reached by a click on relativeLayout.
                    itemViewModel.toDetailActivity();
                }
                break;
            }
            case 2: {
                // localize variables for thread safety
                VideoCardItem2 itemViewModel = this.mItemViewModel;
                // itemViewModel != null
                boolean itemViewModelJavaLangObjectNull = false;

                itemViewModelJavaLangObjectNull = (itemViewModel) != (null);
                if (itemViewModelJavaLangObjectNull) {

                    // An ad click on imageView12 needs both the stats holder and its data model.
                    // reportClick receives the item's extra text, zpt value and source data.
                    AdCardActions AdHelper = itemViewModel.getStatsHolder();
                    // AdHelper != null
                    boolean AdHelperJavaLangObjectNull = false;

                    AdHelperJavaLangObjectNull = (AdHelper) != (null);
                    if (AdHelperJavaLangObjectNull) {

                        VideoCardItem aValue = AdHelper.getDataModel();
                        if (aValue != null) {
                            AdHelper.reportClick(aValue.getExtraText(), aValue.getZpt(), aValue.getFromData());
                        }
                    }
                }
                break;
            }
            case 3: {
                // localize variables for thread safety
                VideoCardItem2 itemViewModel = this.mItemViewModel;
                // itemViewModel != null
                boolean itemViewModelJavaLangObjectNull = false;

                itemViewModelJavaLangObjectNull = (itemViewModel) != (null);
                if (itemViewModelJavaLangObjectNull) {

                    CreatorCardViewHolder creatorHolder = itemViewModel.getLinkHolder();
                    // creatorHolder != null
                    boolean creatorHolderJavaLangObjectNull = false;

                    creatorHolderJavaLangObjectNull = (creatorHolder) != (null);
                    if (creatorHolderJavaLangObjectNull) {

                        // A click on the avatar opens the creator's page through the link holder.
                        creatorHolder.toUserInfoActivity();
                    }
                }
                break;
            }
            case 4: {
                // localize variables for thread safety
                VideoCardItem2 itemViewModel = this.mItemViewModel;
                // itemViewModel != null
                boolean itemViewModelJavaLangObjectNull = false;

                itemViewModelJavaLangObjectNull = (itemViewModel) != (null);
                if (itemViewModelJavaLangObjectNull) {

                    // Reached by a click on imageView1.
                    itemViewModel.toggleLike();
                }
                break;
            }
        }
    }

    @Override
    protected void executeBindings() {
        // Works on a snapshot of the bits, taken and zeroed under the lock. A change that arrives
        // during the pass sets fresh bits and causes another pass, so it is not lost. Locals stay
        // at null, false or 0 when the model or a link in its chain is null, and the views receive
        // those values.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        VideoCardItem2 itemViewModel = this.mItemViewModel;
        int eighthTextVisibility = 0;
        boolean isSearch = false;
        int verifyType = 0;
        String infoText = null;
        boolean active = false;
        String description = null;
        VideoCardItem item = null;
        String subtitle = null;
        String actionText = null;
        int badgeVisibility = 0;
        String avatarUrl = null;
        String countText = null;
        NSNameViewUtil.OnNameLabelClickListener labelClickListener = null;
        int markVisibility = 0;
        String durationText = null;
        CreatorCardBean creator = null;
        int emptyActionVisibility = 0;
        NSNameViewUtil.OnNameVipIconClickListener vipIconClickListener = null;
        String rankType = null;
        RequestListener<Drawable> coverLoadListener = null;
        VideoCardBean cardBean = null;
        int labelVisibility = 0;
        List<RankBean> ranks = null;
        String coverUrl = null;
        int badgeType = 0;
        boolean verified = false;
        int unInterestVisibility = 0;
        int selectedVisibility = 0;

        // 0x1-0x20: observed fields, 0x40: itemViewModel, 0x100: full rebind
        if ((dirtyFlags & 0x17fL) != 0) {
            // Example: a like-count change alone leaves bit 0x8. It passes this test and the 0x148
            // test below, but not 0x141 or 0x144, so only countText is read and only textView1's
            // text is rewritten.
            if ((dirtyFlags & 0x15dL) != 0) {
                VideoCardViewModel dataModel = null;
                if (itemViewModel != null) {
                    // The data model supplies the uninterested flag, score, like count, title and
                    // approved flag.
                    dataModel = itemViewModel.getDataModel();
                }
                if ((dirtyFlags & 0x141L) != 0) {
                    ObservableField<Boolean> dataModelUnInterest = null;
                    if (dataModel != null) {
                        dataModelUnInterest = dataModel.getUninterested();
                    }
                    // Registering on every pass moves the listener to whatever field the current
                    // model returns. A null drops the old listener, so a replaced model's field no
                    // longer triggers rebinds.
                    updateRegistration(0, dataModelUnInterest);
                    // safeUnbox turns a null field or a null value into false.
                    boolean unInterest = ViewDataBinding.safeUnbox(dataModelUnInterest != null ? dataModelUnInterest.get() : null);

                    if ((dirtyFlags & 0x141L) != 0) {
                        if (unInterest) {
                                dirtyFlags |= 0x100000L;
                        }
                        else {
                                dirtyFlags |= 0x80000L;
                        }
                    }
                    // Uses INVISIBLE rather than GONE, so constraintLayout2 keeps its space in the
                    // layout when hidden.
                    unInterestVisibility = unInterest ? View.VISIBLE : View.INVISIBLE;
                }
                if ((dirtyFlags & 0x144L) != 0) {
                    ObservableField<String> dataModelInfoText = null;
                    if (dataModel != null) {
                        dataModelInfoText = dataModel.getScore();
                    }
                    updateRegistration(2, dataModelInfoText);
                    if (dataModelInfoText != null) {
                        infoText = dataModelInfoText.get();
                    }
                }
                if ((dirtyFlags & 0x148L) != 0) {
                    ObservableField<String> dataModelCountText = null;
                    if (dataModel != null) {
                        dataModelCountText = dataModel.getLikeCount();
                    }
                    updateRegistration(3, dataModelCountText);
                    if (dataModelCountText != null) {
                        countText = dataModelCountText.get();
                    }
                }
                // The title is a plain value, not an observed one, so it refreshes only on a new
                // model or a full refresh.
                if ((dirtyFlags & 0x140L) != 0 && dataModel != null) {
                    description = dataModel.getTitle();
                }
                if ((dirtyFlags & 0x150L) != 0) {
                    ObservableField<Boolean> dataModelActive = null;
                    if (dataModel != null) {
                        dataModelActive = dataModel.getApproved();
                    }
                    updateRegistration(4, dataModelActive);
                    // A null approved field leaves active false, so imageView1 and textView1 are
                    // bound as not selected.
                    active = ViewDataBinding.safeUnbox(dataModelActive != null ? dataModelActive.get() : null);
                }
            }
            // The ad-actions item feeds the cover, the badges and most texts; the ad-click handler
            // reaches the same item.
            if ((dirtyFlags & 0x162L) != 0) {
                AdCardActions adActions = null;
                if (itemViewModel != null) {
                    adActions = itemViewModel.getStatsHolder();
                }
                if (adActions != null) {
                    item = adActions.getDataModel();
                }
                // Plain getters on the item are read only on a new model or a full refresh. Later
                // changes to these values inside the same item are not picked up.
                if ((dirtyFlags & 0x140L) != 0) {
                    boolean marked = false;
                    boolean labelShown = false;
                    if (item != null) {
                        marked = item.isSelected();
                        subtitle = item.getViewedCount();
                        rankType = item.getBadge();
                        actionText = item.getZpt();
                        cardBean = item.getVideoCard();
                        durationText = item.getDuration();
                        badgeType = item.getRankIndex();
                        labelShown = item.isPinned();
                    }
                    if ((dirtyFlags & 0x140L) != 0) {
                        if (marked) {
                                dirtyFlags |= 0x10000L;
                        }
                        else {
                                dirtyFlags |= 0x8000L;
                        }
                    }
                    if ((dirtyFlags & 0x140L) != 0) {
                        if (labelShown) {
                                dirtyFlags |= 0x40000L;
                        }
                        else {
                                dirtyFlags |= 0x20000L;
                        }
                    }
                    // Starts hidden and is set to VISIBLE below when the action text is not empty.
                    eighthTextVisibility = View.GONE;
                    markVisibility = marked ? View.VISIBLE : View.GONE;
                    // A rank index of 0 means no badge and imageView6 is GONE; any other value
                    // shows it through bindImageResource.
                    boolean hasBadge = badgeType != 0;
                    labelVisibility = labelShown ? View.VISIBLE : View.GONE;
                    if ((dirtyFlags & 0x140L) != 0) {
                        if (hasBadge) {
                                dirtyFlags |= 0x400L;
                        }
                        else {
                                dirtyFlags |= 0x200L;
                        }
                    }
                    // A null action text counts as not empty: textView9 stays visible, bound to
                    // null, while textView4 and textView8 are hidden. Only an empty string swaps
                    // which of them are shown.
                    boolean actionTextEmpty = false;
                    if (actionText != null) {
                        actionTextEmpty = actionText.isEmpty();
                    }
                    if ((dirtyFlags & 0x140L) != 0) {
                        if (actionTextEmpty) {
                                dirtyFlags |= 0x5000L;
                        }
                        else {
                                dirtyFlags |= 0x2800L;
                        }
                    }
                    if (cardBean != null) {
                        // ranks stays null when the item has no video card, and bindBadge then
                        // receives null for both ranks and cardBean.
                        ranks = cardBean.getRanks();
                    }
                    badgeVisibility = hasBadge ? View.VISIBLE : View.GONE;
                    emptyActionVisibility = actionTextEmpty ? View.VISIBLE : View.GONE;
                    if (!actionTextEmpty) {
                        eighthTextVisibility = View.VISIBLE;
                    }
                }
                if ((dirtyFlags & 0x142L) != 0) {
                    ObservableField<String> itemCoverUrl = null;
                    if (item != null) {
                        // The cover URL is observed through bit 0x2; its load listener is a plain
                        // value read at the same time.
                        itemCoverUrl = item.getCoverUrl();
                        coverLoadListener = item.getCoverListener();
                    }
                    updateRegistration(1, itemCoverUrl);
                    if (itemCoverUrl != null) {
                        coverUrl = itemCoverUrl.get();
                    }
                }
                if ((dirtyFlags & 0x160L) != 0) {
                    ObservableBoolean itemSelected = null;
                    if (item != null) {
                        itemSelected = item.getLoadedState();
                    }
                    updateRegistration(5, itemSelected);
                    boolean selected = false;
                    if (itemSelected != null) {
                        selected = itemSelected.get();
                    }
                    if ((dirtyFlags & 0x160L) != 0) {
                        if (selected) {
                                dirtyFlags |= 0x400000L;
                        }
                        else {
                                dirtyFlags |= 0x200000L;
                        }
                    }
                    // imageView7 is VISIBLE when the loaded state is true, and INVISIBLE otherwise
                    // so it keeps its space.
                    selectedVisibility = selected ? View.VISIBLE : View.INVISIBLE;
                }
            }
            if ((dirtyFlags & 0x140L) != 0) {
                // Creator data comes through the link holder, the same object the avatar click
                // uses.
                CreatorCardViewHolder creatorHolder = null;
                if (itemViewModel != null) {
                    isSearch = itemViewModel.isSearch();
                    creatorHolder = itemViewModel.getLinkHolder();
                }
                AuthorCardData authorData = null;
                if (creatorHolder != null) {
                    vipIconClickListener = creatorHolder.getVipIconClickListener();
                    labelClickListener = creatorHolder.getUserLabelClickListener();
                    authorData = creatorHolder.getDataModel();
                }
                if (authorData != null) {
                    // bindAvatar receives getHideFollow as its first flag and getLargeVBadgeRes as
                    // its badge resource.
                    verified = authorData.getHideFollow();
                    verifyType = authorData.getLargeVBadgeRes();
                    creator = authorData.getCreatorCard();
                    avatarUrl = authorData.getAvatarUrl();
                }
            }
        }
        // From here each block writes only the views whose sources are in its mask, using the
        // values computed above.
        if ((dirtyFlags & 0x150L) != 0) {
            CancellationBindingAdapters.bindSelected(this.imageView1, active);
            CardBindingAdapterKt.bindSelected(this.textView1, active);
        }
        // Listeners are set only on a full refresh, which the constructor triggers; a model change
        // alone keeps the listeners already attached.
        if ((dirtyFlags & 0x100L) != 0) {
            this.imageView1.setOnClickListener(clickListener4);
            this.relativeLayout.setOnClickListener(clickListener1);
            this.avatarView.setOnClickListener(clickListener3);
            this.imageView12.setOnClickListener(clickListener2);
        }
        if ((dirtyFlags & 0x148L) != 0) {
            CardBindingAdapterKt.bindTextString(this.textView1, countText);
        }
        if ((dirtyFlags & 0x142L) != 0) {
            // imageView3 shows the cover and reports to the load listener; imageView9 gets a
            // blurred image from the same URL.
            CardBindingAdapterKt.bindCoverUrlWithRequest2(this.imageView3, coverUrl, coverLoadListener);
            CardBindingAdapterKt.bindBlurUrl(this.imageView9, coverUrl);
        }
        if ((dirtyFlags & 0x140L) != 0) {
            this.imageView4.setVisibility(markVisibility);
            CardBindingAdapterKt.bindBadge(this.imageView5, rankType, ranks, cardBean);
            CardBindingAdapterKt.bindImageResource(this.imageView6, badgeType);
            this.imageView6.setVisibility(badgeVisibility);
            this.imageView8.setVisibility(labelVisibility);
            CardBindingAdapterKt.bindTextString(this.textView2, durationText);
            // The last two arguments are passed as null.
            CardBindingAdapterKt.bindAvatar(this.avatarView, verified, avatarUrl, verifyType, null, null);
            this.textView4.setVisibility(emptyActionVisibility);
            CardBindingAdapterKt.bindCardTopRightView(this.frameLayout, item);
            CardBindingAdapterKt.bindTextString(this.textView5, description);
            // A fixed true is passed alongside isSearch and the two click listeners taken from the
            // creator holder.
            CardBindingAdapterKt.bindCreatorName(this.nameView, creator, true, isSearch, labelClickListener, vipIconClickListener);
            CardBindingAdapterKt.bindTextString(this.textView8, subtitle);
            // textView8 and textView4 share emptyActionVisibility, so they appear together only
            // when the action text is an empty string.
            this.textView8.setVisibility(emptyActionVisibility);
            CardBindingAdapterKt.bindTextString(this.textView9, actionText);
            this.textView9.setVisibility(eighthTextVisibility);
        }
        if ((dirtyFlags & 0x160L) != 0) {
            this.imageView7.setVisibility(selectedVisibility);
        }
        if ((dirtyFlags & 0x144L) != 0) {
            CardBindingAdapterKt.bindTextString(this.textView4, infoText);
        }
        if ((dirtyFlags & 0x141L) != 0) {
            this.constraintLayout2.setVisibility(unInterestVisibility);
        }
    }
}

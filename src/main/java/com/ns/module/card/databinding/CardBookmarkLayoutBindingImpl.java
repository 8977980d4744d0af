/*
 * Copies data from a BookmarkCardItem into the bookmark card's views and routes three clicks back
 * to that item. Changes are tracked as bits in mDirtyFlags: 0x1 for the cover ObservableField, 0x2
 * for the loaded ObservableBoolean, 0x8 for a new item and 0x10 for a full invalidate. Setters and
 * observable callbacks only set bits and request a rebind; executeBindings later takes and clears
 * the bits under the lock and refreshes just the view groups whose masks match. The cover and
 * loaded observables are re-registered on each matching pass, so later updates to the current
 * item's data arrive through onFieldChange.
 */
package com.ns.module.card.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.ns.module.card.BR;

public class CardBookmarkLayoutBindingImpl extends CardBookmarkLayoutBinding implements com.ns.module.card.generated.callback.OnClickListener.Listener {

    /**
     * No included layouts, so mapBindings has nothing to merge from sub-layouts.
     */
    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Maps the two views that carry an id but no binding expression to slots 12 and 13 of the
     * bindings array, so mapBindings can find them by id.
     */
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(com.ns.module.card.R.id.subscribe_view_container, 12);
        sViewsWithIds.put(com.ns.module.card.R.id.barrier_subscribe_start, 13);
    }
    // views
    @NonNull
    private final com.dorrono.libs.views.RoundRectRelativeLayout roundRootLayout;
    // listeners
    @Nullable
    private final android.view.View.OnClickListener mCallback3;
    /**
     * Each listener carries the source id that _internalCallbackOnClick switches on: mCallback2
     * uses 1, mCallback3 uses 2 and mCallback1 uses 3; the digit in the field name is not that id.
     */
    @Nullable
    private final android.view.View.OnClickListener mCallback1;
    @Nullable
    private final android.view.View.OnClickListener mCallback2;

    /**
     * mapBindings walks root and fills a 14-slot array of views, using sViewsWithIds for slots 12
     * and 13, then hands the array to the private constructor.
     */
    public CardBookmarkLayoutBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 14, sIncludes, sViewsWithIds));
    }
    private CardBookmarkLayoutBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 2 is the number of local observable fields, matching ids 0 and 1 in onFieldChange;
        // each index picks a view out of the array, for example slot 1 is the container and slot
        // 13 the barrier.
        super(bindingComponent, root, 2
            , (android.widget.TextView) bindings[4]
            , (androidx.constraintlayout.widget.Barrier) bindings[13]
            , (android.widget.ImageView) bindings[2]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[1]
            , (android.widget.ImageView) bindings[3]
            , (android.widget.TextView) bindings[10]
            , (android.widget.TextView) bindings[6]
            , (com.ns.module.common.views.BookmarkSubscribeButtonViewV2) bindings[11]
            , (android.widget.FrameLayout) bindings[12]
            , (android.widget.TextView) bindings[7]
            , (android.widget.TextView) bindings[5]
            , (com.ns.module.common.views.AvatarWithVView) bindings[8]
            , (com.ns.module.common.views.NSCustomNameView) bindings[9]
            );
        // Clearing the tags that were used to locate these views leaves their tag slots empty
        // after lookup.
        this.titleView.setTag(null);
        this.imageView.setTag(null);
        this.containerLayout.setTag(null);
        this.toggleIcon.setTag(null);
        // Slot 0 is the card's root view, kept only in this private field.
        this.roundRootLayout = (com.dorrono.libs.views.RoundRectRelativeLayout) bindings[0];
        this.roundRootLayout.setTag(null);
        this.subtitleView.setTag(null);
        this.descriptionView.setTag(null);
        this.subscribeButton.setTag(null);
        this.secondaryView.setTag(null);
        this.statsView.setTag(null);
        this.avatarView.setTag(null);
        this.creatorNameView.setTag(null);
        // Stores this binding on the root view so the binding can later be found from that view.
        setRootTag(root);
        // listeners
        mCallback3 = new com.ns.module.card.generated.callback.OnClickListener(this, 2);
        mCallback1 = new com.ns.module.card.generated.callback.OnClickListener(this, 3);
        mCallback2 = new com.ns.module.card.generated.callback.OnClickListener(this, 1);
        // Marks everything dirty so the first executeBindings fills every view and attaches the
        // click listeners.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x10 is part of every mask executeBindings tests, so this single bit refreshes
                // all view groups, including the listener block that only 0x10 enables.
                mDirtyFlags = 0x10L;
        }
        // Schedules executeBindings rather than running it here, so several setter calls before
        // the next pass cost one rebind.
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit, whether from a setter, an observable change or invalidateAll, means
            // executeBindings has not yet run for it.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Unknown ids return false so callers can tell the variable does not belong to this
        // layout; a value of the wrong type fails the cast with ClassCastException.
        if (BR.position == variableId) {
            setPosition((java.lang.Integer) variable);
        }
        else if (BR.itemViewModel == variableId) {
            setItemViewModel((com.ns.module.card.holder.item.BookmarkCardItem) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setPosition(@Nullable java.lang.Integer Position) {
        // Only stores the value: no dirty bit is set, no rebind is requested, and executeBindings
        // does not read position.
        this.position = Position;
    }

    @Override
    public void setItemViewModel(@Nullable com.ns.module.card.holder.item.BookmarkCardItem ItemViewModel) {
        this.itemViewModel = ItemViewModel;
        synchronized(this) {
            // 0x8 selects every data-driven block in executeBindings but not the listener block,
            // because the listeners read itemViewModel at click time.
            mDirtyFlags |= 0x8L;
        }
        // Tells observers of this binding that the bindable itemViewModel changed; the rebind that
        // follows updates the views.
        notifyPropertyChanged(BR.itemViewModel);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the slot given to updateRegistration, 0 for the cover field and 1 for
        // the loaded flag; returning true makes the framework request a rebind.
        switch (localFieldId) {
            case 0 :
                return onChangeItemViewModelIDetailOpenerAuthorCardDataCover((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 1 :
                return onChangeItemViewModelIDetailOpenerAuthorCardDataIsLoaded((androidx.databinding.ObservableBoolean) object, fieldId);
        }
        return false;
    }
    private boolean onChangeItemViewModelIDetailOpenerAuthorCardDataCover(androidx.databinding.ObservableField<java.lang.String> ItemViewModelIDetailOpenerAuthorCardDataCover, int fieldId) {
        // Observable fields report a value change with BR._all; any other id is ignored and causes
        // no rebind. Bit 0x1 later limits the work to the cover image.
        if (fieldId == BR._all) {
            synchronized(this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeItemViewModelIDetailOpenerAuthorCardDataIsLoaded(androidx.databinding.ObservableBoolean ItemViewModelIDetailOpenerAuthorCardDataIsLoaded, int fieldId) {
        // Same rule as the cover handler; bit 0x2 later limits the work to the toggle icon's
        // visibility.
        if (fieldId == BR._all) {
            synchronized(this) {
                mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Taking and clearing the bits in one locked step means a change that arrives while
            // views are being updated sets fresh bits and triggers another pass instead of being
            // lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Read once into a local so that a concurrent setItemViewModel cannot mix two items within
        // one pass.
        com.ns.module.card.holder.item.BookmarkCardItem itemViewModel = this.itemViewModel;
        java.lang.String itemViewModelIDetailOpenerAuthorCardDataWorkSize = null;
        com.ns.module.common.bean.CreatorCardBean itemViewModelIUserCardDataCreator = null;
        java.lang.CharSequence itemViewModelIUserCardDataUserBio = null;
        boolean itemViewModelIDetailOpenerAuthorCardDataIsLoadedGet = false;
        com.ns.module.card.holder.item.ItemDetailOpener itemViewModelIDetailOpener = null;
        com.ns.module.card.holder.item.CardItemViewModel itemViewModelICardItemViewModel = null;
        com.ns.module.card.holder.data.UserCardData itemViewModelIUserCardData = null;
        com.ns.module.card.holder.data.AuthorCardData2 itemViewModelIDetailOpenerAuthorCardData = null;
        androidx.databinding.ObservableBoolean itemViewModelIDetailOpenerAuthorCardDataIsLoaded = null;
        int itemViewModelIDetailOpenerAuthorCardDataIsLoadedVisibility = 0;
        java.lang.String itemViewModelIDetailOpenerAuthorCardDataViewTitle = null;
        com.ns.module.common.bean.BookmarkBean itemViewModelBookmarkBean = null;
        java.lang.String itemViewModelIUserCardDataAvatar = null;
        int itemViewModelIUserCardDataAvatarViewSize = 0;
        java.lang.String itemViewModelIDetailOpenerAuthorCardDataLatestChapNickname = null;
        androidx.databinding.ObservableField<java.lang.String> itemViewModelIDetailOpenerAuthorCardDataCover = null;
        java.lang.String itemViewModelIDetailOpenerAuthorCardDataCoverGet = null;
        com.ns.module.common.utils.NSNameViewUtil.OnNameVipIconClickListener itemViewModelIUserCardDataOnNameVipClickListener = null;
        com.ns.module.common.utils.NSNameViewUtil.OnNameLabelClickListener itemViewModelIUserCardDataOnNameLabelClickListener = null;
        java.lang.String itemViewModelIDetailOpenerAuthorCardDataContentCount = null;
        com.bumptech.glide.request.RequestListener<android.graphics.drawable.Drawable> itemViewModelIDetailOpenerAuthorCardDataCoverListener = null;

        // 0x1b is 0x1|0x2|0x8|0x10, every bit that needs values read. For example, a cover change
        // alone leaves dirtyFlags at 0x1: this block runs, the 0x18 reads are skipped, the
        // opener's data is fetched and only the image is rebound.
        if ((dirtyFlags & 0x1bL) != 0) {

            if ((dirtyFlags & 0x18L) != 0) {

                // With a null item every value keeps its default (null, false or 0), and the views
                // below are bound to those defaults.
                if (itemViewModel != null) {
                    // read itemViewModel.getDataModel().getBookmark()
                    itemViewModelBookmarkBean = itemViewModel.getDataModel().getBookmark();
                    // read itemViewModel.getViewModel()
                    itemViewModelICardItemViewModel = itemViewModel.getViewModel();
                }

                // Avatar, bio, creator and name listeners come from the item's inner view model;
                // if that is null they stay null or 0.
                if (itemViewModelICardItemViewModel != null) {
                    // read itemViewModel.getViewModel().userCardData
                    itemViewModelIUserCardData = itemViewModelICardItemViewModel.getDataModel();
                    // read itemViewModel.getViewModel().onNameVipClickListener
                    itemViewModelIUserCardDataOnNameVipClickListener = itemViewModelICardItemViewModel.getVipIconListener();
                    // read itemViewModel.getViewModel().onNameLabelClickListener
                    itemViewModelIUserCardDataOnNameLabelClickListener = itemViewModelICardItemViewModel.getNameLabelListener();
                }

                if (itemViewModelIUserCardData != null) {
                    // read itemViewModel.getViewModel().userCardData.avatarViewSize
                    itemViewModelIUserCardDataAvatarViewSize = itemViewModelIUserCardData.getVuiBadgeFlags();
                    // read itemViewModel.getViewModel().userCardData.userBio
                    itemViewModelIUserCardDataUserBio = itemViewModelIUserCardData.getCategoryOther();
                    // read itemViewModel.getViewModel().userCardData.avatar
                    itemViewModelIUserCardDataAvatar = itemViewModelIUserCardData.getAvatarUrl();
                    // read itemViewModel.getViewModel().userCardData.creator
                    itemViewModelIUserCardDataCreator = itemViewModelIUserCardData.getCreator();
                }
            }

            // The opener and its data are read outside the 0x18 test because the cover and loaded
            // blocks need them even when only an observable changed.
            if (itemViewModel != null) {
                // read itemViewModel.detailOpener
                itemViewModelIDetailOpener = itemViewModel.getActions();
            }

            if (itemViewModelIDetailOpener != null) {
                // read itemViewModel.detailOpener.authorCardData
                itemViewModelIDetailOpenerAuthorCardData = itemViewModelIDetailOpener.getDataModel();
            }

            // The four text values feed only the 0x18 view block, so they are read only on a new
            // item or a full invalidate.
            if ((dirtyFlags & 0x18L) != 0 && itemViewModelIDetailOpenerAuthorCardData != null) {
                // read itemViewModel.detailOpener.authorCardData.viewTitle
                itemViewModelIDetailOpenerAuthorCardDataViewTitle = itemViewModelIDetailOpenerAuthorCardData.getViewedCount();
                // read itemViewModel.detailOpener.authorCardData.contentCount
                itemViewModelIDetailOpenerAuthorCardDataContentCount = itemViewModelIDetailOpenerAuthorCardData.getArticleCount();
                // read itemViewModel.detailOpener.authorCardData.workSize
                itemViewModelIDetailOpenerAuthorCardDataWorkSize = itemViewModelIDetailOpenerAuthorCardData.getTitle();
                // read itemViewModel.detailOpener.authorCardData.latestChapNickname
                itemViewModelIDetailOpenerAuthorCardDataLatestChapNickname = itemViewModelIDetailOpenerAuthorCardData.getArticleTitle();
            }

            // 0x19 combines exactly the cover bit, the new-item bit and the invalidate bit.
            if ((dirtyFlags & 0x19L) != 0) {

                if (itemViewModelIDetailOpenerAuthorCardData != null) {
                    // read itemViewModel.detailOpener.authorCardData.cover
                    itemViewModelIDetailOpenerAuthorCardDataCover = itemViewModelIDetailOpenerAuthorCardData.getCoverUrl();
                    // read itemViewModel.detailOpener.authorCardData.coverListener
                    itemViewModelIDetailOpenerAuthorCardDataCoverListener = itemViewModelIDetailOpenerAuthorCardData.getCoverListener();
                }
                // Listens to the current cover field under local id 0, replacing any earlier
                // registration; a null field stops listening, so an item without data no longer
                // receives the old item's updates.
                updateRegistration(0, itemViewModelIDetailOpenerAuthorCardDataCover);

                // read itemViewModel.detailOpener.authorCardData.cover.get()
                if (itemViewModelIDetailOpenerAuthorCardDataCover != null) {
                    itemViewModelIDetailOpenerAuthorCardDataCoverGet = itemViewModelIDetailOpenerAuthorCardDataCover.get();
                }
            }

            // Runs for a loaded-flag change, a new item or a full invalidate; a cover change alone
            // leaves the toggle icon as it is.
            if ((dirtyFlags & 0x1aL) != 0) {

                if (itemViewModelIDetailOpenerAuthorCardData != null) {
                    // read itemViewModel.detailOpener.authorCardData.isLoaded
                    itemViewModelIDetailOpenerAuthorCardDataIsLoaded = itemViewModelIDetailOpenerAuthorCardData.getLoadedState();
                }
                // Same registration for the loaded flag under local id 1.
                updateRegistration(1, itemViewModelIDetailOpenerAuthorCardDataIsLoaded);

                // read itemViewModel.detailOpener.authorCardData.isLoaded.get()
                if (itemViewModelIDetailOpenerAuthorCardDataIsLoaded != null) {
                    itemViewModelIDetailOpenerAuthorCardDataIsLoadedGet = itemViewModelIDetailOpenerAuthorCardDataIsLoaded.get();
                }

                if ((dirtyFlags & 0x1aL) != 0) {
                    // A null or false loaded flag gives INVISIBLE, which keeps the icon's space in
                    // the layout; true gives VISIBLE.
                    if (itemViewModelIDetailOpenerAuthorCardDataIsLoadedGet) {
                            dirtyFlags |= 0x40L;
                    }
                    else {
                            dirtyFlags |= 0x20L;
                    }
                }

                // read itemViewModel.detailOpener.authorCardData.isLoaded.get() ? View.VISIBLE : View.INVISIBLE
                itemViewModelIDetailOpenerAuthorCardDataIsLoadedVisibility = itemViewModelIDetailOpenerAuthorCardDataIsLoadedGet ? android.view.View.VISIBLE : android.view.View.INVISIBLE;
            }
        }
        // Text, subscribe state, avatar and creator name refresh only on a new item or a full
        // invalidate; observable changes never reach this block.
        if ((dirtyFlags & 0x18L) != 0) {

            com.ns.module.card.adapters.CardBindingAdapterKt.bindTextString(this.titleView, itemViewModelIDetailOpenerAuthorCardDataWorkSize);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.subtitleView, itemViewModelIUserCardDataUserBio);
            com.ns.module.card.adapters.CardBindingAdapterKt.bindTextString(this.descriptionView, itemViewModelIDetailOpenerAuthorCardDataContentCount);
            // The subscribe button is driven by the item's bookmark bean, which stays null when
            // there is no item.
            com.ns.module.card.adapters.CardBindingAdapterKt.bindBookmarkListSubscribe(this.subscribeButton, itemViewModelBookmarkBean);
            com.ns.module.card.adapters.CardBindingAdapterKt.bindTextString(this.secondaryView, itemViewModelIDetailOpenerAuthorCardDataLatestChapNickname);
            com.ns.module.card.adapters.CardBindingAdapterKt.bindTextString(this.statsView, itemViewModelIDetailOpenerAuthorCardDataViewTitle);
            com.ns.module.card.adapters.CardBindingAdapterKt.bindAvatar(this.avatarView, false, itemViewModelIUserCardDataAvatar, itemViewModelIUserCardDataAvatarViewSize, null, null);
            com.ns.module.card.adapters.CardBindingAdapterKt.bindCreatorName(this.creatorNameView, itemViewModelIUserCardDataCreator, false, java.lang.Boolean.FALSE, itemViewModelIUserCardDataOnNameLabelClickListener, itemViewModelIUserCardDataOnNameVipClickListener);
        }
        // The cover image also depends on the cover observable, so it updates on bit 0x1 alone.
        if ((dirtyFlags & 0x19L) != 0) {

            com.ns.module.card.adapters.CardBindingAdapterKt.bindCoverUrlWithRequest3(this.imageView, itemViewModelIDetailOpenerAuthorCardDataCoverGet, itemViewModelIDetailOpenerAuthorCardDataCoverListener);
        }
        // Listeners are attached only on invalidateAll, normally once from the constructor; they
        // stay valid across item changes because each click reads itemViewModel afresh.
        if ((dirtyFlags & 0x10L) != 0) {

            this.containerLayout.setOnClickListener(mCallback2);
            this.subtitleView.setOnClickListener(mCallback1);
            this.avatarView.setOnClickListener(mCallback3);
        }
        // Only the loaded bit, a new item or a full invalidate changes the toggle icon.
        if ((dirtyFlags & 0x1aL) != 0) {

            this.toggleIcon.setVisibility(itemViewModelIDetailOpenerAuthorCardDataIsLoadedVisibility);
        }
    }
    // callback impls
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // sourceId is the id given when each listener was created: 1 for the container, 2 for the
        // avatar, 3 for the subtitle.
        switch(sourceId) {
            case 1: {
                // localize variables for thread safety
                com.ns.module.card.holder.item.BookmarkCardItem itemViewModel = this.itemViewModel;
                // itemViewModel != null
                boolean itemViewModelJavaLangObjectNull = false;



                // A click before any item is set does nothing.
                itemViewModelJavaLangObjectNull = (itemViewModel) != (null);
                if (itemViewModelJavaLangObjectNull) {


                    itemViewModel.toDetailActivity();
                }
                break;
            }
            case 3: {
                // localize variables for thread safety
                com.ns.module.card.holder.item.BookmarkCardItem itemViewModel = this.itemViewModel;
                // itemViewModel != null
                boolean itemViewModelJavaLangObjectNull = false;



                itemViewModelJavaLangObjectNull = (itemViewModel) != (null);
                if (itemViewModelJavaLangObjectNull) {


                    itemViewModel.toUserInfoActivity();
                }
                break;
            }
            case 2: {
                // localize variables for thread safety
                com.ns.module.card.holder.item.CardItemViewModel itemViewModelICardItemViewModel = null;
                // The avatar click goes through the item's inner view model rather than the item
                // itself; if either is null the click does nothing.
                com.ns.module.card.holder.item.BookmarkCardItem itemViewModel = this.itemViewModel;

                if (itemViewModel != null) {
                        // read itemViewModel.getViewModel()
                        itemViewModelICardItemViewModel = itemViewModel.getViewModel();
                }

                if (itemViewModelICardItemViewModel != null) {


                    itemViewModelICardItemViewModel.toUserInfoActivity();
                }
                break;
            }
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}

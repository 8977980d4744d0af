/*
 * Binds a recommended-bookmark card layout to a BookmarkCardItem and a list position, and routes
 * three click targets back to that item. The setters and the observable callbacks only set bits in
 * mDirtyFlags and request a rebind. executeBindings later takes and clears those bits under the
 * lock, then updates only the views whose bits are set. Two observables reached through the item
 * are watched through local field slots 0 and 1: a cover URL field and a loaded flag. A change to
 * either one rebinds only the cover or the avatar background. Clicks reach
 * _internalCallbackOnClick through listener ids 1 to 3, and that method reads the current item
 * when the tap happens.
 */
package com.ns.module.card.databinding;

import android.graphics.drawable.Drawable;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.request.RequestListener;
import com.ns.module.card.BR;
import com.ns.module.card.CardResources;
import com.ns.module.card.holder.item.CardItemViewModel;
import com.ns.module.card.holder.item.ItemDetailOpener;
import com.ns.module.common.bean.CreatorCardBean;
import com.ns.module.common.utils.NSNameViewUtil;

/**
 * Implementing the click Listener lets the three listener objects built in the constructor call
 * back into this binding with their own id.
 */
public class CardMiddleRecommendBookmarkLayoutBindingImpl extends CardMiddleRecommendBookmarkLayoutBinding implements com.ns.module.card.generated.callback.OnClickListener.Listener {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Maps resource ids to slots 10 to 13 of the bindings array so mapBindings can place those
        // views by id.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(CardResources.id.card_container_bg, 11);
        sViewsWithIds.put(CardResources.id.cover_container, 10);
        sViewsWithIds.put(CardResources.id.user_container, 12);
        sViewsWithIds.put(CardResources.id.user_layout, 13);
    }
    // views
    @NonNull
    private final com.dorrono.libs.views.RoundRectRelativeLayout rootLayout;
    /**
     * The three click listeners are created once in the constructor and forward to
     * _internalCallbackOnClick with ids 1, 3 and 2, so they stay valid across item changes.
     */
    @Nullable
    private final android.view.View.OnClickListener detailClickListener;
    @Nullable
    private final android.view.View.OnClickListener userActionClickListener;
    @Nullable
    private final android.view.View.OnClickListener avatarClickListener;

    public CardMiddleRecommendBookmarkLayoutBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 14 is the size of the bindings array, slots 0 to 13, and slot 0 is the root layout.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 14, sIncludes, sViewsWithIds));
    }
    private CardMiddleRecommendBookmarkLayoutBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 2 is the number of observable local fields, matching slots 0 and 1 in onFieldChange. The
        // casts decide which bindings slot becomes which superclass view field, so a change in the
        // layout's view order needs these indices changed too.
        super(bindingComponent, root, 2
            , (android.widget.ImageView) bindings[9]
            , (android.widget.TextView) bindings[4]
            , (android.widget.RelativeLayout) bindings[1]
            , (android.widget.ImageView) bindings[11]
            , (android.widget.ImageView) bindings[2]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[10]
            , (android.widget.ImageView) bindings[3]
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[6]
            , (com.ns.module.common.views.AvatarWithVView) bindings[7]
            , (android.widget.LinearLayout) bindings[12]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[13]
            , (com.ns.module.common.views.NSCustomNameView) bindings[8]
            );
        // Tags are cleared after mapping, so once bound the views carry none of the layout's tag
        // values.
        this.imageTop.setTag(null);
        this.textTitle.setTag(null);
        this.rootRelative.setTag(null);
        this.imageAction.setTag(null);
        this.imageAvatarBg.setTag(null);
        this.rootLayout = (com.dorrono.libs.views.RoundRectRelativeLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.textName.setTag(null);
        this.textSubtitle.setTag(null);
        this.avatarView.setTag(null);
        this.nameView.setTag(null);
        // Registers this binding on the root view so the binding can be found again from that
        // view.
        setRootTag(root);
        // listeners
        detailClickListener = new com.ns.module.card.generated.callback.OnClickListener(this, 1);
        userActionClickListener = new com.ns.module.card.generated.callback.OnClickListener(this, 3);
        avatarClickListener = new com.ns.module.card.generated.callback.OnClickListener(this, 2);
        // Schedules the first full bind. Without it, the click listeners, which are attached only
        // under bit 0x10, would never be set.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // This assigns rather than ORs. Bit 0x10 is in every mask tested in
                // executeBindings, so it stands in for all other bits, and it also replaces the
                // all-ones start value.
                mDirtyFlags = 0x10L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Nonzero flags mean executeBindings has work to do. This binding holds no child
            // bindings that would also need checking.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Returns false for unknown ids so the caller can tell the variable does not belong to
        // this layout. A value of the wrong type fails the cast with ClassCastException.
        boolean variableSet = true;
        if (BR.position == variableId) {
            setPosition((java.lang.Integer) variable);
        }
        else if (BR.itemViewModel == variableId) {
            setItem((com.ns.module.card.holder.item.BookmarkCardItem) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setPosition(@Nullable java.lang.Integer Position) {
        // Sets only bit 0x4, which no view update in executeBindings tests, because the position
        // is read only at click time. Example: setPosition(5) gives flags 0x4, and 0x4 & 0x1b is
        // 0, so the rebind changes no view.
        this.position = Position;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(BR.position);
        super.requestRebind();
    }
    @Override
    public void setItem(@Nullable com.ns.module.card.holder.item.BookmarkCardItem Item) {
        // Bit 0x8 is in every view mask, so a new item re-reads the whole chain and re-registers
        // both observables.
        this.item = Item;
        synchronized(this) {
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(BR.itemViewModel);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the slot passed to updateRegistration: 0 for the cover URL field and 1
        // for the loaded flag. Returning true marks the binding dirty so that a rebind is
        // scheduled.
        switch (localFieldId) {
            case 0 :
                return onChangeItemUserCardTitle((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 1 :
                return onChangeItemUserAvatarLoaded((androidx.databinding.ObservableBoolean) object, fieldId);
        }
        return false;
    }
    private boolean onChangeItemUserCardTitle(androidx.databinding.ObservableField<java.lang.String> ItemUserCardTitle, int fieldId) {
        // Only a whole-object change notice counts. Any other property id is ignored and returns
        // false, leaving no bit set.
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeItemUserAvatarLoaded(androidx.databinding.ObservableBoolean ItemUserAvatarLoaded, int fieldId) {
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
        // Copying and zeroing the flags inside the lock means a change that arrives while views
        // are being set adds bits for the next pass instead of being lost.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String itemUserUsername = null;
        androidx.databinding.ObservableBoolean itemUserAvatarLoaded = null;
        com.ns.module.card.holder.data.UserCardData itemUserAvatarApl = null;
        java.lang.String itemUserAvatar = null;
        int itemUserAvatarVipIcon = 0;
        java.lang.String itemUserCardTitle = null;
        java.lang.String itemUserCredentialDigestDigest = null;
        boolean itemUserAvatarShowAv = false;
        boolean androidxDatabindingViewDataBindingSafeUnboxItemUserAvatarLoaded = false;
        java.lang.String itemUserTitle = null;
        androidx.databinding.ObservableField<java.lang.String> itemUserCardTitleGet = null;
        RequestListener<Drawable> itemUserCardCoverError = null;
        com.ns.module.card.holder.item.BookmarkCardItem item = this.item;
        CreatorCardBean itemUserAvatarUserInfo = null;
        com.ns.module.card.holder.data.AuthorCardData2 itemUserCard = null;
        ItemDetailOpener itemUser = null;
        CardItemViewModel itemItemViewModel = null;
        NSNameViewUtil.OnNameLabelClickListener itemItemViewModelNameLabelClickListener = null;
        NSNameViewUtil.OnNameVipIconClickListener itemItemViewModelNameVipIconClickListener = null;
        int itemUserAvatarLoadedViewVISIBLEItemUserAvatarLoadedViewINVISIBLE = 0;

        // 0x1b covers the cover field, the loaded flag, a new item and a full rebind. A change to
        // the position alone skips every read.
        if (((dirtyFlags & 0x1bL) != 0)) {



                // Each step from item through getActions() to getDataModel() is null-checked. A
                // null item therefore leaves every local at null, false or 0, and the views are
                // bound to those blank values.
                if (item != null) {
                    // read item.detailOpener
                    itemUser = item.getActions();
                }


                if (itemUser != null) {
                    // read item.detailOpener.authorCardData
                    itemUserCard = itemUser.getDataModel();
                }


                if (((dirtyFlags & 0x18L) != 0)) {

                        if (itemUserCard != null) {
                            // read item.detailOpener.authorCardData.title
                            itemUserTitle = itemUserCard.getTitle();
                            // read item.detailOpener.authorCardData.subtitle
                            itemUserCredentialDigestDigest = itemUserCard.getSubscribeText();
                            // read item.detailOpener.authorCardData.name
                            itemUserUsername = itemUserCard.getArticleTitle();
                        }
                }
                // Also runs when only the cover field changed. The chain above is re-read and the
                // field's current value is taken with get().
                if (((dirtyFlags & 0x19L) != 0)) {

                        if (itemUserCard != null) {
                            // read item.detailOpener.authorCardData.imageUrl
                            itemUserCardTitleGet = itemUserCard.getCoverUrl();
                            // read item.detailOpener.authorCardData.imageRequestListener
                            itemUserCardCoverError = itemUserCard.getCoverListener();
                        }
                        // Points observer slot 0 at this item's cover field, so a field left from
                        // an earlier item no longer triggers rebinds. A null field leaves the slot
                        // unwatched.
                        updateRegistration(0, itemUserCardTitleGet);


                        if (itemUserCardTitleGet != null) {
                            // read item.detailOpener.authorCardData.imageUrl.get()
                            itemUserCardTitle = itemUserCardTitleGet.get();
                        }
                }
                if (((dirtyFlags & 0x1aL) != 0)) {

                        if (itemUserCard != null) {
                            // read item.detailOpener.authorCardData.avatarLoaded
                            itemUserAvatarLoaded = itemUserCard.getLoadedState();
                        }
                        // Does the same for slot 1 and the loaded flag.
                        updateRegistration(1, itemUserAvatarLoaded);


                        // A null flag counts as not loaded, which makes the avatar background
                        // INVISIBLE. A true value gives VISIBLE.
                        if (itemUserAvatarLoaded != null) {
                            // read item.detailOpener.authorCardData.avatarLoaded.get()
                            androidxDatabindingViewDataBindingSafeUnboxItemUserAvatarLoaded = itemUserAvatarLoaded.get();
                        }


                        if((dirtyFlags & 0x1aL) != 0) {
                            if(androidxDatabindingViewDataBindingSafeUnboxItemUserAvatarLoaded) {
                                    dirtyFlags |= 0x40L;
                            }
                            else {
                                    dirtyFlags |= 0x20L;
                            }
                        }


                            // read item.detailOpener.authorCardData.avatarLoaded.get() ? View.VISIBLE : View.INVISIBLE
                            itemUserAvatarLoadedViewVISIBLEItemUserAvatarLoadedViewINVISIBLE = ((androidxDatabindingViewDataBindingSafeUnboxItemUserAvatarLoaded) ? (android.view.View.VISIBLE) : (android.view.View.INVISIBLE));
                }
                // User data comes from a separate path, item.getViewModel(). Nothing here observes
                // it, so it is read only on an item change or a full rebind.
                if (((dirtyFlags & 0x18L) != 0)) {

                        if (item != null) {
                            // read item.cardItemViewModel
                            itemItemViewModel = item.getViewModel();
                        }


                        if (itemItemViewModel != null) {
                            // read item.cardItemViewModel.userCardData
                            itemUserAvatarApl = itemItemViewModel.getDataModel();
                            // read item.cardItemViewModel.nameVipIconClickListener
                            itemItemViewModelNameVipIconClickListener = itemItemViewModel.getVipIconListener();
                            // read item.cardItemViewModel.nameLabelClickListener
                            itemItemViewModelNameLabelClickListener = itemItemViewModel.getNameLabelListener();
                        }


                        // With no user data, the avatar gets a null URL, false and 0, and the name
                        // view gets a null creator.
                        if (itemUserAvatarApl != null) {
                            // read item.cardItemViewModel.userCardData.vipIcon
                            itemUserAvatarVipIcon = itemUserAvatarApl.getVuiBadgeFlags();
                            // read item.cardItemViewModel.userCardData.avatarUrl
                            itemUserAvatar = itemUserAvatarApl.getAvatarUrl();
                            // read item.cardItemViewModel.userCardData.showV
                            itemUserAvatarShowAv = itemUserAvatarApl.getMigrateUser();
                            // read item.cardItemViewModel.userCardData.creatorCardBean
                            itemUserAvatarUserInfo = itemUserAvatarApl.getCreator();
                        }
                }
        }

        // Listeners are attached only on a full rebind. They read this.item at click time, so swapping
        // the item needs no rewiring.
        if ((dirtyFlags & 0x10L) != 0) {

            // imageTop fires id 3 (user action with position), rootRelative fires id 1 (detail
            // page), and avatarView fires id 2 (user info page).
            this.imageTop.setOnClickListener(userActionClickListener);
            this.rootRelative.setOnClickListener(detailClickListener);
            this.avatarView.setOnClickListener(avatarClickListener);
        }

        // The avatar's last two arguments are always null. The name view gets fixed false and
        // Boolean.FALSE flags together with the view model's two click listeners.
        if ((dirtyFlags & 0x18L) != 0) {

            com.ns.module.card.adapters.CardBindingAdapterKt.bindTextString(this.textTitle, itemUserTitle);
            com.ns.module.card.adapters.CardBindingAdapterKt.bindTextString(this.textName, itemUserUsername);
            com.ns.module.card.adapters.CardBindingAdapterKt.bindTextString(this.textSubtitle, itemUserCredentialDigestDigest);
            com.ns.module.card.adapters.CardBindingAdapterKt.bindAvatar(this.avatarView, itemUserAvatarShowAv, itemUserAvatar, itemUserAvatarVipIcon, null, null);
            com.ns.module.common.views.NSCustomNameView nameView = this.nameView;
            com.ns.module.card.adapters.CardBindingAdapterKt.bindCreatorName(nameView, itemUserAvatarUserInfo, false, java.lang.Boolean.FALSE, itemItemViewModelNameLabelClickListener, itemItemViewModelNameVipIconClickListener);
        }
        if ((dirtyFlags & 0x19L) != 0) {

            // Also runs when only the cover field changed, passing the new URL with the request
            // listener read from the same card data.
            com.ns.module.card.adapters.CardBindingAdapterKt.bindCoverUrlWithRequest2(this.imageAction, itemUserCardTitle, itemUserCardCoverError);
        }
        if ((dirtyFlags & 0x1aL) != 0) {

            // INVISIBLE, unlike GONE, keeps the background's space in the layout while the flag is
            // false.
            this.imageAvatarBg.setVisibility(itemUserAvatarLoadedViewVISIBLEItemUserAvatarLoadedViewINVISIBLE);
        }
    }
    /**
     * sourceId is the id each listener received in the constructor. An unknown id falls through
     * the switch and does nothing.
     */
    @Override
    public final void _internalCallbackOnClick(int sourceId, android.view.View callbackArg_0) {
        // item != null
        boolean itemJavaLangObjectNull = false;
        // item.cardItemViewModel != null
        boolean itemItemViewModelJavaLangObjectNull = false;



        // Each case re-reads this.item when clicked and does nothing if it is null.
        switch(sourceId) {
            case 1: {
                // item
                com.ns.module.card.holder.item.BookmarkCardItem itemObj = this.item;
                // item != null
                itemJavaLangObjectNull = (itemObj) != (null);
                if (itemJavaLangObjectNull) {

                    itemObj.toDetailActivity();
                }
                break;
            }
            // Passes the current position, which is null if setPosition was never called or was
            // given null.
            case 3: {
                // item
                com.ns.module.card.holder.item.BookmarkCardItem itemObj = this.item;
                // item != null
                itemJavaLangObjectNull = (itemObj) != (null);
                // position
                java.lang.Integer positionObj = this.position;
                if (itemJavaLangObjectNull) {




                    itemObj.showUserAction(positionObj);
                }
                break;
            }
            // Also needs a non-null view model; otherwise the tap is dropped.
            case 2: {
                // item
                com.ns.module.card.holder.item.BookmarkCardItem itemObj = this.item;
                // item != null
                itemJavaLangObjectNull = (itemObj) != (null);
                if (itemJavaLangObjectNull) {


                    // item.cardItemViewModel
                    com.ns.module.card.holder.item.CardItemViewModel itemItemViewModelObj = itemObj.getViewModel();
                    // item.cardItemViewModel != null
                    itemItemViewModelJavaLangObjectNull = (itemItemViewModelObj) != (null);
                    if (itemItemViewModelJavaLangObjectNull) {


                        itemItemViewModelObj.toUserInfoActivity();
                    }
                }
                break;
            }
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}

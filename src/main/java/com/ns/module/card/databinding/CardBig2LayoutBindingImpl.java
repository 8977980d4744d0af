/*
 * Binds one large video card: it reads a VideoCardItem2 and a position, pushes the item's data
 * model into its own views and into three included layouts, and sends clicks back to the item.
 * Setters, observable-field callbacks and child-binding changes only OR bits into dirtyFlags and
 * ask for a rebind. executeBindings later takes and clears those bits under the object lock and
 * updates only the views whose inputs changed. Observable fields are registered again on each pass
 * that reads them, so a later change to the favorite count, favorited flag, like count or liked
 * flag sets its own bit. The included layouts are invalidated, given values and executed together
 * with this binding.
 */
package com.ns.module.card.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ObservableField;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.ns.module.account.cancellation.CancellationBindingAdapters;
import com.ns.module.card.BR;
import com.ns.module.card.adapters.CardBindingAdapterKt;
import com.ns.module.card.CardResources;
import com.ns.module.card.generated.callback.OnClickListener;
import com.ns.module.card.holder.data.VideoCardViewModel;
import com.ns.module.card.holder.data.AuthorCardData;
import com.ns.module.card.holder.data.VideoCardItem;
import com.ns.module.card.holder.item.AdCardActions;
import com.ns.module.card.holder.item.VideoCardItem2;
import com.ns.module.card.holder.item.CreatorCardViewHolder;

public class CardBig2LayoutBindingImpl extends CardBig2LayoutBinding implements OnClickListener.Listener {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        // Fourteen slots cover every view mapBindings records: 0 to 8 for views bound here, 9 to
        // 11 for the includes, and 12 and 13 for views that only have ids.
        sIncludes = new ViewDataBinding.IncludedLayouts(14);
        // The three included layouts are children of slot 1, the ConstraintLayout, and go into
        // slots 9, 10 and 11 in the order their names are listed.
        sIncludes.setIncludes(1,
                new String[]{"card_big_cover_layout", "card_big2_user_layout", "card_big2_zpt_user_layout"},
                new int[]{9, 10, 11},
                new int[]{CardResources.LayoutRes2.card_big_cover_layout, CardResources.LayoutRes2.card_big2_user_layout, CardResources.LayoutRes2.card_big2_zpt_user_layout});
        // These views have ids but no binding expressions; they are found by id into slots 12 and
        // 13 and are only handed to the superclass, never updated here.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(CardResources.IdRes2.item_video_center_container, 12);
        sViewsWithIds.put(CardResources.IdRes2.touch_video_bar, 13);
    }
    // views
    @NonNull
    private final com.dorrono.libs.views.RoundRectRelativeLayout roundRectRoot;
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout constraintRoot;
    // listeners
    @Nullable
    private final android.view.View.OnClickListener clickListener3;
    @Nullable
    private final android.view.View.OnClickListener clickListener4;
    @Nullable
    private final android.view.View.OnClickListener clickListener5;
    @Nullable
    private final android.view.View.OnClickListener clickListener1;
    @Nullable
    private final android.view.View.OnClickListener clickListener6;
    @Nullable
    private final android.view.View.OnClickListener clickListener2;
    /**
     * Bits of pending work: 0x1 favorite-count field, 0x2 favorited field, 0x4 user include, 0x8
     * cover include, 0x10 like-count field, 0x20 liked field, 0x40 zpt user include, 0x80 item,
     * 0x100 position, 0x200 full rebind. It starts at -1, and the constructor's invalidateAll then
     * sets it to 0x200 alone.
     */
    private long dirtyFlags = -1L;

    public CardBig2LayoutBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks the inflated tree once and returns the 14-slot array that the private
        // constructor unpacks by index.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 14, sIncludes, sViewsWithIds));
    }

    private CardBig2LayoutBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 7 is the number of local observable slots, matching cases 0 to 6 of onFieldChange.
        super(bindingComponent, root, 7
        , (android.widget.ImageView) bindings[6]
        , (android.widget.TextView) bindings[7]
        , (android.widget.ImageView) bindings[4]
        , (android.widget.TextView) bindings[5]
        , (com.ns.module.card.databinding.CardBigCoverLayoutBinding) bindings[9]
        , (androidx.constraintlayout.widget.ConstraintLayout) bindings[12]
        , (android.widget.TextView) bindings[3]
        , (android.widget.FrameLayout) bindings[2]
        , (androidx.appcompat.widget.AppCompatImageView) bindings[8]
        , (com.ns.module.card.databinding.CardBig2UserLayoutBinding) bindings[10]
        , (com.ns.module.card.databinding.CardBig2ZptUserLayoutBinding) bindings[11]
        , (android.view.View) bindings[13]
        );
        // Resets each bound view's tag to null once mapBindings has used it to find that view.
        this.coverImage.setTag(null);
        this.titleView.setTag(null);
        this.avatarImage.setTag(null);
        this.subtitleView.setTag(null);
        // setContainedBinding links each include to this binding, so the include's rebind requests
        // go through this one.
        setContainedBinding(this.coverLayout);
        this.nameView.setTag(null);
        this.frameLayout.setTag(null);
        this.arrowImage.setTag(null);
        setContainedBinding(this.userLayout);
        setContainedBinding(this.zptUserLayout);
        this.roundRectRoot = (com.dorrono.libs.views.RoundRectRelativeLayout) bindings[0];
        this.roundRectRoot.setTag(null);
        this.constraintRoot = (androidx.constraintlayout.widget.ConstraintLayout) bindings[1];
        this.constraintRoot.setTag(null);
        setRootTag(root);
        // listeners
        clickListener3 = new OnClickListener(this, 3);
        // Each listener carries the source id that _internalCallbackOnClick switches on;
        // executeBindings attaches ids 1 to 6 to the frame, avatar, subtitle, cover, title and
        // arrow views.
        clickListener4 = new OnClickListener(this, 4);
        clickListener5 = new OnClickListener(this, 5);
        clickListener1 = new OnClickListener(this, 1);
        clickListener6 = new OnClickListener(this, 6);
        clickListener2 = new OnClickListener(this, 2);
        // The first full pass is the only one that attaches the click listeners, so it has to run
        // before the card can react to taps.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        // Replaces the flags with 0x200 instead of ORing it in; every mask in executeBindings
        // contains 0x200, so the next pass redoes every view.
        synchronized(this) {
                dirtyFlags = 0x200L;
        }
        // Includes are invalidated as well, because this binding's flags do not cover their own
        // views.
        coverLayout.invalidateAll();
        userLayout.invalidateAll();
        zptUserLayout.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        // Own flags are checked first under the lock; after that, pending work in any include also
        // counts.
        if (coverLayout.hasPendingBindings()) {
            return true;
        }
        if (userLayout.hasPendingBindings()) {
            return true;
        }
        if (zptUserLayout.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Any other variable id returns false, telling the caller this layout does not use that
        // variable.
        if (BR.itemViewModel == variableId) {
            setItem((com.ns.module.card.holder.item.VideoCardItem2) variable);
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
    public void setItem(@Nullable com.ns.module.card.holder.item.VideoCardItem2 Item) {
        // Only the dirty bit is written under the lock; executeBindings reads item only after it
        // has taken the bits.
        this.item = Item;
        synchronized(this) {
            dirtyFlags |= 0x80L;
        }
        notifyPropertyChanged(BR.itemViewModel);
        // requestRebind schedules executeBindings instead of running it now, so several setter
        // calls in a row are handled by one pass.
        super.requestRebind();
    }
    @Override
    public void setPosition(@Nullable java.lang.Integer Position) {
        this.position = Position;
        synchronized(this) {
            // Bit 0x100 runs only the position block, which forwards the value to the three
            // includes.
            dirtyFlags |= 0x100L;
        }
        notifyPropertyChanged(BR.position);
        super.requestRebind();
    }

    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        coverLayout.setLifecycleOwner(lifecycleOwner);
        userLayout.setLifecycleOwner(lifecycleOwner);
        zptUserLayout.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Maps a local slot to its handler. Each handler sets the one bit for its slot and returns
        // true, which makes ViewDataBinding schedule a rebind.
        switch (localFieldId) {
            case 0 :
                return onTextFieldChanged((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 1 :
                return onFlagFieldChanged((androidx.databinding.ObservableField<java.lang.Boolean>) object, fieldId);
            case 2 :
                return onUserLayoutChanged((com.ns.module.card.databinding.CardBig2UserLayoutBinding) object, fieldId);
            case 3 :
                return onCoverLayoutChanged((com.ns.module.card.databinding.CardBigCoverLayoutBinding) object, fieldId);
            case 4 :
                return onTextField2Changed((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 5 :
                return onFlagField2Changed((androidx.databinding.ObservableField<java.lang.Boolean>) object, fieldId);
            case 6 :
                return onZptUserLayoutChanged((com.ns.module.card.databinding.CardBig2ZptUserLayoutBinding) object, fieldId);
        }
        return false;
    }
    private boolean onCoverLayoutChanged(com.ns.module.card.databinding.CardBigCoverLayoutBinding CoverLayout, int fieldId) {
        // Only a whole-object change (BR._all) marks an include dirty; a change reported under a
        // specific property id returns false. No mask in executeBindings tests bits 0x4, 0x8 or
        // 0x40, so they only start a pass that ends by executing the includes.
        if (fieldId == BR._all) {
            synchronized(this) {
                    dirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
    private boolean onUserLayoutChanged(com.ns.module.card.databinding.CardBig2UserLayoutBinding UserLayout, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    dirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    private boolean onFlagFieldChanged(androidx.databinding.ObservableField<java.lang.Boolean> FlagField, int fieldId) {
        // ObservableField.set reports its change as BR._all, so this branch runs when the
        // collected value changes, and bit 0x2 then refreshes the favorited views.
        if (fieldId == BR._all) {
            synchronized(this) {
                    dirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onTextFieldChanged(androidx.databinding.ObservableField<java.lang.String> TextField, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    dirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onFlagField2Changed(androidx.databinding.ObservableField<java.lang.Boolean> FlagField2, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    dirtyFlags |= 0x20L;
            }
            return true;
        }
        return false;
    }
    private boolean onTextField2Changed(androidx.databinding.ObservableField<java.lang.String> TextField2, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    dirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }
    private boolean onZptUserLayoutChanged(com.ns.module.card.databinding.CardBig2ZptUserLayoutBinding ZptUserLayout, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    dirtyFlags |= 0x40L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        // Taking and zeroing the flags in one locked step means a change that arrives during this
        // pass sets fresh bits and starts another pass instead of being lost.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        // Local copies keep one item and one position for the whole pass, even if a setter runs
        // meanwhile.
        VideoCardItem2 item = this.item;
        java.lang.Integer position = this.position;
        int userLayoutVisibility = 0;
        int countViewsVisibility = 0;
        AdCardActions statsHolder = null;
        VideoCardItem statsDataModel = null;
        CreatorCardViewHolder linkHolder = null;
        java.lang.String likeCountText = null;
        float nameViewTextSize = 0;
        boolean favorited = false;
        AuthorCardData authorData = null;
        boolean liked = false;
        int zptUserLayoutVisibility = 0;
        java.lang.String favoriteCountText = null;
        java.lang.String title = null;
        // 0x2b3 means item, any of the four observable fields, or a full rebind. A pass for
        // position alone (0x100) skips every read and goes straight to the view updates.
        if ((dirtyFlags & 0x2b3L) != 0) {
            VideoCardViewModel dataModel = null;
            if (item != null) {
                dataModel = item.getDataModel();
            }
            // These values depend only on the item, so a new item or a full rebind refreshes them,
            // but a count or flag change does not.
            if ((dirtyFlags & 0x280L) != 0) {
                boolean largeTitle = false;
                boolean zptUser = false;
                if (dataModel != null) {
                    authorData = dataModel.getAuthorData();
                    title = dataModel.getTitle();
                    largeTitle = dataModel.hasZptTag();
                }
                if ((dirtyFlags & 0x280L) != 0) {
                    dirtyFlags |= largeTitle ? 139264L : 69632L;
                }
                if (authorData != null) {
                    zptUser = authorData.getHasAuthor();
                }
                if ((dirtyFlags & 0x280L) != 0) {
                    dirtyFlags |= zptUser ? 34816L : 17408L;
                }
                // a large title uses the bigger text size and hides the count views
                nameViewTextSize = largeTitle ? this.nameView.getResources().getDimension(CardResources.DimenRes.text16) : this.nameView.getResources().getDimension(CardResources.DimenRes.text14);
                // Example: when hasZptTag() is true, nameView uses text16 and coverImage and
                // titleView are GONE; a null data model leaves largeTitle false, giving text14
                // with both views shown.
                countViewsVisibility = largeTitle ? View.GONE : View.VISIBLE;
                // Exactly one user include is visible: when getHasAuthor() is true the zpt layout
                // shows and the plain one is GONE, and the reverse holds when it is false or
                // authorData is null.
                zptUserLayoutVisibility = zptUser ? View.VISIBLE : View.GONE;
                userLayoutVisibility = zptUser ? View.GONE : View.VISIBLE;
            }
            if ((dirtyFlags & 0x281L) != 0) {
                ObservableField<java.lang.String> favoriteCount = null;
                if (dataModel != null) {
                    favoriteCount = dataModel.getCollectCount();
                }
                // updateRegistration moves the slot-0 listener to the new field, or drops it when
                // the field is null. Later count changes then arrive through onFieldChange case 0
                // as bit 0x1, which on its own reruns only this read and titleView's text.
                updateRegistration(0, favoriteCount);
                if (favoriteCount != null) {
                    favoriteCountText = favoriteCount.get();
                }
            }
            if ((dirtyFlags & 0x282L) != 0) {
                ObservableField<java.lang.Boolean> favoritedField = null;
                if (dataModel != null) {
                    favoritedField = dataModel.getCollected();
                }
                updateRegistration(1, favoritedField);
                // safeUnbox turns a missing field or a null value into false.
                favorited = ViewDataBinding.safeUnbox(favoritedField != null ? favoritedField.get() : null);
            }
            if ((dirtyFlags & 0x290L) != 0) {
                ObservableField<java.lang.String> likeCount = null;
                if (dataModel != null) {
                    likeCount = dataModel.getLikeCount();
                }
                updateRegistration(4, likeCount);
                if (likeCount != null) {
                    likeCountText = likeCount.get();
                }
            }
            if ((dirtyFlags & 0x2a0L) != 0) {
                ObservableField<java.lang.Boolean> likedField = null;
                if (dataModel != null) {
                    likedField = dataModel.getApproved();
                }
                updateRegistration(5, likedField);
                liked = ViewDataBinding.safeUnbox(likedField != null ? likedField.get() : null);
            }
            // The cover include gets the item's stats holder and that holder's data model; a null
            // item or holder sends nulls to it.
            if ((dirtyFlags & 0x280L) != 0) {
                if (item != null) {
                    statsHolder = item.getStatsHolder();
                    linkHolder = item.getLinkHolder();
                }
                if (statsHolder != null) {
                    statsDataModel = statsHolder.getDataModel();
                }
            }
        }
        // coverImage and titleView share the favorited state, while avatarImage and subtitleView
        // below share the liked state.
        if ((dirtyFlags & 0x282L) != 0) {
            CancellationBindingAdapters.bindSelected(this.coverImage, favorited);
            CardBindingAdapterKt.bindSelected(this.titleView, favorited);
        }
        // Listeners and the name view's movement flag are set only on a full pass. The listeners
        // keep working when the item changes because each click reads this.item when it happens.
        if ((dirtyFlags & 0x200L) != 0) {
            this.coverImage.setOnClickListener(clickListener4);
            this.titleView.setOnClickListener(clickListener5);
            this.avatarImage.setOnClickListener(clickListener2);
            this.subtitleView.setOnClickListener(clickListener3);
            CardBindingAdapterKt.bindIsMovement(this.nameView, true);
            this.frameLayout.setOnClickListener(clickListener1);
            this.arrowImage.setOnClickListener(clickListener6);
        }
        // Both user includes get the same author data and link holder; only their visibility
        // differs.
        if ((dirtyFlags & 0x280L) != 0) {
            this.coverImage.setVisibility(countViewsVisibility);
            this.titleView.setVisibility(countViewsVisibility);
            this.coverLayout.setDataModel(statsDataModel);
            this.coverLayout.setItemViewModel(statsHolder);
            TextViewBindingAdapter.setText(this.nameView, title);
            TextViewBindingAdapter.setTextSize(this.nameView, nameViewTextSize);
            this.userLayout.getRoot().setVisibility(userLayoutVisibility);
            this.userLayout.setUserData(authorData);
            this.userLayout.setItemViewModel(linkHolder);
            this.zptUserLayout.getRoot().setVisibility(zptUserLayoutVisibility);
            this.zptUserLayout.setUserDataModel(authorData);
            this.zptUserLayout.setUserViewModel(linkHolder);
        }
        if ((dirtyFlags & 0x281L) != 0) {
            CardBindingAdapterKt.bindTextString(this.titleView, favoriteCountText);
        }
        if ((dirtyFlags & 0x2a0L) != 0) {
            CancellationBindingAdapters.bindSelected(this.avatarImage, liked);
            CardBindingAdapterKt.bindSelected(this.subtitleView, liked);
        }
        if ((dirtyFlags & 0x290L) != 0) {
            CardBindingAdapterKt.bindTextString(this.subtitleView, likeCountText);
        }
        // Position goes to all three includes, whichever of them is visible.
        if ((dirtyFlags & 0x300L) != 0) {
            this.coverLayout.setPosition(position);
            this.userLayout.setPosition(position);
            this.zptUserLayout.setPosition(position);
        }
        // Runs each include's pending bindings after the values above were handed over, so the
        // includes update in this same pass.
        executeBindingsOn(coverLayout);
        executeBindingsOn(userLayout);
        executeBindingsOn(zptUserLayout);
    }
    // callback impls
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // Each case reads this.item when the click happens and does nothing if it is null.
        switch(sourceId) {
            case 1: {
                VideoCardItem2 item = this.item;
                if (item != null) {
                    item.toDetailActivity();
                }
                break;
            }
            // Sources 2 and 3 (avatarImage, subtitleView) both toggle the like; sources 4 and 5
            // (coverImage, titleView) both call changeSubscribe.
            case 2: {
                VideoCardItem2 item = this.item;
                if (item != null) {
                    item.toggleLike();
                }
                break;
            }
            case 3: {
                VideoCardItem2 item = this.item;
                if (item != null) {
                    item.toggleLike();
                }
                break;
            }
            case 4: {
                VideoCardItem2 item = this.item;
                if (item != null) {
                    item.changeSubscribe();
                }
                break;
            }
            case 5: {
                VideoCardItem2 item = this.item;
                if (item != null) {
                    item.changeSubscribe();
                }
                break;
            }
            // Source 6, the arrow, passes the current position, which is still null if setPosition
            // was never called.
            case 6: {
                VideoCardItem2 item = this.item;
                java.lang.Integer position = this.position;
                if (item != null) {
                    item.showUserAction(position);
                }
                break;
            }
        }
    }
}

/*
 * Binds a VideoCardBean to a grid card layout. The constructor maps 21 views, keeps the views that
 * have fixed ids, clears the tags on the views that have expressions, and marks everything dirty.
 * setVideoCard, reached directly or through setVariable, stores the bean, sets a dirty bit under
 * the object's lock and asks for a rebind. executeBindings later copies and clears those bits,
 * reads the bean's title, cover, badge, count, ranks, uninterested state and duration, and writes
 * them to the views through BindingAdapters. The dirtyFlags field is the state shared between
 * setter and pass, so each read and write of it after construction is synchronized.
 */
package com.bralalix.newstudios.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.bralalix.newstudios.R;

import binding.adapters.BindingAdapters;

public class ItemCardNormalGridLayoutBindingImpl extends ItemCardNormalGridLayoutBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Views with an id but no binding expression are found by id; the number is their slot in
        // the bindings array. Slots 8 to 20 follow the root and the seven expression views, which
        // take slots 0 to 7.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.card_container, 8);
        sViewsWithIds.put(R.id.cover_container, 9);
        sViewsWithIds.put(R.id.cover, 10);
        sViewsWithIds.put(R.id.cover_screen, 11);
        sViewsWithIds.put(R.id.card_container_bg, 12);
        sViewsWithIds.put(R.id.user_container, 13);
        sViewsWithIds.put(R.id.user_layout, 14);
        sViewsWithIds.put(R.id.user_name, 15);
        sViewsWithIds.put(R.id.action_arrow, 16);
        sViewsWithIds.put(R.id.uninterested_cover_bg, 17);
        sViewsWithIds.put(R.id.uninterested_icon, 18);
        sViewsWithIds.put(R.id.uninterested_title, 19);
        sViewsWithIds.put(R.id.uninterested_hint, 20);
    }
    // views
    @NonNull
    private final com.dorrono.libs.views.RoundRectRelativeLayout rootLayout;

    public ItemCardNormalGridLayoutBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 21 is the length of the bindings array, one slot for each view index from 0 through 20.
        // A null sIncludes means no included layouts are mapped.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 21, sIncludes, sViewsWithIds));
    }
    private ItemCardNormalGridLayoutBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The super call takes the views in the order of its fields, not by slot number, so each
        // cast must match the view type at that slot. The 0 is the count of observed local fields,
        // and there are none here.
        super(bindingComponent, root, 0
            , (android.widget.ImageView) bindings[16]
            , (android.widget.RelativeLayout) bindings[8]
            , (android.widget.ImageView) bindings[12]
            , (android.widget.ImageView) bindings[10]
            , (android.widget.ImageView) bindings[1]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[9]
            , (android.widget.ImageView) bindings[11]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[5]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[6]
            , (android.widget.ImageView) bindings[7]
            , (android.widget.ImageView) bindings[17]
            , (android.widget.TextView) bindings[20]
            , (android.widget.ImageView) bindings[18]
            , (android.widget.TextView) bindings[19]
            , (android.widget.LinearLayout) bindings[13]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[14]
            , (com.ns.module.common.views.NSCustomNameView) bindings[15]
            , (android.widget.TextView) bindings[2]
            );
        // The tags on the expression views serve only to find them during mapping, and they are
        // cleared once mapping is done.
        this.coverBadge.setTag(null);
        this.duration.setTag(null);
        this.likedCount.setTag(null);
        this.rootLayout = (com.dorrono.libs.views.RoundRectRelativeLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.title.setTag(null);
        this.uninterestedContainer.setTag(null);
        this.uninterestedCover.setTag(null);
        this.viewedCount.setTag(null);
        // Stores this binding on the root view so it can be fetched from that view later.
        setRootTag(root);
        // Marks everything dirty, so the first pass writes all views even if setVideoCard is never
        // called.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 0x2 forces a full rebind. It is assigned, not OR-ed, so it replaces the
                // all-ones starting value, and it lies inside the 0x3 mask that executeBindings
                // tests.
                dirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // Any set bit means a pass is still owed. Reading under the lock makes writes from
        // setVideoCard on another thread visible here.
        synchronized(this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Only id 5 is handled, the same id that setVideoCard reports through
        // notifyPropertyChanged. Any other id returns false, telling the caller the variable is
        // not part of this layout.
        if (5 == variableId) {
            setVideoCard((com.ns.module.common.bean.VideoCardBean) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setVideoCard(@Nullable com.ns.module.common.bean.VideoCardBean VideoCard) {
        this.videoCard = VideoCard;
        synchronized(this) {
            // Bit 0x1 marks a new bean. OR-ing keeps a pending full rebind (0x2) from being lost.
            dirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(5);
        // This only schedules the pass; the views change later in executeBindings, not during this
        // call.
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No field of the bean is observed, so edits made inside a bean that is already set show
        // only after setVideoCard is called again.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Copying and clearing under the lock means a setVideoCard that arrives during the pass
        // sets fresh bits and gets its own pass instead of being wiped.
        synchronized(this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        com.ns.module.common.bean.VideoCardBean videoCard = this.videoCard;
        java.lang.String videoCardTitle = null;
        java.lang.String videoCardCover = null;
        java.lang.String videoCardBadge = null;
        com.ns.module.common.bean.VideoCountBean videoCardCount = null;
        int uninterestedContainerVisibility = 0;
        java.util.List<com.ns.module.common.bean.RankBean> videoCardRanks = null;
        boolean videoCardIsUninterested = false;
        long videoCardDuration = 0;

        // The 0x3 mask matches a new bean (0x1) or a full rebind (0x2), and both lead to the same
        // work.
        if ((dirtyFlags & 0x3L) != 0) {

                // videoCard != null
                boolean videoCardJavaLangObjectNull = (videoCard) != (null);
            // With a null bean every local keeps its default: null texts, cover and count, zero
            // duration and false for uninterested. The overlay therefore becomes INVISIBLE.
            if (videoCardJavaLangObjectNull) {


                videoCardTitle = videoCard.getTitle();
                videoCardCover = videoCard.getCover();
                videoCardBadge = videoCard.getBadge();
                videoCardCount = videoCard.getCount();
                videoCardRanks = videoCard.getRanks();
                videoCardIsUninterested = videoCard.isUninterested();
                videoCardDuration = videoCard.getDuration();
            }
        if((dirtyFlags & 0x3L) != 0) {
            if(videoCardIsUninterested) {
                    dirtyFlags |= 0x8L;
            }
            else {
                    dirtyFlags |= 0x4L;
            }
        }


                // videoCard.isUninterested() ? View.VISIBLE : View.INVISIBLE
                uninterestedContainerVisibility = ((videoCardIsUninterested) ? (View.VISIBLE) : (View.INVISIBLE));
        }
        // After the constructor dirtyFlags is 0x2, and 0x2 & 0x3 is 2, so the first pass always
        // reaches these writes, even with a null bean.
        if ((dirtyFlags & 0x3L) != 0) {

            // Besides the badge and ranks, the badge adapter gets the whole bean. The single count
            // object feeds both the liked and the viewed counts.
            BindingAdapters.bindBadge(this.coverBadge, videoCardBadge, videoCardRanks, videoCard);
            BindingAdapters.bindDuration(this.duration, videoCardDuration);
            BindingAdapters.bindLikedCount(this.likedCount, videoCardCount);
            BindingAdapters.bindTitle(this.title, videoCardTitle);
            this.uninterestedContainer.setVisibility(uninterestedContainerVisibility);
            // The cover URL goes only to the uninterested overlay image; the main cover view has
            // an id but no expression.
            BindingAdapters.bindBlurUrl(this.uninterestedCover, videoCardCover);
            BindingAdapters.bindViewedCount(this.viewedCount, videoCardCount);
        }
    }
    // dirty flag
    private  long dirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): videoCard
        flag 1 (0x2L): null
        flag 2 (0x4L): videoCard.isUninterested() ? View.VISIBLE : View.INVISIBLE
        flag 3 (0x8L): videoCard.isUninterested() ? View.VISIBLE : View.INVISIBLE
    flag mapping end*/
}

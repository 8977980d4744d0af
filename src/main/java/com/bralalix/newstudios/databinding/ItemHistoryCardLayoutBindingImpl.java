/*
 * Implements the history card binding. It maps the card layout's views into an array, keeps a
 * dirty bitmask, and copies VideoCardBean properties into views through BindingAdapters.
 * setVideoCard and invalidateAll set bits and call requestRebind. When bindings later execute,
 * executeBindings takes and clears the mask under a lock, reads each card property once, and
 * passes the values to one adapter per view. No observable fields are tracked, so changes inside
 * the bean reach the views only after setVideoCard or invalidateAll runs again.
 */
package com.bralalix.newstudios.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.bralalix.newstudios.R;

import binding.adapters.BindingAdapters;

public class ItemHistoryCardLayoutBindingImpl extends ItemHistoryCardLayoutBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Views that have ids but no expressions take slots 7 to 14 of the bindings array. Slots 0
        // to 6 hold the root and the six views that receive card values, which are found by their
        // tags.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.g_center_x, 7);
        sViewsWithIds.put(R.id.cover_container, 8);
        sViewsWithIds.put(R.id.cover, 9);
        sViewsWithIds.put(R.id.cover_screen, 10);
        sViewsWithIds.put(R.id.category, 11);
        sViewsWithIds.put(R.id.bottom, 12);
        sViewsWithIds.put(R.id.user_avatar, 13);
        sViewsWithIds.put(R.id.user_name, 14);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;
    /**
     * Bit 0x1 marks a new videoCard and bit 0x2 a full invalidate. Starting at -1 sets every bit,
     * so bindings count as pending from construction.
     */
    private long mDirtyFlags = -1L;

    public ItemHistoryCardLayoutBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 15 is the size of the bindings array, one slot for each index from 0 to 14 used below.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 15, sIncludes, sViewsWithIds));
    }
    private ItemHistoryCardLayoutBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The zero is the observable field count, which is why onFieldChange has nothing to
        // handle.
        super(bindingComponent, root, 0
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[12]
            , (android.widget.TextView) bindings[11]
            , (android.widget.ImageView) bindings[9]
            , (android.widget.ImageView) bindings[1]
            , (com.dorrono.libs.views.RoundRectRelativeLayout) bindings[8]
            , (android.widget.ImageView) bindings[10]
            , (android.widget.TextView) bindings[4]
            , (androidx.constraintlayout.widget.Guideline) bindings[7]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[6]
            , (android.widget.TextView) bindings[5]
            , (com.ns.module.common.views.AvatarWithVView) bindings[13]
            , (com.bralalix.newstudios.views.CompoundDrawablesTextView) bindings[14]
            , (android.widget.TextView) bindings[2]
            );
        // Clearing the tags removes the markers used to locate these views during mapping, so the
        // views do not keep them afterward.
        this.coverBadge.setTag(null);
        this.duration.setTag(null);
        this.likedCount.setTag(null);
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.otherUser.setTag(null);
        this.title.setTag(null);
        this.viewedCount.setTag(null);
        setRootTag(root);
        // This makes the first pass bind whatever mVideoCard holds, even if no card is ever set.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigning instead of OR-ing replaces any earlier bits with 0x2. Because the 0x3
                // mask covers both bits, the next pass still binds everything.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // 5 is the generated id of the videoCard variable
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
        // The field is written before the bit is set, so the pass that clears the bit reads the
        // new card.
        this.mVideoCard = VideoCard;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(5);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are registered, so no field change ever marks this binding dirty.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Taking and zeroing the mask in one locked step means a card set during this pass
            // raises a fresh bit and gets its own pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String videoCardTitle = null;
        com.ns.module.common.bean.VideoCardBean videoCard = mVideoCard;
        java.util.List<com.ns.module.common.bean.RankBean> videoCardRanks = null;
        com.ns.module.common.bean.VideoCountBean videoCardCount = null;
        java.lang.String videoCardBadge = null;
        long videoCardDuration = 0;
        long videoCardTeamUserCount = 0;

        if ((dirtyFlags & 0x3L) != 0) {



                // A null card leaves every local at null or zero. Those defaults still go to the
                // adapters below, so the views are re-bound rather than skipped.
                if (videoCard != null) {
                    // read videoCard.title
                    videoCardTitle = videoCard.getTitle();
                    // read videoCard.ranks
                    videoCardRanks = videoCard.getRanks();
                    // read videoCard.count
                    videoCardCount = videoCard.getCount();
                    // read videoCard.badge
                    videoCardBadge = videoCard.getBadge();
                    // read videoCard.duration
                    videoCardDuration = videoCard.getDuration();
                    // read videoCard.team_user_count
                    videoCardTeamUserCount = videoCard.getTeam_user_count();
                }


        }
        if ((dirtyFlags & 0x3L) != 0) {

            BindingAdapters.bindBadge(this.coverBadge, videoCardBadge, videoCardRanks, videoCard);
            BindingAdapters.bindDuration(this.duration, videoCardDuration);
            // The same count bean is passed to both the liked-count and the viewed-count adapters.
            BindingAdapters.bindLikedCount(this.likedCount, videoCardCount);
            BindingAdapters.bindCategoryOtherCount(this.otherUser, videoCardTeamUserCount);
            BindingAdapters.bindTitle(this.title, videoCardTitle);
            BindingAdapters.bindViewedCount(this.viewedCount, videoCardCount);
        }
    }
}

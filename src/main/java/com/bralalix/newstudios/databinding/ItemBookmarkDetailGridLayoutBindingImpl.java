/*
 * Implements the bookmark-detail grid card binding. It resolves seventeen views into one array,
 * tracks pending work in a two-bit dirty mask, and copies fields of the current VideoCardBean into
 * five views through static adapter methods. setVideo and invalidateAll set bits and request a
 * rebind. executeBindings later takes and clears the mask, reads the bean's fields once and calls
 * the adapters. Every change to mDirtyFlags inside the methods happens under synchronized(this),
 * so a change made during a pass sets a new bit for a later pass instead of being lost.
 */
package com.bralalix.newstudios.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.ns.module.common.views.AvatarWithVView;
import com.ns.module.common.views.NSCustomNameView;
import com.bralalix.newstudios.R;
import com.bralalix.newstudios.bookmark.BookmarkBindingAdapters;

import binding.adapters.BindingAdapters;

public class ItemBookmarkDetailGridLayoutBindingImpl extends ItemBookmarkDetailGridLayoutBinding {

    /**
     * Null means this layout has no included layouts, so mapBindings creates no nested bindings.
     */
    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Maps view ids to slots in the array that the private constructor reads. Slots 6 to 16
        // come from here: for example, R.id.cover goes to slot 8, which the constructor casts to
        // ImageView and passes as cover. Slots 0 to 5 are not keyed by id. Slot 0 is the root
        // layout, and slots 1 to 5 are the views whose tags the constructor clears.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.card_container, 6);
        sViewsWithIds.put(R.id.cover_container, 7);
        sViewsWithIds.put(R.id.cover, 8);
        sViewsWithIds.put(R.id.cover_screen, 9);
        sViewsWithIds.put(R.id.cover_error, 10);
        sViewsWithIds.put(R.id.card_container_bg, 11);
        sViewsWithIds.put(R.id.user_container, 12);
        sViewsWithIds.put(R.id.user_layout, 13);
        sViewsWithIds.put(R.id.user_avatar, 14);
        sViewsWithIds.put(R.id.user_name, 15);
        sViewsWithIds.put(R.id.action_arrow, 16);
    }
    // views
    @NonNull
    private final com.dorrono.libs.views.RoundRectRelativeLayout rootLayout;

    public ItemBookmarkDetailGridLayoutBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks the inflated tree and fills an array of 17 slots, indexes 0 to 16. The
        // count must be one more than the highest slot used in sViewsWithIds and the constructor.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 17, sIncludes, sViewsWithIds));
    }
    private ItemBookmarkDetailGridLayoutBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The arguments must follow the superclass parameter order exactly. A wrong index gives
        // either a ClassCastException or a field that holds the wrong view. The 0 declares no
        // observable local fields.
        super(bindingComponent, root, 0
            , (ImageView) bindings[16]
            , (RelativeLayout) bindings[6]
            , (ImageView) bindings[11]
            , (ImageView) bindings[8]
            , (ImageView) bindings[1]
            , (ConstraintLayout) bindings[7]
            , (ImageView) bindings[10]
            , (ImageView) bindings[9]
            , (TextView) bindings[4]
            , (TextView) bindings[3]
            , (TextView) bindings[5]
            , (AvatarWithVView) bindings[14]
            , (LinearLayout) bindings[12]
            , (ConstraintLayout) bindings[13]
            , (NSCustomNameView) bindings[15]
            , (TextView) bindings[2]
            );
        // The views in slots 0 to 5 have their tags reset to null, so no tag taken from the layout
        // stays on them after mapping.
        this.coverBadge.setTag(null);
        this.duration.setTag(null);
        this.likedCount.setTag(null);
        this.rootLayout = (com.dorrono.libs.views.RoundRectRelativeLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.title.setTag(null);
        this.viewedCount.setTag(null);
        // setRootTag stores this binding on the root view, which lets the binding be found again
        // from that view.
        setRootTag(root);
        // Replaces the all-ones starting mask with 0x2 and requests the first binding pass. The
        // five views are therefore filled even before any video is set, using null and zero
        // values.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Flag 1 exists only for full invalidation. executeBindings tests the mask 0x3, so
                // it does the same work whether flag 0 or flag 1 is set.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Gives true from any setVideo or invalidateAll call until the executeBindings pass
            // that clears the mask.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Id 5 is the same id setVideo passes to notifyPropertyChanged. A null value is accepted,
        // while a value of another type fails the cast. Any other id returns false, so callers can
        // tell the variable does not belong to this layout.
        if (5 == variableId) {
            setVideo((com.ns.module.common.bean.VideoCardBean) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setVideo(@Nullable com.ns.module.common.bean.VideoCardBean Video) {
        // The bean is stored before the flag is set, so the pass triggered by this call reads the
        // new value.
        this.mVideo = Video;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        // Tells registered property-change callbacks on this binding that the video variable
        // changed. The following requestRebind then schedules executeBindings.
        notifyPropertyChanged(5);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are registered, since the local field count is 0, so a field change
        // never marks this binding dirty.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // The mask is snapshotted and reset in one locked step. A setVideo arriving after this
            // point sets flag 0 again and causes another pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.util.List<com.ns.module.common.bean.RankBean> videoRanks = null;
        long videoDuration = 0;
        // mVideo is read once into a local, so every adapter call in this pass receives the same
        // bean reference.
        com.ns.module.common.bean.VideoCardBean video = mVideo;
        java.lang.String videoBadge = null;
        com.ns.module.common.bean.VideoCountBean videoCount = null;
        java.lang.String videoTitle = null;

        // With a null video the locals keep their defaults, so the adapters get null strings, null
        // ranks and count, and duration 0. For example, after invalidateAll with no video set,
        // bindDuration receives 0.
        if ((dirtyFlags & 0x3L) != 0) {

                if (video != null) {
                    // read video.ranks
                    videoRanks = video.getRanks();
                    // read video.badge
                    videoBadge = video.getBadge();
                    // read video.duration
                    videoDuration = video.getDuration();
                    // read video.count
                    videoCount = video.getCount();
                    // read video.title
                    videoTitle = video.getTitle();
                }
        }
        if ((dirtyFlags & 0x3L) != 0) {

            // bindBadge receives the extracted badge and ranks as well as the whole bean, which
            // may be null.
            BindingAdapters.bindBadge(this.coverBadge, videoBadge, videoRanks, video);
            BindingAdapters.bindDuration(this.duration, videoDuration);
            // likedCount and viewedCount receive the same VideoCountBean. likedCount goes through
            // the bookmark adapter, and the other views go through the shared BindingAdapters.
            BookmarkBindingAdapters.bindScoreCount(this.likedCount, videoCount);
            BindingAdapters.bindTitle(this.title, videoTitle);
            BindingAdapters.bindViewedCount(this.viewedCount, videoCount);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): video
        flag 1 (0x2L): null
    flag mapping end*/
}

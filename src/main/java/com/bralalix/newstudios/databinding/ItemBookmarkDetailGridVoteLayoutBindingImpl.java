/*
 * Concrete data binding for the grid vote card: it locates the layout's views once, then copies
 * badge, duration, like count and view count from the bound VideoCardBean into four views. setData
 * or invalidateAll sets bits in mDirtyFlags and requests a rebind; executeBindings later snapshots
 * and clears those bits under the instance lock and, if a relevant bit is set, calls the static
 * binding adapters. The other views are only exposed as references.
 */
package com.bralalix.newstudios.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bralalix.newstudios.R;

public class ItemBookmarkDetailGridVoteLayoutBindingImpl extends ItemBookmarkDetailGridVoteLayoutBinding {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Maps each view id to its slot in the bindings array built by mapBindings; slots 0 to 4,
        // which the constructor reads for the root and the four bound views, are not keyed by id
        // here.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.card_container, 5);
        sViewsWithIds.put(R.id.cover_container, 6);
        sViewsWithIds.put(R.id.cover, 7);
        sViewsWithIds.put(R.id.cover_screen, 8);
        sViewsWithIds.put(R.id.cover_error, 9);
        sViewsWithIds.put(R.id.card_container_bg, 10);
        sViewsWithIds.put(R.id.title, 11);
        sViewsWithIds.put(R.id.user_container, 12);
        sViewsWithIds.put(R.id.user_layout, 13);
        sViewsWithIds.put(R.id.user_avatar, 14);
        sViewsWithIds.put(R.id.user_name, 15);
        sViewsWithIds.put(R.id.vote, 16);
        sViewsWithIds.put(R.id.vote_text, 17);
    }
    // views
    @NonNull
    private final com.dorrono.libs.views.RoundRectRelativeLayout roundRectRoot;

    public ItemBookmarkDetailGridVoteLayoutBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 18 is the size of the bindings array, one slot for each index 0 to 17 read below.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 18, sIncludes, sViewsWithIds));
    }
    private ItemBookmarkDetailGridVoteLayoutBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Local field count is 0 because no observable fields are tracked, matching onFieldChange
        // returning false. The indices must agree with sViewsWithIds, e.g. slot 5 is the card
        // container and slot 14 the avatar.
        super(bindingComponent, root, 0
            , (android.widget.RelativeLayout) bindings[5]
            , (android.widget.ImageView) bindings[10]
            , (android.widget.ImageView) bindings[7]
            , (android.widget.ImageView) bindings[1]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[6]
            , (android.widget.ImageView) bindings[9]
            , (android.widget.ImageView) bindings[8]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[11]
            , (com.ns.module.common.views.AvatarWithVView) bindings[14]
            , (android.widget.LinearLayout) bindings[12]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[13]
            , (com.ns.module.common.views.NSCustomNameView) bindings[15]
            , (android.widget.TextView) bindings[2]
            , (android.widget.FrameLayout) bindings[16]
            , (android.widget.TextView) bindings[17]
            );
        this.coverBadge.setTag(null);
        this.duration.setTag(null);
        this.likedCount.setTag(null);
        this.roundRectRoot = (com.dorrono.libs.views.RoundRectRelativeLayout) bindings[0];
        this.roundRectRoot.setTag(null);
        this.viewedCount.setTag(null);
        setRootTag(root);
        // Marks everything dirty so the first executeBindings pushes the current, possibly null,
        // bean into the views.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns rather than ORs the 0x2 bit; it still falls inside the 0x3 mask checked
                // by executeBindings, so a full rebind happens even if no data was set.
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
        // 5 is the only variable id accepted, the same id setData announces; any other id returns
        // false.
        if (5 == variableId) {
            setData((com.ns.module.common.bean.VideoCardBean) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setData(@Nullable com.ns.module.common.bean.VideoCardBean Data) {
        this.mData = Data;
        synchronized(this) {
            // ORs in bit 0x1 so a pending invalidate bit is kept, e.g. 0x2 becomes 0x3.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(5);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            // Snapshot and clear under the lock, so a setData arriving during binding sets fresh
            // bits and schedules another pass instead of being lost.
            mDirtyFlags = 0;
        }
        java.util.List<com.ns.module.common.bean.RankBean> dataRanks = null;
        long dataDuration = 0;
        java.lang.String dataBadge = null;
        com.ns.module.common.bean.VideoCountBean dataCount = null;
        com.ns.module.common.bean.VideoCardBean data = mData;

        // Either bit passes: after setData alone, 0x1 & 0x3 = 1, which is non-zero.
        if ((dirtyFlags & 0x3L) != 0) {



                // A null bean leaves ranks, badge and count null and duration 0, and the adapters
                // still run with those defaults.
                if (data != null) {
                    // read data.ranks
                    dataRanks = data.getRanks();
                    // read data.badge
                    dataBadge = data.getBadge();
                    // read data.duration
                    dataDuration = data.getDuration();
                    // read data.count
                    dataCount = data.getCount();
                }
        }
        if ((dirtyFlags & 0x3L) != 0) {

            // dataCount feeds both the liked and the viewed count views.
            binding.adapters.BindingAdapters.bindBadge(this.coverBadge, dataBadge, dataRanks, data);
            binding.adapters.BindingAdapters.bindDuration(this.duration, dataDuration);
            com.bralalix.newstudios.bookmark.BookmarkBindingAdapters.bindScoreCount(this.likedCount, dataCount);
            binding.adapters.BindingAdapters.bindViewedCount(this.viewedCount, dataCount);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): data
        flag 1 (0x2L): null
    flag mapping end*/
}

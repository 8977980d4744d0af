/*
 * Implements the detail grid card binding: it locates the card's views once, then on each rebind
 * copies fields of the current VideoCardBean into five views through BookmarkBindingAdapters. A
 * 64-bit dirty mask, guarded by synchronizing on the binding, links the methods: setData and
 * invalidateAll set bits and request a rebind, hasPendingBindings reports whether any bit is set,
 * and executeBindings takes and clears the mask before pushing values. No observable fields are
 * tracked, so only a new data object or a full invalidation refreshes the views.
 */
package com.ns.module.bookmark.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.ns.module.bookmark.R;
import com.ns.module.bookmark.BindingVariableIds;
import com.ns.module.bookmark.BookmarkBindingAdapters;
import com.ns.module.common.bean.VideoCardBean;
import com.bralalix.newstudios.views.CompoundDrawablesTextView;

public class ItemBookmarkDetailGridLayoutBindingImpl extends ItemBookmarkDetailGridLayoutBinding {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Maps ids of views that need a reference but carry no binding expression to their slot in
        // the bindings array; slots 1 to 5 and the root at slot 0 are absent here and are the
        // views whose tags the constructor clears.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.card_container, 6);
        sViewsWithIds.put(R.id.cover_container, 7);
        sViewsWithIds.put(R.id.cover, 8);
        sViewsWithIds.put(R.id.cover_screen, 9);
        sViewsWithIds.put(R.id.cover_error, 10);
        sViewsWithIds.put(R.id.card_container_bg, 11);
        sViewsWithIds.put(R.id.user_container, 12);
        sViewsWithIds.put(R.id.user_layout, 13);
        sViewsWithIds.put(R.id.user_name, 14);
        sViewsWithIds.put(R.id.action_arrow, 15);
    }
    /**
     * Root card taken from slot 0; its tag is cleared in the constructor and nothing else here
     * reads it.
     */
    @NonNull
    private final com.dorrono.libs.views.RoundRectRelativeLayout cardRoot;

    public ItemBookmarkDetailGridLayoutBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 16 is the size of the bindings array, one slot for each index 0 to 15 read in the
        // constructor below.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 16, sIncludes, sViewsWithIds));
    }
    private ItemBookmarkDetailGridLayoutBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (ImageView) bindings[15]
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
            , (LinearLayout) bindings[12]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[13]
            , (CompoundDrawablesTextView) bindings[14]
            , (TextView) bindings[2]
            );
        // Clears the tags mapBindings used to locate these views, leaving the tag free for other
        // use.
        this.cover1.setTag(null);
        this.durationText.setTag(null);
        this.favNum.setTag(null);
        this.cardRoot = (com.dorrono.libs.views.RoundRectRelativeLayout) bindings[0];
        this.cardRoot.setTag(null);
        this.title.setTag(null);
        this.viewNum.setTag(null);
        // Stores this binding on the root so the library can return the same instance for this
        // view later.
        setRootTag(root);
        // Ends construction with every view pending a first bind, which runs when the requested
        // rebind executes.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assignment rather than OR: bit 0x2 marks a full invalidation and replaces
                // whatever was pending, including the all-ones initial value.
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
        // Only the data variable is accepted; any other id returns false so the caller knows this
        // layout does not declare it.
        boolean variableSet = true;
        if (BindingVariableIds.data == variableId) {
            setData((VideoCardBean) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setData(@Nullable VideoCardBean Data) {
        this.mData = Data;
        synchronized(this) {
            // OR keeps an invalidation bit already pending; invalidateAll followed by setData
            // leaves 0x3.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BindingVariableIds.data);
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
            // Taking and zeroing the mask under the lock means a setData arriving while bindings
            // run sets fresh bits and schedules another pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.util.List<com.ns.module.common.bean.RankBean> dataRanks = null;
        java.lang.String dataBadge = null;
        com.ns.module.common.bean.VideoCardBean data = mData;
        java.lang.String dataTitle = null;
        com.ns.module.common.bean.VideoCountBean dataCount = null;
        long dataDuration = 0;

        // 0x3 matches both a data change and an invalidation: after invalidateAll the mask is 0x2,
        // and 0x2 & 0x3 = 2, so views refresh even without new data.
        if ((dirtyFlags & 0x3L) != 0) {



                // With null data every local keeps its default, so each adapter receives null and
                // a duration of 0.
                if (data != null) {
                    // read data.title
                    dataTitle = data.getTitle();
                    // read data.ranks
                    dataRanks = data.getRanks();
                    // read data.count
                    dataCount = data.getCount();
                    // read data.badge
                    dataBadge = data.getBadge();
                    // read data.duration
                    dataDuration = data.getDuration();
                }
        }
        if ((dirtyFlags & 0x3L) != 0) {

            BookmarkBindingAdapters.bindBadge(this.cover1, dataBadge, dataRanks, data);
            BookmarkBindingAdapters.bindDuration(this.durationText, dataDuration);
            // The same count object feeds both the favourite counter and the view counter.
            BookmarkBindingAdapters.bindFavCount(this.favNum, dataCount);
            BookmarkBindingAdapters.bindTitle(this.title, dataTitle);
            BookmarkBindingAdapters.bindViewCount(this.viewNum, dataCount);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): data
        flag 1 (0x2L): null
    flag mapping end*/
}

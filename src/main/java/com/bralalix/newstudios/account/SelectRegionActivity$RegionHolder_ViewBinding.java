/*
 * Fills a RegionHolder's text, number and flag fields from its item view by id and type, and
 * clears them on unbind. RegionHolder calls ButterKnife.bind(this, itemView) in its constructor,
 * which uses this class. A missing id throws when the holder is created.
 */
package com.bralalix.newstudios.account;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bralalix.newstudios.R;

public class SelectRegionActivity$RegionHolder_ViewBinding implements Unbinder {
    private SelectRegionActivity.RegionHolder target;

    @UiThread
    public SelectRegionActivity$RegionHolder_ViewBinding(SelectRegionActivity.RegionHolder target, View source) {
        this.target = target;

        target.text = Utils.findRequiredViewAsType(source, R.id.select_region_text, "field 'text'", TextView.class);
        target.number = Utils.findRequiredViewAsType(source, R.id.select_region_number, "field 'number'", TextView.class);
        target.flag = Utils.findRequiredViewAsType(source, R.id.select_region_flag, "field 'flag'", ImageView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        SelectRegionActivity.RegionHolder target = this.target;
        // Unbinding twice throws instead of acting on fields that are already cleared.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.text = null;
        target.number = null;
        target.flag = null;
    }
}

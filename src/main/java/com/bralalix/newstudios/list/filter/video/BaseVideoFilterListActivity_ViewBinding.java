/*
 * Extends the base activity's binding with one extra view, cateFilterLayout, looked up in the same
 * source hierarchy. Binding runs the base class first. Unbinding clears this class's field before
 * handing off to the base unbind.
 */
package com.bralalix.newstudios.list.filter.video;

import android.view.View;

import androidx.annotation.UiThread;

import butterknife.internal.Utils;

import com.ns.module.common.base.BaseMagicActivity_ViewBinding;
import com.bralalix.newstudios.R;

public class BaseVideoFilterListActivity_ViewBinding extends BaseMagicActivity_ViewBinding {

    private BaseVideoFilterListActivity target;

    @UiThread
    public BaseVideoFilterListActivity_ViewBinding(BaseVideoFilterListActivity target) {
        // The window's decor view is used as the source, so the lookup covers the whole activity
        // layout.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public BaseVideoFilterListActivity_ViewBinding(BaseVideoFilterListActivity target, View source) {
        // The base binding sets its own fields first. This class keeps a separate target reference
        // for its own field and its unbind check.
        super(target, source);
        this.target = target;

        target.cateFilterLayout = Utils.findRequiredView(source, R.id.cate_filter_layout, "field 'mCateFilterLayout'");
    }

    @Override
    public void unbind() {
        BaseVideoFilterListActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // This subclass field is cleared before super.unbind(), which then releases the base
        // bindings. A repeated call throws at the check above before reaching the base.
        target.cateFilterLayout = null;
        super.unbind();
    }
}

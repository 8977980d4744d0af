/*
 * Binds the two views of a follow-user list activity onto its fields and clears them again,
 * layered over the base magic activity binding. On unbind it nulls this class's fields before
 * handing off to the parent, and a second unbind throws.
 */
package com.bralalix.newstudios.list.follow;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.internal.Utils;

import com.libs.dorrono.refresh.MagicRefreshLayout;
import com.ns.module.common.base.BaseMagicActivity_ViewBinding;
import com.bralalix.newstudios.R;

public class BaseFollowUserListActivity_ViewBinding extends BaseMagicActivity_ViewBinding {
    private BaseFollowUserListActivity target;

    @UiThread
    public BaseFollowUserListActivity_ViewBinding(BaseFollowUserListActivity target) {
        // Passes the decor view so each id is looked up across the activity's whole window.
        this(target, target.getWindow().getDecorView());
    }

    @Override
    public void unbind() {
        BaseFollowUserListActivity baseFollowUserListActivity = this.target;
        if (baseFollowUserListActivity == null) {
            throw new IllegalStateException("Bindings already cleared.");
        } else {
            this.target = null;
            baseFollowUserListActivity.refreshLayout = null;
            baseFollowUserListActivity.emptyText = null;
            super.unbind();
        }
    }

    @UiThread
    public BaseFollowUserListActivity_ViewBinding(BaseFollowUserListActivity target, View source) {
        // The parent binds its own views first, so a missing view there fails before these two
        // lookups run.
        super(target, source);
        this.target = target;
        target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.followUserRefreshLayout, "field 'mRefreshView'", MagicRefreshLayout.class);
        target.emptyText = Utils.findRequiredViewAsType(source, R.id.followUserEmptyText, "field 'mEmptyTextView'", TextView.class);
    }
}

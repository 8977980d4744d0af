/*
 * Binds CollectionListActivity's refresh layout and empty-state text by resource ID, on top of
 * whatever its base binding attaches, and unbind releases them and may run only once.
 */
package com.bralalix.newstudios.list.collect;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.internal.Utils;

import com.libs.dorrono.refresh.MagicRefreshLayout;
import com.ns.module.common.base.BaseMagicActivity_ViewBinding;
import com.bralalix.newstudios.R;

public class CollectionListActivity_ViewBinding extends BaseMagicActivity_ViewBinding {
  private CollectionListActivity target;

  @UiThread
  public CollectionListActivity_ViewBinding(CollectionListActivity target) {
    // Looks views up in the window's decor view, so the activity's content must already be set or
    // the required lookups throw.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CollectionListActivity_ViewBinding(CollectionListActivity target, View source) {
    super(target, source);

    this.target = target;

    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.collectionListRefreshLayout, "field 'mRefreshView'", MagicRefreshLayout.class);
    target.emptyText = Utils.findRequiredViewAsType(source, R.id.collectionListEmptyText, "field 'mEmptyTextView'", TextView.class);
  }

  @Override
  public void unbind() {
    CollectionListActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.refreshLayout = null;
    target.emptyText = null;

    // Base bindings are released after this class's own, the reverse of the constructor, where
    // super binds first.
    super.unbind();
  }
}

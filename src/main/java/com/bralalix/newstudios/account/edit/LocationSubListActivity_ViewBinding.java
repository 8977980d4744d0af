/*
 * Binds LocationSubListActivity's RecyclerView field to its view by id using ButterKnife. The view
 * is looked up under the activity window's decor view unless a source view is given. unbind clears
 * the field and the stored target, and a second call throws IllegalStateException.
 */
package com.bralalix.newstudios.account.edit;

import android.view.View;

import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.Utils;

import com.bralalix.newstudios.R;
import com.bralalix.newstudios.activity.BaseMagicActivity_ViewBinding;

public class LocationSubListActivity_ViewBinding extends BaseMagicActivity_ViewBinding {
  private LocationSubListActivity target;

  @UiThread
  public LocationSubListActivity_ViewBinding(LocationSubListActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public LocationSubListActivity_ViewBinding(LocationSubListActivity target, View source) {
    super(target, source);

    this.target = target;

    target.mRecycerView = Utils.findRequiredViewAsType(source, R.id.location_city_list_recyclerView, "field 'mRecycerView'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    LocationSubListActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecycerView = null;

    super.unbind();
  }
}

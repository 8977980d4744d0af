/*
 * Finds the refresh layout and the error layout in the activity's view tree, stores the refresh
 * layout in the activity's field, and sends clicks on the error layout to the activity's
 * onErrorClick through a debouncing listener. unbind undoes these steps: it clears the field,
 * detaches the listener and then lets the base binding release its own views. A second unbind
 * throws.
 */
package com.bralalix.newstudios.account;

import android.view.View;

import androidx.annotation.UiThread;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.libs.dorrono.refresh.MagicRefreshLayout;
import com.bralalix.newstudios.R;
import com.bralalix.newstudios.activity.BaseMagicActivity_ViewBinding;

public class SelectRegionActivity_ViewBinding extends BaseMagicActivity_ViewBinding {
  private SelectRegionActivity target;

  private View errorLayoutView;

  @UiThread
  public SelectRegionActivity_ViewBinding(SelectRegionActivity target) {
    // With no explicit source, the window's decor view is used, so the whole window is searched
    // for the ids.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SelectRegionActivity_ViewBinding(final SelectRegionActivity target, View source) {
    super(target, source);

    this.target = target;

    // This fails with an exception if the id is absent or the view is not a MagicRefreshLayout, so
    // the layout must contain it.
    target.magicRefreshLayout = Utils.findRequiredViewAsType(source, R.id.select_country_refreshView, "field 'magicRefreshLayout'", MagicRefreshLayout.class);
    View view;
    view = Utils.findRequiredView(source, R.id.error_layout, "method 'onErrorClick'");
    // Kept only so unbind can remove the click listener later.
    errorLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onErrorClick();
      }
    });
  }

  @Override
  public void unbind() {
    SelectRegionActivity target = this.target;
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    // Clearing the target first makes any later unbind call hit the check above.
    this.target = null;

    target.magicRefreshLayout = null;

    errorLayoutView.setOnClickListener(null);
    errorLayoutView = null;

    super.unbind();
  }
}

/*
 * Binds the ViewPager and TabLayout fields of LocationActivity on top of the views bound by
 * BaseMagicActivity_ViewBinding, and clears them on unbind. The one-argument constructor searches
 * the window's decor view, so the activity's content view must already be set when it runs.
 */
package com.bralalix.newstudios.account.edit;

import android.view.View;

import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;

import butterknife.internal.Utils;

import com.google.android.material.tabs.TabLayout;
import com.bralalix.newstudios.R;
import com.bralalix.newstudios.activity.BaseMagicActivity_ViewBinding;

public class LocationActivity_ViewBinding extends BaseMagicActivity_ViewBinding {
  private LocationActivity target;

  @UiThread
  public LocationActivity_ViewBinding(LocationActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public LocationActivity_ViewBinding(LocationActivity target, View source) {
    // The parent binding runs first, so its fields are set before this class binds its own.
    super(target, source);

    this.target = target;

    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.location_viewpager, "field 'mViewPager'", ViewPager.class);
    target.mTabLayout = Utils.findRequiredViewAsType(source, R.id.main_tabBar, "field 'mTabLayout'", TabLayout.class);
  }

  @Override
  public void unbind() {
    LocationActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mViewPager = null;
    target.mTabLayout = null;

    // Own fields are cleared before delegating, reversing the order used in the constructor.
    super.unbind();
  }
}

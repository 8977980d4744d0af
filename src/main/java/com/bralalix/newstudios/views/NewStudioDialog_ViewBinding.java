/*
 * Fills NewStudioDialog's cover, title, content and button-container fields from the layout.
 * unbind nulls them and throws if it is called twice.
 */
package com.bralalix.newstudios.views;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bralalix.newstudios.R;

public class NewStudioDialog_ViewBinding implements Unbinder {
  private NewStudioDialog target;

  @UiThread
  public NewStudioDialog_ViewBinding(NewStudioDialog target, View source) {
    this.target = target;

    // Each lookup throws if its id is missing or the view is not of the named type. No click
    // listeners are attached here, so unbind only has fields to clear.
    target.coverView = Utils.findRequiredViewAsType(source, R.id.dialog_newstudio_cover, "field 'mCoverView'", ImageView.class);
    target.titleView = Utils.findRequiredViewAsType(source, R.id.dialog_newstudio_title, "field 'mTitleView'", TextView.class);
    target.contentView = Utils.findRequiredViewAsType(source, R.id.dialog_newstudio_content, "field 'mContentView'", TextView.class);
    target.buttonContainer = Utils.findRequiredViewAsType(source, R.id.dialog_newstudio_button_container, "field 'mButtonContainer'", FrameLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    NewStudioDialog target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.coverView = null;
    target.titleView = null;
    target.contentView = null;
    target.buttonContainer = null;
  }
}

/*
 * Binds the large-avatar activity's image view: the constructors find it under the window's decor
 * view and set it on the activity, and unbind clears that field before the base class unbinds.
 */
package com.bralalix.newstudios.userinfo;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.UiThread;

import butterknife.internal.Utils;

import com.ns.module.common.base.BaseMagicActivity_ViewBinding;
import com.bralalix.newstudios.R;

public class LargeAvatarActivity_ViewBinding extends BaseMagicActivity_ViewBinding {
  private LargeAvatarActivity target;

  @UiThread
  public LargeAvatarActivity_ViewBinding(LargeAvatarActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @Override
  public void unbind() {
    LargeAvatarActivity target = this.target;
    // Unbinding works once; the first call nulls target, so a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.avatarView = null;

    super.unbind();
  }

  @UiThread
  public LargeAvatarActivity_ViewBinding(LargeAvatarActivity target, View source) {
    super(target, source);

    this.target = target;

    // Throws if the view is missing or not an ImageView, quoting this description in the error.
    target.avatarView = Utils.findRequiredViewAsType(source, R.id.large_avatar_iamgeview, "field 'avatar'", ImageView.class);
  }
}

/*
 * Binds the title TextView of EditUserInfoAdapter's title row holder from its item view and
 * releases it on unbind. The holder's onBindData writes into this field, so the field must be
 * bound before any bind call, and it is null after unbind.
 */
package com.bralalix.newstudios.account.edit;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bralalix.newstudios.R;

public class EditUserInfoAdapter$TitleViewHolder_ViewBinding implements Unbinder {
  private EditUserInfoAdapter.TitleViewHolder target;

  @UiThread
  public EditUserInfoAdapter$TitleViewHolder_ViewBinding(EditUserInfoAdapter.TitleViewHolder target, View source) {
    this.target = target;

    target.titleView = Utils.findRequiredViewAsType(source, R.id.item_edit_user_info_title_tv, "field 'titleView'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    EditUserInfoAdapter.TitleViewHolder target = this.target;
    // A repeated unbind throws here rather than passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleView = null;
  }
}

/*
 * Binds a UserTagActivity's recycler view and submit button and routes two clicks: the submit
 * button calls finishWithSelectedTags, and the title bar's right-hand text calls
 * finishWithoutTags. The parent binding from BaseMagicActivity_ViewBinding runs first in the
 * constructor and last in unbind.
 */
package com.bralalix.newstudios.usertag;

import android.view.View;
import android.widget.Button;

import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ns.module.common.base.BaseMagicActivity_ViewBinding;
import com.bralalix.newstudios.R;

public class UserTagActivity_ViewBinding extends BaseMagicActivity_ViewBinding {
  private UserTagActivity target;

  private View submitView;

  private View skipView;

  @UiThread
  public UserTagActivity_ViewBinding(UserTagActivity target) {
    // Searching from the decor view means the activity's content view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public UserTagActivity_ViewBinding(final UserTagActivity target, View source) {
    super(target, source);

    this.target = target;

    View view;
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.user_tag_recyclerView, "field 'mRecyclerView'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.user_tag_submit, "field 'mSubmitBtn' and method 'onSubmitClick'");
    target.submitButton = Utils.castView(view, R.id.user_tag_submit, "field 'mSubmitBtn'", Button.class);
    submitView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.finishWithSelectedTags();
      }
    });
    // The right-hand title text gets only a listener, not a field, so the activity holds no
    // reference to it and skipView is the only handle unbind can use.
    view = Utils.findRequiredView(source, R.id.title_right_text, "method 'onSkipClick'");
    skipView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.finishWithoutTags();
      }
    });
  }

  @Override
  public void unbind() {
    UserTagActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.submitButton = null;

    // Both listeners are detached through the saved views before the parent unbinds.
    submitView.setOnClickListener(null);
    submitView = null;
    skipView.setOnClickListener(null);
    skipView = null;

    super.unbind();
  }
}

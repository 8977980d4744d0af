/*
 * Binds a PrePublishArticleShareDialog's bottom container, edit button and delete button into the
 * dialog's own fields, and hooks debounced click handlers to edit, delete and cancel. It has no
 * base binding and implements Unbinder directly. Its unbind therefore clears the dialog's fields
 * itself and calls no parent method. The single-argument constructor searches the window's decor
 * view, so the layout must be set first, and a second unbind throws.
 */
package com.bralalix.newstudios.views;

import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.bralalix.newstudios.R;

public class PrePublishArticleShareDialog_ViewBinding implements Unbinder {
  private PrePublishArticleShareDialog target;

  private View view7f0900eb;

  private View view7f0900ec;

  private View view7f090954;

  @UiThread
  public PrePublishArticleShareDialog_ViewBinding(PrePublishArticleShareDialog target) {
    this(target, target.getWindow().getDecorView());
  }

  @Override
  @CallSuper
  public void unbind() {
    PrePublishArticleShareDialog prePublishArticleShareDialog = this.target;
    if (prePublishArticleShareDialog != null) {
      this.target = null;

      // After unbind, dialog code reading these fields sees null rather than stale views.
      prePublishArticleShareDialog.bottomContainer = null;
      prePublishArticleShareDialog.editArticleButton = null;
      prePublishArticleShareDialog.deleteArticleButton = null;
      this.view7f0900eb.setOnClickListener(null);
      this.view7f0900eb = null;
      this.view7f0900ec.setOnClickListener(null);
      this.view7f0900ec = null;
      this.view7f090954.setOnClickListener(null);
      this.view7f090954 = null;
      return;
    }
    throw new IllegalStateException("Bindings already cleared.");
  }

  @UiThread
  public PrePublishArticleShareDialog_ViewBinding(final PrePublishArticleShareDialog target, View source) {
    this.target = target;
    // The typed lookup throws if the view is missing or is not a LinearLayout.
    target.bottomContainer = Utils.findRequiredViewAsType(source, R.id.dialog_share_bottom_container, "field 'mBottomContainer'", LinearLayout.class);
    View view = Utils.findRequiredView(source, R.id.dialog_edit_article, "field 'mEditArticleView' and method 'onEditClick'");
    // The edit view is stored twice: once in the dialog for its own use, and once here so unbind
    // can remove the listener.
    target.editArticleButton = view;
    this.view7f0900eb = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // The edit and delete handlers take no argument, so those views need not be ViewGroups.
        // Only the cancel button goes through castParam.
        target.onEditClicked();
      }
    });
    View view2 = Utils.findRequiredView(source, R.id.dialog_delete_article, "field 'mDeleteArticleView' and method 'onDeleteClick'");
    target.deleteArticleButton = view2;
    this.view7f0900ec = view2;
    view2.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onDeleteClicked();
      }
    });
    View view3 = Utils.findRequiredView(source, R.id.dialog_share_cancel, "method 'cancelShareDialog'");
    this.view7f090954 = view3;
    view3.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Cancel must be a ViewGroup, or castParam throws IllegalStateException when it is
        // clicked.
        target.onCancelClicked(Utils.castParam(p0, "doClick", 0, "cancelShareDialog", 0, ViewGroup.class));
      }
    });
  }
}

/*
 * Binds an UploadArticleHelperDialog to its view: the constructor finds the required close view
 * under source and sends its debounced clicks to onCloseClick, and unbind strips that listener and
 * clears the stored references.
 */
package com.bralalix.newstudios.views;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.bralalix.newstudios.R;

public class UploadArticleHelperDialog_ViewBinding implements Unbinder {
  private UploadArticleHelperDialog target;

  private View closeView;

  @UiThread
  public UploadArticleHelperDialog_ViewBinding(final UploadArticleHelperDialog target,
      View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.dialog_upload_article_helper_close, "method 'onCloseClick'");
    closeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onCloseClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // A null target marks the binding as already released, so calling unbind twice throws rather
    // than dereferencing the cleared closeView.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    closeView.setOnClickListener(null);
    closeView = null;
  }
}

/*
 * Wires an article event banner holder to its item view. The constructor looks up the required
 * cover image and stores it in the holder, then routes taps on the cover container to the holder's
 * dispatchItemClick. unbind clears the image reference and the container listener, and it may run
 * only once.
 */
package com.bralalix.newstudios.videodetail.description;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.bralalix.newstudios.R;

public class ArticleEventBannerItemHolder_ViewBinding implements Unbinder {
  private ArticleEventBannerItemHolder target;

  /**
   * The binding keeps this reference so unbind can still remove the listener after the holder has
   * been detached.
   */
  private View coverContainerView;

  @UiThread
  public ArticleEventBannerItemHolder_ViewBinding(final ArticleEventBannerItemHolder target,
      View source) {
    this.target = target;

    View view;
    target.coverView = Utils.findRequiredViewAsType(source, R.id.cover, "field 'coverView'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.cover_container, "method 'coverClick'");
    coverContainerView = view;
    // ButterKnife's debouncing listener drops a quick repeat tap instead of dispatching it twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.dispatchItemClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ArticleEventBannerItemHolder target = this.target;
    // After the first unbind, target is null, so a second call throws before it touches any
    // cleared field.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.coverView = null;

    coverContainerView.setOnClickListener(null);
    coverContainerView = null;
  }
}

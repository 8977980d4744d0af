/*
 * Binds a PortfolioHolder to a portfolio card: a cover image, a title and three count texts, all
 * required, plus a debounced click on the cover container that calls the holder's notifyItemClick.
 * The container is not stored in the holder. This class keeps it so unbind can remove the listener
 * after nulling the five holder fields.
 */
package com.bralalix.newstudios.viewholder;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.bralalix.newstudios.R;

public class PortfolioHolder_ViewBinding implements Unbinder {
  private PortfolioHolder target;

  private View coverContainerView;

  @UiThread
  public PortfolioHolder_ViewBinding(PortfolioHolder target, View source) {
    this.target = target;

    // Each of these five ids must exist with the given class, or construction throws before the
    // click listener is attached.
    target.coverImage = Utils.findRequiredViewAsType(source, R.id.cover, "field 'coverView'", ImageView.class);
    target.titleText = Utils.findRequiredViewAsType(source, R.id.item_portfolio_title, "field 'titleView'", TextView.class);
    target.articleCountText = Utils.findRequiredViewAsType(source, R.id.item_portfolio_article_count, "field 'articleCountView'", TextView.class);
    target.viewCountText = Utils.findRequiredViewAsType(source, R.id.item_portfolio_view_count, "field 'viewCountView'", TextView.class);
    target.likeCountText = Utils.findRequiredViewAsType(source, R.id.item_portfolio_like_count, "field 'likeCountView'", TextView.class);
    View view;
    // Found as a plain View with no cast, because only its click listener is needed.
    view = Utils.findRequiredView(source, R.id.cover_container, "method 'onCoverClick'");
    coverContainerView = view;
    // ButterKnife's DebouncingOnClickListener ignores further clicks until it re-enables itself on
    // the main thread, so a quick double tap reaches notifyItemClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.notifyItemClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    PortfolioHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.coverImage = null;
    target.titleText = null;
    target.articleCountText = null;
    target.viewCountText = null;
    target.likeCountText = null;

    // From this binding, the container is reachable only through coverContainerView, so this is
    // where its listener is removed.
    coverContainerView.setOnClickListener(null);
    coverContainerView = null;
  }
}

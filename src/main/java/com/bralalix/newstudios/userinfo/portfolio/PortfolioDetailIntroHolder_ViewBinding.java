/*
 * Fills a PortfolioDetailIntroHolder's four text views (article count, view count, like count and
 * description), found by id under the passed root view. unbind nulls them again, and a second call
 * throws because the target reference is cleared first.
 */
package com.bralalix.newstudios.userinfo.portfolio;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bralalix.newstudios.R;

public class PortfolioDetailIntroHolder_ViewBinding implements Unbinder {
  private PortfolioDetailIntroHolder target;

  /**
   * No clicks are wired here, so the binding only fills and clears fields. The source must contain
   * all four ids, or construction fails.
   */
  @UiThread
  public PortfolioDetailIntroHolder_ViewBinding(PortfolioDetailIntroHolder target, View source) {
    this.target = target;

    target.articleCountView = Utils.findRequiredViewAsType(source, R.id.item_portfolio_detail_article_count, "field 'articleCountView'", TextView.class);
    target.viewCountView = Utils.findRequiredViewAsType(source, R.id.item_portfolio_detail_view_count, "field 'viewCountView'", TextView.class);
    target.likeCountView = Utils.findRequiredViewAsType(source, R.id.item_portfolio_detail_like_count, "field 'likeCountView'", TextView.class);
    target.descriptionView = Utils.findRequiredViewAsType(source, R.id.item_portfolio_detail_description, "field 'contentView'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PortfolioDetailIntroHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.articleCountView = null;
    target.viewCountView = null;
    target.likeCountView = null;
    target.descriptionView = null;
  }
}

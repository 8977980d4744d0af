/*
 * Binds a PortfolioDetailActivity's app bar, toolbar, cover, title, author and refresh views into
 * the activity's fields, and routes clicks on the back and share icons to its back and share
 * methods. It builds on BaseMagicActivity_ViewBinding: the parent constructor runs first, and
 * unbind clears this class's fields and listeners before handing over to the parent's unbind. The
 * back and share views are also kept in private fields, so unbind can detach their listeners after
 * the activity's references are gone.
 */
package com.bralalix.newstudios.userinfo.portfolio;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.libs.dorrono.refresh.MagicRefreshLayout;
import com.ns.module.common.base.BaseMagicActivity_ViewBinding;
import com.ns.module.common.views.AvatarWithVView;
import com.bralalix.newstudios.views.CompoundDrawablesTextView;
import com.bralalix.newstudios.R;

public class PortfolioDetailActivity_ViewBinding extends BaseMagicActivity_ViewBinding {
  private PortfolioDetailActivity target;

  private View backView;

  private View shareView;

  @UiThread
  public PortfolioDetailActivity_ViewBinding(PortfolioDetailActivity target) {
    // With only the activity given, the window's decor view is the search root, so the activity's
    // content view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PortfolioDetailActivity_ViewBinding(final PortfolioDetailActivity target, View source) {
    // The parent constructor runs first, on the same target and root, before the portfolio views
    // are added.
    super(target, source);

    this.target = target;

    View view;
    target.mAppBarLayout = Utils.findRequiredViewAsType(source, R.id.portfolio_appbar, "field 'mAppBarLayout'", AppBarLayout.class);
    target.collapsingToolbarLayout = Utils.findRequiredViewAsType(source, R.id.portfolio_collapsing_toolbar, "field 'collapsingToolbarLayout'", CollapsingToolbarLayout.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.portfolio_toolbar, "field 'toolbar'", Toolbar.class);
    view = Utils.findRequiredView(source, R.id.portfolio_title_back, "field 'toolbarBack' and method 'back'");
    // The view is found once and serves both the listener and the field, and castView then checks
    // that it is an ImageView.
    target.toolbarBack = Utils.castView(view, R.id.portfolio_title_back, "field 'toolbarBack'", ImageView.class);
    backView = view;
    // DebouncingOnClickListener drops clicks that arrive before it resets on the main thread, so a
    // quick double tap calls back only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.back();
      }
    });
    view = Utils.findRequiredView(source, R.id.portfolio_title_share, "field 'toolbarShare' and method 'share'");
    target.toolbarShare = Utils.castView(view, R.id.portfolio_title_share, "field 'toolbarShare'", ImageView.class);
    shareView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.share();
      }
    });
    target.toolbarText = Utils.findRequiredViewAsType(source, R.id.portfolio_title_text, "field 'toolbarText'", TextView.class);
    target.coverView = Utils.findRequiredViewAsType(source, R.id.portfolio_cover, "field 'coverView'", ImageView.class);
    target.mTitleView = Utils.findRequiredViewAsType(source, R.id.portfolio_title, "field 'mTitleView'", TextView.class);
    target.mAvatarView = Utils.findRequiredViewAsType(source, R.id.portfolio_author_avatar, "field 'mAvatarView'", AvatarWithVView.class);
    target.mNameView = Utils.findRequiredViewAsType(source, R.id.portfolio_author_name, "field 'mNameView'", CompoundDrawablesTextView.class);
    target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.portfolio_refreshLayout, "field 'mRefreshLayout'", MagicRefreshLayout.class);
  }

  @Override
  public void unbind() {
    PortfolioDetailActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mAppBarLayout = null;
    target.collapsingToolbarLayout = null;
    target.toolbar = null;
    target.toolbarBack = null;
    target.toolbarShare = null;
    target.toolbarText = null;
    target.coverView = null;
    target.mTitleView = null;
    target.mAvatarView = null;
    target.mNameView = null;
    target.mRefreshLayout = null;

    // The listeners are removed through the saved views because the activity's toolbarBack and
    // toolbarShare fields were just nulled.
    backView.setOnClickListener(null);
    backView = null;
    shareView.setOnClickListener(null);
    shareView = null;

    // The parent's unbind runs last, after this class has cleared its own fields.
    super.unbind();
  }
}

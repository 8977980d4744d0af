/*
 * Connects the eight share and cancel buttons of a NormalShareDialog to the dialog's click
 * handlers, on top of the views the base binding class already handles. The constructor finds each
 * required view under a root view and stores it in a field. It then attaches a debounced listener
 * that forwards the click to the dialog, passing the clicked view as a ViewGroup. unbind reverses
 * this by detaching each listener, dropping each stored view and then letting the base class
 * release its own bindings. Binding needs the dialog's layout in place first, and each binding can
 * be unbound only once.
 */
package com.bralalix.newstudios.views;

import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.UiThread;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ns.module.common.share.BaseShareDialog_ViewBinding;
import com.bralalix.newstudios.R;

public class NormalShareDialog_ViewBinding extends BaseShareDialog_ViewBinding {
  /**
   * Holds the dialog from construction until unbind; unbind uses null here to recognise a second
   * call.
   */
  private NormalShareDialog target;

  /**
   * Each view field is kept only so unbind can remove that view's listener. The anonymous
   * listeners capture the dialog, so a listener left attached keeps the dialog reachable from its
   * view.
   */
  private View view7f090550;

  private View view7f0908be;

  private View view7f0908c2;

  private View view7f0908d0;

  private View view7f0908d9;

  private View view7f0908dc;

  private View view7f0908e0;

  private View view7f090954;

  @UiThread
  public NormalShareDialog_ViewBinding(NormalShareDialog target) {
    // Searches from the window's decor view, so the dialog's content view must already be set. If
    // it is not, the required lookups in the two-argument constructor throw.
    this(target, target.getWindow().getDecorView());
  }

  @Override
  public void unbind() {
    NormalShareDialog normalShareDialog = this.target;
    if (normalShareDialog != null) {
      // Clearing the target first marks the binding as spent, so any later call finds null and
      // ends in the exception below.
      this.target = null;

      this.view7f090954.setOnClickListener(null);
      this.view7f090954 = null;
      this.view7f0908e0.setOnClickListener(null);
      this.view7f0908e0 = null;
      this.view7f0908d9.setOnClickListener(null);
      this.view7f0908d9 = null;
      this.view7f0908d0.setOnClickListener(null);
      this.view7f0908d0 = null;
      this.view7f0908be.setOnClickListener(null);
      this.view7f0908be = null;
      this.view7f0908c2.setOnClickListener(null);
      this.view7f0908c2 = null;
      this.view7f090550.setOnClickListener(null);
      this.view7f090550 = null;
      this.view7f0908dc.setOnClickListener(null);
      this.view7f0908dc = null;
      // The base class releases its bindings last, mirroring the constructor, where it binds
      // first.
      super.unbind();
      return;
    }
    throw new IllegalStateException("Bindings already cleared.");
  }

  @UiThread
  public NormalShareDialog_ViewBinding(final NormalShareDialog target, View source) {
    // The base views are bound before these. If one of them is missing, the failure comes from the
    // base constructor and none of the listeners here are attached.
    super(target, source);
    this.target = target;
    // findRequiredView throws IllegalStateException when the id is not found under source. The
    // quoted text only goes into that message; the handler actually called is onCancelClicked.
    View view = Utils.findRequiredView(source, R.id.dialog_share_cancel, "method 'cancelShareDialog'");
    this.view7f090954 = view;
    // The library's debouncing listener ignores further clicks until a re-enable it posts to the
    // main thread has run. That gate is shared across bound views, so a fast double tap, even
    // across two buttons, produces one handler call.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // castParam throws IllegalStateException naming the handler if the clicked view is not a
        // ViewGroup. Every button bound this way must therefore be a ViewGroup in the layout.
        target.onCancelClicked(Utils.castParam(p0, "doClick", 0, "cancelShareDialog", 0, ViewGroup.class));
      }
    });
    View view2 = Utils.findRequiredView(source, R.id.dialog_share_qq, "method 'qqShare'");
    this.view7f0908e0 = view2;
    view2.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onQqClicked(Utils.castParam(p0, "doClick", 0, "qqShare", 0, ViewGroup.class));
      }
    });
    View view3 = Utils.findRequiredView(source, R.id.dialog_share_wechat, "method 'wechatShare'");
    this.view7f0908d9 = view3;
    view3.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onWechatClicked(Utils.castParam(p0, "doClick", 0, "wechatShare", 0, ViewGroup.class));
      }
    });
    View view4 = Utils.findRequiredView(source, R.id.dialog_share_wechat_circle, "method 'wechatCircleShare'");
    this.view7f0908d0 = view4;
    view4.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onWechatCircleClicked(Utils.castParam(p0, "doClick", 0, "wechatCircleShare", 0, ViewGroup.class));
      }
    });
    View view5 = Utils.findRequiredView(source, R.id.dialog_share_weibo, "method 'weiboShare'");
    this.view7f0908be = view5;
    view5.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onWeiboClicked(Utils.castParam(p0, "doClick", 0, "weiboShare", 0, ViewGroup.class));
      }
    });
    View view6 = Utils.findRequiredView(source, R.id.dialog_share_link, "method 'linkShare'");
    this.view7f0908c2 = view6;
    view6.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onLinkClicked(Utils.castParam(p0, "doClick", 0, "linkShare", 0, ViewGroup.class));
      }
    });
    View view7 = Utils.findRequiredView(source, R.id.dialog_share_dou_yin, "method 'douYinShare'");
    this.view7f090550 = view7;
    view7.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // As with every button here, a layout without this id makes the constructor throw after
        // the earlier listeners are already attached.
        target.onDouYinClicked(Utils.castParam(p0, "doClick", 0, "douYinShare", 0, ViewGroup.class));
      }
    });
    View view8 = Utils.findRequiredView(source, R.id.dialog_share_xhs, "method 'xhsShare'");
    this.view7f0908dc = view8;
    view8.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Last lookup; a new button needs a field, a block like this one and a matching pair of
        // lines in unbind.
        target.onXhsClicked(Utils.castParam(p0, "doClick", 0, "xhsShare", 0, ViewGroup.class));
      }
    });
  }
}

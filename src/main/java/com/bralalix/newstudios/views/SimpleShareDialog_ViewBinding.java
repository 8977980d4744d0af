/*
 * Binds the cancel, share-target, snapshot and copy-link buttons of a SimpleShareDialog to its
 * handlers, after the base class binds its own views. Each of the eight lookups stores the view in
 * a field and attaches a debounced listener. That listener casts the clicked view to ViewGroup and
 * hands it to the dialog. unbind removes each listener, drops each view and then calls the base
 * unbind. The layout must contain every id before binding, and a second unbind throws.
 */
package com.bralalix.newstudios.views;

import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.UiThread;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ns.module.common.share.BaseShareDialog_ViewBinding;
import com.bralalix.newstudios.R;

public class SimpleShareDialog_ViewBinding extends BaseShareDialog_ViewBinding {
  /**
   * Non-null until unbind; unbind uses null to detect a repeat call.
   */
  private SimpleShareDialog target;

  /**
   * The view fields let unbind detach listeners that would otherwise keep the captured dialog
   * reachable.
   */
  private View view7f0908d0;

  private View view7f0908e0;

  private View view7f0908c2;

  private View view7f0908be;

  private View view7f0908d9;

  private View view7f090957;

  private View view7f090956;

  private View view7f090954;

  @UiThread
  public SimpleShareDialog_ViewBinding(SimpleShareDialog target) {
    // The decor view is the search root, so the dialog's layout must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @Override
  public void unbind() {
    SimpleShareDialog simpleShareDialog = this.target;
    if (simpleShareDialog != null) {
      // Clearing the target first makes any later call end in the exception below.
      this.target = null;

      // Each of the eight fields is cleared exactly once here; a new binding needs its own pair of
      // lines.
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
      this.view7f090957.setOnClickListener(null);
      this.view7f090957 = null;
      this.view7f090956.setOnClickListener(null);
      this.view7f090956 = null;
      this.view7f0908c2.setOnClickListener(null);
      this.view7f0908c2 = null;
      // The base class unbinds last, the reverse of construction.
      super.unbind();
      return;
    }
    throw new IllegalStateException("Bindings already cleared.");
  }

  @UiThread
  public SimpleShareDialog_ViewBinding(final SimpleShareDialog target, View source) {
    // Base views bind first; a failure there stops this constructor before any listener here is
    // attached.
    super(target, source);
    this.target = target;
    // findRequiredView throws IllegalStateException if the id is missing; the quoted text only
    // appears in that message.
    View view = Utils.findRequiredView(source, R.id.dialog_share_cancel, "method 'cancelShareDialog'");
    this.view7f090954 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // castParam throws IllegalStateException when the clicked view is not a ViewGroup. All
        // eight buttons in this dialog go through it.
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
    // The description says wecharCircleShare, but onWechatCircleClicked is what runs.
    View view4 = Utils.findRequiredView(source, R.id.dialog_share_wechat_circle, "method 'wecharCircleShare'");
    this.view7f0908d0 = view4;
    view4.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onWechatCircleClicked(Utils.castParam(p0, "doClick", 0, "wecharCircleShare", 0, ViewGroup.class));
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
    View view6 = Utils.findRequiredView(source, R.id.dialog_share_wewchat_snapshoot, "method 'wechatSnapshootShare'");
    this.view7f090957 = view6;
    view6.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Clicks are debounced with a gate shared across buttons, so taps in quick succession on
        // two snapshot buttons trigger one handler.
        target.onWechatSnapshotClicked(Utils.castParam(p0, "doClick", 0, "wechatSnapshootShare", 0, ViewGroup.class));
      }
    });
    View view7 = Utils.findRequiredView(source, R.id.dialog_share_wewchat_circle_snapshoot, "method 'wechatCircleSnapshootShare'");
    this.view7f090956 = view7;
    view7.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onWechatCircleSnapshotClicked(Utils.castParam(p0, "doClick", 0, "wechatCircleSnapshootShare", 0, ViewGroup.class));
      }
    });
    View view8 = Utils.findRequiredView(source, R.id.dialog_share_link, "method 'linkShare'");
    this.view7f0908c2 = view8;
    view8.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // The last binding; the description names linkShare while the handler invoked is
        // onCopyLinkClicked.
        target.onCopyLinkClicked(Utils.castParam(p0, "doClick", 0, "linkShare", 0, ViewGroup.class));
      }
    });
  }
}

/*
 * Links the eleven buttons of a PrivateShareDialog (share targets, copy link, report, download,
 * edit, delete, comment switch, share settings and cancel) to the dialog's handlers, after the
 * base class binds its views. The constructor looks up each required view, keeps it in a field and
 * attaches a debounced listener calling the dialog. unbind detaches and drops each of those views
 * before calling the base unbind. The layout must contain every id, and each binding may be
 * unbound once.
 */
package com.bralalix.newstudios.views;

import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.UiThread;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ns.module.common.share.BaseShareDialog_ViewBinding;
import com.bralalix.newstudios.R;

public class PrivateShareDialog_ViewBinding extends BaseShareDialog_ViewBinding {
  /**
   * Set in the constructor and nulled by unbind; a null value marks the binding as already
   * cleared.
   */
  private PrivateShareDialog target;

  /**
   * The view fields exist only so unbind can remove listeners, which hold the dialog through their
   * captured target.
   */
  private View view7f09054a;

  private View view7f090551;

  private View view7f090553;

  private View view7f09054f;

  private View view7f09053c;

  private View view7f09053d;

  private View view7f09053e;

  private View view7f09053f;

  private View view7f09053b;

  private View view7f09056f;

  private View view7f090954;

  @UiThread
  public PrivateShareDialog_ViewBinding(PrivateShareDialog target) {
    // The decor view is the search root, so the dialog's content must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @Override
  public void unbind() {
    PrivateShareDialog privateShareDialog = this.target;
    if (privateShareDialog != null) {
      this.target = null;

      // The removal order differs from declaration order, but each of the eleven fields is cleared
      // once. A new binding needs its own pair of lines here.
      this.view7f09054a.setOnClickListener(null);
      this.view7f09054a = null;
      this.view7f090553.setOnClickListener(null);
      this.view7f090553 = null;
      this.view7f09054f.setOnClickListener(null);
      this.view7f09054f = null;
      this.view7f090551.setOnClickListener(null);
      this.view7f090551 = null;
      this.view7f09053f.setOnClickListener(null);
      this.view7f09053f = null;
      this.view7f09053c.setOnClickListener(null);
      this.view7f09053c = null;
      this.view7f09053d.setOnClickListener(null);
      this.view7f09053d = null;
      this.view7f09053b.setOnClickListener(null);
      this.view7f09053b = null;
      this.view7f09056f.setOnClickListener(null);
      this.view7f09056f = null;
      this.view7f09053e.setOnClickListener(null);
      this.view7f09053e = null;
      this.view7f090954.setOnClickListener(null);
      this.view7f090954 = null;
      // The base class unbinds after these, the reverse of construction.
      super.unbind();
      return;
    }
    throw new IllegalStateException("Bindings already cleared.");
  }

  @UiThread
  public PrivateShareDialog_ViewBinding(final PrivateShareDialog target, View source) {
    // The base bindings run first; if their views are missing, nothing here gets attached.
    super(target, source);
    this.target = target;
    // findRequiredView throws IllegalStateException if the id is absent; the quoted text appears
    // only in that message.
    View view = Utils.findRequiredView(source, R.id.dialog_share_qq, "method 'qqShare'");
    this.view7f09054a = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Unlike the other share dialogs, these share handlers take no argument, so their views
        // can be any View type.
        target.shareToQq();
      }
    });
    View view2 = Utils.findRequiredView(source, R.id.dialog_share_wechat, "method 'wechatShare'");
    this.view7f090553 = view2;
    view2.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.shareToWeixin();
      }
    });
    View view3 = Utils.findRequiredView(source, R.id.dialog_share_weibo, "method 'weiboShare'");
    this.view7f09054f = view3;
    view3.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.shareToWeibo();
      }
    });
    View view4 = Utils.findRequiredView(source, R.id.dialog_share_link, "method 'linkShare'");
    this.view7f090551 = view4;
    view4.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // The description says linkShare, but copyLink is what runs on click.
        target.copyLink();
      }
    });
    View view5 = Utils.findRequiredView(source, R.id.dialog_share_report, "method 'onReportClick'");
    this.view7f09053f = view5;
    view5.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Debounced like the rest: clicks arriving before the listener's posted re-enable has run
        // are dropped.
        target.onReportClick();
      }
    });
    View view6 = Utils.findRequiredView(source, R.id.dialog_download, "method 'onDownloadOnClick'");
    this.view7f09053c = view6;
    view6.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onDownloadClick();
      }
    });
    View view7 = Utils.findRequiredView(source, R.id.dialog_edit, "method 'onEditClick'");
    this.view7f09053d = view7;
    view7.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onEditClick();
      }
    });
    View view8 = Utils.findRequiredView(source, R.id.dialog_delete, "method 'onDeleteClick'");
    this.view7f09053b = view8;
    view8.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Edit and delete both call straight into the dialog without the clicked view.
        target.onDeleteClick();
      }
    });
    View view9 = Utils.findRequiredView(source, R.id.dialog_comment_off, "method 'onCommentOffClick'");
    this.view7f09056f = view9;
    view9.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onCommentOffClick();
      }
    });
    View view10 = Utils.findRequiredView(source, R.id.dialog_private_share_setting, "method 'onPrivateShareSetting'");
    this.view7f09053e = view10;
    view10.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // The description names onPrivateShareSetting, but the handler invoked is
        // onShareSettingClick.
        target.onShareSettingClick();
      }
    });
    View view11 = Utils.findRequiredView(source, R.id.dialog_share_cancel, "method 'cancelShareDialog'");
    this.view7f090954 = view11;
    view11.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Cancel is the only button here passed through castParam, which throws
        // IllegalStateException if the view is not a ViewGroup.
        target.dismissOnCancel(Utils.castParam(p0, "doClick", 0, "cancelShareDialog", 0, ViewGroup.class));
      }
    });
  }
}

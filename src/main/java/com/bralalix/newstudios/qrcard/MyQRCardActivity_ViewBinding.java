/*
 * Binds MyQRCardActivity to its layout and fills eight view fields on the activity: the screenshot
 * container, QR image, avatar and level images, nickname, description and two not-logged-in views.
 * Taps on the not-logged-in view call openLogin, the save button calls saveToGallery and the
 * title's right image calls shareQRCard. The constructor fails if any id is missing or has the
 * wrong view type. unbind nulls every field and listener and throws if it is called twice.
 */
package com.bralalix.newstudios.qrcard;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ns.module.common.base.BaseMagicActivity_ViewBinding;
import com.ns.module.common.views.CircleImageView;
import com.bralalix.newstudios.views.CompoundDrawablesTextView;
import com.bralalix.newstudios.R;

public class MyQRCardActivity_ViewBinding extends BaseMagicActivity_ViewBinding {
  private MyQRCardActivity target;

  private View viewNotLogin;

  private View viewSave;

  private View viewShare;

  @UiThread
  public MyQRCardActivity_ViewBinding(MyQRCardActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MyQRCardActivity_ViewBinding(final MyQRCardActivity target, View source) {
    super(target, source);

    this.target = target;

    View view;
    // Each typed lookup also checks the view's class, so changing a layout element to a different
    // widget type breaks binding when the screen opens rather than at first use.
    target.screenshotContainer = Utils.findRequiredViewAsType(source, R.id.screenshot_container, "field 'mContainer'", ViewGroup.class);
    target.qrImageView = Utils.findRequiredViewAsType(source, R.id.my_qr_card_qr, "field 'mQRView'", ImageView.class);
    target.avatarView = Utils.findRequiredViewAsType(source, R.id.my_qr_card_avatar, "field 'mAvatar'", CircleImageView.class);
    target.avatarLevelView = Utils.findRequiredViewAsType(source, R.id.my_qr_card_avatar_level, "field 'mAvatarLevel'", CircleImageView.class);
    target.nicknameView = Utils.findRequiredViewAsType(source, R.id.my_qr_card_nickname, "field 'mNickNameView'", CompoundDrawablesTextView.class);
    target.descriptionView = Utils.findRequiredViewAsType(source, R.id.my_qr_card_description, "field 'mUserDescriptionView'", TextView.class);
    // The not-logged-in view is both stored on the activity and clickable, and it is kept as a
    // plain View with no type cast.
    view = Utils.findRequiredView(source, R.id.my_qr_card_not_login, "field 'mNotLoginView' and method 'onLoginClick'");
    target.notLoginView = view;
    viewNotLogin = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.openLogin();
      }
    });
    // The hint is stored without a listener, so unbind only nulls it.
    target.followNotLoginHint = Utils.findRequiredView(source, R.id.item_follow_not_login_hint, "field 'mNotLoginHintView'");
    view = Utils.findRequiredView(source, R.id.my_qr_card_save, "method 'onSaveQRClick'");
    viewSave = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.saveToGallery();
      }
    });
    // Share is bound to the title bar's right image, so that view must exist in this activity's
    // layout.
    view = Utils.findRequiredView(source, R.id.title_right_image_view, "method 'onShareClick'");
    viewShare = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.shareQRCard();
      }
    });
  }

  @Override
  public void unbind() {
    MyQRCardActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.screenshotContainer = null;
    target.qrImageView = null;
    target.avatarView = null;
    target.avatarLevelView = null;
    target.nicknameView = null;
    target.descriptionView = null;
    target.notLoginView = null;
    target.followNotLoginHint = null;

    // Removing the listeners drops the anonymous classes that capture the activity, so the views
    // no longer reference it.
    viewNotLogin.setOnClickListener(null);
    viewNotLogin = null;
    viewSave.setOnClickListener(null);
    viewSave = null;
    viewShare.setOnClickListener(null);
    viewShare = null;

    super.unbind();
  }
}

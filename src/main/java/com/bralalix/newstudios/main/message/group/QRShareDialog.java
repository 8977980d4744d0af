/*
 * Shows a share sheet for a local QR image file and offers several routes for it. It can go to
 * outside platforms through ShareSdk, straight to a recent chat target through
 * IMNotificationHelper, to a chat picker activity, or to a caller-supplied download action.
 * Outcomes are reported as toasts posted through the activity's runOnUiThread, and are dropped
 * once the activity is finishing or destroyed. A successful direct send deletes the image file.
 * The picker route passes delete_local_image_after_send as true along with the path.
 */
package com.bralalix.newstudios.main.message.group;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.annotation.NonNull;

import clicktrack.ClickTracker;
import com.ns.module.common.bean.ShareRecentTarget;
import com.ns.module.common.image.GlideUtils;
import com.ns.module.common.share.BaseShareDialog;
import com.ns.module.common.utils.LogUtils;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.dorrono.libs.vmshare.SharePlatform;
import com.dorrono.libs.vmshare.ShareSdk;
import com.dorrono.libs.vmshare.share.IShare;
import com.dorrono.libs.vmshare.share.ShareCallback;
import com.bralalix.newstudios.R;
import com.bralalix.newstudios.main.message.instantmsg.IMNotificationHelper;
import com.bralalix.newstudios.main.message.v2.select.creator.SelectCreatorActivity;
import content.item.ContentItem;

import java.io.File;

import me.galterix.utils.async.resolver.DoneResolver;

/** 二维码图片分享弹窗。 */
public final class QRShareDialog extends BaseShareDialog {
  private static final String TAG = "QRShareDialog";

  /** 二维码图片路径 */
  private final String imagePath;

  /**
   * Runs after the dialog dismisses itself when the download item is tapped.
   */
  private final Runnable downloadAction;

  /**
   * Set on each platform share and kept referenced by the dialog after share() returns.
   */
  private IShare shareClient;

  /**
   * Turns platform outcomes into toasts routed through the activity, because shareImage dismisses
   * the dialog right after starting the share.
   */
  private final ShareCallback shareCallback =
      new ShareCallback() {
        @Override
        public void onCancel(SharePlatform platform) {
          LogUtils.log(TAG, "share cancelled: " + platform);
          if (platform == SharePlatform.QQ) {
            showToastOnUiThread("分享成功");
          }
        }

        @Override
        public void onFail(SharePlatform platform) {
          showToastOnUiThread("分享失败");
        }

        @Override
        public void onSuccess(SharePlatform platform) {
          showToastOnUiThread("分享成功");
        }
      };

  public QRShareDialog(
      @NonNull Activity context,
      @NonNull String imagePath,
      @NonNull Runnable downloadAction) {
    super(context);
    // Set first because the click handlers, toasts and sends below all go through activity.
    this.activity = context;
    this.imagePath = imagePath;
    this.downloadAction = downloadAction;
    // Each platform button records the click with both trackers and shares the image to its own
    // platform.
    dialogShareWechat.setOnClickListener(
        v -> {
          ClickTracker.onViewClicked(v);
          shareImage(SharePlatform.WEIXIN);
          SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
    dialogShareWechatCircle.setOnClickListener(
        v -> {
          ClickTracker.onViewClicked(v);
          shareImage(SharePlatform.WEIXIN_CIRCLE);
          SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
    dialogShareQq.setOnClickListener(
        v -> {
          ClickTracker.onViewClicked(v);
          shareImage(SharePlatform.QQ);
          SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
    dialogShareWeibo.setOnClickListener(
        v -> {
          ClickTracker.onViewClicked(v);
          shareImage(SharePlatform.SINA);
          SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
    // Dismisses the dialog before running the download action.
    dialogDownload.setOnClickListener(
            v -> {
              ClickTracker.onViewClicked(v);
              dismiss();
              downloadAction.run();
              SensorsDataAutoTrackHelper.trackViewOnClick(v);
            });
    bindActivity(context);
  }

  /**
   * On success the image file is deleted and the dialog dismissed; on failure only a toast is
   * shown and both stay in place.
   */
  private void showSendResult(boolean success) {
    if (activity == null) {
      return;
    }
    activity.runOnUiThread(
        () -> {
          // Skips the toast and the cleanup when the activity is already closing.
          if (activity.isFinishing() || activity.isDestroyed()) {
            return;
          }
          Toast.makeText(getContext(), success ? "已发送" : "发送失败", Toast.LENGTH_SHORT).show();
          if (!success) {
            return;
          }
          new File(imagePath).delete();
          dismiss();
        });
  }

  /**
   * Fails at once with a toast when the path is empty or not a regular file. Otherwise it starts
   * the share and dismisses immediately, before the platform reports back.
   */
  private void shareImage(@NonNull SharePlatform destination) {
    if (TextUtils.isEmpty(imagePath) || !new File(imagePath).isFile()) {
      showToastOnUiThread("分享失败");
      return;
    }
    ContentItem item = new ContentItem(ContentItem.TYPE_IMAGE);
    item.setDetail(imagePath);
    shareClient = ShareSdk.getShare();
    shareClient.share(activity, destination, item, shareCallback);
    dismiss();
  }

  private void showToastOnUiThread(@NonNull String content) {
    if (activity == null) {
      return;
    }
    activity.runOnUiThread(
        () -> {
          if (activity.isFinishing() || activity.isDestroyed()) {
            return;
          }
          Toast.makeText(activity, content, Toast.LENGTH_SHORT).show();
        });
  }

  /**
   * A null target or empty path fails at once; a null message is sent as an empty string.
   */
  @Override
  protected void sendToTarget(ShareRecentTarget target, String message) {
    if (target == null || TextUtils.isEmpty(imagePath)) {
      Toast.makeText(getContext(), "分享失败", Toast.LENGTH_SHORT).show();
      return;
    }
    if (message == null) {
      message = "";
    }
    // Group targets use the raw target id; peer ids must parse as a long.
    if (target.isGroup()) {
      IMNotificationHelper.sendGroupImagePath(target.getTargetId(), imagePath, message)
          .done(
              new DoneResolver<Boolean>() {
                @Override
                public void callback(Exception e, Boolean result) {
                  // Success needs no exception and a result equal to Boolean.TRUE, so a null
                  // result counts as a failure.
                  showSendResult(e == null && Boolean.TRUE.equals(result));
                }
              });
    } else {
      try {
        IMNotificationHelper.sendPeerImagePath(Long.parseLong(target.getTargetId()), imagePath, message)
            .done(
                new DoneResolver<Boolean>() {
                  @Override
                  public void callback(Exception e, Boolean result) {
                    showSendResult(e == null && Boolean.TRUE.equals(result));
                  }
                });
      } catch (NumberFormatException e) {
        // A non-numeric peer id is reported like a failed send, through the same UI-thread path.
        showSendResult(false);
      }
    }
  }

  @Override
  protected void sendToIm() {
    if (TextUtils.isEmpty(imagePath)) {
      Toast.makeText(getContext(), "分享失败", Toast.LENGTH_SHORT).show();
      return;
    }
    // Hands the image path to the chat picker in mode 2 with the delete-after-send flag set, then
    // closes this dialog.
    Intent intent =
        new Intent(activity, SelectCreatorActivity.class)
            .putExtra("select_creator_mode", 2)
            .putExtra("share_local_image_path", imagePath)
            .putExtra("delete_local_image_after_send", true);
    activity.startActivity(intent);
    dismiss();
  }

  @Override
  protected void onLayoutReady() {
    // The cover preview is hidden when the path is not an existing file, so a bad path shows no
    // image.
    File imageFile = new File(imagePath);
    if (!imageFile.isFile()) {
      shareContentCover.setVisibility(View.GONE);
      return;
    }
    shareContentCover.setVisibility(View.VISIBLE);
    shareContentCover.setScaleType(ImageView.ScaleType.FIT_CENTER);
    GlideUtils.withContext(getContext()).load(imageFile).fitCenter().into(shareContentCover);
  }

  /**
   * Shows the IM row, the four platform buttons and the plain download item; the VIP download item
   * and the input container stay hidden.
   */
  @Override
  protected void initShareItems() {
    dialogShareLayout.setVisibility(View.VISIBLE);
    dialogShareTopContainer.setVisibility(View.VISIBLE);
    dialogShareIm.setVisibility(View.VISIBLE);
    dialogShareWechat.setVisibility(View.VISIBLE);
    dialogShareWechatCircle.setVisibility(View.VISIBLE);
    dialogShareQq.setVisibility(View.VISIBLE);
    dialogShareWeibo.setVisibility(View.VISIBLE);
    dialogPrivateShareDivider.setVisibility(View.VISIBLE);

    dialogShareBottomLayout.setVisibility(View.VISIBLE);
    dialogShareBottomContainer.setVisibility(View.VISIBLE);
    dialogDownload.setVisibility(View.VISIBLE);
    dialogDownloadVip.setVisibility(View.GONE);

    findViewById(R.id.input_container).setVisibility(View.GONE);
  }

}

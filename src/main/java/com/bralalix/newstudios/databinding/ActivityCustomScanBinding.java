/*
 * Binds the activity_custom_scan layout, which holds a DecoratedBarcodeView from the journeyapps
 * barcode scanner library plus a back ImageView, two TextViews and two FrameLayouts. Both inflate
 * overloads end in bind. bind resolves the six child ids in order and returns an instance only if
 * none is null. Otherwise it throws a NullPointerException carrying the resource name of the first
 * missing id.
 */
package com.bralalix.newstudios.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.journeyapps.barcodescanner.DecoratedBarcodeView;
import com.bralalix.newstudios.R;

/**
 * 扫码页面布局
 */
public final class ActivityCustomScanBinding implements ViewBinding {
  /**
   * Private; callers reach it through getRoot. It is a different view from centerPlaceholder and
   * llBottomActions, which bind finds beneath it.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final FrameLayout centerPlaceholder;

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final TextView llAlbum;

  @NonNull
  public final FrameLayout llBottomActions;

  @NonNull
  public final TextView llMyQrCode;

  /**
   * The view under zxing_barcode_scanner must be a DecoratedBarcodeView or a subclass, because
   * bind assigns the lookup result to this type.
   */
  @NonNull
  public final DecoratedBarcodeView zxingBarcodeScanner;

  private ActivityCustomScanBinding(@NonNull FrameLayout rootView,
      @NonNull FrameLayout centerPlaceholder, @NonNull ImageView ivBack,
      @NonNull TextView llAlbum, @NonNull FrameLayout llBottomActions, @NonNull TextView llMyQrCode,
      @NonNull DecoratedBarcodeView zxingBarcodeScanner) {
    this.rootView = rootView;
    this.centerPlaceholder = centerPlaceholder;
    this.ivBack = ivBack;
    this.llAlbum = llAlbum;
    this.llBottomActions = llBottomActions;
    this.llMyQrCode = llMyQrCode;
    this.zxingBarcodeScanner = zxingBarcodeScanner;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityCustomScanBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent and false, so the root is inflated without container layout params and
    // left unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityCustomScanBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach set to false and adding the view afterwards keeps root pointing at the
    // layout's own root. bind needs that root both to find the children and to cast to
    // FrameLayout.
    View root = inflater.inflate(R.layout.activity_custom_scan, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityCustomScanBinding bind(@NonNull View rootView) {
    // Each lookup stores its id first so a missing view can be named in the exception.
    int id;
    // Any null lookup breaks here and skips the return, so the code after the block builds the
    // exception from the current id.
    missingId: {
      id = R.id.center_placeholder;
      FrameLayout centerPlaceholder = ViewBindings.findChildViewById(rootView, id);
      if (centerPlaceholder == null) {
        break missingId;
      }

      id = R.id.iv_back;
      ImageView ivBack = ViewBindings.findChildViewById(rootView, id);
      if (ivBack == null) {
        break missingId;
      }

      id = R.id.ll_album;
      TextView llAlbum = ViewBindings.findChildViewById(rootView, id);
      if (llAlbum == null) {
        break missingId;
      }

      id = R.id.ll_bottom_actions;
      FrameLayout llBottomActions = ViewBindings.findChildViewById(rootView, id);
      if (llBottomActions == null) {
        break missingId;
      }

      id = R.id.ll_my_qr_code;
      TextView llMyQrCode = ViewBindings.findChildViewById(rootView, id);
      if (llMyQrCode == null) {
        break missingId;
      }

      id = R.id.zxing_barcode_scanner;
      DecoratedBarcodeView zxingBarcodeScanner = ViewBindings.findChildViewById(rootView, id);
      if (zxingBarcodeScanner == null) {
        break missingId;
      }

      // Reached only when all six lookups return non-null.
      return new ActivityCustomScanBinding((FrameLayout) rootView, centerPlaceholder, ivBack,
          llAlbum, llBottomActions, llMyQrCode, zxingBarcodeScanner);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Inflates the layout_custom_scanner resource straight into a caller-supplied container and
 * exposes its FullFrameBarcodeView and CornerViewfinderView. There is no standalone inflate. The
 * only inflate attaches the layout to parent and then binds parent itself, so getRoot returns that
 * container.
 */
package com.bralalix.newstudios.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.bralalix.newstudios.R;
import com.bralalix.newstudios.qrcard.CornerViewfinderView;
import com.bralalix.newstudios.qrcard.FullFrameBarcodeView;

public final class LayoutCustomScannerBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final FullFrameBarcodeView barcodeSurface;

  @NonNull
  public final CornerViewfinderView viewfinderView;

  private LayoutCustomScannerBinding(@NonNull View rootView,
      @NonNull FullFrameBarcodeView barcodeSurface,
      @NonNull CornerViewfinderView viewfinderView) {
    this.rootView = rootView;
    this.barcodeSurface = barcodeSurface;
    this.viewfinderView = viewfinderView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutCustomScannerBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // An explicit check, because the annotation alone does not stop a null at run time, and bind
    // would otherwise be handed null.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // The two-argument inflate attaches the inflated views to parent, which is why bind receives
    // parent rather than the view this call returns.
    inflater.inflate(R.layout.layout_custom_scanner, parent);
    return bind(parent);
  }

  @NonNull
  public static LayoutCustomScannerBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.zxing_barcode_surface;
      FullFrameBarcodeView barcodeSurface = ViewBindings.findChildViewById(rootView, id);
      if (barcodeSurface == null) {
        break missingId;
      }

      id = R.id.zxing_viewfinder_view;
      CornerViewfinderView viewfinderView = ViewBindings.findChildViewById(rootView, id);
      if (viewfinderView == null) {
        break missingId;
      }

      // The root is stored without a cast, so any View type is accepted as root.
      return new LayoutCustomScannerBinding(rootView, barcodeSurface, viewfinderView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

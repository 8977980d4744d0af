/*
 * Binds the dialog_shotlab_asset_actions layout: a LinearLayout root holding a cover image, title
 * and date texts, and collect and delete text actions. inflate creates the view tree and passes it
 * to bind, which resolves the five children in turn and builds the binding only when all are
 * present; otherwise it reports the first id it failed to find. The constructor is private, so
 * instances exist only through these paths, and each final field points at the same view for the
 * binding's life.
 */
package com.bralalix.newstudios.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.bralalix.newstudios.R;

public final class DialogShotlabAssetActionsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView assetActionCollect;

  @NonNull
  public final ImageView assetActionCover;

  @NonNull
  public final TextView assetActionDate;

  @NonNull
  public final TextView assetActionDelete;

  @NonNull
  public final TextView assetActionTitle;

  /**
   * Reached only from bind, after every argument has been checked non-null.
   */
  private DialogShotlabAssetActionsBinding(@NonNull LinearLayout rootView,
      @NonNull TextView assetActionCollect, @NonNull ImageView assetActionCover,
      @NonNull TextView assetActionDate, @NonNull TextView assetActionDelete,
      @NonNull TextView assetActionTitle) {
    this.rootView = rootView;
    this.assetActionCollect = assetActionCollect;
    this.assetActionCover = assetActionCover;
    this.assetActionDate = assetActionDate;
    this.assetActionDelete = assetActionDelete;
    this.assetActionTitle = assetActionTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogShotlabAssetActionsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogShotlabAssetActionsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.dialog_shotlab_asset_actions, parent, false);
    // The view is inflated unattached first so bind runs on the same tree whether or not it is
    // then added. attachToParent true requires a non-null parent, because addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogShotlabAssetActionsBinding bind(@NonNull View rootView) {
    // On the first missing view, break out and report its resource name.
    int id;
    // id always holds the lookup just attempted, so after a break it names exactly the view that
    // came back null. For example, if the cover is missing, collect has already succeeded and id
    // is asset_action_cover.
    missingId: {
      id = R.id.asset_action_collect;
      TextView assetActionCollect = ViewBindings.findChildViewById(rootView, id);
      if (assetActionCollect == null) {
        break missingId;
      }

      id = R.id.asset_action_cover;
      ImageView assetActionCover = ViewBindings.findChildViewById(rootView, id);
      if (assetActionCover == null) {
        break missingId;
      }

      id = R.id.asset_action_date;
      TextView assetActionDate = ViewBindings.findChildViewById(rootView, id);
      if (assetActionDate == null) {
        break missingId;
      }

      id = R.id.asset_action_delete;
      TextView assetActionDelete = ViewBindings.findChildViewById(rootView, id);
      if (assetActionDelete == null) {
        break missingId;
      }

      id = R.id.asset_action_title;
      TextView assetActionTitle = ViewBindings.findChildViewById(rootView, id);
      if (assetActionTitle == null) {
        break missingId;
      }

      return new DialogShotlabAssetActionsBinding((LinearLayout) rootView, assetActionCollect,
          assetActionCover, assetActionDate, assetActionDelete, assetActionTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Binds the views of R.layout.item_dnd_share_visit to typed fields. Either inflate overload
 * creates the layout's root and passes it to bind; bind can also be given a root inflated
 * elsewhere. bind finds each required child by id and builds an instance only when all three are
 * found.
 */
package com.bralalix.newstudios.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ns.module.common.views.AvatarWithVView;
import com.bralalix.newstudios.R;

public final class ItemDndShareVisitBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AvatarWithVView visitAvatar;

  @NonNull
  public final TextView visitName;

  @NonNull
  public final TextView visitTime;

  /**
   * Private, so bind is the only way to get an instance, and every instance holds a reference for
   * each of the three views.
   */
  private ItemDndShareVisitBinding(@NonNull LinearLayout rootView,
      @NonNull AvatarWithVView visitAvatar, @NonNull TextView visitName,
      @NonNull TextView visitTime) {
    this.rootView = rootView;
    this.visitAvatar = visitAvatar;
    this.visitName = visitName;
    this.visitTime = visitTime;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemDndShareVisitBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root gets no layout params from a container and is left unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemDndShareVisitBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false here even when attaching, so inflate returns the layout's own root
    // rather than the parent. The parent, if any, still supplies layout params, and the root is
    // added by hand below.
    View root = inflater.inflate(R.layout.item_dnd_share_visit, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemDndShareVisitBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.visitAvatar;
      AvatarWithVView visitAvatar = ViewBindings.findChildViewById(rootView, id);
      if (visitAvatar == null) {
        break missingId;
      }

      id = R.id.visitName;
      TextView visitName = ViewBindings.findChildViewById(rootView, id);
      if (visitName == null) {
        break missingId;
      }

      id = R.id.visitTime;
      TextView visitTime = ViewBindings.findChildViewById(rootView, id);
      if (visitTime == null) {
        break missingId;
      }

      // The cast throws ClassCastException unless rootView is a LinearLayout, so bind must be
      // given this layout's root.
      return new ItemDndShareVisitBinding((LinearLayout) rootView, visitAvatar, visitName,
          visitTime);
    }
    // id still holds the lookup that failed. For example, if visitAvatar is found but visitName is
    // not, the message names visitName in the package:type/entry form that getResourceName
    // returns.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

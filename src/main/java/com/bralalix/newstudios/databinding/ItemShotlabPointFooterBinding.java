/*
 * Holds typed references for the item_shotlab_point_footer layout: a linear-layout root and a
 * single text view. The inflate overloads build the tree and pass it to bind. bind looks up that
 * text by id and throws, naming the id, if it is absent.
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

import com.bralalix.newstudios.R;

/**
 * A view Binding object for item_shotlab_point_footer.xml.
 */
@SuppressWarnings("all")
public final class ItemShotlabPointFooterBinding implements ViewBinding {
  @NonNull
  private final LinearLayout root;

  @NonNull
  public final TextView noMoreText;

  private ItemShotlabPointFooterBinding(@NonNull LinearLayout rootView,
      @NonNull TextView noMoreText) {
    this.root = rootView;
    this.noMoreText = noMoreText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return root;
  }

  @NonNull
  public static ItemShotlabPointFooterBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemShotlabPointFooterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, if given, is used only for layout parameters here; attachToParent true requires
    // it to be non-null, because addView is called on it.
    View root = inflater.inflate(R.layout.item_shotlab_point_footer, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemShotlabPointFooterBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    // Only one id is checked, so the exception, when thrown, always names no_more_text.
    missingId: {
      id = R.id.no_more_text;
      TextView noMoreText = ViewBindings.findChildViewById(rootView, id);
      if (noMoreText == null) {
        break missingId;
      }

      // The cast throws ClassCastException unless the layout's root is a LinearLayout.
      return new ItemShotlabPointFooterBinding((LinearLayout) rootView, noMoreText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Gives typed access to the page_dnd_share_file_info layout, whose root is a NestedScrollView
 * holding a LinearLayout container. inflate builds the tree and hands its root to bind. bind finds
 * the container by id and throws if it is absent, so a returned binding always has both fields
 * set.
 */
package com.bralalix.newstudios.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.bralalix.newstudios.R;

public final class PageDndShareFileInfoBinding implements ViewBinding {
  @NonNull
  private final NestedScrollView root;

  @NonNull
  public final LinearLayout fileInfoContainer;

  @NonNull
  public final NestedScrollView fileInfoScroll;

  private PageDndShareFileInfoBinding(@NonNull NestedScrollView rootView,
      @NonNull LinearLayout fileInfoContainer, @NonNull NestedScrollView fileInfoScroll) {
    this.root = rootView;
    this.fileInfoContainer = fileInfoContainer;
    this.fileInfoScroll = fileInfoScroll;
  }

  @Override
  @NonNull
  public NestedScrollView getRoot() {
    return root;
  }

  @NonNull
  public static PageDndShareFileInfoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PageDndShareFileInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, when given, only supplies layout params here. Because attachToRoot is false,
    // inflate returns the layout's own root, and bind receives that root rather than the parent.
    View root = inflater.inflate(R.layout.page_dnd_share_file_info, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PageDndShareFileInfoBinding bind(@NonNull View rootView) {
    // A missing child breaks out with its id for the error below.
    int id;
    missingId: {
      id = R.id.fileInfoContainer;
      LinearLayout fileInfoContainer = ViewBindings.findChildViewById(rootView, id);
      if (fileInfoContainer == null) {
        break missingId;
      }

      // fileInfoScroll is not looked up by id. It is the root itself, so fileInfoScroll and
      // getRoot() return the same NestedScrollView.
      NestedScrollView fileInfoScroll = (NestedScrollView) rootView;

      return new PageDndShareFileInfoBinding((NestedScrollView) rootView, fileInfoContainer,
          fileInfoScroll);
    }
    // getResourceName turns the int id into its full package:type/entry name, for example one
    // ending in id/fileInfoContainer, so the message names the view the layout lacks.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

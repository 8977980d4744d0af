/*
 * Binds a layout that is inflated straight into a parent supplied by the caller, with that parent
 * serving as the binding's root. inflateInto attaches the layout's views to the parent. bind then
 * searches the parent's descendants for the copy icon, the meta container and the prompt text,
 * throwing on the first one absent.
 */
package com.bralalix.newstudios.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.bralalix.newstudios.R;

public final class ViewShotlabDetailInfoBinding implements ViewBinding {
  /**
   * Holds the parent passed to inflateInto, or whatever view was passed to bind, rather than a
   * view created by this layout.
   */
  @NonNull
  private final View root;

  @NonNull
  public final ImageView copyPrompt;

  @NonNull
  public final LinearLayout metaContainer;

  @NonNull
  public final TextView promptText;

  private ViewShotlabDetailInfoBinding(@NonNull View rootView, @NonNull ImageView copyPrompt,
      @NonNull LinearLayout metaContainer, @NonNull TextView promptText) {
    this.root = rootView;
    this.copyPrompt = copyPrompt;
    this.metaContainer = metaContainer;
    this.promptText = promptText;
  }

  @Override
  @NonNull
  public View getRoot() {
    return root;
  }

  @NonNull
  public static ViewShotlabDetailInfoBinding inflateInto(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // A null parent fails here with the message "parent" before any inflation.
    if (parent == null) {
      throw new NullPointerException("parent");
    }

    // The two-argument inflate attaches the inflated views to parent, which is why bind is called
    // on parent rather than on a returned view.
    inflater.inflate(R.layout.view_shotlab_detail_info, parent);
    return bind(parent);
  }

  @NonNull
  public static ViewShotlabDetailInfoBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be reported by name.
    int id;
    missingId: {
      id = R.id.copy_prompt;
      ImageView copyPrompt = ViewBindings.findChildViewById(rootView, id);
      if (copyPrompt == null) {
        break missingId;
      }

      id = R.id.meta_container;
      LinearLayout metaContainer = ViewBindings.findChildViewById(rootView, id);
      if (metaContainer == null) {
        break missingId;
      }

      id = R.id.prompt_text;
      TextView promptText = ViewBindings.findChildViewById(rootView, id);
      if (promptText == null) {
        break missingId;
      }

      // rootView is stored without a cast, so any View type works as the root.
      return new ViewShotlabDetailInfoBinding(rootView, copyPrompt, metaContainer, promptText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

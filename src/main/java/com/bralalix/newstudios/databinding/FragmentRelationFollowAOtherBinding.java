/*
 * Looks up four child views below a FrameLayout root and keeps them with the root in final fields.
 * Both inflate methods end in bind, which returns an instance only when every ID is present and
 * otherwise throws a NullPointerException naming the first one missing.
 */
package com.bralalix.newstudios.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.bralalix.newstudios.R;

/**
 * A view binding for fragment_relation_follow_a_other.xml.
 */
public final class FragmentRelationFollowAOtherBinding implements ViewBinding {

  @NonNull
  private final FrameLayout rootView;

  /**
   * These fields share names with fields of FragmentRelationFollowABinding but are found under the
   * IDs btnCreator, btnTopic and topTranslationContainer rather than btn_creator, btn_topic and
   * top_translation_container. Only childContainer uses the same ID in both, and
   * topTranslationContainer is a FrameLayout here but a LinearLayout there.
   */
  @NonNull
  public final TextView btnCreator;

  @NonNull
  public final TextView btnTopic;

  @NonNull
  public final FrameLayout childContainer;

  @NonNull
  public final FrameLayout topTranslationContainer;

  /**
   * Called only from bind once all four lookups have returned non-null views.
   */
  private FragmentRelationFollowAOtherBinding(@NonNull FrameLayout rootView,
      @NonNull TextView btnCreator, @NonNull TextView btnTopic,
      @NonNull FrameLayout childContainer,
      @NonNull FrameLayout topTranslationContainer) {
    this.rootView = rootView;
    this.btnCreator = btnCreator;
    this.btnTopic = btnTopic;
    this.childContainer = childContainer;
    this.topTranslationContainer = topTranslationContainer;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentRelationFollowAOtherBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root is returned unattached and without parent-built layout
    // params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentRelationFollowAOtherBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with false keeps the layout's root as the return value; addView attaches it only
    // when asked, which needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_relation_follow_a_other, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentRelationFollowAOtherBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The order btnCreator, btnTopic, childContainer, topTranslationContainer decides which ID
      // is reported: if both btnTopic and childContainer are absent, the message names btnTopic.
      id = R.id.btnCreator;
      TextView btnCreator = ViewBindings.findChildViewById(rootView, id);
      if (btnCreator == null) {
        break missingId;
      }

      id = R.id.btnTopic;
      TextView btnTopic = ViewBindings.findChildViewById(rootView, id);
      if (btnTopic == null) {
        break missingId;
      }

      id = R.id.childContainer;
      FrameLayout childContainer = ViewBindings.findChildViewById(rootView, id);
      if (childContainer == null) {
        break missingId;
      }

      id = R.id.topTranslationContainer;
      FrameLayout topTranslationContainer = ViewBindings.findChildViewById(rootView, id);
      if (topTranslationContainer == null) {
        break missingId;
      }

      // The FrameLayout cast runs last, so a root of another type fails with a ClassCastException,
      // not the missing-view message.
      return new FragmentRelationFollowAOtherBinding((FrameLayout) rootView, btnCreator, btnTopic,
          childContainer, topTranslationContainer);
    }
    // id still holds the ID that failed, and getResourceName turns it into a readable name for the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

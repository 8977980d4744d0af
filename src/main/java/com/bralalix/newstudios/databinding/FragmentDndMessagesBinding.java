/*
 * Connects the layout fragment_dnd_messages to typed fields. Its LinearLayout root holds two
 * groups named messageAll and messageMention. Each group is found as an indicator View, a TextView
 * tab and a FrameLayout target. The root also holds a LinearLayout named messageFilterTabs, a
 * FrameLayout named messageFilterTabsContainer and a ViewPager2 named messagePager. Both inflate
 * overloads end in bind. bind looks up the nine ids in a fixed order and creates the binding only
 * when each one is found.
 */
package com.bralalix.newstudios.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.bralalix.newstudios.R;

public final class FragmentDndMessagesBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * This field is typed as plain View, so a view of any class with id messageAllIndicator is
   * accepted.
   */
  @NonNull
  public final View messageAllIndicator;

  @NonNull
  public final TextView messageAllTab;

  /**
   * Together with messageAllIndicator and messageAllTab, this forms one group. The messageMention
   * fields repeat the same three types.
   */
  @NonNull
  public final FrameLayout messageAllTabTarget;

  @NonNull
  public final LinearLayout messageFilterTabs;

  @NonNull
  public final FrameLayout messageFilterTabsContainer;

  @NonNull
  public final View messageMentionIndicator;

  @NonNull
  public final TextView messageMentionTab;

  @NonNull
  public final FrameLayout messageMentionTabTarget;

  /**
   * The binding holds this ViewPager2 reference only. It does not configure the pager.
   */
  @NonNull
  public final ViewPager2 messagePager;

  /**
   * The constructor is private and is reached only from bind after all nine lookups succeed, so
   * each field is non-null for the life of the binding.
   */
  private FragmentDndMessagesBinding(@NonNull LinearLayout rootView,
      @NonNull View messageAllIndicator, @NonNull TextView messageAllTab,
      @NonNull FrameLayout messageAllTabTarget, @NonNull LinearLayout messageFilterTabs,
      @NonNull FrameLayout messageFilterTabsContainer, @NonNull View messageMentionIndicator,
      @NonNull TextView messageMentionTab, @NonNull FrameLayout messageMentionTabTarget,
      @NonNull ViewPager2 messagePager) {
    this.rootView = rootView;
    this.messageAllIndicator = messageAllIndicator;
    this.messageAllTab = messageAllTab;
    this.messageAllTabTarget = messageAllTabTarget;
    this.messageFilterTabs = messageFilterTabs;
    this.messageFilterTabsContainer = messageFilterTabsContainer;
    this.messageMentionIndicator = messageMentionIndicator;
    this.messageMentionTab = messageMentionTab;
    this.messageMentionTabTarget = messageMentionTabTarget;
    this.messagePager = messagePager;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentDndMessagesBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attachment, so the root has no parent-derived layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentDndMessagesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always passed as false here. The root is added to parent only in the branch
    // below.
    View root = inflater.inflate(R.layout.fragment_dnd_messages, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentDndMessagesBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id left in "id" for the error below.
    int id;
    missingId: {
      // The lookups follow the field order. The first null result breaks out and leaves its id in
      // id.
      id = R.id.messageAllIndicator;
      View messageAllIndicator = ViewBindings.findChildViewById(rootView, id);
      if (messageAllIndicator == null) {
        break missingId;
      }

      id = R.id.messageAllTab;
      // Assigning the result to a TextView casts it, so a view with this id of another type throws
      // ClassCastException here.
      TextView messageAllTab = ViewBindings.findChildViewById(rootView, id);
      if (messageAllTab == null) {
        break missingId;
      }

      id = R.id.messageAllTabTarget;
      FrameLayout messageAllTabTarget = ViewBindings.findChildViewById(rootView, id);
      if (messageAllTabTarget == null) {
        break missingId;
      }

      id = R.id.messageFilterTabs;
      LinearLayout messageFilterTabs = ViewBindings.findChildViewById(rootView, id);
      if (messageFilterTabs == null) {
        break missingId;
      }

      id = R.id.messageFilterTabsContainer;
      FrameLayout messageFilterTabsContainer = ViewBindings.findChildViewById(rootView, id);
      if (messageFilterTabsContainer == null) {
        break missingId;
      }

      id = R.id.messageMentionIndicator;
      View messageMentionIndicator = ViewBindings.findChildViewById(rootView, id);
      if (messageMentionIndicator == null) {
        break missingId;
      }

      id = R.id.messageMentionTab;
      TextView messageMentionTab = ViewBindings.findChildViewById(rootView, id);
      if (messageMentionTab == null) {
        break missingId;
      }

      id = R.id.messageMentionTabTarget;
      FrameLayout messageMentionTabTarget = ViewBindings.findChildViewById(rootView, id);
      if (messageMentionTabTarget == null) {
        break missingId;
      }

      id = R.id.messagePager;
      // messagePager is checked last. It is reported missing only when all eight earlier views
      // were found.
      ViewPager2 messagePager = ViewBindings.findChildViewById(rootView, id);
      if (messagePager == null) {
        break missingId;
      }

      // This cast succeeds only if the layout's root is a LinearLayout.
      return new FragmentDndMessagesBinding((LinearLayout) rootView, messageAllIndicator,
          messageAllTab, messageAllTabTarget, messageFilterTabs, messageFilterTabsContainer,
          messageMentionIndicator, messageMentionTab, messageMentionTabTarget, messagePager);
    }
    // Example: if messageMentionTab is absent, id holds R.id.messageMentionTab, and the exception
    // message ends with the package:id/messageMentionTab name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Binds the report evidence item layout, a LinearLayout holding one SwitchCompat. inflate loads
 * the layout, and bind looks up the switch by id, throwing an exception that names it if it is
 * absent.
 */
package com.bralalix.newstudios.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SwitchCompat;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.bralalix.newstudios.R;

public final class ItemGroupReportEvidenceBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Typed as androidx SwitchCompat, so a layout using another switch class under this id fails
   * with ClassCastException in bind.
   */
  @NonNull
  public final SwitchCompat includeRecentMessages;

  private ItemGroupReportEvidenceBinding(@NonNull LinearLayout rootView,
      @NonNull SwitchCompat includeRecentMessages) {
    this.rootView = rootView;
    this.includeRecentMessages = includeRecentMessages;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemGroupReportEvidenceBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemGroupReportEvidenceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates unattached so the binding wraps the LinearLayout itself; attaching afterwards
    // requires a non-null parent.
    View root = inflater.inflate(R.layout.item_group_report_evidence, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemGroupReportEvidenceBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.include_recent_messages;
      SwitchCompat includeRecentMessages = ViewBindings.findChildViewById(rootView, id);
      if (includeRecentMessages == null) {
        break missingId;
      }

      // Throws ClassCastException if the root is not a LinearLayout.
      return new ItemGroupReportEvidenceBinding((LinearLayout) rootView, includeRecentMessages);
    }
    // Only one lookup exists, so this always names include_recent_messages.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

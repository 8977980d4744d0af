/*
 * Binds the my visitor records layout, a FrameLayout root holding a list view, a refresh
 * container, a text view and a switch. The inflate methods inflate the layout and pass its root to
 * bind. bind looks up the four children by id in a fixed order and throws a NullPointerException
 * naming the first one it cannot find. On success the root and all four children are held in final
 * fields.
 */
package com.bralalix.newstudios.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SwitchCompat;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.libs.dorrono.refresh.LoadMoreRecyclerView;
import com.libs.dorrono.refresh.MagicRefreshLayout;
import com.bralalix.newstudios.R;

public final class ActivityMyVisitorRecordsLayoutBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final LoadMoreRecyclerView recyclerView;

  @NonNull
  public final MagicRefreshLayout refreshLayout;

  @NonNull
  public final TextView visitorRecordHideTitle;

  @NonNull
  public final SwitchCompat visitorRecordSwitch;

  private ActivityMyVisitorRecordsLayoutBinding(@NonNull FrameLayout rootView,
      @NonNull LoadMoreRecyclerView recyclerView, @NonNull MagicRefreshLayout refreshLayout,
      @NonNull TextView visitorRecordHideTitle, @NonNull SwitchCompat visitorRecordSwitch) {
    this.rootView = rootView;
    this.recyclerView = recyclerView;
    this.refreshLayout = refreshLayout;
    this.visitorRecordHideTitle = visitorRecordHideTitle;
    this.visitorRecordSwitch = visitorRecordSwitch;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  /**
   * rootView must be a FrameLayout, and it is cast only after all four lookups succeed; the
   * lookups search below the root and skip the root itself.
   */
  @NonNull
  public static ActivityMyVisitorRecordsLayoutBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is not found.
    int id;
    missingId: {
      // Each lookup sets id first, so if refresh_layout is absent the message names it even though
      // recycler_view was found.
      id = R.id.recycler_view;
      LoadMoreRecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.refresh_layout;
      MagicRefreshLayout refreshLayout = ViewBindings.findChildViewById(rootView, id);
      if (refreshLayout == null) {
        break missingId;
      }

      id = R.id.visitor_record_hide_title;
      TextView visitorRecordHideTitle = ViewBindings.findChildViewById(rootView, id);
      if (visitorRecordHideTitle == null) {
        break missingId;
      }

      id = R.id.visitor_record_switch;
      SwitchCompat visitorRecordSwitch = ViewBindings.findChildViewById(rootView, id);
      if (visitorRecordSwitch == null) {
        break missingId;
      }

      return new ActivityMyVisitorRecordsLayoutBinding((FrameLayout) rootView, recyclerView,
          refreshLayout, visitorRecordHideTitle, visitorRecordSwitch);
    }
    // getResourceName gives the full resource name for the message and throws if the resources do
    // not know the id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static ActivityMyVisitorRecordsLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMyVisitorRecordsLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot false makes inflate return the layout root, which bind needs; parent supplies
    // only layout parameters.
    View root = inflater.inflate(R.layout.activity_my_visitor_records_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}

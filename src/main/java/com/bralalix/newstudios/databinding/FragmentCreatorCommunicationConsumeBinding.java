/*
 * Binds the seven required children of the layout fragment_creator_communication_consume, whose
 * root is a LinearLayout: four text views, a LinearLayout, a LoadMoreRecyclerView and a
 * MagicRefreshLayout. inflate creates the tree and passes it to bind. bind looks up each id in
 * turn and either constructs the holder with all fields set or throws, naming the first missing
 * id. The fields are final, so one instance describes one inflated tree for its whole life.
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

import com.libs.dorrono.refresh.LoadMoreRecyclerView;
import com.libs.dorrono.refresh.MagicRefreshLayout;
import com.bralalix.newstudios.R;

/**
 * Class: FragmentCreatorCommunicationConsumeBinding
 * Package: com.bralalix.newstudios.databinding
 * Description:
 * 消耗记录列表fragment
 *
 */
public final class FragmentCreatorCommunicationConsumeBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Field names turn the snake_case id into camelCase and add a suffix; for example, buy becomes
   * buyView and filter_list becomes filterListLayout.
   */
  @NonNull
  public final TextView buyView;

  @NonNull
  public final TextView emptyTextView;

  @NonNull
  public final TextView expireTimeView;

  @NonNull
  public final LinearLayout filterListLayout;

  @NonNull
  public final LoadMoreRecyclerView recordListView;

  @NonNull
  public final MagicRefreshLayout refreshLayout;

  @NonNull
  public final TextView remainCountView;

  private FragmentCreatorCommunicationConsumeBinding(@NonNull LinearLayout rootView,
      @NonNull TextView buy, @NonNull TextView emptyText, @NonNull TextView expireTime,
      @NonNull LinearLayout filterList, @NonNull LoadMoreRecyclerView recordList,
      @NonNull MagicRefreshLayout refreshLayout, @NonNull TextView remainCount) {
    this.rootView = rootView;
    this.buyView = buy;
    this.emptyTextView = emptyText;
    this.expireTimeView = expireTime;
    this.filterListLayout = filterList;
    this.recordListView = recordList;
    this.refreshLayout = refreshLayout;
    this.remainCountView = remainCount;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentCreatorCommunicationConsumeBinding inflate(
      @NonNull LayoutInflater inflater) {
    // With no parent, the root's layout_ attributes give no LayoutParams until a container adds
    // it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentCreatorCommunicationConsumeBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only shapes LayoutParams here because attachToRoot is false; a true
    // attachToParent with a null parent throws at addView below.
    View root = inflater.inflate(R.layout.fragment_creator_communication_consume, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentCreatorCommunicationConsumeBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block, keeping its id for the error message.
    int id;
    // Lookups run from buy to remain_count. For a layout lacking both expire_time and record_list,
    // only expire_time is reported, because the block is left at the first miss.
    missingId: {
      id = R.id.buy;
      TextView buyView = ViewBindings.findChildViewById(rootView, id);
      if (buyView == null) {
        break missingId;
      }

      id = R.id.empty_text;
      TextView emptyTextView = ViewBindings.findChildViewById(rootView, id);
      if (emptyTextView == null) {
        break missingId;
      }

      id = R.id.expire_time;
      TextView expireTimeView = ViewBindings.findChildViewById(rootView, id);
      if (expireTimeView == null) {
        break missingId;
      }

      id = R.id.filter_list;
      LinearLayout filterListLayout = ViewBindings.findChildViewById(rootView, id);
      if (filterListLayout == null) {
        break missingId;
      }

      id = R.id.record_list;
      LoadMoreRecyclerView recordListView = ViewBindings.findChildViewById(rootView, id);
      if (recordListView == null) {
        break missingId;
      }

      id = R.id.refresh_layout;
      MagicRefreshLayout refreshLayout = ViewBindings.findChildViewById(rootView, id);
      if (refreshLayout == null) {
        break missingId;
      }

      id = R.id.remain_count;
      TextView remainCountView = ViewBindings.findChildViewById(rootView, id);
      if (remainCountView == null) {
        break missingId;
      }

      // The LinearLayout cast happens last, so a root of another type throws ClassCastException
      // only once every child id has been found.
      return new FragmentCreatorCommunicationConsumeBinding((LinearLayout) rootView, buyView,
          emptyTextView, expireTimeView, filterListLayout, recordListView, refreshLayout,
          remainCountView);
    }
    // getResourceName turns the saved id into a package:id/entry string for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Binds a dialog layout with a FrameLayout root holding a close image, a container, a
 * recommendation list, a searchable creator list inside a refresh layout, a text input and a
 * title. Both inflate overloads end in bind, which also accepts a root inflated elsewhere. bind
 * looks up all seven children in field order and builds the binding only when every one is found.
 * The first missing child stops binding with an exception naming its id, so the remaining lookups
 * never run and a returned binding never has a null field.
 */
package com.ns.module.common.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.libs.dorrono.refresh.LoadMoreRecyclerView;
import com.libs.dorrono.refresh.MagicRefreshLayout;
import com.ns.module.common.ResourceIds;

public final class DialogAtSelectCreatorLayoutBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageView closeImage;

  /**
   * Typed as plain View, so any view class with this id satisfies the lookup.
   */
  @NonNull
  public final View bottomHeightContainer;

  @NonNull
  public final RecyclerView recommendCreatorsList;

  /**
   * A LoadMoreRecyclerView from the refresh library bound by this class, separate from the plain
   * recommendation list above.
   */
  @NonNull
  public final LoadMoreRecyclerView searchCreatorsList;

  @NonNull
  public final MagicRefreshLayout searchCreatorsRefresh;

  @NonNull
  public final EditText searchInput;

  @NonNull
  public final TextView titleText;

  /**
   * Private; only bind constructs instances, after all seven lookups have succeeded.
   */
  private DialogAtSelectCreatorLayoutBinding(@NonNull FrameLayout rootView,
      @NonNull ImageView closeImage, @NonNull View bottomHeightContainer,
      @NonNull RecyclerView recommendCreatorsList, @NonNull LoadMoreRecyclerView searchCreatorsList,
      @NonNull MagicRefreshLayout searchCreatorsRefresh, @NonNull EditText searchInput,
      @NonNull TextView titleText) {
    this.rootView = rootView;
    this.closeImage = closeImage;
    this.bottomHeightContainer = bottomHeightContainer;
    this.recommendCreatorsList = recommendCreatorsList;
    this.searchCreatorsList = searchCreatorsList;
    this.searchCreatorsRefresh = searchCreatorsRefresh;
    this.searchInput = searchInput;
    this.titleText = titleText;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogAtSelectCreatorLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // Leaves the root detached and without parent layout parameters.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogAtSelectCreatorLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is told not to attach, so bind gets the layout's own root whether or not
    // attachToParent is set. When attachToParent is true, parent must not be null.
    View root = inflater.inflate(ResourceIds.Layout2.dialog_at_select_creator_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogAtSelectCreatorLayoutBinding bind(@NonNull View rootView) {
    int id;
    // id is assigned before each search, so whichever lookup breaks out leaves id naming the
    // missing view for the message below.
    missingId: {
      id = ResourceIds.Id.close;
      ImageView closeImage = ViewBindings.findChildViewById(rootView, id);
      if (closeImage == null) {
        break missingId;
      }

      id = ResourceIds.Id.dialog_bottom_height_container;
      View bottomHeightContainer = ViewBindings.findChildViewById(rootView, id);
      if (bottomHeightContainer == null) {
        break missingId;
      }

      id = ResourceIds.Id.recommend_creators;
      RecyclerView recommendCreatorsList = ViewBindings.findChildViewById(rootView, id);
      if (recommendCreatorsList == null) {
        break missingId;
      }

      id = ResourceIds.Id.search_creators;
      // The generic lookup is typed by this assignment; a view with this id of a different class
      // throws ClassCastException instead of the missing-view message.
      LoadMoreRecyclerView searchCreatorsList = ViewBindings.findChildViewById(rootView, id);
      if (searchCreatorsList == null) {
        break missingId;
      }

      id = ResourceIds.Id.search_creators_refresh;
      // The same typing rule holds for the refresh layout; only an absent id leads to the break.
      MagicRefreshLayout searchCreatorsRefresh = ViewBindings.findChildViewById(rootView, id);
      if (searchCreatorsRefresh == null) {
        break missingId;
      }

      id = ResourceIds.Id.search_input;
      EditText searchInput = ViewBindings.findChildViewById(rootView, id);
      if (searchInput == null) {
        break missingId;
      }

      id = ResourceIds.Id.title_text;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      // Casting the root throws ClassCastException if the layout's root is not a FrameLayout.
      return new DialogAtSelectCreatorLayoutBinding((FrameLayout) rootView, closeImage,
          bottomHeightContainer, recommendCreatorsList, searchCreatorsList, searchCreatorsRefresh,
          searchInput, titleText);
    }
    // Example: with no search input in the layout, the first four lookups pass, id holds
    // ResourceIds.Id.search_input, and its resource name ends the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Binds the video-detail description item, a ConstraintLayout root with seventeen child views:
 * title, content and expand controls, play count and publish time, category texts, activity and
 * award parts, and a FlexboxLayout. Two of the children are ConstraintLayout Group helpers, which
 * in that library apply their visibility to the views they list in the layout. bind looks up all
 * seventeen ids in a fixed order and throws a NullPointerException naming the first one absent;
 * both inflate overloads end in bind.
 */
package com.bralalix.newstudios.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.viewbinding.ViewBinding;

import com.google.android.flexbox.FlexboxLayout;
import com.bralalix.newstudios.R;

public final class ItemVideoDetailDescriptionBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * A Group helper, not a container: it holds no children, and the views it lists keep their own
   * place in the layout.
   */
  @NonNull
  public final Group activity;

  @NonNull
  public final ImageView activityMore;

  @NonNull
  public final TextView activityText;

  @NonNull
  public final Group award;

  @NonNull
  public final ImageView awardMore;

  @NonNull
  public final TextView awardText;

  /**
   * Nested ConstraintLayout; findViewById searches the whole tree under rootView, so this layout
   * and any views within it are found directly from the root.
   */
  @NonNull
  public final ConstraintLayout cateLayout;

  @NonNull
  public final TextView category;

  /**
   * Held as a plain View, so any view class with this id passes.
   */
  @NonNull
  public final View categoryDivider;

  @NonNull
  public final TextView categoryOther;

  @NonNull
  public final TextView content;

  @NonNull
  public final ImageView expandBg;

  @NonNull
  public final TextView expandText;

  /**
   * FlexboxLayout from the flexbox library, bound as found with no children added here.
   */
  @NonNull
  public final FlexboxLayout flexLayout;

  @NonNull
  public final TextView playCount;

  @NonNull
  public final TextView publishTime;

  @NonNull
  public final TextView title;

  /**
   * Argument order must match the field list; because many parameters share TextView or ImageView,
   * a swapped position would put a view in the wrong field without a compile error.
   */
  private ItemVideoDetailDescriptionBinding(@NonNull ConstraintLayout rootView,
      @NonNull Group activity, @NonNull ImageView activityMore, @NonNull TextView activityText,
      @NonNull Group award, @NonNull ImageView awardMore, @NonNull TextView awardText,
      @NonNull ConstraintLayout cateLayout, @NonNull TextView category,
      @NonNull View categoryDivider, @NonNull TextView categoryOther, @NonNull TextView content,
      @NonNull ImageView expandBg, @NonNull TextView expandText, @NonNull FlexboxLayout flexLayout,
      @NonNull TextView playCount, @NonNull TextView publishTime, @NonNull TextView title) {
    this.rootView = rootView;
    this.activity = activity;
    this.activityMore = activityMore;
    this.activityText = activityText;
    this.award = award;
    this.awardMore = awardMore;
    this.awardText = awardText;
    this.cateLayout = cateLayout;
    this.category = category;
    this.categoryDivider = categoryDivider;
    this.categoryOther = categoryOther;
    this.content = content;
    this.expandBg = expandBg;
    this.expandText = expandText;
    this.flexLayout = flexLayout;
    this.playCount = playCount;
    this.publishTime = publishTime;
    this.title = title;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemVideoDetailDescriptionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Attachment is done by addView rather than by the inflater so the returned view is this
   * layout's root, which bind casts to ConstraintLayout; a true attachToParent with a null parent
   * fails there.
   */
  @NonNull
  public static ItemVideoDetailDescriptionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_video_detail_description, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemVideoDetailDescriptionBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be reported below.
    int id;
    // Seventeen lookups in field order, and the first null ends them; if both the play count and
    // the title are missing, id is left at R.id.item_video_detail_description_play_count and that
    // is the name reported.
    missingId: {
      id = R.id.item_video_detail_description_activity;
      Group activity = (Group) rootView.findViewById(id);
      if (activity == null) {
        break missingId;
      }

      id = R.id.item_video_detail_description_activity_more;
      ImageView activityMore = (ImageView) rootView.findViewById(id);
      if (activityMore == null) {
        break missingId;
      }

      id = R.id.item_video_detail_description_activity_text;
      TextView activityText = (TextView) rootView.findViewById(id);
      if (activityText == null) {
        break missingId;
      }

      id = R.id.item_video_detail_description_award;
      Group award = (Group) rootView.findViewById(id);
      if (award == null) {
        break missingId;
      }

      id = R.id.item_video_detail_description_award_more;
      ImageView awardMore = (ImageView) rootView.findViewById(id);
      if (awardMore == null) {
        break missingId;
      }

      id = R.id.item_video_detail_description_award_text;
      TextView awardText = (TextView) rootView.findViewById(id);
      if (awardText == null) {
        break missingId;
      }

      id = R.id.item_video_detail_description_cate_layout;
      ConstraintLayout cateLayout = (ConstraintLayout) rootView.findViewById(id);
      if (cateLayout == null) {
        break missingId;
      }

      id = R.id.item_video_detail_description_category;
      TextView category = (TextView) rootView.findViewById(id);
      if (category == null) {
        break missingId;
      }

      id = R.id.item_video_detail_description_category_divider;
      // No cast here, unlike the other lookups, because the field type is View.
      View categoryDivider = rootView.findViewById(id);
      if (categoryDivider == null) {
        break missingId;
      }

      id = R.id.item_video_detail_description_category_other;
      TextView categoryOther = (TextView) rootView.findViewById(id);
      if (categoryOther == null) {
        break missingId;
      }

      id = R.id.item_video_detail_description_content;
      TextView content = (TextView) rootView.findViewById(id);
      if (content == null) {
        break missingId;
      }

      id = R.id.item_video_detail_description_expand_bg;
      ImageView expandBg = (ImageView) rootView.findViewById(id);
      if (expandBg == null) {
        break missingId;
      }

      id = R.id.item_video_detail_description_expand_text;
      TextView expandText = (TextView) rootView.findViewById(id);
      if (expandText == null) {
        break missingId;
      }

      id = R.id.item_video_detail_description_flex_layout;
      FlexboxLayout flexLayout = (FlexboxLayout) rootView.findViewById(id);
      if (flexLayout == null) {
        break missingId;
      }

      id = R.id.item_video_detail_description_play_count;
      TextView playCount = (TextView) rootView.findViewById(id);
      if (playCount == null) {
        break missingId;
      }

      id = R.id.item_video_detail_description_publish_time;
      TextView publishTime = (TextView) rootView.findViewById(id);
      if (publishTime == null) {
        break missingId;
      }

      id = R.id.item_video_detail_description_title;
      TextView title = (TextView) rootView.findViewById(id);
      if (title == null) {
        break missingId;
      }

      // Reached only after all seventeen lookups return non-null views; the root cast here is the
      // last check before building.
      return new ItemVideoDetailDescriptionBinding((ConstraintLayout) rootView, activity,
          activityMore, activityText, award, awardMore, awardText, cateLayout, category,
          categoryDivider, categoryOther, content, expandBg, expandText, flexLayout, playCount,
          publishTime, title);
    }
    // getResourceName gives the id's full resource name, so the message shows the layout id rather
    // than a raw integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

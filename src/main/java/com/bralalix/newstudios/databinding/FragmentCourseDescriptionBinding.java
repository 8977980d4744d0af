/*
 * Builds a typed holder for the layout fragment_course_description, whose root is a FrameLayout
 * with ten required children: six text views, two linear layouts, a RecyclerView and a
 * MagicWebView. Both inflate overloads create the view tree and pass its root to bind. bind looks
 * up every child by id and either returns a fully populated instance or throws, naming the first
 * id it could not find. Only bind calls the private constructor, so every public field is non-null
 * and fixed once an instance exists.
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
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dorrono.libs.webviewlib2.MagicWebView;
import com.bralalix.newstudios.R;

/**
 * Class: FragmentCourseDescriptionBinding
 * Package: com.bralalix.newstudios.databinding
 * Description:
 * 课程详情简介fragment
 *
 */
public final class FragmentCourseDescriptionBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  /**
   * Field names add a suffix to the id: chapter becomes chapterView, creators becomes
   * creatorsLayout, and user_title becomes userTitleView.
   */
  @NonNull
  public final TextView chapterView;

  @NonNull
  public final LinearLayout creatorsLayout;

  @NonNull
  public final TextView creatorsDividerView;

  @NonNull
  public final TextView descriptionView;

  @NonNull
  public final LinearLayout detailLayout;

  @NonNull
  public final TextView learnView;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final TextView titleView;

  @NonNull
  public final TextView userTitleView;

  @NonNull
  public final MagicWebView webView;

  private FragmentCourseDescriptionBinding(@NonNull FrameLayout rootView,
      @NonNull TextView chapter, @NonNull LinearLayout creators,
      @NonNull TextView creatorsDivider, @NonNull TextView description,
      @NonNull LinearLayout detail, @NonNull TextView learn,
      @NonNull RecyclerView recyclerView, @NonNull TextView title,
      @NonNull TextView userTitle, @NonNull MagicWebView webView) {
    this.rootView = rootView;
    this.chapterView = chapter;
    this.creatorsLayout = creators;
    this.creatorsDividerView = creatorsDivider;
    this.descriptionView = description;
    this.detailLayout = detail;
    this.learnView = learn;
    this.recyclerView = recyclerView;
    this.titleView = title;
    this.userTitleView = userTitle;
    this.webView = webView;
  }

  /**
   * Narrows ViewBinding's View return type to FrameLayout, so callers need no cast; the same root
   * object is returned on every call.
   */
  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  /**
   * With no parent, the root's layout_ attributes produce no LayoutParams until some container
   * adds it.
   */
  @NonNull
  public static FragmentCourseDescriptionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentCourseDescriptionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here, so the parent, if given, only shapes the generated
    // LayoutParams; attaching happens by hand below.
    View root = inflater.inflate(R.layout.fragment_course_description, parent, false);
    // A true attachToParent with a null parent makes addView throw NullPointerException after the
    // tree is already inflated.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Accepts a root inflated elsewhere. The lookups run in a fixed order and stop at the first
   * absent id, so only one missing id is reported even when several are absent.
   */
  @NonNull
  public static FragmentCourseDescriptionBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block, keeping its id for the error message.
    int id;
    missingId: {
      // Example: if chapter is found but creators is not, id still holds the creators id when the
      // block is left, and creators_divider and later ids are never looked up.
      id = R.id.chapter;
      TextView chapterView = ViewBindings.findChildViewById(rootView, id);
      if (chapterView == null) {
        break missingId;
      }

      id = R.id.creators;
      LinearLayout creatorsLayout = ViewBindings.findChildViewById(rootView, id);
      if (creatorsLayout == null) {
        break missingId;
      }

      id = R.id.creators_divider;
      TextView creatorsDividerView = ViewBindings.findChildViewById(rootView, id);
      if (creatorsDividerView == null) {
        break missingId;
      }

      id = R.id.description;
      TextView descriptionView = ViewBindings.findChildViewById(rootView, id);
      if (descriptionView == null) {
        break missingId;
      }

      id = R.id.detail;
      LinearLayout detailLayout = ViewBindings.findChildViewById(rootView, id);
      if (detailLayout == null) {
        break missingId;
      }

      id = R.id.learn;
      TextView learnView = ViewBindings.findChildViewById(rootView, id);
      if (learnView == null) {
        break missingId;
      }

      id = R.id.recyclerView;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.title;
      TextView titleView = ViewBindings.findChildViewById(rootView, id);
      if (titleView == null) {
        break missingId;
      }

      id = R.id.user_title;
      TextView userTitleView = ViewBindings.findChildViewById(rootView, id);
      if (userTitleView == null) {
        break missingId;
      }

      id = R.id.webView;
      MagicWebView webView = ViewBindings.findChildViewById(rootView, id);
      if (webView == null) {
        break missingId;
      }

      // The FrameLayout cast runs only after all ten lookups succeed, so a root of another type
      // fails with ClassCastException rather than the missing-view message.
      return new FragmentCourseDescriptionBinding((FrameLayout) rootView, chapterView,
          creatorsLayout, creatorsDividerView, descriptionView, detailLayout, learnView,
          recyclerView, titleView, userTitleView, webView);
    }
    // getResourceName gives the package:type/entry form, so the message reads like "Missing
    // required view with ID: <package>:id/creators".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

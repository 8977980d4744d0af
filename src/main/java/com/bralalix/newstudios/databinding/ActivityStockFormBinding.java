/*
 * Turns the activity_stock_form layout into one object that holds a typed reference to each view
 * the form needs, so callers don't repeat id lookups. Callers reach it through inflate, which
 * inflates the layout and hands the root to bind. bind can also be called on a view tree that is
 * already inflated. bind finds each view by id in a fixed order and wraps every divider view in a
 * Grey7MatchDividerBinding. It then passes all of them to the private constructor, which stores
 * them in final fields. If any id cannot be found, bind throws instead of returning a partly
 * filled binding, so a returned instance never holds a null view.
 */
package com.bralalix.newstudios.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SwitchCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.flexbox.FlexboxLayout;
import com.ns.module.common.databinding.Grey7MatchDividerBinding;
import com.dorrono.libs.views.RoundRectRelativeLayout;
import com.bralalix.newstudios.R;

/**
 * Instances can only come from bind, through the private constructor, and every field is final. A
 * binding therefore keeps pointing at the same view tree for its whole life; inflating the layout
 * again means calling inflate or bind again for a new instance.
 */
public final class ActivityStockFormBinding implements ViewBinding {
  /**
   * Kept private and exposed only through getRoot. It holds the same object bind received as
   * rootView, cast to ConstraintLayout.
   */
  @NonNull
  private final ConstraintLayout rootLayout;

  @NonNull
  public final ConstraintLayout alphaLayout;

  /**
   * This is a nested binding, not a View. bind finds the view with id alpha_line and passes it to
   * Grey7MatchDividerBinding.bind. The other seven fields of this type are filled the same way
   * from their own divider ids.
   */
  @NonNull
  public final Grey7MatchDividerBinding alphaLine;

  @NonNull
  public final SwitchCompat alphaSwitch;

  @NonNull
  public final TextView alphaText;

  @NonNull
  public final TextView alphaTitleText;

  @NonNull
  public final TextView changeCoverVideoView;

  /**
   * The type comes from a view library, not the platform. bind's lookup casts the found view to
   * this type, so the layout must declare this exact class (or a subclass) under cover_container.
   */
  @NonNull
  public final RoundRectRelativeLayout coverContainer;

  @NonNull
  public final ImageView coverImage;

  @NonNull
  public final TextView coverThirdPartyVideoHint;

  @NonNull
  public final ImageView formCategoryArrow;

  /**
   * This is the FlexboxLayout under form_category_input_flex_box. Like formTagInputFlexBox, it is
   * only stored here; this class adds no children to it.
   */
  @NonNull
  public final FlexboxLayout formCategoryInputFlexBox;

  @NonNull
  public final TextView formCategoryInputText;

  @NonNull
  public final ConstraintLayout formCategoryLayout;

  @NonNull
  public final Grey7MatchDividerBinding formCategoryLine;

  @NonNull
  public final TextView formCategoryText;

  @NonNull
  public final TextView formErrorText;

  @NonNull
  public final FrameLayout formErrorView;

  @NonNull
  public final ImageView formExclusiveTypeArrow;

  @NonNull
  public final TextView formExclusiveTypeInputText;

  @NonNull
  public final ConstraintLayout formExclusiveTypeLayout;

  @NonNull
  public final TextView formExclusiveTypeText;

  @NonNull
  public final TextView formMoreOptionText;

  @NonNull
  public final TextView formPriceCompanyText;

  @NonNull
  public final ConstraintLayout formPriceLayout;

  @NonNull
  public final Grey7MatchDividerBinding formPriceLine;

  /**
   * This and formTitleInputText are the only EditText fields in this binding; every other text
   * field is typed as a plain TextView.
   */
  @NonNull
  public final EditText formPricePersonInputText;

  @NonNull
  public final TextView formPricePersonText;

  @NonNull
  public final TextView formPricePersonUnitText;

  @NonNull
  public final TextView formPriceText;

  @NonNull
  public final ImageView formTagArrow;

  @NonNull
  public final FlexboxLayout formTagInputFlexBox;

  @NonNull
  public final TextView formTagInputText;

  @NonNull
  public final ConstraintLayout formTagLayout;

  @NonNull
  public final Grey7MatchDividerBinding formTagLine;

  @NonNull
  public final TextView formTagText;

  @NonNull
  public final TextView formTitleInputNum;

  @NonNull
  public final EditText formTitleInputText;

  @NonNull
  public final ConstraintLayout formTitleLayout;

  @NonNull
  public final Grey7MatchDividerBinding formTitleLine;

  @NonNull
  public final TextView formTitleText;

  @NonNull
  public final ConstraintLayout loopLayout;

  @NonNull
  public final Grey7MatchDividerBinding loopLine;

  @NonNull
  public final SwitchCompat loopSwitch;

  @NonNull
  public final TextView loopText;

  @NonNull
  public final TextView loopTitleText;

  @NonNull
  public final ImageView videoDetailFormPlayImage;

  @NonNull
  public final SwitchCompat vipDiscountSwitch;

  @NonNull
  public final ConstraintLayout vipDiscountTypeLayout;

  @NonNull
  public final Grey7MatchDividerBinding vipDiscountTypeLine;

  @NonNull
  public final TextView vipDiscountTypeText;

  @NonNull
  public final SwitchCompat vipDownloadSwitch;

  @NonNull
  public final TextView vipDownloadTypeDescription;

  @NonNull
  public final ConstraintLayout vipDownloadTypeLayout;

  @NonNull
  public final Grey7MatchDividerBinding vipDownloadTypeLine;

  @NonNull
  public final TextView vipDownloadTypeText;

  @NonNull
  public final TextView vipDownloadTypeTextTip;

  /**
   * The parameter order must match the argument order in bind exactly. Many parameters share a
   * type (TextView, ConstraintLayout, SwitchCompat), so swapping two of them would still compile
   * but would silently wire the wrong view to a field.
   */
  private ActivityStockFormBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout alphaLayout, @NonNull Grey7MatchDividerBinding alphaLine,
      @NonNull SwitchCompat alphaSwitch, @NonNull TextView alphaText,
      @NonNull TextView alphaTitleText, @NonNull TextView changeCoverVideoView,
      @NonNull RoundRectRelativeLayout coverContainer, @NonNull ImageView coverImage,
      @NonNull TextView coverThirdPartyVideoHint, @NonNull ImageView formCategoryArrow,
      @NonNull FlexboxLayout formCategoryInputFlexBox, @NonNull TextView formCategoryInputText,
      @NonNull ConstraintLayout formCategoryLayout, @NonNull Grey7MatchDividerBinding formCategoryLine,
      @NonNull TextView formCategoryText, @NonNull TextView formErrorText,
      @NonNull FrameLayout formErrorView, @NonNull ImageView formExclusiveTypeArrow,
      @NonNull TextView formExclusiveTypeInputText,
      @NonNull ConstraintLayout formExclusiveTypeLayout, @NonNull TextView formExclusiveTypeText,
      @NonNull TextView formMoreOptionText, @NonNull TextView formPriceCompanyText,
      @NonNull ConstraintLayout formPriceLayout, @NonNull Grey7MatchDividerBinding formPriceLine,
      @NonNull EditText formPricePersonInputText, @NonNull TextView formPricePersonText,
      @NonNull TextView formPricePersonUnitText, @NonNull TextView formPriceText,
      @NonNull ImageView formTagArrow, @NonNull FlexboxLayout formTagInputFlexBox,
      @NonNull TextView formTagInputText, @NonNull ConstraintLayout formTagLayout,
      @NonNull Grey7MatchDividerBinding formTagLine, @NonNull TextView formTagText,
      @NonNull TextView formTitleInputNum, @NonNull EditText formTitleInputText,
      @NonNull ConstraintLayout formTitleLayout, @NonNull Grey7MatchDividerBinding formTitleLine,
      @NonNull TextView formTitleText, @NonNull ConstraintLayout loopLayout,
      @NonNull Grey7MatchDividerBinding loopLine, @NonNull SwitchCompat loopSwitch,
      @NonNull TextView loopText, @NonNull TextView loopTitleText,
      @NonNull ImageView videoDetailFormPlayImage, @NonNull SwitchCompat vipDiscountSwitch,
      @NonNull ConstraintLayout vipDiscountTypeLayout,
      @NonNull Grey7MatchDividerBinding vipDiscountTypeLine, @NonNull TextView vipDiscountTypeText,
      @NonNull SwitchCompat vipDownloadSwitch, @NonNull TextView vipDownloadTypeDescription,
      @NonNull ConstraintLayout vipDownloadTypeLayout,
      @NonNull Grey7MatchDividerBinding vipDownloadTypeLine, @NonNull TextView vipDownloadTypeText,
      @NonNull TextView vipDownloadTypeTextTip) {
    // The parameter is named rootView but is stored in rootLayout, the field that getRoot returns.
    this.rootLayout = rootView;
    this.alphaLayout = alphaLayout;
    this.alphaLine = alphaLine;
    this.alphaSwitch = alphaSwitch;
    this.alphaText = alphaText;
    this.alphaTitleText = alphaTitleText;
    this.changeCoverVideoView = changeCoverVideoView;
    this.coverContainer = coverContainer;
    this.coverImage = coverImage;
    this.coverThirdPartyVideoHint = coverThirdPartyVideoHint;
    this.formCategoryArrow = formCategoryArrow;
    this.formCategoryInputFlexBox = formCategoryInputFlexBox;
    this.formCategoryInputText = formCategoryInputText;
    this.formCategoryLayout = formCategoryLayout;
    this.formCategoryLine = formCategoryLine;
    this.formCategoryText = formCategoryText;
    this.formErrorText = formErrorText;
    this.formErrorView = formErrorView;
    this.formExclusiveTypeArrow = formExclusiveTypeArrow;
    this.formExclusiveTypeInputText = formExclusiveTypeInputText;
    this.formExclusiveTypeLayout = formExclusiveTypeLayout;
    this.formExclusiveTypeText = formExclusiveTypeText;
    this.formMoreOptionText = formMoreOptionText;
    this.formPriceCompanyText = formPriceCompanyText;
    this.formPriceLayout = formPriceLayout;
    this.formPriceLine = formPriceLine;
    this.formPricePersonInputText = formPricePersonInputText;
    this.formPricePersonText = formPricePersonText;
    this.formPricePersonUnitText = formPricePersonUnitText;
    this.formPriceText = formPriceText;
    this.formTagArrow = formTagArrow;
    this.formTagInputFlexBox = formTagInputFlexBox;
    this.formTagInputText = formTagInputText;
    this.formTagLayout = formTagLayout;
    this.formTagLine = formTagLine;
    this.formTagText = formTagText;
    this.formTitleInputNum = formTitleInputNum;
    this.formTitleInputText = formTitleInputText;
    this.formTitleLayout = formTitleLayout;
    this.formTitleLine = formTitleLine;
    this.formTitleText = formTitleText;
    this.loopLayout = loopLayout;
    this.loopLine = loopLine;
    this.loopSwitch = loopSwitch;
    this.loopText = loopText;
    this.loopTitleText = loopTitleText;
    this.videoDetailFormPlayImage = videoDetailFormPlayImage;
    this.vipDiscountSwitch = vipDiscountSwitch;
    this.vipDiscountTypeLayout = vipDiscountTypeLayout;
    this.vipDiscountTypeLine = vipDiscountTypeLine;
    this.vipDiscountTypeText = vipDiscountTypeText;
    this.vipDownloadSwitch = vipDownloadSwitch;
    this.vipDownloadTypeDescription = vipDownloadTypeDescription;
    this.vipDownloadTypeLayout = vipDownloadTypeLayout;
    this.vipDownloadTypeLine = vipDownloadTypeLine;
    this.vipDownloadTypeText = vipDownloadTypeText;
    this.vipDownloadTypeTextTip = vipDownloadTypeTextTip;
  }

  /**
   * Returns the root that bind received. This is the view an activity would pass to
   * setContentView, or the one that was added to a parent by inflate.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootLayout;
  }

  /**
   * Inflates with no parent and no attaching. Because no parent is given, LayoutInflater has no
   * parent to build LayoutParams from, so layout_ attributes on the layout's root are not applied
   * until the root is added to a parent later.
   */
  @NonNull
  public static ActivityStockFormBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The parent is still passed to the inflater when attachToParent is false, so the root's
   * LayoutParams are built from it without adding the view. When attachToParent is true, parent
   * must be non-null, because addView is called on it directly.
   */
  @NonNull
  public static ActivityStockFormBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is always told not to attach. With attach set to true, LayoutInflater would
    // return the parent instead of the layout's root, and bind would then search the wrong tree.
    View root = inflater.inflate(R.layout.activity_stock_form, parent, false);
    // The root is attached by hand here, after inflation and before bind. The binding is therefore
    // built from a tree that is already a child of parent.
    if (attachToParent) {
      parent.addView(root);
    }
    // Every inflated instance goes through bind, so a layout that lacks a required id fails here
    // with the same exception as a direct bind call.
    return bind(root);
  }

  /**
   * Looks up all 56 views in the order the fields are declared, and fails on the first one that is
   * missing. Example: if form_price_line is absent, the lookups from alpha_layout through
   * form_price_layout succeed, then id holds R.id.form_price_line and the method throws. rootView
   * must be a ConstraintLayout. That cast happens only after every lookup succeeds, so a missing
   * id is reported before a wrong root type.
   */
  @NonNull
  public static ActivityStockFormBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is not found.
    int id;
    // This labeled block is the only way out without a return: each break jumps past the return at
    // the end of the block to the throw below it. If the block finishes normally, it always
    // returns.
    missingId: {
      // id is set before each lookup, not after. When a break happens, id therefore still holds
      // the id that failed, and the throw below names that id.
      id = R.id.alpha_layout;
      // ViewBindings.findChildViewById returns null when no matching view is found. Its generic
      // return type is inferred from the variable, so if a view with this id exists but is of
      // another class, a ClassCastException is thrown at this assignment rather than the
      // NullPointerException below.
      ConstraintLayout alphaLayout = ViewBindings.findChildViewById(rootView, id);
      if (alphaLayout == null) {
        break missingId;
      }

      id = R.id.alpha_line;
      // Divider ids are found as plain View, because the nested binding type decides how the view
      // is used. The null check comes first, so Grey7MatchDividerBinding.bind is only ever given a
      // found view.
      View alphaLine = ViewBindings.findChildViewById(rootView, id);
      if (alphaLine == null) {
        break missingId;
      }
      // The nested binding is built right away, inside the block. If a later lookup fails, this
      // object is simply dropped along with the others found so far.
      Grey7MatchDividerBinding binding_alphaLine = Grey7MatchDividerBinding.bind(alphaLine);

      id = R.id.alpha_switch;
      SwitchCompat alphaSwitch = ViewBindings.findChildViewById(rootView, id);
      if (alphaSwitch == null) {
        break missingId;
      }

      id = R.id.alpha_text;
      TextView alphaText = ViewBindings.findChildViewById(rootView, id);
      if (alphaText == null) {
        break missingId;
      }

      id = R.id.alpha_title_text;
      TextView alphaTitleText = ViewBindings.findChildViewById(rootView, id);
      if (alphaTitleText == null) {
        break missingId;
      }

      id = R.id.change_cover_video_view;
      TextView changeCoverVideoView = ViewBindings.findChildViewById(rootView, id);
      if (changeCoverVideoView == null) {
        break missingId;
      }

      id = R.id.cover_container;
      RoundRectRelativeLayout coverContainer = ViewBindings.findChildViewById(rootView, id);
      if (coverContainer == null) {
        break missingId;
      }

      id = R.id.cover_image;
      ImageView coverImage = ViewBindings.findChildViewById(rootView, id);
      if (coverImage == null) {
        break missingId;
      }

      id = R.id.cover_third_party_video_hint;
      TextView coverThirdPartyVideoHint = ViewBindings.findChildViewById(rootView, id);
      if (coverThirdPartyVideoHint == null) {
        break missingId;
      }

      id = R.id.form_category_arrow;
      ImageView formCategoryArrow = ViewBindings.findChildViewById(rootView, id);
      if (formCategoryArrow == null) {
        break missingId;
      }

      // Both flex boxes are found by their own ids, the same way as every other view. Nothing here
      // depends on what children they hold.
      id = R.id.form_category_input_flex_box;
      FlexboxLayout formCategoryInputFlexBox = ViewBindings.findChildViewById(rootView, id);
      if (formCategoryInputFlexBox == null) {
        break missingId;
      }

      id = R.id.form_category_input_text;
      TextView formCategoryInputText = ViewBindings.findChildViewById(rootView, id);
      if (formCategoryInputText == null) {
        break missingId;
      }

      id = R.id.form_category_layout;
      ConstraintLayout formCategoryLayout = ViewBindings.findChildViewById(rootView, id);
      if (formCategoryLayout == null) {
        break missingId;
      }

      id = R.id.form_category_line;
      View formCategoryLine = ViewBindings.findChildViewById(rootView, id);
      if (formCategoryLine == null) {
        break missingId;
      }
      // This is the second of eight divider bindings, built the same way as binding_alphaLine.
      Grey7MatchDividerBinding binding_formCategoryLine = Grey7MatchDividerBinding.bind(formCategoryLine);

      id = R.id.form_category_text;
      TextView formCategoryText = ViewBindings.findChildViewById(rootView, id);
      if (formCategoryText == null) {
        break missingId;
      }

      id = R.id.form_error_text;
      TextView formErrorText = ViewBindings.findChildViewById(rootView, id);
      if (formErrorText == null) {
        break missingId;
      }

      // formErrorView is found as a FrameLayout, and formErrorText separately by its own id. The
      // binding does not require the text to sit inside that frame, only to be somewhere the
      // lookup can reach.
      id = R.id.form_error_view;
      FrameLayout formErrorView = ViewBindings.findChildViewById(rootView, id);
      if (formErrorView == null) {
        break missingId;
      }

      id = R.id.form_exclusive_type_arrow;
      ImageView formExclusiveTypeArrow = ViewBindings.findChildViewById(rootView, id);
      if (formExclusiveTypeArrow == null) {
        break missingId;
      }

      id = R.id.form_exclusive_type_input_text;
      TextView formExclusiveTypeInputText = ViewBindings.findChildViewById(rootView, id);
      if (formExclusiveTypeInputText == null) {
        break missingId;
      }

      id = R.id.form_exclusive_type_layout;
      ConstraintLayout formExclusiveTypeLayout = ViewBindings.findChildViewById(rootView, id);
      if (formExclusiveTypeLayout == null) {
        break missingId;
      }

      id = R.id.form_exclusive_type_text;
      TextView formExclusiveTypeText = ViewBindings.findChildViewById(rootView, id);
      if (formExclusiveTypeText == null) {
        break missingId;
      }

      id = R.id.form_more_option_text;
      TextView formMoreOptionText = ViewBindings.findChildViewById(rootView, id);
      if (formMoreOptionText == null) {
        break missingId;
      }

      id = R.id.form_price_company_text;
      TextView formPriceCompanyText = ViewBindings.findChildViewById(rootView, id);
      if (formPriceCompanyText == null) {
        break missingId;
      }

      id = R.id.form_price_layout;
      ConstraintLayout formPriceLayout = ViewBindings.findChildViewById(rootView, id);
      if (formPriceLayout == null) {
        break missingId;
      }

      id = R.id.form_price_line;
      View formPriceLine = ViewBindings.findChildViewById(rootView, id);
      if (formPriceLine == null) {
        break missingId;
      }
      Grey7MatchDividerBinding binding_formPriceLine = Grey7MatchDividerBinding.bind(formPriceLine);

      // Of the 56 lookups, this one and the lookup for form_title_input_text are the only ones
      // that require an EditText under their id.
      id = R.id.form_price_person_input_text;
      EditText formPricePersonInputText = ViewBindings.findChildViewById(rootView, id);
      if (formPricePersonInputText == null) {
        break missingId;
      }

      id = R.id.form_price_person_text;
      TextView formPricePersonText = ViewBindings.findChildViewById(rootView, id);
      if (formPricePersonText == null) {
        break missingId;
      }

      id = R.id.form_price_person_unit_text;
      TextView formPricePersonUnitText = ViewBindings.findChildViewById(rootView, id);
      if (formPricePersonUnitText == null) {
        break missingId;
      }

      id = R.id.form_price_text;
      TextView formPriceText = ViewBindings.findChildViewById(rootView, id);
      if (formPriceText == null) {
        break missingId;
      }

      id = R.id.form_tag_arrow;
      ImageView formTagArrow = ViewBindings.findChildViewById(rootView, id);
      if (formTagArrow == null) {
        break missingId;
      }

      id = R.id.form_tag_input_flex_box;
      FlexboxLayout formTagInputFlexBox = ViewBindings.findChildViewById(rootView, id);
      if (formTagInputFlexBox == null) {
        break missingId;
      }

      id = R.id.form_tag_input_text;
      TextView formTagInputText = ViewBindings.findChildViewById(rootView, id);
      if (formTagInputText == null) {
        break missingId;
      }

      id = R.id.form_tag_layout;
      ConstraintLayout formTagLayout = ViewBindings.findChildViewById(rootView, id);
      if (formTagLayout == null) {
        break missingId;
      }

      id = R.id.form_tag_line;
      View formTagLine = ViewBindings.findChildViewById(rootView, id);
      if (formTagLine == null) {
        break missingId;
      }
      Grey7MatchDividerBinding binding_formTagLine = Grey7MatchDividerBinding.bind(formTagLine);

      id = R.id.form_tag_text;
      TextView formTagText = ViewBindings.findChildViewById(rootView, id);
      if (formTagText == null) {
        break missingId;
      }

      // form_title_input_num is required to be a TextView. Its content is set elsewhere, if at
      // all; bind only stores the reference.
      id = R.id.form_title_input_num;
      TextView formTitleInputNum = ViewBindings.findChildViewById(rootView, id);
      if (formTitleInputNum == null) {
        break missingId;
      }

      id = R.id.form_title_input_text;
      EditText formTitleInputText = ViewBindings.findChildViewById(rootView, id);
      if (formTitleInputText == null) {
        break missingId;
      }

      id = R.id.form_title_layout;
      ConstraintLayout formTitleLayout = ViewBindings.findChildViewById(rootView, id);
      if (formTitleLayout == null) {
        break missingId;
      }

      id = R.id.form_title_line;
      View formTitleLine = ViewBindings.findChildViewById(rootView, id);
      if (formTitleLine == null) {
        break missingId;
      }
      Grey7MatchDividerBinding binding_formTitleLine = Grey7MatchDividerBinding.bind(formTitleLine);

      id = R.id.form_title_text;
      TextView formTitleText = ViewBindings.findChildViewById(rootView, id);
      if (formTitleText == null) {
        break missingId;
      }

      id = R.id.loop_layout;
      ConstraintLayout loopLayout = ViewBindings.findChildViewById(rootView, id);
      if (loopLayout == null) {
        break missingId;
      }

      id = R.id.loop_line;
      View loopLine = ViewBindings.findChildViewById(rootView, id);
      if (loopLine == null) {
        break missingId;
      }
      Grey7MatchDividerBinding binding_loopLine = Grey7MatchDividerBinding.bind(loopLine);

      id = R.id.loop_switch;
      SwitchCompat loopSwitch = ViewBindings.findChildViewById(rootView, id);
      if (loopSwitch == null) {
        break missingId;
      }

      id = R.id.loop_text;
      TextView loopText = ViewBindings.findChildViewById(rootView, id);
      if (loopText == null) {
        break missingId;
      }

      id = R.id.loop_title_text;
      TextView loopTitleText = ViewBindings.findChildViewById(rootView, id);
      if (loopTitleText == null) {
        break missingId;
      }

      // This lookup follows the loop views, but the order has no effect on the result beyond which
      // id gets reported first when several are missing.
      id = R.id.video_detail_form_play_image;
      ImageView videoDetailFormPlayImage = ViewBindings.findChildViewById(rootView, id);
      if (videoDetailFormPlayImage == null) {
        break missingId;
      }

      id = R.id.vip_discount_switch;
      SwitchCompat vipDiscountSwitch = ViewBindings.findChildViewById(rootView, id);
      if (vipDiscountSwitch == null) {
        break missingId;
      }

      id = R.id.vip_discount_type_layout;
      ConstraintLayout vipDiscountTypeLayout = ViewBindings.findChildViewById(rootView, id);
      if (vipDiscountTypeLayout == null) {
        break missingId;
      }

      id = R.id.vip_discount_type_line;
      View vipDiscountTypeLine = ViewBindings.findChildViewById(rootView, id);
      if (vipDiscountTypeLine == null) {
        break missingId;
      }
      // The seventh divider binding; its view was found under vip_discount_type_line.
      Grey7MatchDividerBinding binding_vipDiscountTypeLine = Grey7MatchDividerBinding.bind(vipDiscountTypeLine);

      id = R.id.vip_discount_type_text;
      TextView vipDiscountTypeText = ViewBindings.findChildViewById(rootView, id);
      if (vipDiscountTypeText == null) {
        break missingId;
      }

      // The vip switches are found by id like the other switches. Their checked state is whatever
      // the layout declares, because bind changes no view properties.
      id = R.id.vip_download_switch;
      SwitchCompat vipDownloadSwitch = ViewBindings.findChildViewById(rootView, id);
      if (vipDownloadSwitch == null) {
        break missingId;
      }

      id = R.id.vip_download_type_description;
      TextView vipDownloadTypeDescription = ViewBindings.findChildViewById(rootView, id);
      if (vipDownloadTypeDescription == null) {
        break missingId;
      }

      id = R.id.vip_download_type_layout;
      ConstraintLayout vipDownloadTypeLayout = ViewBindings.findChildViewById(rootView, id);
      if (vipDownloadTypeLayout == null) {
        break missingId;
      }

      id = R.id.vip_download_type_line;
      View vipDownloadTypeLine = ViewBindings.findChildViewById(rootView, id);
      if (vipDownloadTypeLine == null) {
        break missingId;
      }
      Grey7MatchDividerBinding binding_vipDownloadTypeLine = Grey7MatchDividerBinding.bind(vipDownloadTypeLine);

      id = R.id.vip_download_type_text;
      TextView vipDownloadTypeText = ViewBindings.findChildViewById(rootView, id);
      if (vipDownloadTypeText == null) {
        break missingId;
      }

      // This is the last lookup. Once it passes, all 56 ids have been found and the return below
      // is reached.
      id = R.id.vip_download_type_text_tip;
      TextView vipDownloadTypeTextTip = ViewBindings.findChildViewById(rootView, id);
      if (vipDownloadTypeTextTip == null) {
        break missingId;
      }

      // The cast of rootView to ConstraintLayout happens only here. A root of another type throws
      // ClassCastException after all lookups have passed, even though nothing was missing. The
      // argument order matches the constructor's parameter list one for one.
      return new ActivityStockFormBinding((ConstraintLayout) rootView, alphaLayout,
          binding_alphaLine, alphaSwitch, alphaText, alphaTitleText, changeCoverVideoView,
          coverContainer, coverImage, coverThirdPartyVideoHint, formCategoryArrow,
          formCategoryInputFlexBox, formCategoryInputText, formCategoryLayout,
          binding_formCategoryLine, formCategoryText, formErrorText, formErrorView,
          formExclusiveTypeArrow, formExclusiveTypeInputText, formExclusiveTypeLayout,
          formExclusiveTypeText, formMoreOptionText, formPriceCompanyText, formPriceLayout,
          binding_formPriceLine, formPricePersonInputText, formPricePersonText,
          formPricePersonUnitText, formPriceText, formTagArrow, formTagInputFlexBox,
          formTagInputText, formTagLayout, binding_formTagLine, formTagText, formTitleInputNum,
          formTitleInputText, formTitleLayout, binding_formTitleLine, formTitleText, loopLayout,
          binding_loopLine, loopSwitch, loopText, loopTitleText, videoDetailFormPlayImage,
          vipDiscountSwitch, vipDiscountTypeLayout, binding_vipDiscountTypeLine, vipDiscountTypeText,
          vipDownloadSwitch, vipDownloadTypeDescription, vipDownloadTypeLayout,
          binding_vipDownloadTypeLine, vipDownloadTypeText, vipDownloadTypeTextTip);
    }
    // Reached only through a break, so id holds the first id that failed its lookup.
    // getResourceName turns it into a readable name of the form package:id/entry, for example
    // ending in id/form_price_line.
    String missingId = rootView.getResources().getResourceName(id);
    // A NullPointerException is thrown rather than returning null, so callers of bind and inflate
    // always get either a full binding or an exception.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

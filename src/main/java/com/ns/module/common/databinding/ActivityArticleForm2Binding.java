/*
 * Binds the views of the inflated layout LayoutIds.activity_article_form2 to typed final fields,
 * so callers reach them without their own lookups. inflate and inflateAndAttach inflate that
 * layout and pass the new root to bind. bind looks up each child by resource ID under that root
 * and casts it to the field's declared type. Only when every lookup succeeds does it call the
 * private constructor, which stores the references. The first ID that finds no view stops the
 * chain, and its resource name goes into a NullPointerException; getRoot returns the root, which
 * bind requires to be a ConstraintLayout.
 */
package com.ns.module.common.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SwitchCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ns.module.common.ResourceIds.IDS;
import com.ns.module.common.ResourceIds.LayoutIds;
import com.dorrono.libs.views.RoundRectRelativeLayout;

/**
 * All 92 fields are final and set once in the constructor, so a binding stays tied to the single
 * view tree passed to bind. The constructor is private and only bind calls it, so every instance
 * has all its references filled. A binding holds strong references to the whole tree, so code that
 * keeps the binding also keeps those views reachable.
 */
public final class ActivityArticleForm2Binding implements ViewBinding {
    /**
     * The root of the tree: the same object passed to bind, cast to ConstraintLayout. Unlike the
     * child fields it is private; outside code reads it through getRoot, which the ViewBinding
     * interface requires.
     */
    @NonNull
    private final ConstraintLayout rootLayout;
    /**
     * Found under IDS.article_relate_content, the first lookup in bind. If the layout lacks this
     * ID, bind stops right there and the exception names that resource. The cast accepts only a
     * ConstraintLayout or a subclass of it.
     */
    @NonNull
    public final ConstraintLayout relateContent;
    /**
     * Found under IDS.article_relate_content_arrow, the second lookup. It is declared ImageView,
     * so an ImageButton, which extends ImageView, would also pass the cast, but a view of an
     * unrelated class under this ID throws ClassCastException inside bind.
     */
    @NonNull
    public final ImageView relateContentArrow;
    /**
     * Found under IDS.article_relate_content_input_text. bind casts only to TextView, so any
     * subclass, such as EditText or Button, placed in the layout under this ID also binds. Callers
     * see it only through the TextView API.
     */
    @NonNull
    public final TextView relateContentInputText;
    /**
     * Found under IDS.article_relate_content_text, the fourth lookup. Its absence is detected only
     * if the first three lookups succeed, because each lookup is nested inside the previous null
     * check.
     */
    @NonNull
    public final TextView relateContentText;
    /**
     * Found under IDS.cate_container and cast to TextView, whatever the name says. The layout must
     * declare a TextView or a subclass under this ID, and callers get no ViewGroup methods through
     * this field.
     */
    @NonNull
    public final TextView cateContainer;
    /**
     * Found under IDS.cate_divider with no cast at all, so bind accepts a view of any class here.
     * Only the presence of the ID is checked.
     */
    @NonNull
    public final View cateDivider;
    /**
     * Found under IDS.cate_tag_container and cast to HorizontalScrollView. A vertical ScrollView
     * under this ID would fail the cast, because ScrollView does not extend HorizontalScrollView.
     */
    @NonNull
    public final HorizontalScrollView cateTagContainer;
    /**
     * Found under IDS.cate_tag_container_i and cast to LinearLayout. bind searches for it from the
     * root, not from cateTagContainer, so the two are found independently and nothing here checks
     * that this view is nested inside the scroll view.
     */
    @NonNull
    public final LinearLayout cateTagContainerInner;
    /**
     * Found under IDS.change_cover_image_view and typed TextView. The view under that ID must be a
     * TextView or a subclass of it, even though the field name mentions an image view.
     */
    @NonNull
    public final TextView changeCoverImageView;
    /**
     * Found under IDS.change_cover_image_view_divider and typed plain View, so bind takes any
     * class here and checks only that the ID exists.
     */
    @NonNull
    public final View changeCoverImageViewDivider;
    /**
     * Found under IDS.change_cover_video_view and cast to TextView. It is the eleventh lookup, run
     * between the image divider and coverContainer.
     */
    @NonNull
    public final TextView changeCoverVideoView;
    /**
     * RoundRectRelativeLayout comes from com.dorrono.libs.views. The layout must use that class or
     * a subclass for bind to succeed.
     */
    @NonNull
    public final RoundRectRelativeLayout coverContainer;
    /**
     * Found under IDS.cover_image and cast to ImageView. Worked case: if this is the only missing
     * ID, the twelve earlier lookups succeed, id then holds IDS.cover_image, and the thrown
     * message ends with that resource's full name.
     */
    @NonNull
    public final ImageView coverImage;
    /**
     * Found under IDS.cover_layout and cast to ConstraintLayout. bind does not check that
     * coverContainer or coverImage lie inside it; it checks only that each ID is found somewhere
     * below the root.
     */
    @NonNull
    public final ConstraintLayout coverLayout;
    /**
     * Found under IDS.description_arrow and cast to ImageView. It is looked up fifteenth, just
     * before the form_* IDs, in the same order as the fields and the constructor parameters.
     */
    @NonNull
    public final ImageView descriptionArrow;
    /**
     * Found under IDS.form_category_layout and cast to ConstraintLayout. A layout that declares,
     * say, a LinearLayout under this ID still builds, but bind then throws ClassCastException at
     * this cast.
     */
    @NonNull
    public final ConstraintLayout formCategoryLayout;
    /**
     * Found under IDS.form_category_text and cast to TextView. It is the seventeenth lookup, so it
     * is reached only after formCategoryLayout is present.
     */
    @NonNull
    public final TextView formCategoryText;
    /**
     * Found under IDS.form_description_input_text and typed TextView rather than EditText. An
     * EditText in the layout still binds, but methods specific to EditText need a further cast by
     * the caller.
     */
    @NonNull
    public final TextView formDescriptionInputText;
    /**
     * Found under IDS.form_description_layout and cast to ConstraintLayout. Its children are
     * located from the root, not through this field.
     */
    @NonNull
    public final ConstraintLayout formDescriptionLayout;
    /**
     * Found under IDS.form_description_text and cast to TextView. It is the last of the three
     * description lookups.
     */
    @NonNull
    public final TextView formDescriptionText;
    /**
     * Found under IDS.form_error_text and cast to TextView. It is looked up before formErrorView,
     * and bind does not check that it lies inside that frame.
     */
    @NonNull
    public final TextView formErrorText;
    /**
     * Found under IDS.form_error_view and cast to FrameLayout. Subclasses of FrameLayout pass the
     * cast; other ViewGroup types such as LinearLayout do not.
     */
    @NonNull
    public final FrameLayout formErrorView;
    /**
     * Found under IDS.form_more_input_text and cast to TextView. It is the twenty-third lookup.
     */
    @NonNull
    public final TextView formMoreInputText;
    /**
     * Found under IDS.form_more_layout and cast to ConstraintLayout. It is looked up between the
     * two form_more text views.
     */
    @NonNull
    public final ConstraintLayout formMoreLayout;
    /**
     * Found under IDS.form_more_text and cast to TextView. Together with formMoreInputText and
     * formMoreLayout, this makes three separate lookups that each search from the root.
     */
    @NonNull
    public final TextView formMoreText;
    /**
     * Found under IDS.form_option_container and cast to LinearLayout. bind stores only this
     * container, so children a caller adds to it later are not reflected in any field of the
     * binding.
     */
    @NonNull
    public final LinearLayout formOptionContainer;
    /**
     * Found under IDS.form_publish_type_arrow and cast to ImageView. It is the twenty-seventh
     * lookup and the first of the four form_publish_type IDs.
     */
    @NonNull
    public final ImageView formPublishTypeArrow;
    /**
     * Found under IDS.form_publish_type_input_text and cast to TextView. An EditText here would
     * also pass the cast.
     */
    @NonNull
    public final TextView formPublishTypeInputText;
    /**
     * Found under IDS.form_publish_type_layout and cast to ConstraintLayout. bind checks only that
     * the ID is present and has the right class, not what the layout contains.
     */
    @NonNull
    public final ConstraintLayout formPublishTypeLayout;
    /**
     * Found under IDS.form_publish_type_option_text and cast to TextView. It is the thirtieth
     * lookup.
     */
    @NonNull
    public final TextView formPublishTypeOptionText;
    /**
     * Found under IDS.form_role_arrow and cast to ImageView. It is the first of the form_role
     * lookups.
     */
    @NonNull
    public final ImageView formRoleArrow;
    /**
     * Found under IDS.form_role_bottom_divider and typed plain View, so any view class satisfies
     * bind.
     */
    @NonNull
    public final View formRoleBottomDivider;
    /**
     * Found under IDS.form_role_input_text and cast to TextView. It is the thirty-third lookup.
     */
    @NonNull
    public final TextView formRoleInputText;
    /**
     * Found under IDS.form_role_layout and cast to ConstraintLayout. It is looked up before
     * formRoleText, not before the other form_role views.
     */
    @NonNull
    public final ConstraintLayout formRoleLayout;
    /**
     * Found under IDS.form_role_text and cast to TextView. It ends the form_role run; roleDivider
     * is looked up much later.
     */
    @NonNull
    public final TextView formRoleText;
    /**
     * Found under IDS.form_title_input_num and cast to TextView. Despite the name, bind accepts
     * any TextView here, including an EditText.
     */
    @NonNull
    public final TextView formTitleInputNum;
    /**
     * The only field typed EditText. bind casts the view under IDS.form_title_input_text to
     * EditText, so a plain TextView there throws ClassCastException, unlike the other input-text
     * fields, which accept any TextView.
     */
    @NonNull
    public final EditText formTitleInputText;
    /**
     * Found under IDS.form_title_line and typed plain View, so any class under that ID binds.
     */
    @NonNull
    public final View formTitleLine;
    /**
     * Found under IDS.more_arrow and cast to ImageView. It is the thirty-ninth lookup and sits
     * between the form_* IDs and the muse_* IDs.
     */
    @NonNull
    public final ImageView moreArrow;
    /**
     * Found under IDS.muse_bookmark_arrow and cast to ImageView. It is the first of four
     * muse_bookmark lookups.
     */
    @NonNull
    public final ImageView museBookmarkArrow;
    /**
     * Found under IDS.muse_bookmark_input_text and cast to TextView. It is the forty-first lookup.
     */
    @NonNull
    public final TextView museBookmarkInputText;
    /**
     * Found under IDS.muse_bookmark_layout and cast to ConstraintLayout. Like every other lookup,
     * it is searched from the root.
     */
    @NonNull
    public final ConstraintLayout museBookmarkLayout;
    /**
     * Found under IDS.muse_bookmark_text and cast to TextView. It ends the muse_bookmark run.
     */
    @NonNull
    public final TextView museBookmarkText;
    /**
     * Found under IDS.muse_download_arrow and cast to ImageView. It is the forty-fourth lookup.
     */
    @NonNull
    public final ImageView museDownloadArrow;
    /**
     * Found under IDS.muse_download_input_text and cast to TextView. Any TextView subclass also
     * binds.
     */
    @NonNull
    public final TextView museDownloadInputText;
    /**
     * Found under IDS.muse_download_layout and cast to ConstraintLayout. A different ViewGroup
     * type under this ID fails in bind.
     */
    @NonNull
    public final ConstraintLayout museDownloadLayout;
    /**
     * Found under IDS.muse_download_text and cast to TextView. It is the forty-seventh lookup.
     */
    @NonNull
    public final TextView museDownloadText;
    /**
     * Found under IDS.muse_download_vip and cast to ImageView. It is required like every other
     * child: if it is missing, bind throws, even though it comes last among the muse_download
     * views.
     */
    @NonNull
    public final ImageView museDownloadVip;
    /**
     * Found under IDS.official_stock and cast to TextView. It is the forty-ninth lookup.
     */
    @NonNull
    public final TextView officialStock;
    /**
     * Found under IDS.official_stock_description and cast to TextView. Any TextView subclass
     * binds.
     */
    @NonNull
    public final TextView officialStockDescription;
    /**
     * Found under IDS.official_stock_layout and cast to ConstraintLayout. bind does not check
     * whether officialStockSwitch is nested inside it.
     */
    @NonNull
    public final ConstraintLayout officialStockLayout;
    /**
     * Found under IDS.official_stock_layout_divider and typed plain View, so any class binds.
     */
    @NonNull
    public final View officialStockLayoutDivider;
    /**
     * Found under IDS.official_stock_switch and cast to androidx SwitchCompat. A framework
     * android.widget.Switch is not a SwitchCompat subclass and would fail this cast. It is one of
     * five SwitchCompat fields.
     */
    @NonNull
    public final SwitchCompat officialStockSwitch;
    /**
     * Found under IDS.origin and cast to TextView. It is the fifty-fourth lookup.
     */
    @NonNull
    public final TextView origin;
    /**
     * Found under IDS.origin_layout and cast to ConstraintLayout. It is searched from the root,
     * like the other lookups.
     */
    @NonNull
    public final ConstraintLayout originLayout;
    /**
     * Found under IDS.origin_layout_divider and typed plain View, so only presence is checked.
     */
    @NonNull
    public final View originLayoutDivider;
    /**
     * Found under IDS.origin_switch and cast to SwitchCompat, so checked-state methods are
     * available through this field. A framework Switch under this ID fails the cast.
     */
    @NonNull
    public final SwitchCompat originSwitch;
    /**
     * Found under IDS.origin_switch_description and cast to TextView. It is the fifty-eighth
     * lookup.
     */
    @NonNull
    public final TextView originSwitchDescription;
    /**
     * Found under IDS.original_declaration_arrow and cast to ImageView. It is the first of five
     * original_declaration lookups.
     */
    @NonNull
    public final ImageView originalDeclarationArrow;
    /**
     * Found under IDS.original_declaration_input_text and cast to TextView. An EditText here would
     * also bind.
     */
    @NonNull
    public final TextView originalDeclarationInputText;
    /**
     * Found under IDS.original_declaration_layout and cast to ConstraintLayout. It is the
     * sixty-first lookup.
     */
    @NonNull
    public final ConstraintLayout originalDeclarationLayout;
    /**
     * Found under IDS.original_declaration_layout_divider and typed plain View, so any class
     * satisfies bind.
     */
    @NonNull
    public final View originalDeclarationLayoutDivider;
    /**
     * Found under IDS.original_declaration_option_text and cast to TextView. It ends the
     * original_declaration run.
     */
    @NonNull
    public final TextView originalDeclarationOptionText;
    /**
     * Found under IDS.pre_publish and cast to TextView. It is the sixty-fourth lookup and the
     * first of seven pre_publish IDs.
     */
    @NonNull
    public final TextView prePublish;
    /**
     * Found under IDS.pre_publish_arrow and cast to ImageView. ImageView subclasses also bind.
     */
    @NonNull
    public final ImageView prePublishArrow;
    /**
     * Found under IDS.pre_publish_divider and typed plain View.
     */
    @NonNull
    public final View prePublishDivider;
    /**
     * Found under IDS.pre_publish_input_text and cast to TextView. It is the sixty-seventh lookup.
     */
    @NonNull
    public final TextView prePublishInputText;
    /**
     * Found under IDS.pre_publish_layout and cast to ConstraintLayout. It is found independently
     * of prePublishSelectedTime; bind does not relate the two.
     */
    @NonNull
    public final ConstraintLayout prePublishLayout;
    /**
     * Found under IDS.pre_publish_selected_time and cast to ConstraintLayout, not TextView.
     * Callers get a container here, and its inner views are not fields of this binding.
     */
    @NonNull
    public final ConstraintLayout prePublishSelectedTime;
    /**
     * Found under IDS.pre_publish_switch and cast to SwitchCompat. It is the seventieth lookup.
     */
    @NonNull
    public final SwitchCompat prePublishSwitch;
    /**
     * Found under IDS.privacy_layout and cast to LinearLayout. It starts the three privacy
     * lookups.
     */
    @NonNull
    public final LinearLayout privacyLayout;
    /**
     * Found under IDS.privacy_switch but typed ImageView, not SwitchCompat. Through this field
     * callers get the ImageView API and no checked state, and the layout must declare an ImageView
     * or a subclass of it here.
     */
    @NonNull
    public final ImageView privacySwitch;
    /**
     * Found under IDS.privacy_text and cast to LinearLayout. A TextView under this ID would fail
     * the cast, because TextView does not extend LinearLayout.
     */
    @NonNull
    public final LinearLayout privacyText;
    /**
     * Found under IDS.publish and cast to TextView. It is the seventy-fourth lookup.
     */
    @NonNull
    public final TextView publish;
    /**
     * Found under IDS.role_divider and typed plain View. It is looked up after publish rather than
     * beside the form_role IDs, so a missing role divider is reported only after lookups one to
     * seventy-four have succeeded.
     */
    @NonNull
    public final View roleDivider;
    /**
     * Found under IDS.save_local and cast to TextView. A Button also binds here, because Button
     * extends TextView.
     */
    @NonNull
    public final TextView saveLocal;
    /**
     * Found under IDS.shotlab_creation_description and cast to TextView. It is the first of six
     * shotlab_creation lookups.
     */
    @NonNull
    public final TextView shotlabCreationDescription;
    /**
     * Found under IDS.shotlab_creation_divider and typed plain View.
     */
    @NonNull
    public final View shotlabCreationDivider;
    /**
     * Found under IDS.shotlab_creation_icon and typed TextView, not ImageView. Whatever it shows,
     * the view under this ID must be a TextView or a subclass.
     */
    @NonNull
    public final TextView shotlabCreationIcon;
    /**
     * Found under IDS.shotlab_creation_layout and cast to ConstraintLayout. It is the eightieth
     * lookup.
     */
    @NonNull
    public final ConstraintLayout shotlabCreationLayout;
    /**
     * Found under IDS.shotlab_creation_switch and cast to SwitchCompat. A framework Switch fails
     * this cast.
     */
    @NonNull
    public final SwitchCompat shotlabCreationSwitch;
    /**
     * Found under IDS.shotlab_creation_title and cast to TextView. It ends the shotlab_creation
     * run.
     */
    @NonNull
    public final TextView shotlabCreationTitle;
    /**
     * Found under IDS.storyboard and cast to TextView. It is the eighty-third lookup and the first
     * of seven storyboard IDs.
     */
    @NonNull
    public final TextView storyboard;
    /**
     * Found under IDS.storyboard_description and cast to TextView.
     */
    @NonNull
    public final TextView storyboardDescription;
    /**
     * Found under IDS.storyboard_description_more and cast to TextView. Like every other child, it
     * is required even if the layout might hide it.
     */
    @NonNull
    public final TextView storyboardDescriptionMore;
    /**
     * Found under IDS.storyboard_layout and cast to ConstraintLayout. It is the eighty-sixth
     * lookup.
     */
    @NonNull
    public final ConstraintLayout storyboardLayout;
    /**
     * Found under IDS.storyboard_layout_divider and typed plain View, so any class binds.
     */
    @NonNull
    public final View storyboardLayoutDivider;
    /**
     * Found under IDS.storyboard_switch and cast to SwitchCompat. It is the last of the five
     * SwitchCompat lookups in bind.
     */
    @NonNull
    public final SwitchCompat storyboardSwitch;
    /**
     * Found under IDS.storyboard_vip_badge and cast to ImageView. It is the eighty-ninth lookup.
     */
    @NonNull
    public final ImageView storyboardVipBadge;
    /**
     * Found under IDS.tag_container and cast to LinearLayout. It is separate from
     * cateTagContainerInner, which bind finds under IDS.cate_tag_container_i.
     */
    @NonNull
    public final LinearLayout tagContainer;
    /**
     * Found under IDS.video_detail_form_play_image and cast to ImageView. It is the ninety-first
     * and last lookup; only when it succeeds does bind construct the binding.
     */
    @NonNull
    public final ImageView videoDetailFormPlayImage;

    /**
     * Stores each argument in the field of the same name and checks nothing; the non-null
     * guarantee comes from bind, which calls this only after every lookup has succeeded. Arguments
     * are positional, and more than thirty of them are TextViews, so a reordered argument in
     * bind's call would still compile but put views into the wrong fields. Keep the parameter
     * list, the assignments and that call in the same order.
     */
    private ActivityArticleForm2Binding(@NonNull ConstraintLayout rootLayout,
                                        @NonNull ConstraintLayout relateContent,
                                        @NonNull ImageView relateContentArrow,
                                        @NonNull TextView relateContentInputText,
                                        @NonNull TextView relateContentText,
                                        @NonNull TextView cateContainer,
                                        @NonNull View cateDivider,
                                        @NonNull HorizontalScrollView cateTagContainer,
                                        @NonNull LinearLayout cateTagContainerInner,
                                        @NonNull TextView changeCoverImageView,
                                        @NonNull View changeCoverImageViewDivider,
                                        @NonNull TextView changeCoverVideoView,
                                        @NonNull RoundRectRelativeLayout coverContainer,
                                        @NonNull ImageView coverImage,
                                        @NonNull ConstraintLayout coverLayout,
                                        @NonNull ImageView descriptionArrow,
                                        @NonNull ConstraintLayout formCategoryLayout,
                                        @NonNull TextView formCategoryText,
                                        @NonNull TextView formDescriptionInputText,
                                        @NonNull ConstraintLayout formDescriptionLayout,
                                        @NonNull TextView formDescriptionText,
                                        @NonNull TextView formErrorText,
                                        @NonNull FrameLayout formErrorView,
                                        @NonNull TextView formMoreInputText,
                                        @NonNull ConstraintLayout formMoreLayout,
                                        @NonNull TextView formMoreText,
                                        @NonNull LinearLayout formOptionContainer,
                                        @NonNull ImageView formPublishTypeArrow,
                                        @NonNull TextView formPublishTypeInputText,
                                        @NonNull ConstraintLayout formPublishTypeLayout,
                                        @NonNull TextView formPublishTypeOptionText,
                                        @NonNull ImageView formRoleArrow,
                                        @NonNull View formRoleBottomDivider,
                                        @NonNull TextView formRoleInputText,
                                        @NonNull ConstraintLayout formRoleLayout,
                                        @NonNull TextView formRoleText,
                                        @NonNull TextView formTitleInputNum,
                                        @NonNull EditText formTitleInputText,
                                        @NonNull View formTitleLine,
                                        @NonNull ImageView moreArrow,
                                        @NonNull ImageView museBookmarkArrow,
                                        @NonNull TextView museBookmarkInputText,
                                        @NonNull ConstraintLayout museBookmarkLayout,
                                        @NonNull TextView museBookmarkText,
                                        @NonNull ImageView museDownloadArrow,
                                        @NonNull TextView museDownloadInputText,
                                        @NonNull ConstraintLayout museDownloadLayout,
                                        @NonNull TextView museDownloadText,
                                        @NonNull ImageView museDownloadVip,
                                        @NonNull TextView officialStock,
                                        @NonNull TextView officialStockDescription,
                                        @NonNull ConstraintLayout officialStockLayout,
                                        @NonNull View officialStockLayoutDivider,
                                        @NonNull SwitchCompat officialStockSwitch,
                                        @NonNull TextView origin,
                                        @NonNull ConstraintLayout originLayout,
                                        @NonNull View originLayoutDivider,
                                        @NonNull SwitchCompat originSwitch,
                                        @NonNull TextView originSwitchDescription,
                                        @NonNull ImageView originalDeclarationArrow,
                                        @NonNull TextView originalDeclarationInputText,
                                        @NonNull ConstraintLayout originalDeclarationLayout,
                                        @NonNull View originalDeclarationLayoutDivider,
                                        @NonNull TextView originalDeclarationOptionText,
                                        @NonNull TextView prePublish,
                                        @NonNull ImageView prePublishArrow,
                                        @NonNull View prePublishDivider,
                                        @NonNull TextView prePublishInputText,
                                        @NonNull ConstraintLayout prePublishLayout,
                                        @NonNull ConstraintLayout prePublishSelectedTime,
                                        @NonNull SwitchCompat prePublishSwitch,
                                        @NonNull LinearLayout privacyLayout,
                                        @NonNull ImageView privacySwitch,
                                        @NonNull LinearLayout privacyText,
                                        @NonNull TextView publish,
                                        @NonNull View roleDivider,
                                        @NonNull TextView saveLocal,
                                        @NonNull TextView shotlabCreationDescription,
                                        @NonNull View shotlabCreationDivider,
                                        @NonNull TextView shotlabCreationIcon,
                                        @NonNull ConstraintLayout shotlabCreationLayout,
                                        @NonNull SwitchCompat shotlabCreationSwitch,
                                        @NonNull TextView shotlabCreationTitle,
                                        @NonNull TextView storyboard,
                                        @NonNull TextView storyboardDescription,
                                        @NonNull TextView storyboardDescriptionMore,
                                        @NonNull ConstraintLayout storyboardLayout,
                                        @NonNull View storyboardLayoutDivider,
                                        @NonNull SwitchCompat storyboardSwitch,
                                        @NonNull ImageView storyboardVipBadge,
                                        @NonNull LinearLayout tagContainer,
                                        @NonNull ImageView videoDetailFormPlayImage) {
        // The root is stored apart from the children: it is the view bind received, not a view
        // found by ID.
        this.rootLayout = rootLayout;
        this.relateContent = relateContent;
        this.relateContentArrow = relateContentArrow;
        this.relateContentInputText = relateContentInputText;
        this.relateContentText = relateContentText;
        this.cateContainer = cateContainer;
        this.cateDivider = cateDivider;
        this.cateTagContainer = cateTagContainer;
        this.cateTagContainerInner = cateTagContainerInner;
        this.changeCoverImageView = changeCoverImageView;
        this.changeCoverImageViewDivider = changeCoverImageViewDivider;
        this.changeCoverVideoView = changeCoverVideoView;
        // coverContainer is typed with a library class, so its declared type, this parameter and
        // the cast in bind must all change together if the layout changes that view.
        this.coverContainer = coverContainer;
        this.coverImage = coverImage;
        this.coverLayout = coverLayout;
        this.descriptionArrow = descriptionArrow;
        this.formCategoryLayout = formCategoryLayout;
        this.formCategoryText = formCategoryText;
        this.formDescriptionInputText = formDescriptionInputText;
        this.formDescriptionLayout = formDescriptionLayout;
        this.formDescriptionText = formDescriptionText;
        this.formErrorText = formErrorText;
        this.formErrorView = formErrorView;
        this.formMoreInputText = formMoreInputText;
        this.formMoreLayout = formMoreLayout;
        this.formMoreText = formMoreText;
        this.formOptionContainer = formOptionContainer;
        this.formPublishTypeArrow = formPublishTypeArrow;
        this.formPublishTypeInputText = formPublishTypeInputText;
        this.formPublishTypeLayout = formPublishTypeLayout;
        this.formPublishTypeOptionText = formPublishTypeOptionText;
        this.formRoleArrow = formRoleArrow;
        this.formRoleBottomDivider = formRoleBottomDivider;
        this.formRoleInputText = formRoleInputText;
        this.formRoleLayout = formRoleLayout;
        this.formRoleText = formRoleText;
        this.formTitleInputNum = formTitleInputNum;
        // The EditText reference is stored as is; callers reading text from it get whatever the
        // view holds at that moment, because the binding copies no state.
        this.formTitleInputText = formTitleInputText;
        this.formTitleLine = formTitleLine;
        this.moreArrow = moreArrow;
        this.museBookmarkArrow = museBookmarkArrow;
        this.museBookmarkInputText = museBookmarkInputText;
        this.museBookmarkLayout = museBookmarkLayout;
        this.museBookmarkText = museBookmarkText;
        this.museDownloadArrow = museDownloadArrow;
        this.museDownloadInputText = museDownloadInputText;
        this.museDownloadLayout = museDownloadLayout;
        this.museDownloadText = museDownloadText;
        this.museDownloadVip = museDownloadVip;
        this.officialStock = officialStock;
        this.officialStockDescription = officialStockDescription;
        this.officialStockLayout = officialStockLayout;
        this.officialStockLayoutDivider = officialStockLayoutDivider;
        this.officialStockSwitch = officialStockSwitch;
        this.origin = origin;
        this.originLayout = originLayout;
        this.originLayoutDivider = originLayoutDivider;
        this.originSwitch = originSwitch;
        this.originSwitchDescription = originSwitchDescription;
        this.originalDeclarationArrow = originalDeclarationArrow;
        this.originalDeclarationInputText = originalDeclarationInputText;
        this.originalDeclarationLayout = originalDeclarationLayout;
        this.originalDeclarationLayoutDivider = originalDeclarationLayoutDivider;
        this.originalDeclarationOptionText = originalDeclarationOptionText;
        this.prePublish = prePublish;
        this.prePublishArrow = prePublishArrow;
        this.prePublishDivider = prePublishDivider;
        this.prePublishInputText = prePublishInputText;
        this.prePublishLayout = prePublishLayout;
        this.prePublishSelectedTime = prePublishSelectedTime;
        this.prePublishSwitch = prePublishSwitch;
        this.privacyLayout = privacyLayout;
        this.privacySwitch = privacySwitch;
        this.privacyText = privacyText;
        this.publish = publish;
        this.roleDivider = roleDivider;
        this.saveLocal = saveLocal;
        this.shotlabCreationDescription = shotlabCreationDescription;
        this.shotlabCreationDivider = shotlabCreationDivider;
        this.shotlabCreationIcon = shotlabCreationIcon;
        this.shotlabCreationLayout = shotlabCreationLayout;
        this.shotlabCreationSwitch = shotlabCreationSwitch;
        this.shotlabCreationTitle = shotlabCreationTitle;
        this.storyboard = storyboard;
        this.storyboardDescription = storyboardDescription;
        this.storyboardDescriptionMore = storyboardDescriptionMore;
        this.storyboardLayout = storyboardLayout;
        this.storyboardLayoutDivider = storyboardLayoutDivider;
        this.storyboardSwitch = storyboardSwitch;
        this.storyboardVipBadge = storyboardVipBadge;
        this.tagContainer = tagContainer;
        // Last assignment. From here on the object never changes, because every field is final.
        this.videoDetailFormPlayImage = videoDetailFormPlayImage;
    }

    /**
     * Inflates with no parent and without attaching: parent is null and attachToParent is false.
     * With no parent, the inflater builds no layout params for the root, so the caller must put
     * getRoot() into a hierarchy itself.
     */
    @NonNull
    public static ActivityArticleForm2Binding inflate(@NonNull LayoutInflater inflater) {
        return inflateAndAttach(inflater, null, false);
    }

    /**
     * Inflates, then optionally attaches, then binds. When parent is non-null, the inflater uses
     * it to build layout params for the new root from the layout's layout_ attributes, even though
     * it does not attach there.
     */
    @NonNull
    public static ActivityArticleForm2Binding inflateAndAttach(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // The attachToRoot argument is always false here. With true, inflate would return parent
        // instead of the new root, and bind would then search parent and cast it to
        // ConstraintLayout; false keeps the returned view equal to the layout's root.
        View view = inflater.inflate(LayoutIds.activity_article_form2, parent, false);
        // Precondition: attachToParent true needs a non-null parent, otherwise addView throws
        // NullPointerException. The view is added before bind runs, so if bind then throws, the
        // view is already in parent.
        if (attachToParent) {
            parent.addView(view);
        }
        // Binding the new root keeps every lookup inside the inflated tree, so views elsewhere in
        // parent with the same IDs are never matched.
        return bind(view);
    }

    /**
     * Works on any already inflated tree, not just on views from inflate. The 91 child IDs are
     * looked up in a fixed order, each nested in the previous null check. When all are present,
     * view is cast to ConstraintLayout and the binding is built. When any is missing, control
     * falls past all the closing braces to the throw at the end. A view of the wrong class under
     * an ID throws ClassCastException at its cast instead.
     */
    @NonNull
    public static ActivityArticleForm2Binding bind(@NonNull View view) {
        // Holds the ID requested most recently, and each step writes it before its lookup. When a
        // check fails and control falls out, id still names the ID that found nothing. Example: if
        // form_error_view is the first missing ID, lookups one to twenty-one succeed, and id
        // equals IDS.form_error_view when the throw runs.
        int id;

        id = IDS.article_relate_content;
        // ViewBindings.findChildViewById goes through the children of view and calls findViewById
        // on each, so it matches descendants but never the root itself. It returns null when view
        // is not a ViewGroup, in which case this first check fails and the message names
        // article_relate_content.
        ConstraintLayout relateContent = (ConstraintLayout) ViewBindings.findChildViewById(view, id);
        if (relateContent != null) {
            id = IDS.article_relate_content_arrow;
            // The cast runs before the null check, and casting null succeeds in Java, so a missing
            // view reaches the null check instead of throwing. Only a present view of the wrong
            // class throws ClassCastException.
            ImageView relateContentArrow = (ImageView) ViewBindings.findChildViewById(view, id);
            if (relateContentArrow != null) {
                id = IDS.article_relate_content_input_text;
                TextView relateContentInputText = (TextView) ViewBindings.findChildViewById(view, id);
                if (relateContentInputText != null) {
                    id = IDS.article_relate_content_text;
                    TextView relateContentText = (TextView) ViewBindings.findChildViewById(view, id);
                    if (relateContentText != null) {
                        id = IDS.cate_container;
                        TextView cateContainer = (TextView) ViewBindings.findChildViewById(view, id);
                        if (cateContainer != null) {
                            id = IDS.cate_divider;
                            // The result is used uncast, so this check fails only when the ID is
                            // absent. Its class never matters.
                            View cateDivider = ViewBindings.findChildViewById(view, id);
                            if (cateDivider != null) {
                                id = IDS.cate_tag_container;
                                HorizontalScrollView cateTagContainer = (HorizontalScrollView) ViewBindings.findChildViewById(view, id);
                                if (cateTagContainer != null) {
                                    id = IDS.cate_tag_container_i;
                                    // If the tree holds this ID more than once, the search returns
                                    // the first match in child order, and later duplicates are
                                    // never bound.
                                    LinearLayout cateTagContainerInner = (LinearLayout) ViewBindings.findChildViewById(view, id);
                                    if (cateTagContainerInner != null) {
                                        id = IDS.change_cover_image_view;
                                        TextView changeCoverImageView = (TextView) ViewBindings.findChildViewById(view, id);
                                        if (changeCoverImageView != null) {
                                            id = IDS.change_cover_image_view_divider;
                                            View changeCoverImageViewDivider = ViewBindings.findChildViewById(view, id);
                                            if (changeCoverImageViewDivider != null) {
                                                id = IDS.change_cover_video_view;
                                                TextView changeCoverVideoView = (TextView) ViewBindings.findChildViewById(view, id);
                                                if (changeCoverVideoView != null) {
                                                    id = IDS.cover_container;
                                                    // A failure here is either a null, when the ID is
                                                    // absent, or a ClassCastException, when the view
                                                    // there is not a RoundRectRelativeLayout. Only the
                                                    // first leads to the NullPointerException with the
                                                    // resource name.
                                                    RoundRectRelativeLayout coverContainer = (RoundRectRelativeLayout) ViewBindings.findChildViewById(view, id);
                                                    if (coverContainer != null) {
                                                        id = IDS.cover_image;
                                                        ImageView coverImage = (ImageView) ViewBindings.findChildViewById(view, id);
                                                        if (coverImage != null) {
                                                            id = IDS.cover_layout;
                                                            ConstraintLayout coverLayout = (ConstraintLayout) ViewBindings.findChildViewById(view, id);
                                                            if (coverLayout != null) {
                                                                id = IDS.description_arrow;
                                                                ImageView descriptionArrow = (ImageView) ViewBindings.findChildViewById(view, id);
                                                                if (descriptionArrow != null) {
                                                                    id = IDS.form_category_layout;
                                                                    ConstraintLayout formCategoryLayout = (ConstraintLayout) ViewBindings.findChildViewById(view, id);
                                                                    if (formCategoryLayout != null) {
                                                                        id = IDS.form_category_text;
                                                                        TextView formCategoryText = (TextView) ViewBindings.findChildViewById(view, id);
                                                                        if (formCategoryText != null) {
                                                                            id = IDS.form_description_input_text;
                                                                            TextView formDescriptionInputText = (TextView) ViewBindings.findChildViewById(view, id);
                                                                            if (formDescriptionInputText != null) {
                                                                                id = IDS.form_description_layout;
                                                                                ConstraintLayout formDescriptionLayout = (ConstraintLayout) ViewBindings.findChildViewById(view, id);
                                                                                if (formDescriptionLayout != null) {
                                                                                    id = IDS.form_description_text;
                                                                                    TextView formDescriptionText = (TextView) ViewBindings.findChildViewById(view, id);
                                                                                    if (formDescriptionText != null) {
                                                                                        id = IDS.form_error_text;
                                                                                        TextView formErrorText = (TextView) ViewBindings.findChildViewById(view, id);
                                                                                        if (formErrorText != null) {
                                                                                            id = IDS.form_error_view;
                                                                                            FrameLayout formErrorView = (FrameLayout) ViewBindings.findChildViewById(view, id);
                                                                                            if (formErrorView != null) {
                                                                                                id = IDS.form_more_input_text;
                                                                                                TextView formMoreInputText = (TextView) ViewBindings.findChildViewById(view, id);
                                                                                                if (formMoreInputText != null) {
                                                                                                    id = IDS.form_more_layout;
                                                                                                    ConstraintLayout formMoreLayout = (ConstraintLayout) ViewBindings.findChildViewById(view, id);
                                                                                                    if (formMoreLayout != null) {
                                                                                                        id = IDS.form_more_text;
                                                                                                        TextView formMoreText = (TextView) ViewBindings.findChildViewById(view, id);
                                                                                                        if (formMoreText != null) {
                                                                                                            id = IDS.form_option_container;
                                                                                                            LinearLayout formOptionContainer = (LinearLayout) ViewBindings.findChildViewById(view, id);
                                                                                                            if (formOptionContainer != null) {
                                                                                                                id = IDS.form_publish_type_arrow;
                                                                                                                ImageView formPublishTypeArrow = (ImageView) ViewBindings.findChildViewById(view, id);
                                                                                                                if (formPublishTypeArrow != null) {
                                                                                                                    id = IDS.form_publish_type_input_text;
                                                                                                                    TextView formPublishTypeInputText = (TextView) ViewBindings.findChildViewById(view, id);
                                                                                                                    if (formPublishTypeInputText != null) {
                                                                                                                        id = IDS.form_publish_type_layout;
                                                                                                                        ConstraintLayout formPublishTypeLayout = (ConstraintLayout) ViewBindings.findChildViewById(view, id);
                                                                                                                        if (formPublishTypeLayout != null) {
                                                                                                                            id = IDS.form_publish_type_option_text;
                                                                                                                            TextView formPublishTypeOptionText = (TextView) ViewBindings.findChildViewById(view, id);
                                                                                                                            if (formPublishTypeOptionText != null) {
                                                                                                                                id = IDS.form_role_arrow;
                                                                                                                                ImageView formRoleArrow = (ImageView) ViewBindings.findChildViewById(view, id);
                                                                                                                                if (formRoleArrow != null) {
                                                                                                                                    id = IDS.form_role_bottom_divider;
                                                                                                                                    View formRoleBottomDivider = ViewBindings.findChildViewById(view, id);
                                                                                                                                    if (formRoleBottomDivider != null) {
                                                                                                                                        id = IDS.form_role_input_text;
                                                                                                                                        TextView formRoleInputText = (TextView) ViewBindings.findChildViewById(view, id);
                                                                                                                                        if (formRoleInputText != null) {
                                                                                                                                            id = IDS.form_role_layout;
                                                                                                                                            ConstraintLayout formRoleLayout = (ConstraintLayout) ViewBindings.findChildViewById(view, id);
                                                                                                                                            if (formRoleLayout != null) {
                                                                                                                                                id = IDS.form_role_text;
                                                                                                                                                TextView formRoleText = (TextView) ViewBindings.findChildViewById(view, id);
                                                                                                                                                if (formRoleText != null) {
                                                                                                                                                    id = IDS.form_title_input_num;
                                                                                                                                                    TextView formTitleInputNum = (TextView) ViewBindings.findChildViewById(view, id);
                                                                                                                                                    if (formTitleInputNum != null) {
                                                                                                                                                        id = IDS.form_title_input_text;
                                                                                                                                                        // This is the only lookup cast to EditText. Turning
                                                                                                                                                        // that view into a plain TextView in the layout
                                                                                                                                                        // breaks bind at this line.
                                                                                                                                                        EditText formTitleInputText = (EditText) ViewBindings.findChildViewById(view, id);
                                                                                                                                                        if (formTitleInputText != null) {
                                                                                                                                                            id = IDS.form_title_line;
                                                                                                                                                            View formTitleLine = ViewBindings.findChildViewById(view, id);
                                                                                                                                                            if (formTitleLine != null) {
                                                                                                                                                                id = IDS.more_arrow;
                                                                                                                                                                ImageView moreArrow = (ImageView) ViewBindings.findChildViewById(view, id);
                                                                                                                                                                if (moreArrow != null) {
                                                                                                                                                                    id = IDS.muse_bookmark_arrow;
                                                                                                                                                                    ImageView museBookmarkArrow = (ImageView) ViewBindings.findChildViewById(view, id);
                                                                                                                                                                    if (museBookmarkArrow != null) {
                                                                                                                                                                        id = IDS.muse_bookmark_input_text;
                                                                                                                                                                        TextView museBookmarkInputText = (TextView) ViewBindings.findChildViewById(view, id);
                                                                                                                                                                        if (museBookmarkInputText != null) {
                                                                                                                                                                            id = IDS.muse_bookmark_layout;
                                                                                                                                                                            ConstraintLayout museBookmarkLayout = (ConstraintLayout) ViewBindings.findChildViewById(view, id);
                                                                                                                                                                            if (museBookmarkLayout != null) {
                                                                                                                                                                                id = IDS.muse_bookmark_text;
                                                                                                                                                                                TextView museBookmarkText = (TextView) ViewBindings.findChildViewById(view, id);
                                                                                                                                                                                if (museBookmarkText != null) {
                                                                                                                                                                                    id = IDS.muse_download_arrow;
                                                                                                                                                                                    ImageView museDownloadArrow = (ImageView) ViewBindings.findChildViewById(view, id);
                                                                                                                                                                                    if (museDownloadArrow != null) {
                                                                                                                                                                                        id = IDS.muse_download_input_text;
                                                                                                                                                                                        TextView museDownloadInputText = (TextView) ViewBindings.findChildViewById(view, id);
                                                                                                                                                                                        if (museDownloadInputText != null) {
                                                                                                                                                                                            id = IDS.muse_download_layout;
                                                                                                                                                                                            ConstraintLayout museDownloadLayout = (ConstraintLayout) ViewBindings.findChildViewById(view, id);
                                                                                                                                                                                            if (museDownloadLayout != null) {
                                                                                                                                                                                                id = IDS.muse_download_text;
                                                                                                                                                                                                TextView museDownloadText = (TextView) ViewBindings.findChildViewById(view, id);
                                                                                                                                                                                                if (museDownloadText != null) {
                                                                                                                                                                                                    id = IDS.muse_download_vip;
                                                                                                                                                                                                    ImageView museDownloadVip = (ImageView) ViewBindings.findChildViewById(view, id);
                                                                                                                                                                                                    // Worked case: with the first forty-seven lookups
                                                                                                                                                                                                    // passing and muse_download_vip absent, this check
                                                                                                                                                                                                    // fails, nothing after it runs, and the message
                                                                                                                                                                                                    // names muse_download_vip. The official_stock IDs
                                                                                                                                                                                                    // are then not checked at all.
                                                                                                                                                                                                    if (museDownloadVip != null) {
                                                                                                                                                                                                        id = IDS.official_stock;
                                                                                                                                                                                                        TextView officialStock = (TextView) ViewBindings.findChildViewById(view, id);
                                                                                                                                                                                                        if (officialStock != null) {
                                                                                                                                                                                                            id = IDS.official_stock_description;
                                                                                                                                                                                                            TextView officialStockDescription = (TextView) ViewBindings.findChildViewById(view, id);
                                                                                                                                                                                                            if (officialStockDescription != null) {
                                                                                                                                                                                                                id = IDS.official_stock_layout;
                                                                                                                                                                                                                ConstraintLayout officialStockLayout = (ConstraintLayout) ViewBindings.findChildViewById(view, id);
                                                                                                                                                                                                                if (officialStockLayout != null) {
                                                                                                                                                                                                                    id = IDS.official_stock_layout_divider;
                                                                                                                                                                                                                    View officialStockLayoutDivider = ViewBindings.findChildViewById(view, id);
                                                                                                                                                                                                                    if (officialStockLayoutDivider != null) {
                                                                                                                                                                                                                        id = IDS.official_stock_switch;
                                                                                                                                                                                                                        SwitchCompat officialStockSwitch = (SwitchCompat) ViewBindings.findChildViewById(view, id);
                                                                                                                                                                                                                        if (officialStockSwitch != null) {
                                                                                                                                                                                                                            id = IDS.origin;
                                                                                                                                                                                                                            TextView origin = (TextView) ViewBindings.findChildViewById(view, id);
                                                                                                                                                                                                                            if (origin != null) {
                                                                                                                                                                                                                                id = IDS.origin_layout;
                                                                                                                                                                                                                                ConstraintLayout originLayout = (ConstraintLayout) ViewBindings.findChildViewById(view, id);
                                                                                                                                                                                                                                if (originLayout != null) {
                                                                                                                                                                                                                                    id = IDS.origin_layout_divider;
                                                                                                                                                                                                                                    View originLayoutDivider = ViewBindings.findChildViewById(view, id);
                                                                                                                                                                                                                                    if (originLayoutDivider != null) {
                                                                                                                                                                                                                                        id = IDS.origin_switch;
                                                                                                                                                                                                                                        SwitchCompat originSwitch = (SwitchCompat) ViewBindings.findChildViewById(view, id);
                                                                                                                                                                                                                                        if (originSwitch != null) {
                                                                                                                                                                                                                                            id = IDS.origin_switch_description;
                                                                                                                                                                                                                                            TextView originSwitchDescription = (TextView) ViewBindings.findChildViewById(view, id);
                                                                                                                                                                                                                                            if (originSwitchDescription != null) {
                                                                                                                                                                                                                                                id = IDS.original_declaration_arrow;
                                                                                                                                                                                                                                                ImageView originalDeclarationArrow = (ImageView) ViewBindings.findChildViewById(view, id);
                                                                                                                                                                                                                                                if (originalDeclarationArrow != null) {
                                                                                                                                                                                                                                                    id = IDS.original_declaration_input_text;
                                                                                                                                                                                                                                                    TextView originalDeclarationInputText = (TextView) ViewBindings.findChildViewById(view, id);
                                                                                                                                                                                                                                                    if (originalDeclarationInputText != null) {
                                                                                                                                                                                                                                                        id = IDS.original_declaration_layout;
                                                                                                                                                                                                                                                        ConstraintLayout originalDeclarationLayout = (ConstraintLayout) ViewBindings.findChildViewById(view, id);
                                                                                                                                                                                                                                                        if (originalDeclarationLayout != null) {
                                                                                                                                                                                                                                                            id = IDS.original_declaration_layout_divider;
                                                                                                                                                                                                                                                            View originalDeclarationLayoutDivider = ViewBindings.findChildViewById(view, id);
                                                                                                                                                                                                                                                            if (originalDeclarationLayoutDivider != null) {
                                                                                                                                                                                                                                                                id = IDS.original_declaration_option_text;
                                                                                                                                                                                                                                                                TextView originalDeclarationOptionText = (TextView) ViewBindings.findChildViewById(view, id);
                                                                                                                                                                                                                                                                if (originalDeclarationOptionText != null) {
                                                                                                                                                                                                                                                                    id = IDS.pre_publish;
                                                                                                                                                                                                                                                                    TextView prePublish = (TextView) ViewBindings.findChildViewById(view, id);
                                                                                                                                                                                                                                                                    if (prePublish != null) {
                                                                                                                                                                                                                                                                        id = IDS.pre_publish_arrow;
                                                                                                                                                                                                                                                                        ImageView prePublishArrow = (ImageView) ViewBindings.findChildViewById(view, id);
                                                                                                                                                                                                                                                                        if (prePublishArrow != null) {
                                                                                                                                                                                                                                                                            id = IDS.pre_publish_divider;
                                                                                                                                                                                                                                                                            View prePublishDivider = ViewBindings.findChildViewById(view, id);
                                                                                                                                                                                                                                                                            if (prePublishDivider != null) {
                                                                                                                                                                                                                                                                                id = IDS.pre_publish_input_text;
                                                                                                                                                                                                                                                                                TextView prePublishInputText = (TextView) ViewBindings.findChildViewById(view, id);
                                                                                                                                                                                                                                                                                if (prePublishInputText != null) {
                                                                                                                                                                                                                                                                                    id = IDS.pre_publish_layout;
                                                                                                                                                                                                                                                                                    ConstraintLayout prePublishLayout = (ConstraintLayout) ViewBindings.findChildViewById(view, id);
                                                                                                                                                                                                                                                                                    if (prePublishLayout != null) {
                                                                                                                                                                                                                                                                                        id = IDS.pre_publish_selected_time;
                                                                                                                                                                                                                                                                                        ConstraintLayout prePublishSelectedTime = (ConstraintLayout) ViewBindings.findChildViewById(view, id);
                                                                                                                                                                                                                                                                                        if (prePublishSelectedTime != null) {
                                                                                                                                                                                                                                                                                            id = IDS.pre_publish_switch;
                                                                                                                                                                                                                                                                                            SwitchCompat prePublishSwitch = (SwitchCompat) ViewBindings.findChildViewById(view, id);
                                                                                                                                                                                                                                                                                            if (prePublishSwitch != null) {
                                                                                                                                                                                                                                                                                                id = IDS.privacy_layout;
                                                                                                                                                                                                                                                                                                LinearLayout privacyLayout = (LinearLayout) ViewBindings.findChildViewById(view, id);
                                                                                                                                                                                                                                                                                                if (privacyLayout != null) {
                                                                                                                                                                                                                                                                                                    id = IDS.privacy_switch;
                                                                                                                                                                                                                                                                                                    // The ImageView cast means a SwitchCompat under
                                                                                                                                                                                                                                                                                                    // privacy_switch fails here, because SwitchCompat is
                                                                                                                                                                                                                                                                                                    // not an ImageView.
                                                                                                                                                                                                                                                                                                    ImageView privacySwitch = (ImageView) ViewBindings.findChildViewById(view, id);
                                                                                                                                                                                                                                                                                                    if (privacySwitch != null) {
                                                                                                                                                                                                                                                                                                        id = IDS.privacy_text;
                                                                                                                                                                                                                                                                                                        LinearLayout privacyText = (LinearLayout) ViewBindings.findChildViewById(view, id);
                                                                                                                                                                                                                                                                                                        if (privacyText != null) {
                                                                                                                                                                                                                                                                                                            id = IDS.publish;
                                                                                                                                                                                                                                                                                                            TextView publish = (TextView) ViewBindings.findChildViewById(view, id);
                                                                                                                                                                                                                                                                                                            if (publish != null) {
                                                                                                                                                                                                                                                                                                                id = IDS.role_divider;
                                                                                                                                                                                                                                                                                                                // Lookup seventy-five. The order follows the field
                                                                                                                                                                                                                                                                                                                // order, not the visual grouping of the layout, so
                                                                                                                                                                                                                                                                                                                // role_divider is checked after publish.
                                                                                                                                                                                                                                                                                                                View roleDivider = ViewBindings.findChildViewById(view, id);
                                                                                                                                                                                                                                                                                                                if (roleDivider != null) {
                                                                                                                                                                                                                                                                                                                    id = IDS.save_local;
                                                                                                                                                                                                                                                                                                                    TextView saveLocal = (TextView) ViewBindings.findChildViewById(view, id);
                                                                                                                                                                                                                                                                                                                    if (saveLocal != null) {
                                                                                                                                                                                                                                                                                                                        id = IDS.shotlab_creation_description;
                                                                                                                                                                                                                                                                                                                        TextView shotlabCreationDescription = (TextView) ViewBindings.findChildViewById(view, id);
                                                                                                                                                                                                                                                                                                                        if (shotlabCreationDescription != null) {
                                                                                                                                                                                                                                                                                                                            id = IDS.shotlab_creation_divider;
                                                                                                                                                                                                                                                                                                                            View shotlabCreationDivider = ViewBindings.findChildViewById(view, id);
                                                                                                                                                                                                                                                                                                                            if (shotlabCreationDivider != null) {
                                                                                                                                                                                                                                                                                                                                id = IDS.shotlab_creation_icon;
                                                                                                                                                                                                                                                                                                                                TextView shotlabCreationIcon = (TextView) ViewBindings.findChildViewById(view, id);
                                                                                                                                                                                                                                                                                                                                if (shotlabCreationIcon != null) {
                                                                                                                                                                                                                                                                                                                                    id = IDS.shotlab_creation_layout;
                                                                                                                                                                                                                                                                                                                                    ConstraintLayout shotlabCreationLayout = (ConstraintLayout) ViewBindings.findChildViewById(view, id);
                                                                                                                                                                                                                                                                                                                                    if (shotlabCreationLayout != null) {
                                                                                                                                                                                                                                                                                                                                        id = IDS.shotlab_creation_switch;
                                                                                                                                                                                                                                                                                                                                        SwitchCompat shotlabCreationSwitch = (SwitchCompat) ViewBindings.findChildViewById(view, id);
                                                                                                                                                                                                                                                                                                                                        if (shotlabCreationSwitch != null) {
                                                                                                                                                                                                                                                                                                                                            id = IDS.shotlab_creation_title;
                                                                                                                                                                                                                                                                                                                                            TextView shotlabCreationTitle = (TextView) ViewBindings.findChildViewById(view, id);
                                                                                                                                                                                                                                                                                                                                            if (shotlabCreationTitle != null) {
                                                                                                                                                                                                                                                                                                                                                id = IDS.storyboard;
                                                                                                                                                                                                                                                                                                                                                TextView storyboard = (TextView) ViewBindings.findChildViewById(view, id);
                                                                                                                                                                                                                                                                                                                                                if (storyboard != null) {
                                                                                                                                                                                                                                                                                                                                                    id = IDS.storyboard_description;
                                                                                                                                                                                                                                                                                                                                                    TextView storyboardDescription = (TextView) ViewBindings.findChildViewById(view, id);
                                                                                                                                                                                                                                                                                                                                                    if (storyboardDescription != null) {
                                                                                                                                                                                                                                                                                                                                                        id = IDS.storyboard_description_more;
                                                                                                                                                                                                                                                                                                                                                        TextView storyboardDescriptionMore = (TextView) ViewBindings.findChildViewById(view, id);
                                                                                                                                                                                                                                                                                                                                                        if (storyboardDescriptionMore != null) {
                                                                                                                                                                                                                                                                                                                                                            id = IDS.storyboard_layout;
                                                                                                                                                                                                                                                                                                                                                            ConstraintLayout storyboardLayout = (ConstraintLayout) ViewBindings.findChildViewById(view, id);
                                                                                                                                                                                                                                                                                                                                                            if (storyboardLayout != null) {
                                                                                                                                                                                                                                                                                                                                                                id = IDS.storyboard_layout_divider;
                                                                                                                                                                                                                                                                                                                                                                View storyboardLayoutDivider = ViewBindings.findChildViewById(view, id);
                                                                                                                                                                                                                                                                                                                                                                if (storyboardLayoutDivider != null) {
                                                                                                                                                                                                                                                                                                                                                                    id = IDS.storyboard_switch;
                                                                                                                                                                                                                                                                                                                                                                    SwitchCompat storyboardSwitch = (SwitchCompat) ViewBindings.findChildViewById(view, id);
                                                                                                                                                                                                                                                                                                                                                                    if (storyboardSwitch != null) {
                                                                                                                                                                                                                                                                                                                                                                        id = IDS.storyboard_vip_badge;
                                                                                                                                                                                                                                                                                                                                                                        ImageView storyboardVipBadge = (ImageView) ViewBindings.findChildViewById(view, id);
                                                                                                                                                                                                                                                                                                                                                                        if (storyboardVipBadge != null) {
                                                                                                                                                                                                                                                                                                                                                                            id = IDS.tag_container;
                                                                                                                                                                                                                                                                                                                                                                            LinearLayout tagContainer = (LinearLayout) ViewBindings.findChildViewById(view, id);
                                                                                                                                                                                                                                                                                                                                                                            if (tagContainer != null) {
                                                                                                                                                                                                                                                                                                                                                                                id = IDS.video_detail_form_play_image;
                                                                                                                                                                                                                                                                                                                                                                                ImageView videoDetailFormPlayImage = (ImageView) ViewBindings.findChildViewById(view, id);
                                                                                                                                                                                                                                                                                                                                                                                // Every earlier check has passed when this one is
                                                                                                                                                                                                                                                                                                                                                                                // reached, so this is the only path that returns a
                                                                                                                                                                                                                                                                                                                                                                                // binding.
                                                                                                                                                                                                                                                                                                                                                                                if (videoDetailFormPlayImage != null) {
                                                                                                                                                                                                                                                                                                                                                                                    // The root cast comes last, so a root that is not a
                                                                                                                                                                                                                                                                                                                                                                                    // ConstraintLayout throws ClassCastException only
                                                                                                                                                                                                                                                                                                                                                                                    // after all 91 children have been found. The
                                                                                                                                                                                                                                                                                                                                                                                    // arguments must match the constructor's parameter
                                                                                                                                                                                                                                                                                                                                                                                    // order exactly.
                                                                                                                                                                                                                                                                                                                                                                                    return new ActivityArticleForm2Binding((ConstraintLayout) view, relateContent, relateContentArrow,
                                                                                                                                                                                                                                                                                                                                                                                            relateContentInputText, relateContentText, cateContainer, cateDivider, cateTagContainer,
                                                                                                                                                                                                                                                                                                                                                                                            cateTagContainerInner, changeCoverImageView, changeCoverImageViewDivider, changeCoverVideoView,
                                                                                                                                                                                                                                                                                                                                                                                            coverContainer, coverImage, coverLayout, descriptionArrow, formCategoryLayout, formCategoryText,
                                                                                                                                                                                                                                                                                                                                                                                            formDescriptionInputText, formDescriptionLayout, formDescriptionText, formErrorText, formErrorView,
                                                                                                                                                                                                                                                                                                                                                                                            formMoreInputText, formMoreLayout, formMoreText, formOptionContainer, formPublishTypeArrow,
                                                                                                                                                                                                                                                                                                                                                                                            formPublishTypeInputText, formPublishTypeLayout, formPublishTypeOptionText, formRoleArrow,
                                                                                                                                                                                                                                                                                                                                                                                            formRoleBottomDivider, formRoleInputText, formRoleLayout, formRoleText, formTitleInputNum,
                                                                                                                                                                                                                                                                                                                                                                                            formTitleInputText, formTitleLine, moreArrow, museBookmarkArrow, museBookmarkInputText,
                                                                                                                                                                                                                                                                                                                                                                                            museBookmarkLayout, museBookmarkText, museDownloadArrow, museDownloadInputText,
                                                                                                                                                                                                                                                                                                                                                                                            museDownloadLayout, museDownloadText, museDownloadVip, officialStock, officialStockDescription,
                                                                                                                                                                                                                                                                                                                                                                                            officialStockLayout, officialStockLayoutDivider, officialStockSwitch, origin, originLayout,
                                                                                                                                                                                                                                                                                                                                                                                            originLayoutDivider, originSwitch, originSwitchDescription, originalDeclarationArrow,
                                                                                                                                                                                                                                                                                                                                                                                            originalDeclarationInputText, originalDeclarationLayout, originalDeclarationLayoutDivider,
                                                                                                                                                                                                                                                                                                                                                                                            originalDeclarationOptionText, prePublish, prePublishArrow, prePublishDivider, prePublishInputText,
                                                                                                                                                                                                                                                                                                                                                                                            prePublishLayout, prePublishSelectedTime, prePublishSwitch, privacyLayout, privacySwitch,
                                                                                                                                                                                                                                                                                                                                                                                            privacyText, publish, roleDivider, saveLocal, shotlabCreationDescription, shotlabCreationDivider,
                                                                                                                                                                                                                                                                                                                                                                                            shotlabCreationIcon, shotlabCreationLayout, shotlabCreationSwitch, shotlabCreationTitle,
                                                                                                                                                                                                                                                                                                                                                                                            storyboard, storyboardDescription, storyboardDescriptionMore, storyboardLayout, storyboardLayoutDivider,
                                                                                                                                                                                                                                                                                                                                                                                            storyboardSwitch, storyboardVipBadge, tagContainer, videoDetailFormPlayImage);
                                                                                                                                                                                                                                                                                                                                                                                }
                                                                                                                                                                                                                                                                                                                                                                            }
                                                                                                                                                                                                                                                                                                                                                                        }
                                                                                                                                                                                                                                                                                                                                                                    }
                                                                                                                                                                                                                                                                                                                                                                }
                                                                                                                                                                                                                                                                                                                                                            }
                                                                                                                                                                                                                                                                                                                                                        }
                                                                                                                                                                                                                                                                                                                                                    }
                                                                                                                                                                                                                                                                                                                                                }
                                                                                                                                                                                                                                                                                                                                            }
                                                                                                                                                                                                                                                                                                                                        }
                                                                                                                                                                                                                                                                                                                                    }
                                                                                                                                                                                                                                                                                                                                }
                                                                                                                                                                                                                                                                                                                            }
                                                                                                                                                                                                                                                                                                                        }
                                                                                                                                                                                                                                                                                                                    }
                                                                                                                                                                                                                                                                                                                }
                                                                                                                                                                                                                                                                                                            }
                                                                                                                                                                                                                                                                                                        }
                                                                                                                                                                                                                                                                                                    }
                                                                                                                                                                                                                                                                                                }
                                                                                                                                                                                                                                                                                            }
                                                                                                                                                                                                                                                                                        }
                                                                                                                                                                                                                                                                                    }
                                                                                                                                                                                                                                                                                }
                                                                                                                                                                                                                                                                            }
                                                                                                                                                                                                                                                                        }
                                                                                                                                                                                                                                                                    }
                                                                                                                                                                                                                                                                }
                                                                                                                                                                                                                                                            }
                                                                                                                                                                                                                                                        }
                                                                                                                                                                                                                                                    }
                                                                                                                                                                                                                                                }
                                                                                                                                                                                                                                            }
                                                                                                                                                                                                                                        }
                                                                                                                                                                                                                                    }
                                                                                                                                                                                                                                }
                                                                                                                                                                                                                            }
                                                                                                                                                                                                                        }
                                                                                                                                                                                                                    }
                                                                                                                                                                                                                }
                                                                                                                                                                                                            }
                                                                                                                                                                                                        }
                                                                                                                                                                                                    }
                                                                                                                                                                                                }
                                                                                                                                                                                            }
                                                                                                                                                                                        }
                                                                                                                                                                                    }
                                                                                                                                                                                }
                                                                                                                                                                            }
                                                                                                                                                                        }
                                                                                                                                                                    }
                                                                                                                                                                }
                                                                                                                                                            }
                                                                                                                                                        }
                                                                                                                                                    }
                                                                                                                                                }
                                                                                                                                            }
                                                                                                                                        }
                                                                                                                                    }
                                                                                                                                }
                                                                                                                            }
                                                                                                                        }
                                                                                                                    }
                                                                                                                }
                                                                                                            }
                                                                                                        }
                                                                                                    }
                                                                                                }
                                                                                            }
                                                                                        }
                                                                                    }
                                                                                }
                                                                            }
                                                                        }
                                                                    }
                                                                }
                                                            }
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached whenever any null check fails. getResourceName turns the int ID into its
        // package:type/entry name using view's resources, so the message shows a readable name
        // instead of a raw number. If two IDs are missing, only the earlier one in lookup order is
        // reported; the next run after restoring it reports the other.
        String missingId = view.getResources().getResourceName(id);
        // bind never returns null: it either returns a fully filled binding or throws. Callers
        // need no null check on the result, but they see this exception when the layout and this
        // class disagree about an ID.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    /**
     * Returns the view bind received, the root of the bound tree. After inflate, this is the view
     * a caller must add to a hierarchy itself.
     */
    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootLayout;
    }
}

/*
 * Binds the children of the dialog_share2_layout_view layout to typed public fields, so callers
 * reach each view directly instead of searching the tree themselves. Control runs inflate, then
 * inflateAndAttach, then bind: the layout is inflated, optionally added to a parent, and bind
 * looks up each child by its resource id in a fixed order and casts it to the field's class. bind
 * either returns a binding whose fields are all non-null, or stops at the first id it cannot find
 * and throws a NullPointerException that names it. The private constructor only stores what bind
 * found, and getRoot returns the inflated LinearLayout.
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
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ns.module.common.ResourceIds;
import com.ns.module.common.views.AvatarWithVView;
import com.dorrono.libs.views.RoundRectImageView;

/**
 * Instances come only from bind, because the constructor is private, so every public field has
 * passed bind's null check before anyone can read it.
 */
public final class DialogShare2LayoutViewBinding implements ViewBinding {
    /**
     * Root handed out by getRoot; bind sets both this and shareRootLayout from the same rootView,
     * so they refer to one object.
     */
    @NonNull
    private final LinearLayout rootLayout;

    /**
     * Looked up under ResourceIds.Id.close, whose name differs from the field's, so renaming
     * either one does not change the other.
     */
    @NonNull
    public final ImageView closeIcon;

    /**
     * Like the other fields typed as plain View, bind applies no cast to it, so any view class
     * placed under comment_off_bg is accepted and only its absence fails.
     */
    @NonNull
    public final View commentOffBg;

    /**
     * Cast to ImageView in bind; if a view of an unrelated class carries comment_off_icon, bind
     * fails with ClassCastException rather than the missing-view NullPointerException.
     */
    @NonNull
    public final ImageView commentOffIcon;

    @NonNull
    public final View deleteBg;

    @NonNull
    public final ImageView deleteIcon;

    @NonNull
    public final TextView deleteText;

    /**
     * Found by a search of the whole tree below the root, so where this ConstraintLayout sits
     * among the other views does not affect binding, only its id and class do.
     */
    @NonNull
    public final ConstraintLayout dialogCommentOff;

    @NonNull
    public final TextView dialogCommentOffText;

    /**
     * Must exist in the layout like every other field; bind rejects the layout if it is absent,
     * even though the caller may keep it hidden.
     */
    @NonNull
    public final ImageView dialogCommentOffVip;

    @NonNull
    public final ConstraintLayout dialogDelete;

    @NonNull
    public final ConstraintLayout dialogDownload;

    @NonNull
    public final TextView dialogDownloadText;

    @NonNull
    public final ImageView dialogDownloadVip;

    @NonNull
    public final ConstraintLayout dialogEdit;

    @NonNull
    public final ConstraintLayout dialogHide;

    @NonNull
    public final View dialogHideBg;

    @NonNull
    public final ImageView dialogHideIcon;

    @NonNull
    public final TextView dialogHideText;

    @NonNull
    public final ConstraintLayout dialogMasterpieceRemove;

    @NonNull
    public final ConstraintLayout dialogMasterpieceTop;

    @NonNull
    public final View dialogPrivateShareDivider;

    @NonNull
    public final ConstraintLayout dialogPrivateShareSetting;

    @NonNull
    public final ConstraintLayout dialogPromotion;

    @NonNull
    public final ImageView dialogPromotionDiscount;

    @NonNull
    public final TextView dialogPromotionText;

    @NonNull
    public final ConstraintLayout dialogShareArticleAutoNext;

    @NonNull
    public final View dialogShareArticleAutoNextBg;

    @NonNull
    public final ImageView dialogShareArticleAutoNextIcon;

    @NonNull
    public final TextView dialogShareArticleAutoNextText;

    @NonNull
    public final ConstraintLayout dialogShareBoring;

    @NonNull
    public final LinearLayout dialogShareBottomContainer;

    /**
     * HorizontalScrollView fields are cast to that class, so replacing it in the layout with a
     * plain LinearLayout would break bind with ClassCastException.
     */
    @NonNull
    public final HorizontalScrollView dialogShareBottomLayout;

    /**
     * The dialogShare FrameLayout fields are only stored here; this class attaches no click
     * handling, so the caller has to wire each one itself.
     */
    @NonNull
    public final FrameLayout dialogShareCancel;

    @NonNull
    public final FrameLayout dialogShareDouYin;

    @NonNull
    public final FrameLayout dialogShareIm;

    /**
     * Looked up separately from dialogShareBottomLayout; both are required, and a layout that kept
     * only one would fail in bind.
     */
    @NonNull
    public final HorizontalScrollView dialogShareLayout;

    @NonNull
    public final ConstraintLayout dialogShareLink;

    @NonNull
    public final ConstraintLayout dialogShareNoteForward;

    @NonNull
    public final FrameLayout dialogShareQq;

    @NonNull
    public final ConstraintLayout dialogShareReport;

    @NonNull
    public final ConstraintLayout dialogShareShareImage;

    @NonNull
    public final LinearLayout dialogShareTopContainer;

    @NonNull
    public final FrameLayout dialogShareWechat;

    @NonNull
    public final FrameLayout dialogShareWechatCircle;

    @NonNull
    public final FrameLayout dialogShareWeibo;

    @NonNull
    public final FrameLayout dialogShareWewchatCircleSnapshoot;

    @NonNull
    public final FrameLayout dialogShareWewchatSnapshoot;

    @NonNull
    public final FrameLayout dialogShareXhs;

    @NonNull
    public final ConstraintLayout dialogTop;

    @NonNull
    public final View dialogTopBg;

    @NonNull
    public final ImageView dialogTopIcon;

    @NonNull
    public final TextView dialogTopText;

    @NonNull
    public final View downloadBg;

    @NonNull
    public final ImageView downloadIcon;

    @NonNull
    public final View editBg;

    @NonNull
    public final ImageView editIcon;

    /**
     * Despite the name, typed as TextView and bound from edit_text; the editable text field in
     * this binding is input.
     */
    @NonNull
    public final TextView editText;

    /**
     * bind sets no adapter or layout manager on this RecyclerView, so it shows no items until the
     * caller supplies them.
     */
    @NonNull
    public final RecyclerView emojiContainer;

    /**
     * The only field typed as EditText; bind casts the view under ResourceIds.Id.input to it, so a
     * plain TextView under that id would throw ClassCastException.
     */
    @NonNull
    public final EditText input;

    @NonNull
    public final LinearLayout inputContainer;

    @NonNull
    public final LinearLayout inputContainerNormal;

    @NonNull
    public final View masterpieceRemoveBg;

    @NonNull
    public final ImageView masterpieceRemoveIcon;

    @NonNull
    public final TextView masterpieceRemoveText;

    @NonNull
    public final View masterpieceTopBg;

    @NonNull
    public final ImageView masterpieceTopIcon;

    @NonNull
    public final TextView masterpieceTopText;

    @NonNull
    public final TextView noteForwardText;

    @NonNull
    public final View privateSettingBg;

    @NonNull
    public final ImageView privateSettingIcon;

    @NonNull
    public final TextView privateSettingText;

    @NonNull
    public final View promotionBg;

    @NonNull
    public final ImageView promotionIcon;

    @NonNull
    public final LinearLayout recentUserContainer;

    @NonNull
    public final View recentUserDivider;

    /**
     * Like emojiContainer, handed out bare, with no adapter or layout manager from this class.
     */
    @NonNull
    public final RecyclerView recentUserList;

    /**
     * Cast to AvatarWithVView, so the layout must place that exact class, or a subclass of it,
     * under remark_avatar.
     */
    @NonNull
    public final AvatarWithVView remarkAvatar;

    @NonNull
    public final TextView remarkBottomName;

    @NonNull
    public final LinearLayout remarkContainer;

    @NonNull
    public final ConstraintLayout remarkContent;

    @NonNull
    public final View remarkDivider;

    @NonNull
    public final TextView remarkTopName;

    /**
     * Typed as TextView, so the layout may use any TextView subclass under send, such as a Button,
     * and the cast still succeeds.
     */
    @NonNull
    public final TextView send;

    @NonNull
    public final View shareBoringBg;

    @NonNull
    public final ImageView shareBoringIcon;

    @NonNull
    public final TextView shareBoringText;

    @NonNull
    public final LinearLayout shareButtonContainer;

    /**
     * Cast to RoundRectImageView, so a plain ImageView under share_content_cover fails the cast in
     * bind.
     */
    @NonNull
    public final RoundRectImageView shareContentCover;

    /**
     * Not looked up by id: bind casts the root itself into this field, so it is always the same
     * view that getRoot returns.
     */
    @NonNull
    public final LinearLayout shareRootLayout;

    @NonNull
    public final FrameLayout shareHeader;

    @NonNull
    public final View shareImageBg;

    @NonNull
    public final ImageView shareImageIcon;

    @NonNull
    public final TextView shareImageText;

    @NonNull
    public final View shareLinkBg;

    @NonNull
    public final ImageView shareLinkIcon;

    @NonNull
    public final TextView shareLinkText;

    @NonNull
    public final View shareNoteForwardBg;

    @NonNull
    public final ImageView shareNoteForwardIcon;

    @NonNull
    public final View shareReportBg;

    @NonNull
    public final ImageView shareReportIcon;

    @NonNull
    public final TextView shareReportText;

    /**
     * Called only from bind, after each view has been checked non-null; the arguments are
     * positional and many share a type, so swapping two TextView or View parameters here or at the
     * call in bind still compiles but binds the wrong views.
     */
    private DialogShare2LayoutViewBinding(@NonNull LinearLayout rootView, @NonNull ImageView closeIcon,
            @NonNull View commentOffBg, @NonNull ImageView commentOffIcon, @NonNull View deleteBg,
            @NonNull ImageView deleteIcon, @NonNull TextView deleteText,
            @NonNull ConstraintLayout dialogCommentOff, @NonNull TextView dialogCommentOffText,
            @NonNull ImageView dialogCommentOffVip, @NonNull ConstraintLayout dialogDelete,
            @NonNull ConstraintLayout dialogDownload, @NonNull TextView dialogDownloadText,
            @NonNull ImageView dialogDownloadVip, @NonNull ConstraintLayout dialogEdit,
            @NonNull ConstraintLayout dialogHide, @NonNull View dialogHideBg,
            @NonNull ImageView dialogHideIcon, @NonNull TextView dialogHideText,
            @NonNull ConstraintLayout dialogMasterpieceRemove,
            @NonNull ConstraintLayout dialogMasterpieceTop,
            @NonNull View dialogPrivateShareDivider,
            @NonNull ConstraintLayout dialogPrivateShareSetting,
            @NonNull ConstraintLayout dialogPromotion, @NonNull ImageView dialogPromotionDiscount,
            @NonNull TextView dialogPromotionText, @NonNull ConstraintLayout dialogShareArticleAutoNext,
            @NonNull View dialogShareArticleAutoNextBg,
            @NonNull ImageView dialogShareArticleAutoNextIcon,
            @NonNull TextView dialogShareArticleAutoNextText,
            @NonNull ConstraintLayout dialogShareBoring,
            @NonNull LinearLayout dialogShareBottomContainer,
            @NonNull HorizontalScrollView dialogShareBottomLayout,
            @NonNull FrameLayout dialogShareCancel, @NonNull FrameLayout dialogShareDouYin,
            @NonNull FrameLayout dialogShareIm, @NonNull HorizontalScrollView dialogShareLayout,
            @NonNull ConstraintLayout dialogShareLink,
            @NonNull ConstraintLayout dialogShareNoteForward,
            @NonNull FrameLayout dialogShareQq, @NonNull ConstraintLayout dialogShareReport,
            @NonNull ConstraintLayout dialogShareShareImage,
            @NonNull LinearLayout dialogShareTopContainer,
            @NonNull FrameLayout dialogShareWechat,
            @NonNull FrameLayout dialogShareWechatCircle,
            @NonNull FrameLayout dialogShareWeibo,
            @NonNull FrameLayout dialogShareWewchatCircleSnapshoot,
            @NonNull FrameLayout dialogShareWewchatSnapshoot,
            @NonNull FrameLayout dialogShareXhs, @NonNull ConstraintLayout dialogTop,
            @NonNull View dialogTopBg, @NonNull ImageView dialogTopIcon,
            @NonNull TextView dialogTopText, @NonNull View downloadBg,
            @NonNull ImageView downloadIcon, @NonNull View editBg,
            @NonNull ImageView editIcon, @NonNull TextView editText,
            @NonNull RecyclerView emojiContainer, @NonNull EditText input,
            @NonNull LinearLayout inputContainer,
            @NonNull LinearLayout inputContainerNormal, @NonNull View masterpieceRemoveBg,
            @NonNull ImageView masterpieceRemoveIcon, @NonNull TextView masterpieceRemoveText,
            @NonNull View masterpieceTopBg, @NonNull ImageView masterpieceTopIcon,
            @NonNull TextView masterpieceTopText, @NonNull TextView noteForwardText,
            @NonNull View privateSettingBg, @NonNull ImageView privateSettingIcon,
            @NonNull TextView privateSettingText, @NonNull View promotionBg,
            @NonNull ImageView promotionIcon, @NonNull LinearLayout recentUserContainer,
            @NonNull View recentUserDivider, @NonNull RecyclerView recentUserList,
            @NonNull AvatarWithVView remarkAvatar, @NonNull TextView remarkBottomName,
            @NonNull LinearLayout remarkContainer,
            @NonNull ConstraintLayout remarkContent, @NonNull View remarkDivider,
            @NonNull TextView remarkTopName, @NonNull TextView send,
            @NonNull View shareBoringBg, @NonNull ImageView shareBoringIcon,
            @NonNull TextView shareBoringText, @NonNull LinearLayout shareButtonContainer,
            @NonNull RoundRectImageView shareContentCover,
            @NonNull LinearLayout shareRootLayout, @NonNull FrameLayout shareHeader,
            @NonNull View shareImageBg, @NonNull ImageView shareImageIcon,
            @NonNull TextView shareImageText, @NonNull View shareLinkBg,
            @NonNull ImageView shareLinkIcon, @NonNull TextView shareLinkText,
            @NonNull View shareNoteForwardBg, @NonNull ImageView shareNoteForwardIcon,
            @NonNull View shareReportBg, @NonNull ImageView shareReportIcon,
            @NonNull TextView shareReportText) {
        // The root parameter is named rootView but stored in rootLayout, the field getRoot reads.
        this.rootLayout = rootView;
        this.closeIcon = closeIcon;
        this.commentOffBg = commentOffBg;
        this.commentOffIcon = commentOffIcon;
        this.deleteBg = deleteBg;
        this.deleteIcon = deleteIcon;
        this.deleteText = deleteText;
        this.dialogCommentOff = dialogCommentOff;
        this.dialogCommentOffText = dialogCommentOffText;
        this.dialogCommentOffVip = dialogCommentOffVip;
        this.dialogDelete = dialogDelete;
        this.dialogDownload = dialogDownload;
        this.dialogDownloadText = dialogDownloadText;
        this.dialogDownloadVip = dialogDownloadVip;
        this.dialogEdit = dialogEdit;
        this.dialogHide = dialogHide;
        this.dialogHideBg = dialogHideBg;
        this.dialogHideIcon = dialogHideIcon;
        this.dialogHideText = dialogHideText;
        this.dialogMasterpieceRemove = dialogMasterpieceRemove;
        this.dialogMasterpieceTop = dialogMasterpieceTop;
        this.dialogPrivateShareDivider = dialogPrivateShareDivider;
        this.dialogPrivateShareSetting = dialogPrivateShareSetting;
        this.dialogPromotion = dialogPromotion;
        this.dialogPromotionDiscount = dialogPromotionDiscount;
        this.dialogPromotionText = dialogPromotionText;
        this.dialogShareArticleAutoNext = dialogShareArticleAutoNext;
        this.dialogShareArticleAutoNextBg = dialogShareArticleAutoNextBg;
        this.dialogShareArticleAutoNextIcon = dialogShareArticleAutoNextIcon;
        this.dialogShareArticleAutoNextText = dialogShareArticleAutoNextText;
        this.dialogShareBoring = dialogShareBoring;
        this.dialogShareBottomContainer = dialogShareBottomContainer;
        this.dialogShareBottomLayout = dialogShareBottomLayout;
        this.dialogShareCancel = dialogShareCancel;
        this.dialogShareDouYin = dialogShareDouYin;
        this.dialogShareIm = dialogShareIm;
        this.dialogShareLayout = dialogShareLayout;
        this.dialogShareLink = dialogShareLink;
        this.dialogShareNoteForward = dialogShareNoteForward;
        this.dialogShareQq = dialogShareQq;
        this.dialogShareReport = dialogShareReport;
        this.dialogShareShareImage = dialogShareShareImage;
        this.dialogShareTopContainer = dialogShareTopContainer;
        this.dialogShareWechat = dialogShareWechat;
        this.dialogShareWechatCircle = dialogShareWechatCircle;
        this.dialogShareWeibo = dialogShareWeibo;
        this.dialogShareWewchatCircleSnapshoot = dialogShareWewchatCircleSnapshoot;
        this.dialogShareWewchatSnapshoot = dialogShareWewchatSnapshoot;
        this.dialogShareXhs = dialogShareXhs;
        this.dialogTop = dialogTop;
        this.dialogTopBg = dialogTopBg;
        this.dialogTopIcon = dialogTopIcon;
        this.dialogTopText = dialogTopText;
        this.downloadBg = downloadBg;
        this.downloadIcon = downloadIcon;
        this.editBg = editBg;
        this.editIcon = editIcon;
        this.editText = editText;
        this.emojiContainer = emojiContainer;
        this.input = input;
        this.inputContainer = inputContainer;
        this.inputContainerNormal = inputContainerNormal;
        this.masterpieceRemoveBg = masterpieceRemoveBg;
        this.masterpieceRemoveIcon = masterpieceRemoveIcon;
        this.masterpieceRemoveText = masterpieceRemoveText;
        this.masterpieceTopBg = masterpieceTopBg;
        this.masterpieceTopIcon = masterpieceTopIcon;
        this.masterpieceTopText = masterpieceTopText;
        this.noteForwardText = noteForwardText;
        this.privateSettingBg = privateSettingBg;
        this.privateSettingIcon = privateSettingIcon;
        this.privateSettingText = privateSettingText;
        this.promotionBg = promotionBg;
        this.promotionIcon = promotionIcon;
        this.recentUserContainer = recentUserContainer;
        this.recentUserDivider = recentUserDivider;
        this.recentUserList = recentUserList;
        this.remarkAvatar = remarkAvatar;
        this.remarkBottomName = remarkBottomName;
        this.remarkContainer = remarkContainer;
        this.remarkContent = remarkContent;
        this.remarkDivider = remarkDivider;
        this.remarkTopName = remarkTopName;
        this.send = send;
        this.shareBoringBg = shareBoringBg;
        this.shareBoringIcon = shareBoringIcon;
        this.shareBoringText = shareBoringText;
        this.shareButtonContainer = shareButtonContainer;
        this.shareContentCover = shareContentCover;
        // Receives the same object as rootLayout, because bind passes rootView cast to
        // LinearLayout for both.
        this.shareRootLayout = shareRootLayout;
        this.shareHeader = shareHeader;
        this.shareImageBg = shareImageBg;
        this.shareImageIcon = shareImageIcon;
        this.shareImageText = shareImageText;
        this.shareLinkBg = shareLinkBg;
        this.shareLinkIcon = shareLinkIcon;
        this.shareLinkText = shareLinkText;
        this.shareNoteForwardBg = shareNoteForwardBg;
        this.shareNoteForwardIcon = shareNoteForwardIcon;
        this.shareReportBg = shareReportBg;
        this.shareReportIcon = shareReportIcon;
        this.shareReportText = shareReportText;
    }

    /**
     * Narrows ViewBinding's View return type to LinearLayout, since bind guarantees the root is of
     * that class.
     */
    @Override
    @NonNull
    public LinearLayout getRoot() {
        // Returns the view given to bind, which inflate and inflateAndAttach get from
        // LayoutInflater.
        return rootLayout;
    }

    /**
     * For callers that will attach the root themselves; delegates with no parent, so nothing is
     * added to any view group here.
     */
    @NonNull
    public static DialogShare2LayoutViewBinding inflate(@NonNull LayoutInflater inflater) {
        // With a null parent, LayoutInflater has no group to build LayoutParams from, so the
        // root's layout_width and layout_height take effect only once it is added somewhere.
        return inflateAndAttach(inflater, null, false);
    }

    /**
     * When attachToParent is true, parent must be non-null, because the root is added to it
     * through addView; with false, parent only shapes the root's LayoutParams.
     */
    @NonNull
    public static DialogShare2LayoutViewBinding inflateAndAttach(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot is always false here, so inflate returns the layout's own root rather than
        // parent, which is the view bind needs to search.
        View root = inflater.inflate(ResourceIds.Layout2.dialog_share2_layout_view, parent, false);
        // Attaching is done by hand after inflation; with attachToParent true and a null parent,
        // the addView call throws before bind runs.
        if (attachToParent) {
            // The root joins parent before bind runs, so if bind then throws, the root stays added
            // to parent.
            parent.addView(root);
        }
        // The inflated root goes through the same lookups as any external caller of bind, so a
        // layout missing an id fails here too.
        return bind(root);
    }

    /**
     * Works on any already inflated view, not just ones from inflate; rootView must be a
     * LinearLayout holding every required id somewhere below it, otherwise this throws
     * NullPointerException for a missing id or ClassCastException for a wrong class.
     */
    @NonNull
    public static DialogShare2LayoutViewBinding bind(@NonNull View rootView) {
        // Declared before the labelled block so it is still in scope at the error step after a
        // break, holding the id of the lookup that failed.
        int id;
        // A missing child leaves the block with its resource id still in "id".
        missingId:
        {
        // The id is assigned before each lookup so that a null result leaves the matching id in
        // place. Example: if close is found but comment_off_bg is not, id holds comment_off_bg
        // when the break fires, and the message names that view.
        id = ResourceIds.Id.close;
        ImageView closeIcon = (ImageView) ViewBindings.findChildViewById(rootView, id);
        if (closeIcon == null) {
            break missingId;
        }

        // No cast on this lookup, because commentOffBg is typed View, so only a missing id can
        // fail here.
        id = ResourceIds.Id.comment_off_bg;
        View commentOffBg = ViewBindings.findChildViewById(rootView, id);
        if (commentOffBg == null) {
            break missingId;
        }

        id = ResourceIds.Id.comment_off_icon;
        ImageView commentOffIcon = (ImageView) ViewBindings.findChildViewById(rootView, id);
        if (commentOffIcon == null) {
            break missingId;
        }

        id = ResourceIds.Id.delete_bg;
        View deleteBg = ViewBindings.findChildViewById(rootView, id);
        if (deleteBg == null) {
            break missingId;
        }

        id = ResourceIds.Id.delete_icon;
        ImageView deleteIcon = (ImageView) ViewBindings.findChildViewById(rootView, id);
        if (deleteIcon == null) {
            break missingId;
        }

        id = ResourceIds.Id.delete_text;
        TextView deleteText = (TextView) ViewBindings.findChildViewById(rootView, id);
        if (deleteText == null) {
            break missingId;
        }

        id = ResourceIds.Id.dialog_comment_off;
        // Each cast runs before its null check; a null result passes the cast and is caught by the
        // check, while a non-null view of the wrong class throws at the cast.
        ConstraintLayout dialogCommentOff = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
        if (dialogCommentOff == null) {
            break missingId;
        }

        id = ResourceIds.Id.dialog_comment_off_text;
        TextView dialogCommentOffText = (TextView) ViewBindings.findChildViewById(rootView, id);
        if (dialogCommentOffText == null) {
            break missingId;
        }

        id = ResourceIds.Id.dialog_comment_off_vip;
        ImageView dialogCommentOffVip = (ImageView) ViewBindings.findChildViewById(rootView, id);
        if (dialogCommentOffVip == null) {
            break missingId;
        }

        id = ResourceIds.Id.dialog_delete;
        ConstraintLayout dialogDelete = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
        if (dialogDelete == null) {
            break missingId;
        }

        // Lookups run one at a time in a fixed order, so when several ids are missing only the
        // first in this order is reported. Example: with delete_icon and send both absent, the
        // message names delete_icon.
        id = ResourceIds.Id.dialog_download;
        ConstraintLayout dialogDownload = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
        if (dialogDownload == null) {
            break missingId;
        }

        id = ResourceIds.Id.dialog_download_text;
        TextView dialogDownloadText = (TextView) ViewBindings.findChildViewById(rootView, id);
        if (dialogDownloadText == null) {
            break missingId;
        }

        id = ResourceIds.Id.dialog_download_vip;
        ImageView dialogDownloadVip = (ImageView) ViewBindings.findChildViewById(rootView, id);
        if (dialogDownloadVip == null) {
            break missingId;
        }

        // A failed lookup exits the whole block at once, so views already found earlier are
        // discarded and no partial binding is returned.
        id = ResourceIds.Id.dialog_edit;
        ConstraintLayout dialogEdit = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
        if (dialogEdit == null) {
            break missingId;
        }

        id = ResourceIds.Id.dialog_hide;
        ConstraintLayout dialogHide = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
        if (dialogHide == null) {
            break missingId;
        }

        id = ResourceIds.Id.dialog_hide_bg;
        View dialogHideBg = ViewBindings.findChildViewById(rootView, id);
        if (dialogHideBg == null) {
            break missingId;
        }

        id = ResourceIds.Id.dialog_hide_icon;
        ImageView dialogHideIcon = (ImageView) ViewBindings.findChildViewById(rootView, id);
        if (dialogHideIcon == null) {
            break missingId;
        }

        id = ResourceIds.Id.dialog_hide_text;
        TextView dialogHideText = (TextView) ViewBindings.findChildViewById(rootView, id);
        if (dialogHideText == null) {
            break missingId;
        }

        id = ResourceIds.Id.dialog_masterpiece_remove;
        ConstraintLayout dialogMasterpieceRemove = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
        if (dialogMasterpieceRemove == null) {
            break missingId;
        }

        id = ResourceIds.Id.dialog_masterpiece_top;
        ConstraintLayout dialogMasterpieceTop = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
        if (dialogMasterpieceTop == null) {
            break missingId;
        }

        id = ResourceIds.Id.dialog_private_share_divider;
        View dialogPrivateShareDivider = ViewBindings.findChildViewById(rootView, id);
        if (dialogPrivateShareDivider == null) {
            break missingId;
        }

        id = ResourceIds.Id.dialog_private_share_setting;
        ConstraintLayout dialogPrivateShareSetting = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
        if (dialogPrivateShareSetting == null) {
            break missingId;
        }

        id = ResourceIds.Id.dialog_promotion;
        ConstraintLayout dialogPromotion = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
        if (dialogPromotion == null) {
            break missingId;
        }

        id = ResourceIds.Id.dialog_promotion_discount;
        ImageView dialogPromotionDiscount = (ImageView) ViewBindings.findChildViewById(rootView, id);
        if (dialogPromotionDiscount == null) {
            break missingId;
        }

        id = ResourceIds.Id.dialog_promotion_text;
        TextView dialogPromotionText = (TextView) ViewBindings.findChildViewById(rootView, id);
        if (dialogPromotionText == null) {
            break missingId;
        }

        id = ResourceIds.Id.dialog_share_article_auto_next;
        ConstraintLayout dialogShareArticleAutoNext = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
        if (dialogShareArticleAutoNext == null) {
            break missingId;
        }

        id = ResourceIds.Id.dialog_share_article_auto_next_bg;
        View dialogShareArticleAutoNextBg = ViewBindings.findChildViewById(rootView, id);
        if (dialogShareArticleAutoNextBg == null) {
            break missingId;
        }

        id = ResourceIds.Id.dialog_share_article_auto_next_icon;
        ImageView dialogShareArticleAutoNextIcon = (ImageView) ViewBindings.findChildViewById(rootView, id);
        if (dialogShareArticleAutoNextIcon == null) {
            break missingId;
        }

        id = ResourceIds.Id.dialog_share_article_auto_next_text;
        TextView dialogShareArticleAutoNextText = (TextView) ViewBindings.findChildViewById(rootView, id);
        if (dialogShareArticleAutoNextText == null) {
            break missingId;
        }

        id = ResourceIds.Id.dialog_share_boring;
        ConstraintLayout dialogShareBoring = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
        if (dialogShareBoring == null) {
            break missingId;
        }

        // LinearLayout cast; a ConstraintLayout or other group under dialog_share_bottom_container
        // would throw ClassCastException here.
        id = ResourceIds.Id.dialog_share_bottom_container;
        LinearLayout dialogShareBottomContainer = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
        if (dialogShareBottomContainer == null) {
            break missingId;
        }

        // HorizontalScrollView cast for dialog_share_bottom_layout; the search reaches views at
        // any depth below the root.
        id = ResourceIds.Id.dialog_share_bottom_layout;
        HorizontalScrollView dialogShareBottomLayout = (HorizontalScrollView) ViewBindings.findChildViewById(rootView, id);
        if (dialogShareBottomLayout == null) {
            break missingId;
        }

        // The FrameLayout lookups for the dialogShare fields all follow the same pattern: set the
        // id, search, cast to FrameLayout, and break on null.
        id = ResourceIds.Id.dialog_share_cancel;
        FrameLayout dialogShareCancel = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
        if (dialogShareCancel == null) {
            break missingId;
        }

        id = ResourceIds.Id.dialog_share_dou_yin;
        FrameLayout dialogShareDouYin = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
        if (dialogShareDouYin == null) {
            break missingId;
        }

        id = ResourceIds.Id.dialog_share_im;
        FrameLayout dialogShareIm = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
        if (dialogShareIm == null) {
            break missingId;
        }

        id = ResourceIds.Id.dialog_share_layout;
        HorizontalScrollView dialogShareLayout = (HorizontalScrollView) ViewBindings.findChildViewById(rootView, id);
        if (dialogShareLayout == null) {
            break missingId;
        }

        id = ResourceIds.Id.dialog_share_link;
        ConstraintLayout dialogShareLink = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
        if (dialogShareLink == null) {
            break missingId;
        }

        id = ResourceIds.Id.dialog_share_note_forward;
        ConstraintLayout dialogShareNoteForward = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
        if (dialogShareNoteForward == null) {
            break missingId;
        }

        id = ResourceIds.Id.dialog_share_qq;
        FrameLayout dialogShareQq = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
        if (dialogShareQq == null) {
            break missingId;
        }

        id = ResourceIds.Id.dialog_share_report;
        ConstraintLayout dialogShareReport = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
        if (dialogShareReport == null) {
            break missingId;
        }

        id = ResourceIds.Id.dialog_share_share_image;
        ConstraintLayout dialogShareShareImage = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
        if (dialogShareShareImage == null) {
            break missingId;
        }

        id = ResourceIds.Id.dialog_share_top_container;
        LinearLayout dialogShareTopContainer = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
        if (dialogShareTopContainer == null) {
            break missingId;
        }

        id = ResourceIds.Id.dialog_share_wechat;
        FrameLayout dialogShareWechat = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
        if (dialogShareWechat == null) {
            break missingId;
        }

        id = ResourceIds.Id.dialog_share_wechat_circle;
        FrameLayout dialogShareWechatCircle = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
        if (dialogShareWechatCircle == null) {
            break missingId;
        }

        id = ResourceIds.Id.dialog_share_weibo;
        FrameLayout dialogShareWeibo = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
        if (dialogShareWeibo == null) {
            break missingId;
        }

        // Ids are used exactly as the ResourceIds constants spell them, so these lookups match the
        // layout only when the names agree letter for letter.
        id = ResourceIds.Id.dialog_share_wewchat_circle_snapshoot;
        FrameLayout dialogShareWewchatCircleSnapshoot = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
        if (dialogShareWewchatCircleSnapshoot == null) {
            break missingId;
        }

        id = ResourceIds.Id.dialog_share_wewchat_snapshoot;
        FrameLayout dialogShareWewchatSnapshoot = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
        if (dialogShareWewchatSnapshoot == null) {
            break missingId;
        }

        id = ResourceIds.Id.dialog_share_xhs;
        FrameLayout dialogShareXhs = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
        if (dialogShareXhs == null) {
            break missingId;
        }

        id = ResourceIds.Id.dialog_top;
        ConstraintLayout dialogTop = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
        if (dialogTop == null) {
            break missingId;
        }

        id = ResourceIds.Id.dialog_top_bg;
        View dialogTopBg = ViewBindings.findChildViewById(rootView, id);
        if (dialogTopBg == null) {
            break missingId;
        }

        id = ResourceIds.Id.dialog_top_icon;
        ImageView dialogTopIcon = (ImageView) ViewBindings.findChildViewById(rootView, id);
        if (dialogTopIcon == null) {
            break missingId;
        }

        id = ResourceIds.Id.dialog_top_text;
        TextView dialogTopText = (TextView) ViewBindings.findChildViewById(rootView, id);
        if (dialogTopText == null) {
            break missingId;
        }

        id = ResourceIds.Id.download_bg;
        View downloadBg = ViewBindings.findChildViewById(rootView, id);
        if (downloadBg == null) {
            break missingId;
        }

        id = ResourceIds.Id.download_icon;
        ImageView downloadIcon = (ImageView) ViewBindings.findChildViewById(rootView, id);
        if (downloadIcon == null) {
            break missingId;
        }

        id = ResourceIds.Id.edit_bg;
        View editBg = ViewBindings.findChildViewById(rootView, id);
        if (editBg == null) {
            break missingId;
        }

        id = ResourceIds.Id.edit_icon;
        ImageView editIcon = (ImageView) ViewBindings.findChildViewById(rootView, id);
        if (editIcon == null) {
            break missingId;
        }

        id = ResourceIds.Id.edit_text;
        TextView editText = (TextView) ViewBindings.findChildViewById(rootView, id);
        if (editText == null) {
            break missingId;
        }

        // RecyclerView cast for emoji_container; the list is found here but left without an
        // adapter.
        id = ResourceIds.Id.emoji_container;
        RecyclerView emojiContainer = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
        if (emojiContainer == null) {
            break missingId;
        }

        // EditText cast; because EditText extends TextView, the input field could not be stored in
        // a TextView-typed field without losing the EditText type.
        id = ResourceIds.Id.input;
        EditText input = (EditText) ViewBindings.findChildViewById(rootView, id);
        if (input == null) {
            break missingId;
        }

        id = ResourceIds.Id.input_container;
        LinearLayout inputContainer = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
        if (inputContainer == null) {
            break missingId;
        }

        id = ResourceIds.Id.input_container_normal;
        LinearLayout inputContainerNormal = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
        if (inputContainerNormal == null) {
            break missingId;
        }

        id = ResourceIds.Id.masterpiece_remove_bg;
        View masterpieceRemoveBg = ViewBindings.findChildViewById(rootView, id);
        if (masterpieceRemoveBg == null) {
            break missingId;
        }

        id = ResourceIds.Id.masterpiece_remove_icon;
        ImageView masterpieceRemoveIcon = (ImageView) ViewBindings.findChildViewById(rootView, id);
        if (masterpieceRemoveIcon == null) {
            break missingId;
        }

        id = ResourceIds.Id.masterpiece_remove_text;
        TextView masterpieceRemoveText = (TextView) ViewBindings.findChildViewById(rootView, id);
        if (masterpieceRemoveText == null) {
            break missingId;
        }

        id = ResourceIds.Id.masterpiece_top_bg;
        View masterpieceTopBg = ViewBindings.findChildViewById(rootView, id);
        if (masterpieceTopBg == null) {
            break missingId;
        }

        id = ResourceIds.Id.masterpiece_top_icon;
        ImageView masterpieceTopIcon = (ImageView) ViewBindings.findChildViewById(rootView, id);
        if (masterpieceTopIcon == null) {
            break missingId;
        }

        id = ResourceIds.Id.masterpiece_top_text;
        TextView masterpieceTopText = (TextView) ViewBindings.findChildViewById(rootView, id);
        if (masterpieceTopText == null) {
            break missingId;
        }

        id = ResourceIds.Id.note_forward_text;
        TextView noteForwardText = (TextView) ViewBindings.findChildViewById(rootView, id);
        if (noteForwardText == null) {
            break missingId;
        }

        id = ResourceIds.Id.private_setting_bg;
        View privateSettingBg = ViewBindings.findChildViewById(rootView, id);
        if (privateSettingBg == null) {
            break missingId;
        }

        id = ResourceIds.Id.private_setting_icon;
        ImageView privateSettingIcon = (ImageView) ViewBindings.findChildViewById(rootView, id);
        if (privateSettingIcon == null) {
            break missingId;
        }

        id = ResourceIds.Id.private_setting_text;
        TextView privateSettingText = (TextView) ViewBindings.findChildViewById(rootView, id);
        if (privateSettingText == null) {
            break missingId;
        }

        id = ResourceIds.Id.promotion_bg;
        View promotionBg = ViewBindings.findChildViewById(rootView, id);
        if (promotionBg == null) {
            break missingId;
        }

        id = ResourceIds.Id.promotion_icon;
        ImageView promotionIcon = (ImageView) ViewBindings.findChildViewById(rootView, id);
        if (promotionIcon == null) {
            break missingId;
        }

        id = ResourceIds.Id.recent_user_container;
        LinearLayout recentUserContainer = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
        if (recentUserContainer == null) {
            break missingId;
        }

        id = ResourceIds.Id.recent_user_divider;
        View recentUserDivider = ViewBindings.findChildViewById(rootView, id);
        if (recentUserDivider == null) {
            break missingId;
        }

        id = ResourceIds.Id.recent_user_list;
        RecyclerView recentUserList = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
        if (recentUserList == null) {
            break missingId;
        }

        // AvatarWithVView cast; the layout must declare that class, or a subclass of it, under
        // remark_avatar.
        id = ResourceIds.Id.remark_avatar;
        AvatarWithVView remarkAvatar = (AvatarWithVView) ViewBindings.findChildViewById(rootView, id);
        if (remarkAvatar == null) {
            break missingId;
        }

        id = ResourceIds.Id.remark_bottom_name;
        TextView remarkBottomName = (TextView) ViewBindings.findChildViewById(rootView, id);
        if (remarkBottomName == null) {
            break missingId;
        }

        id = ResourceIds.Id.remark_container;
        LinearLayout remarkContainer = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
        if (remarkContainer == null) {
            break missingId;
        }

        id = ResourceIds.Id.remark_content;
        ConstraintLayout remarkContent = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
        if (remarkContent == null) {
            break missingId;
        }

        id = ResourceIds.Id.remark_divider;
        View remarkDivider = ViewBindings.findChildViewById(rootView, id);
        if (remarkDivider == null) {
            break missingId;
        }

        id = ResourceIds.Id.remark_top_name;
        TextView remarkTopName = (TextView) ViewBindings.findChildViewById(rootView, id);
        if (remarkTopName == null) {
            break missingId;
        }

        // TextView cast for send; a Button or other TextView subclass under this id is also
        // accepted.
        id = ResourceIds.Id.send;
        TextView send = (TextView) ViewBindings.findChildViewById(rootView, id);
        if (send == null) {
            break missingId;
        }

        id = ResourceIds.Id.share_boring_bg;
        View shareBoringBg = ViewBindings.findChildViewById(rootView, id);
        if (shareBoringBg == null) {
            break missingId;
        }

        id = ResourceIds.Id.share_boring_icon;
        ImageView shareBoringIcon = (ImageView) ViewBindings.findChildViewById(rootView, id);
        if (shareBoringIcon == null) {
            break missingId;
        }

        id = ResourceIds.Id.share_boring_text;
        TextView shareBoringText = (TextView) ViewBindings.findChildViewById(rootView, id);
        if (shareBoringText == null) {
            break missingId;
        }

        id = ResourceIds.Id.share_button_container;
        LinearLayout shareButtonContainer = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
        if (shareButtonContainer == null) {
            break missingId;
        }

        // RoundRectImageView cast; of the classes cast in this method, it is the only one imported
        // from com.dorrono.libs.views.
        id = ResourceIds.Id.share_content_cover;
        RoundRectImageView shareContentCover = (RoundRectImageView) ViewBindings.findChildViewById(rootView, id);
        if (shareContentCover == null) {
            break missingId;
        }

        // Uses the root itself instead of searching, so there is no null check; rootView is
        // declared non-null. The cast throws ClassCastException if the root is not a LinearLayout,
        // but it is reached only after every lookup before it has succeeded.
        LinearLayout shareRootLayout = (LinearLayout) rootView;

        // The remaining lookups come after the root cast but follow the same set, search, check
        // and break steps.
        id = ResourceIds.Id.share_header;
        FrameLayout shareHeader = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
        if (shareHeader == null) {
            break missingId;
        }

        id = ResourceIds.Id.share_image_bg;
        View shareImageBg = ViewBindings.findChildViewById(rootView, id);
        if (shareImageBg == null) {
            break missingId;
        }

        id = ResourceIds.Id.share_image_icon;
        ImageView shareImageIcon = (ImageView) ViewBindings.findChildViewById(rootView, id);
        if (shareImageIcon == null) {
            break missingId;
        }

        id = ResourceIds.Id.share_image_text;
        TextView shareImageText = (TextView) ViewBindings.findChildViewById(rootView, id);
        if (shareImageText == null) {
            break missingId;
        }

        id = ResourceIds.Id.share_link_bg;
        View shareLinkBg = ViewBindings.findChildViewById(rootView, id);
        if (shareLinkBg == null) {
            break missingId;
        }

        id = ResourceIds.Id.share_link_icon;
        ImageView shareLinkIcon = (ImageView) ViewBindings.findChildViewById(rootView, id);
        if (shareLinkIcon == null) {
            break missingId;
        }

        id = ResourceIds.Id.share_link_text;
        TextView shareLinkText = (TextView) ViewBindings.findChildViewById(rootView, id);
        if (shareLinkText == null) {
            break missingId;
        }

        id = ResourceIds.Id.share_note_forward_bg;
        View shareNoteForwardBg = ViewBindings.findChildViewById(rootView, id);
        if (shareNoteForwardBg == null) {
            break missingId;
        }

        id = ResourceIds.Id.share_note_forward_icon;
        ImageView shareNoteForwardIcon = (ImageView) ViewBindings.findChildViewById(rootView, id);
        if (shareNoteForwardIcon == null) {
            break missingId;
        }

        id = ResourceIds.Id.share_report_bg;
        View shareReportBg = ViewBindings.findChildViewById(rootView, id);
        if (shareReportBg == null) {
            break missingId;
        }

        id = ResourceIds.Id.share_report_icon;
        ImageView shareReportIcon = (ImageView) ViewBindings.findChildViewById(rootView, id);
        if (shareReportIcon == null) {
            break missingId;
        }

        // Last lookup; once it succeeds, control reaches the constructor call and the error step
        // below is skipped.
        id = ResourceIds.Id.share_report_text;
        TextView shareReportText = (TextView) ViewBindings.findChildViewById(rootView, id);
        if (shareReportText == null) {
            break missingId;
        }

        // Arguments go in the constructor's parameter order; rootView is cast to LinearLayout
        // again here, once for rootLayout, while shareRootLayout gets the value cast earlier.
        return new DialogShare2LayoutViewBinding((LinearLayout) rootView, closeIcon, commentOffBg,
                commentOffIcon, deleteBg, deleteIcon, deleteText, dialogCommentOff,
                dialogCommentOffText, dialogCommentOffVip, dialogDelete, dialogDownload,
                dialogDownloadText, dialogDownloadVip, dialogEdit, dialogHide, dialogHideBg,
                dialogHideIcon, dialogHideText, dialogMasterpieceRemove, dialogMasterpieceTop,
                dialogPrivateShareDivider, dialogPrivateShareSetting, dialogPromotion,
                dialogPromotionDiscount, dialogPromotionText, dialogShareArticleAutoNext,
                dialogShareArticleAutoNextBg, dialogShareArticleAutoNextIcon,
                dialogShareArticleAutoNextText, dialogShareBoring, dialogShareBottomContainer,
                dialogShareBottomLayout, dialogShareCancel, dialogShareDouYin, dialogShareIm,
                dialogShareLayout, dialogShareLink, dialogShareNoteForward, dialogShareQq,
                dialogShareReport, dialogShareShareImage, dialogShareTopContainer,
                dialogShareWechat, dialogShareWechatCircle, dialogShareWeibo,
                dialogShareWewchatCircleSnapshoot, dialogShareWewchatSnapshoot, dialogShareXhs,
                dialogTop, dialogTopBg, dialogTopIcon, dialogTopText, downloadBg, downloadIcon,
                editBg, editIcon, editText, emojiContainer, input, inputContainer,
                inputContainerNormal, masterpieceRemoveBg, masterpieceRemoveIcon,
                masterpieceRemoveText, masterpieceTopBg, masterpieceTopIcon, masterpieceTopText,
                noteForwardText, privateSettingBg, privateSettingIcon, privateSettingText,
                promotionBg, promotionIcon, recentUserContainer, recentUserDivider, recentUserList,
                remarkAvatar, remarkBottomName, remarkContainer, remarkContent, remarkDivider,
                remarkTopName, send, shareBoringBg, shareBoringIcon, shareBoringText,
                shareButtonContainer, shareContentCover, shareRootLayout, shareHeader, shareImageBg,
                shareImageIcon, shareImageText, shareLinkBg, shareLinkIcon, shareLinkText,
                shareNoteForwardBg, shareNoteForwardIcon, shareReportBg, shareReportIcon,
                shareReportText);
        }
        // Reached only through a break, with id holding the resource that came back null;
        // getResourceName turns the integer into its package:type/entry name for the message, and
        // throws Resources.NotFoundException if the id is not a known resource.
        String missingId = rootView.getResources().getResourceName(id);
        // The message is the fixed prefix joined to the resolved name, so a missing delete_icon
        // reports that entry's full resource name after "Missing required view with ID: ".
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}

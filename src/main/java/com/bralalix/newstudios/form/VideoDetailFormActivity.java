/*
 * Screen for filling in a video form, submitting it and saving it as a draft. The onFetchFormData
 * callbacks keep a baseline (originalEntity) and a working copy (formEntity). bindAll and the bind
 * methods render views from the working copy, and listeners and dialog results write back into it.
 * Dialog results return through onFragmentResult, keyed by request code, and the related-content
 * screen returns through onActivityResult. Submitting and draft updates go to the IFormHelper
 * chosen by fromMode. New drafts go through saveDraftRunnable, saveCoverRunnable and the resolver
 * classes, which close the screen with skipExitDialog set.
 */
package com.bralalix.newstudios.form;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.ThumbnailUtils;
import android.net.Uri;
import android.os.Bundle;
import android.os.Parcelable;
import android.provider.MediaStore;
import android.text.Editable;
import android.text.Html;
import android.text.InputFilter;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;

import com.android.volley.NetworkError;
import com.bumptech.glide.Glide;
import com.ns.module.common.ApiConfig;
import com.ns.module.common.base.ProgressBaseActivity;
import com.ns.module.common.bean.ArticleRelateContentItem;
import com.ns.module.common.bean.ArticleRelateContentType;
import com.ns.module.common.bean.BookmarkBean;
import com.ns.module.common.bean.BookmarkListResult;
import com.ns.module.common.bean.BottomShowItem;
import com.ns.module.common.bean.FormAllowDownloadFlagsBean;
import com.ns.module.common.bean.FormEntity;
import com.ns.module.common.bean.FormRelatedContentBean;
import com.ns.module.common.bean.VideoCardBean;
import com.ns.module.common.bean.VideoDetailFormCategoryResultBean;
import com.ns.module.common.bean.VideoFormCategoryListResult;
import com.ns.module.common.bean.VideoFormCategoryResultBean;
import com.ns.module.common.bean.VideoFormOptionResultBean;
import com.ns.module.common.bean.VideoFormRoleListResult;
import com.ns.module.common.databinding.ActivityArticleForm2Binding;
import com.ns.module.common.databinding.ArticleForm2SelectTagLabelShowItemBinding;
import com.ns.module.common.http.ApiErrorHandler;
import com.ns.module.common.http.HttpErrors;
import com.ns.module.common.http.MagicApiRequest;
import com.ns.module.common.http.MagicSession;
import com.ns.module.common.image.ImageLoader2;
import com.ns.module.common.rich.RichText;
import com.ns.module.common.rich.RichTextModel;
import com.ns.module.common.rich.RichTextHelper;
import com.ns.module.common.rich.RichTextUtils;
import com.ns.module.common.utils.CommonUtils;
import com.ns.module.common.utils.ErrorLogUtils;
import com.ns.module.common.utils.FileUtil;
import com.ns.module.common.utils.ImageCropUtils;
import com.ns.module.common.utils.StatisticsManager;
import com.ns.module.common.utils.VipBusinessCheckUtil;
import com.ns.module.common.utils.task.AppTaskExecutor;
import com.ns.module.common.views.SimpleTextWatcher;
import com.ns.module.common.views.dialog.IFragmentResultListener;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.bralalix.newstudios.R;
import com.bralalix.newstudios.article.relate.ArticleRelateContentActivity;
import com.bralalix.newstudios.form.data.PublicStatusData;
import com.bralalix.newstudios.form.helper.FormHelperFactory;
import com.bralalix.newstudios.form.helper.IFormHelper;
import com.bralalix.newstudios.form.v2.ArticleForm2CateAndTagDialog;
import com.bralalix.newstudios.form.v2.ArticleForm2DescriptionDialog;
import com.bralalix.newstudios.form.v2.ArticleForm2MoreDialog;
import com.bralalix.newstudios.form.v2.ArticleForm2MuseDownloadDialogFragment;
import com.bralalix.newstudios.form.v2.ArticleForm2OriginalDeclarationDialogFragment;
import com.bralalix.newstudios.form.v2.ArticleForm2PrePublishTipDialog;
import com.bralalix.newstudios.form.v2.ArticleForm2PublishDialogFragment;
import com.bralalix.newstudios.form.v2.ArticleForm2RoleDialog;
import com.bralalix.newstudios.form.v2.ArticleForm2Time2Dialog;
import com.bralalix.newstudios.form.v2.ArticleFormCheckApi;
import com.bralalix.newstudios.form.v2.EditPrePublishState;
import com.bralalix.newstudios.form.v2.MuseArticleBookmarkDialogFragment;
import com.bralalix.newstudios.form.view.FormCategorySelectDialogFragment;
import com.bralalix.newstudios.form.view.FormRoleSelectDialogFragment;
import com.bralalix.newstudios.media.EmptyMediaPickFetchListener;
import com.bralalix.newstudios.media.MediaPickerImpl;
import com.bralalix.newstudios.media.PickVideoData;
import com.bralalix.newstudios.util.AppRouter;
import com.bralalix.newstudios.util.EditCheckHelper;

import app.stats.LoginNavigator;
import app.publish.stats.PublishStatistics;
import clickhook.ClickHook;
import app.route.WebRouter;

import java.io.File;
import java.io.FileInputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import me.galterix.utils.async.resolver.Deferred;

import org.jetbrains.annotations.NotNull;
import org.json.JSONArray;
import org.json.JSONObject;

public class VideoDetailFormActivity extends ProgressBaseActivity implements IFormDelegate, IFragmentResultListener,
        VideoFormContract.View {
    /**
     * These are intent extra keys, read in onCreate and by the getter methods at the end of the
     * class.
     */
    public static final String UPLOAD_NO = "uploaded_video_no";
    public static final String UPLOAD_NAME = "uploaded_video_name";
    public static final String DRAFT_ID = "draft_id";
    public static final String ARTICLE_ID = "article_id";
    public static final String PICK_VIDEO = "pick_video";
    public static final String FROM = "from";
    public static final String FROM_ID = "from_id";
    public static final String INITIAL_IS_ORIGINAL = "initial_is_original";
    public static final String STATISTICS_FROM = "statistics_from";
    public static final String IS_PRE_PUBLISH = "is_pre_publish";
    public static final String VIDEO_CARD = "video_card";

    /**
     * The working copy the views edit. It is null until an onFetchFormData callback runs, so no
     * bind method may run before then.
     */
    public FormEntity formEntity;
    /**
     * The baseline copy. finish() compares it with formEntity through canSaveDraft, and the
     * fromMode 2 revert buttons restore cover and video fields from it.
     */
    public FormEntity originalEntity;

    /**
     * Read from the VIDEO_CARD extra. When it is null, the edit check before a fromMode 2 submit
     * is skipped and the upload runs directly.
     */
    @Nullable
    private VideoCardBean videoCard;

    /**
     * Package-visible so the resolver classes can reach the module and save drafts through it.
     */
    VideoFormModule videoFormModule;
    /**
     * Read from the FROM extra, with a default of 1. It picks the form helper and switches
     * behaviour in many handlers below.
     */
    int fromMode;
    private String statisticsFrom;
    private boolean isPrePublish;
    /**
     * Set once the first non-empty bookmark result has been applied, so the original folder ids
     * are captured only once.
     */
    private boolean museFoldersLoaded;

    private IFormHelper formHelper;

    private ActivityArticleForm2Binding binding;
    private ImageView coverView;
    private EditText titleInput;
    private TextView titleNumView;
    private TextView roleView;
    private TextView publishTypeView;
    private TextView saveDraftButton;
    private TextView submitButton;
    /**
     * The current cover image, set by cropping, by decoding a cover file or by a video thumbnail.
     * It is package-visible because CoverPathResolver keys the cover path map by it.
     */
    Bitmap coverBitmap;
    private MediaPickerImpl mediaPicker;
    /**
     * When true, the next finish() closes without the save prompt and resets the flag to false.
     */
    boolean skipExitDialog;
    /**
     * Static, so the one-second submit window spans every instance of this activity.
     */
    private static long mLastUploadTime;
    /**
     * Set by a touch on the pre-publish switch, so its change listener can tell a user toggle from
     * a setChecked call.
     */
    private boolean prePublishTouched = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivityArticleForm2Binding.inflate(LayoutInflater.from(this));
        setContentView(binding.getRoot());
        ui.bindView(true);
        // fromMode must be read before createFormHelper, which receives it.
        fromMode = getIntent().getIntExtra(FROM, 1);
        statisticsFrom = getIntent().getStringExtra(STATISTICS_FROM);
        isPrePublish = getIntent().getBooleanExtra(IS_PRE_PUBLISH, false);
        videoCard = getIntent().getParcelableExtra(VIDEO_CARD);
        formHelper = FormHelperFactory.createFormHelper(fromMode, this);
        setLaunchState(formHelper.getToolbarStyle());
        videoFormModule = VideoFormModule.get(this);
        mediaPicker = MediaPickerImpl.fromActivity(this);
        // bindViews assigns the view fields that bindListeners attaches to, so it must run first;
        // mediaPicker must also exist before its listener is set.
        bindViews();
        bindListeners();
        // Control passes to the helper only after the listeners exist. formEntity itself is filled
        // later by the onFetchFormData callbacks, which call bindAll.
        formHelper.onWrapFormData();
        PublishStatistics.recordSource(getStatisticsFrom());
    }

    @Override
    protected boolean shouldUseDarkTheme() {
        return true;
    }

    @Override
    protected void setStatusBarTheme(boolean isDarkTheme) {
        super.setStatusBarTheme(isDarkTheme);
        // This replaces the colour the base class just applied, so it must follow the super call.
        ui.setStatusBarColor(getResources().getColor(R.color.colorToolbar));
    }

    private void bindAll() {
        bindPublishButtonText();
        // Launch state 207 always hides the draft button. Otherwise the button shows only for
        // original forms in form mode 1.
        if (207 == pendingLaunchState) {
            saveDraftButton.setVisibility(View.GONE);
        } else {
            boolean showDraftButton = formEntity.is_original && 1 == videoFormModule.getFormMode(formEntity.isPrivate);
            saveDraftButton.setVisibility(showDraftButton ? View.VISIBLE : View.GONE);
        }
        // Order matters here. bindFormModel sets the row visibilities that bindPublishType reads.
        // bindPrePublish, bindKeepOriginSource and bindShotlabSwitch run after it, so they can
        // change visibilities it set; for example, prePublishLayout is missing from the mode-1 row
        // set but is shown again by bindPrePublish.
        bindFormModel();
        bindCover();
        bindTitle();
        bindCategoriesAndTags();
        bindDescription();
        bindRole();
        bindPublishType();
        bindPrePublish();
        bindKeepOriginSource();
        bindOriginalLabel();
        updateDownloadHint();
        updateFolderCount();
        bindStoryboardSwitch();
        bindUsedMaterial();
        bindShotlabSwitch();
        bindRelatedCount();
        bindMore();
    }

    /**
     * The switch mirrors used_xpc_material, and each toggle is written straight back to
     * formEntity.
     */
    private void bindUsedMaterial() {
        binding.officialStockSwitch.setChecked(formEntity.used_xpc_material);
        binding.officialStockSwitch.setOnCheckedChangeListener((view, isChecked) -> {
            ClickHook.onCheckedChanged(view, isChecked);
            formEntity.used_xpc_material = isChecked;
            SensorsDataAutoTrackHelper.trackViewOnClick(view);
        });
    }

    /**
     * Shows or hides the keep-origin row and wires its switch. Turning the switch on by touch does
     * not set the value; it runs a server check, and KeepOriginSourceResolver commits true and
     * calls back into this method. Turning it off is stored at once.
     */
    @SuppressLint("ClickableViewAccessibility")
    final void bindKeepOriginSource() {
        int formMode = videoFormModule.getFormMode(formEntity.isPrivate);
        if (2 == formMode) {
            binding.originLayout.setVisibility(View.GONE);
            return;
        }
        if (!formEntity.is_original) {
            binding.originLayout.setVisibility(View.GONE);
            return;
        }
        // The label test relies on bindCover running first. In fromMode 2 the row hides when the
        // video button shows the clear text, meaning videoPath is non-empty, and the origin is
        // either not kept or not present.
        boolean hideOriginSource = 2 == fromMode
                && (!formEntity.keepOriginSource || !formEntity.has_origin)
                && !getResources().getString(R.string.video_detail_form_cover_change_video2).equals(binding.changeCoverVideoView.getText().toString());
        binding.originLayout.setVisibility(hideOriginSource ? View.GONE : View.VISIBLE);
        binding.originSwitch.setChecked(formEntity.keepOriginSource);
        binding.originSwitchDescription.setVisibility(binding.originSwitch.isChecked() ? View.VISIBLE : View.GONE);
        // A new flag is created on each bind. A touch marks the next check change as user-made,
        // because setChecked calls fire the listener too.
        final boolean[] touched = new boolean[]{false};
        binding.originSwitch.setOnTouchListener((view, motionEvent) -> {
            touched[0] = true;
            return false;
        });
        binding.originSwitch.setOnCheckedChangeListener((view, isChecked) -> {
            ClickHook.onCheckedChanged(view, isChecked);
            if (isChecked) {
                if (touched[0]) {
                    touched[0] = false;
                    // Re-binding first sets the switch back to the stored value, which is still
                    // false. The switch therefore stays off until the check succeeds.
                    bindKeepOriginSource();
                    final ArticleFormCheckApi checkApi = ArticleFormCheckApi.INSTANCE;
                    checkApi.checkKeepOriginSource().then(new KeepOriginSourceResolver(this, isChecked));
                }
            } else {
                formEntity.keepOriginSource = isChecked;
            }
            SensorsDataAutoTrackHelper.trackViewOnClick(view);
        });
    }

    @SuppressLint("ClickableViewAccessibility")
    private void bindStoryboardSwitch() {
        if (formEntity.is_original) {
            binding.storyboardVipBadge.setImageResource(
                    R.mipmap.article_form2_storyboard_beta);
        } else {
            binding.storyboardVipBadge.setImageResource(R.drawable.vip_badge_white_border);
        }
        // The listener is detached before setChecked, so binding does not run
        // setStoryboardEnabled, which could start a VIP check.
        binding.storyboardSwitch.setOnCheckedChangeListener(null);
        binding.storyboardSwitch.setChecked(formEntity.isStoryboardEnable);
        binding.storyboardSwitch.setOnCheckedChangeListener((view, isChecked) -> {
            ClickHook.onCheckedChanged(view, isChecked);
            setStoryboardEnabled(isChecked);
            SensorsDataAutoTrackHelper.trackViewOnClick(view);
        });
        binding.storyboardDescriptionMore.setOnClickListener(view -> {
            ClickHook.onClick(view);
            WebRouter.openNormalWeb("https://www.studio.example/e48374", null, false);
            SensorsDataAutoTrackHelper.trackViewOnClick(view);
        });
    }

    @Override
    public void editPrePublishVideoSuccess() {
        Toast.makeText(this, "编辑成功", Toast.LENGTH_LONG).show();
        // After the toast, the shared EditPrePublishState flag is raised.
        EditPrePublishState.INSTANCE.setEditPrePublish(true);
    }

    /**
     * Only in launch state 205 does the title depend on is_original. onLaunchStateChanged sets the
     * default text.
     */
    private void bindPublishButtonText() {
        if (pendingLaunchState == 205) {
            titleText.setText(formEntity.is_original ? "发布视频" : "发布灵感视频");
        }
    }

    /**
     * When shouldShowStoryboard holds, switching off is undone at once and only goes through after
     * a passed VIP check; otherwise the value is stored directly. Example: a non-original form in
     * form mode 1 toggled off shows as checked again, and becomes false only if the callback
     * reports passed.
     */
    private void setStoryboardEnabled(boolean enabled) {
        if (shouldShowStoryboard() && !enabled) {//不允许关闭
            setStoryboardChecked(true);
            VipBusinessCheckUtil.requestVipCheck(this, null, "muse_article_close_storyboard",
                    passed -> {
                        if (passed) {
                            formEntity.isStoryboardEnable = false;
                            setStoryboardChecked(false);
                        }
                    });
        } else {
            formEntity.isStoryboardEnable = enabled;
        }
    }

    /**
     * Attaches the click, switch and media callbacks. formEntity is read only inside the handlers,
     * so this can run in onCreate before any data arrives.
     */
    private void bindListeners() {
        mediaPicker.setListener(new EmptyMediaPickFetchListener() {

            @Override
            public void onFetchThumbnailImage(@NonNull @NotNull Uri imageUri) {
                // A picked image is sent on for a 16:9 crop; the cropped result arrives in
                // onFetchCropThumbnailImage.
                MediaPickerImpl.fromActivity(VideoDetailFormActivity.this).cropThumbnailImage(imageUri, 16, 9);
            }

            @Override
            public void onFetchCropThumbnailImage(@NonNull Uri cropImageUri) {
                try {
                    coverBitmap = MediaStore.Images.Media.getBitmap(getContentResolver(), cropImageUri);
                    coverView.setImageBitmap(coverBitmap);

                    // change_cover_path is a marker that tells bindCover to show the bitmap in
                    // memory instead of reading a file.
                    formEntity.coverPath = "change_cover_path";
                    if (2 == fromMode) {
                        binding.changeCoverImageView.setText(R.string.video_detail_form_cover_clear_image);
                    }
                } catch (Exception e) {
                    // If decoding fails, the error is reported and printed, and coverBitmap and
                    // the cover view keep their previous values.
                    ErrorLogUtils.reportArticleForm(ErrorLogUtils.buildErrorJson(e));
                    e.printStackTrace();
                }
            }

            @Override
            public void onFetchPickVideo(@NotNull PickVideoData data) {
                if (fromMode == 6) {
                    formEntity.uploadNo = null;
                }
                formEntity.videoId = data.getId();
                formEntity.videoPath = data.getPath();
                formEntity.duration = data.getDuration();
                formEntity.mimeType = data.getMimeType();
                formEntity.size = data.getSize();
                // Resetting coverPath to no_cover_path makes bindCover build a thumbnail from the
                // new file. keepOriginSource is turned off for the new video.
                formEntity.coverPath = "no_cover_path";
                formEntity.keepOriginSource = false;
                bindCover();
            }
        });
        // A user who is not logged in is sent to login. A positive DRAFT_ID updates that draft
        // through the helper. The default of -1, or any non-positive id, creates a new draft
        // through saveDraftRunnable.
        saveDraftButton.setOnClickListener(view -> {
            ClickHook.onClick(view);
            if (!MagicSession.getInstance().isLoggedIn()) {
                LoginNavigator.startLogin(this);
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
                return;
            }
            long draftId = getDraftId();
            if (draftId > 0) {
                formHelper.onUpdateDraft(draftId);
            } else {
                saveDraftRunnable.run();
            }
            SensorsDataAutoTrackHelper.trackViewOnClick(view);
        });
        // Each early return below records the click with the tracking helper first, just like the
        // normal path at the end.
        submitButton.setOnClickListener(view -> {
            ClickHook.onClick(view);
            // A tap within 1000 ms of the previous one is dropped but still moves the timestamp.
            // Example: taps at 0, 600 and 1200 ms run only the first, because each gap is under a
            // second.
            if (System.currentTimeMillis() - mLastUploadTime < 1000) {
                mLastUploadTime = System.currentTimeMillis();
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
                return;
            }
            mLastUploadTime = System.currentTimeMillis();
            if (!MagicSession.getInstance().isLoggedIn()) {
                LoginNavigator.startLogin(this);
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
                return;
            }
            // privacySwitch starts selected in bindListeners; deselecting it blocks every submit.
            if (!binding.privacySwitch.isSelected()) {
                showToast("请先同意影汇用户协议");
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
                return;
            }
            // ArticleFormMapper.isSharedWithOthers must accept the form before any upload path
            // runs.
            if (!ArticleFormMapper.isSharedWithOthers(formEntity)) {
                showToast("请至少选择一个公开的收藏夹");
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
                return;
            }
            Runnable uploadRunnable = () -> formHelper.onRequestUploadForm();
            // In fromMode 1, a scheduled time first shows a tip dialog, and the dialog's listener
            // starts the upload.
            if (fromMode == 1) {
                if (formEntity.prePublishTime != 0) {
                    ArticleForm2PrePublishTipDialog dialog = new ArticleForm2PrePublishTipDialog();
                    dialog.setListener(uploadRunnable::run);
                    dialog.showForResult(this, 100002243, false);
                    SensorsDataAutoTrackHelper.trackViewOnClick(view);
                    return;
                }
            } else if (fromMode == 2 && !isPrePublish) {
                // In fromMode 2, bindCover sets the clear-video label only when videoPath is
                // non-empty, so this flag reads as video changed.
                boolean isChangeVideo = getResources().getString(R.string.video_detail_form_cover_clear_video2).equals(binding.changeCoverVideoView.getText().toString());
                boolean isPublic = formEntity.publicStatus == 2;
                // The scene name comes from two flags: video changed only, publicStatus 2 only, or
                // both. With neither, the default name stays, but the next if then skips the
                // check. Example: isChangeVideo true with publicStatus 2 gives the combined name.
                String sceneName = "编辑视频";
                if (isChangeVideo && !isPublic) {
                    sceneName = "替换视频";
                } else if (!isChangeVideo && isPublic) {
                    sceneName = "修改发布方式为分享可见";
                } else if (isChangeVideo) {
                    sceneName = "替换视频、修改发布方式为分享可见";
                }

                // EditCheckHelper decides whether uploadRunnable runs. Without a videoCard,
                // execution falls through to the plain upload below.
                if (isChangeVideo || isPublic) {
                    if (videoCard != null) {
                        EditCheckHelper.showEditCheckOrRun(
                                this, videoCard, uploadRunnable, this, sceneName
                        );
                        SensorsDataAutoTrackHelper.trackViewOnClick(view);
                        return;
                    }
                }
            }
            uploadRunnable.run();
            SensorsDataAutoTrackHelper.trackViewOnClick(view);
        });
        coverView.setOnClickListener(view -> {
            ClickHook.onClick(view);
            // Tapping the cover plays videoPath when it is non-empty.
            String path = formEntity.videoPath;
            if (!path.isEmpty()) {
                AppRouter.playVideoUrl(this, path);
            }
            SensorsDataAutoTrackHelper.trackViewOnClick(view);
        });
        binding.changeCoverImageView.setOnClickListener(view -> {
            ClickHook.onClick(view);
            //编辑时 清除图片
            if (2 == fromMode) {
                // In fromMode 2 this button toggles. With a custom cover set, coverPath reverts to
                // the baseline value; otherwise a new image is picked.
                String coverPath = formEntity.coverPath;
                if (!coverPath.isEmpty() && !"no_cover_path".equals(coverPath)) {
                    formEntity.coverPath = originalEntity.coverPath;
                    bindCover();
                } else {
                    mediaPicker.pickThumbnailImage();
                }
            } else {
                mediaPicker.pickThumbnailImage();
            }
            SensorsDataAutoTrackHelper.trackViewOnClick(view);
        });
        binding.changeCoverVideoView.setOnClickListener(view -> {
            ClickHook.onClick(view);
            //编辑时 清除视频
            if (2 == fromMode) {
                // The same toggle applies to the video. An empty videoPath picks a video;
                // otherwise the video, cover and keep-origin fields are restored from
                // originalEntity.
                if (formEntity.videoPath.isEmpty()) {
                    mediaPicker.pickVideo(null);
                } else {
                    formEntity.videoId = originalEntity.videoId;
                    formEntity.videoPath = originalEntity.videoPath;
                    formEntity.duration = originalEntity.duration;
                    formEntity.mimeType = originalEntity.mimeType;
                    formEntity.size = originalEntity.size;
                    formEntity.coverPath = originalEntity.coverPath;
                    formEntity.coverUrl = originalEntity.coverUrl;
                    formEntity.keepOriginSource = originalEntity.keepOriginSource;
                    bindCover();
                }
            } else {
                mediaPicker.pickVideo(null);
            }
            SensorsDataAutoTrackHelper.trackViewOnClick(view);
        });
        binding.cateTagContainerInner.setOnClickListener(it -> {
            ClickHook.onClick(it);
            // Tapping the category and tag summary opens the same dialog as the category row.
            binding.formCategoryLayout.performClick();
            SensorsDataAutoTrackHelper.trackViewOnClick(it);
        });
        binding.formCategoryLayout.setOnClickListener(view -> {
            ClickHook.onClick(view);
            ArticleForm2CateAndTagDialog dialog = new ArticleForm2CateAndTagDialog();
            Bundle data = new Bundle();
            data.putParcelableArrayList("categories", (ArrayList<? extends Parcelable>) formEntity.categories);
            data.putStringArrayList("selected_tags", (ArrayList<String>) formEntity.tags);
            // block is true for a non-private form with auditStatus 1 that already has categories.
            // The dialog receives it, and its result returns as request 1048.
            boolean block = !formEntity.isPrivate && formEntity.auditStatus == 1 &&
                    formEntity.categories != null && !formEntity.categories.isEmpty();
            data.putBoolean("block", block);
            dialog.setArguments(data);
            dialog.showForResult(this, 1048, false);
            SensorsDataAutoTrackHelper.trackViewOnClick(view);
        });
        binding.formDescriptionLayout.setOnClickListener(view -> {
            ClickHook.onClick(view);
            new ArticleForm2DescriptionDialog().showForResult(this, 1049, false);
            SensorsDataAutoTrackHelper.trackViewOnClick(view);
        });
        binding.formRoleLayout.setOnClickListener(view -> {
            ClickHook.onClick(view);
            ArticleForm2RoleDialog dialog = new ArticleForm2RoleDialog();
            Bundle data = new Bundle();
            // The selected roles and the private flag go to the dialog; its result returns as
            // request 1050.
            data.putParcelableArrayList("selected_role_list", (ArrayList<? extends Parcelable>) formEntity.roles);
            data.putBoolean("article_is_private", formEntity.isPrivate);
            dialog.setArguments(data);
            dialog.showForResult(this, 1050, false);
            SensorsDataAutoTrackHelper.trackViewOnClick(view);
        });
        binding.formPublishTypeLayout.setOnClickListener(view -> {
            ClickHook.onClick(view);
            // The module's status list has its select flags set to match publicStatus before it
            // goes to the dialog. A null or empty list opens nothing.
            ArrayList<PublicStatusData> publicStatusData = videoFormModule.getPublicStatus();
            if (publicStatusData != null && !publicStatusData.isEmpty()) {
                for (PublicStatusData it : publicStatusData) {
                    it.setSelect(formEntity.publicStatus == it.getType());
                }
                ArticleForm2PublishDialogFragment publishTypeDialog = new ArticleForm2PublishDialogFragment();
                Bundle data = new Bundle();
                data.putParcelableArrayList("publish_type", publicStatusData);
                publishTypeDialog.setArguments(data);
                publishTypeDialog.showForResult(this, 1054, false);
            }
            SensorsDataAutoTrackHelper.trackViewOnClick(view);
        });
        binding.relateContent.setOnClickListener(view -> {
            ClickHook.onClick(view);
            Intent intent = new Intent(this, ArticleRelateContentActivity.class);
            // Two lists go to the related-content screen: one holds ids from related_content, the
            // other copies filled with cached display data. The result returns as request 1060 in
            // onActivityResult.
            ArrayList<ArticleRelateContentItem> result = toRelateContentItems(formEntity.related_content);
            ArrayList<ArticleRelateContentItem> displayResult = copyRelateItemsWithDisplay(result);
            intent.putParcelableArrayListExtra("relate_content", result);
            intent.putParcelableArrayListExtra("relate_content_display", displayResult);
            startActivityForResult(intent, 1060);
            SensorsDataAutoTrackHelper.trackViewOnClick(view);
        });
        binding.originalDeclarationLayout.setOnClickListener(view -> {
            ClickHook.onClick(view);
            ArticleForm2OriginalDeclarationDialogFragment dialog = new ArticleForm2OriginalDeclarationDialogFragment();
            Bundle data = new Bundle();
            data.putBoolean("key_is_original", formEntity.is_original);
            dialog.setArguments(data);
            dialog.showForResult(this, 1061, false);
            SensorsDataAutoTrackHelper.trackViewOnClick(view);
        });
        binding.museDownloadLayout.setOnClickListener(view -> {
            ClickHook.onClick(view);
            showDownloadDialog();
            SensorsDataAutoTrackHelper.trackViewOnClick(view);
        });
        binding.museBookmarkLayout.setOnClickListener(view -> {
            ClickHook.onClick(view);
            fetchMuseFolders();
            SensorsDataAutoTrackHelper.trackViewOnClick(view);
        });
        binding.formMoreLayout.setOnClickListener(view -> {
            ClickHook.onClick(view);
            // Form mode 2 goes straight to the download dialog. Other modes open the more dialog
            // with the mode number, and its result code is 1055.
            int formMode = videoFormModule.getFormMode(formEntity.isPrivate);
            if (formMode == 2) {
                showDownloadDialog();
            } else {
                ArticleForm2MoreDialog dialog = new ArticleForm2MoreDialog();
                Bundle data = new Bundle();
                data.putInt("type", formMode);
                dialog.setArguments(data);
                dialog.showForResult(this, 1055, false);
            }
            SensorsDataAutoTrackHelper.trackViewOnClick(view);
        });
        // The switch starts selected; the submit handler refuses to upload while it is not.
        binding.privacySwitch.setSelected(true);
        binding.privacySwitch.setOnClickListener(view -> {
            ClickHook.onClick(view);
            binding.privacySwitch.setSelected(!binding.privacySwitch.isSelected());
            SensorsDataAutoTrackHelper.trackViewOnClick(view);
        });
        binding.privacyText.setOnClickListener(view -> {
            ClickHook.onClick(view);
            WebRouter.openWebWithoutShare(ApiConfig.APP_USER_AGREEMENT);
            SensorsDataAutoTrackHelper.trackViewOnClick(view);
        });
    }

    @SuppressLint("ClickableViewAccessibility")
    private void bindViews() {
        coverView = binding.coverImage;
        titleInput = binding.formTitleInputText;
        titleNumView = binding.formTitleInputNum;
        roleView = binding.formRoleInputText;
        publishTypeView = binding.formPublishTypeInputText;
        saveDraftButton = binding.saveLocal;
        submitButton = binding.publish;
        // Returning an empty string drops the inserted text, and returning null keeps it. Only an
        // insertion that is exactly one newline is removed.
        titleInput.setFilters(new InputFilter[]{(charSequence, start, end, spanned, dstart, dend) -> {
            //过滤掉换行符
            if (charSequence.toString().contentEquals("\n")) {
                return "";
            }
            return null;
        }});
        // While the title can scroll, parents are asked not to intercept touches, so the field
        // scrolls itself; the request is lifted on ACTION_UP. Returning false keeps normal
        // EditText handling.
        titleInput.setOnTouchListener((view, event) -> {
            if (view == titleInput && CommonUtils.isEditTextScrollable(titleInput)) {
                view.getParent().requestDisallowInterceptTouchEvent(true);
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    view.getParent().requestDisallowInterceptTouchEvent(false);
                }
            }
            return false;
        });
        titleInput.addTextChangedListener(new SimpleTextWatcher() {
            @Override
            public void afterTextChanged(Editable editable) {
                // The watcher also fires on setText in bindTitle, and formEntity is null before
                // the first onFetchFormData.
                if (formEntity == null) {
                    return;
                }
                formEntity.title = editable.toString();
                bindTitleNum();
            }
        });
    }

    /**
     * True for non-original forms outside form mode 2. These forms need a passed VIP check before
     * the storyboard can be switched off.
     */
    private boolean shouldShowStoryboard() {
        return !formEntity.is_original && 2 != videoFormModule.getFormMode(formEntity.isPrivate);
    }

    private boolean isAllFoldersPrivate() {
        List<BookmarkBean> selected = formEntity.museArticleSelectedFolders;
        if (selected == null || selected.isEmpty()) return false;
        for (BookmarkBean bookmark : selected) {
            if (bookmark != null && !bookmark.isPrivate()) {
                return false;
            }
        }
        return true;
    }

    /**
     * Parses the JSON array returned by the related-content screen. canvas entries need a
     * non-empty project_id; every other type needs an id above 0. Example: [{type canvas,
     * project_id p1}, {type article, id 0}, {type article, id 7}] yields the canvas entry and
     * article 7. A parse failure is printed, and whatever was built so far is returned.
     */
    private List<FormRelatedContentBean> parseRelatedContent(String jsonData) {
        List<FormRelatedContentBean> result = new ArrayList<>();
        if (TextUtils.isEmpty(jsonData)) return result;
        try {
            JSONArray array = new JSONArray(jsonData);
            for (int index = 0; index < array.length(); index++) {
                JSONObject item = array.optJSONObject(index);
                if (item == null) continue;
                String type = item.optString("type");
                if (TextUtils.isEmpty(type)) continue;
                if ("canvas".equals(type)) {
                    String projectId = item.optString("project_id");
                    if (!TextUtils.isEmpty(projectId)) {
                        result.add(new FormRelatedContentBean(type, projectId));
                    }
                } else {
                    long articleId = item.optLong("id", 0);
                    if (articleId > 0) {
                        result.add(new FormRelatedContentBean(type, articleId));
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * Skips entries with a blank type, a type fromLogType does not know, or an empty id from
     * relatedContentId. The loop index goes into the argument slot that copyRelateItemsWithDisplay
     * reads back through getAddedAtMillis.
     */
    private ArrayList<ArticleRelateContentItem> toRelateContentItems(List<FormRelatedContentBean> relatedContent) {
        ArrayList<ArticleRelateContentItem> result = new ArrayList<>();
        if (relatedContent == null) return result;
        for (int index = 0; index < relatedContent.size(); index++) {
            FormRelatedContentBean item = relatedContent.get(index);
            if (item == null || TextUtils.isEmpty(item.getType())) continue;
            ArticleRelateContentType type = ArticleRelateContentType.fromLogType(item.getType());
            if (type == null) continue;
            String id = relatedContentId(item, type);
            if (!TextUtils.isEmpty(id)) {
                result.add(new ArticleRelateContentItem(type, id, type.getTitle(), null, type.getTitle(), null, null, null, index, null));
            }
        }
        return result;
    }

    /**
     * For each item, a cached display item with the same type and id supplies the title, cover and
     * other display fields. Type, id and the position value stay from the item, and items with no
     * match are added unchanged.
     */
    private ArrayList<ArticleRelateContentItem> copyRelateItemsWithDisplay(ArrayList<ArticleRelateContentItem> result) {
        ArrayList<ArticleRelateContentItem> copied = new ArrayList<>();
        if (result == null || result.isEmpty()) return copied;
        for (ArticleRelateContentItem item : result) {
            ArticleRelateContentItem source = findDisplayItem(item);
            ArticleRelateContentItem copiedItem = item;
            if (source != null) {
                copiedItem = source.copy(
                        item.getType(),
                        item.getId(),
                        source.getTitle(),
                        source.getCover(),
                        source.getSubTitle(),
                        source.getCountText(),
                        source.getCoverText(),
                        source.getExtra(),
                        item.getAddedAtMillis(),
                        null);
            }
            copied.add(copiedItem);
        }
        return copied;
    }

    /**
     * Returns the first display entry with the same type constant and an equal id. It returns null
     * when the item, its id or the cache is missing.
     */
    @Nullable
    private ArticleRelateContentItem findDisplayItem(ArticleRelateContentItem item) {
        if (item == null || item.getId() == null) return null;
        List<ArticleRelateContentItem> displayItems = formEntity.relatedContentDisplayItems;
        if (displayItems == null) return null;
        for (ArticleRelateContentItem displayItem : displayItems) {
            if (displayItem == null || displayItem.getId() == null) continue;
            if (displayItem.getType() == item.getType() && displayItem.getId().equals(item.getId())) {
                return displayItem;
            }
        }
        return null;
    }

    /**
     * A non-canvas type with an id of zero or less gives an empty string, which
     * toRelateContentItems treats as a skip.
     */
    private String relatedContentId(FormRelatedContentBean item, ArticleRelateContentType type) {
        if (type == ArticleRelateContentType.CANVAS) {
            return item.getProject_id();
        }
        long id = item.getIdValue();
        return id > 0 ? String.valueOf(id) : "";
    }

    /**
     * Removes and re-adds each listed view that is a direct child of grid. Listed views therefore
     * end up last, in list order, after any unlisted children. Example: children [A, cover, B]
     * with the list [cover] become [A, B, cover]. Null views and views of other parents are
     * skipped.
     */
    private void reorderFormViews(ViewGroup grid) {
        if (grid == null) return;
        int mode = videoFormModule.getFormMode(formEntity.isPrivate);
        List<View> order;
        if (mode == 2) {
            order = Arrays.asList(
                    binding.coverLayout,
                    binding.formCategoryLayout, binding.cateDivider, binding.formDescriptionLayout,
                    binding.formRoleLayout,
                    binding.museDownloadLayout,
                    binding.roleDivider, binding.formMoreLayout
            );
        } else if (mode == 0) {
            if (formEntity.is_original) {
                order = Arrays.asList(
                        binding.coverLayout,
                        binding.originalDeclarationLayout,
                        binding.museDownloadLayout,
                        binding.prePublishLayout, binding.storyboardLayout,
                        binding.shotlabCreationLayout,
                        binding.originLayout
                );
            } else {
                order = Arrays.asList(
                        binding.coverLayout,
                        binding.originalDeclarationLayout,
                        binding.museDownloadLayout,
                        binding.museBookmarkLayout,
                        binding.storyboardLayout,
                        binding.prePublishLayout,
                        binding.prePublishDivider
                );
            }
        } else if (formEntity.is_original) {
            order = Arrays.asList(
                    binding.coverLayout,
                    binding.formCategoryLayout, binding.cateDivider, binding.formDescriptionLayout,
                    binding.formRoleLayout,
                    binding.relateContent,
                    binding.roleDivider,
                    binding.originalDeclarationLayout,
                    binding.museDownloadLayout,
                    binding.formPublishTypeLayout,
                    binding.prePublishLayout,
                    binding.storyboardLayout,
                    binding.officialStockLayout,
                    binding.shotlabCreationLayout,
                    binding.originLayout,
                    binding.prePublishDivider,
                    binding.formMoreLayout
            );
        } else {
            order = Arrays.asList(
                    binding.coverLayout,
                    binding.formCategoryLayout, binding.cateDivider, binding.formDescriptionLayout,
                    binding.originalDeclarationLayout,
                    binding.museDownloadLayout,
                    binding.museBookmarkLayout,
                    binding.storyboardLayout,
                    binding.relateContent,
                    binding.formRoleLayout,
                    binding.roleDivider,
                    binding.formPublishTypeLayout,
                    binding.prePublishDivider,
                    binding.prePublishLayout,
                    binding.shotlabCreationLayout,
                    binding.originLayout,
                    binding.formMoreLayout,
                    binding.officialStockLayout
            );
        }
        for (View view : order) {
            if (view == null) continue;
            if (view.getParent() != grid) continue;
            grid.removeView(view);
            grid.addView(view);
        }
    }

    /**
     * The listener is detached first, so setChecked does not call setStoryboardEnabled. Otherwise,
     * setChecked(false) after a passed VIP check would request the check again.
     */
    private void setStoryboardChecked(boolean checked) {
        binding.storyboardSwitch.setOnCheckedChangeListener(null);
        binding.storyboardSwitch.setChecked(checked);
        binding.storyboardSwitch.setOnCheckedChangeListener((view, isChecked) -> {
            ClickHook.onCheckedChanged(view, isChecked);
            setStoryboardEnabled(isChecked);
            SensorsDataAutoTrackHelper.trackViewOnClick(view);
        });
    }

    /**
     * ensureDownloadFlags may create the default flags, team off and member download on, before
     * they are read. The team option shows in form mode 2 or for original forms. The result
     * returns as request 1062.
     */
    private void showDownloadDialog() {
        ArticleForm2MuseDownloadDialogFragment dialog = new ArticleForm2MuseDownloadDialogFragment();
        Bundle data = new Bundle();
        FormAllowDownloadFlagsBean flags = ensureDownloadFlags();
        boolean allowVipDownload = flags.isVip();
        boolean allowTeamDownload = flags.isTeam();
        boolean isPrivateMode = videoFormModule.getFormMode(formEntity.isPrivate) == 2;
        data.putBoolean("key_is_not_origin", !formEntity.is_original);
        data.putBoolean("key_vip_download", allowVipDownload);
        data.putBoolean("key_team_download", allowTeamDownload);
        data.putBoolean("key_show_team_download", isPrivateMode || formEntity.is_original);
        dialog.setArguments(data);
        dialog.showForResult(this, 1062, false);
    }

    /**
     * Passes the fetched list and the ids of folders already selected on the form; the result
     * returns as request 1063.
     */
    private void showBookmarkDialog(BookmarkListResult result) {
        MuseArticleBookmarkDialogFragment dialog = new MuseArticleBookmarkDialogFragment();
        Bundle data = new Bundle();
        data.putParcelable("bookmark", result);
        data.putSerializable("selected_ids", selectedFolderIds());
        dialog.setArguments(data);
        dialog.showForResult(this, 1063, false);
    }

    /**
     * Package-visible for PrePublishResolver. It opens the picker at the current prePublishTime,
     * and the result returns as request 1056.
     */
    final void showPrePublishTimeDialog() {
        ArticleForm2Time2Dialog dialog = new ArticleForm2Time2Dialog();
        Bundle data = new Bundle();
        data.putLong("selected_time", formEntity.prePublishTime);
        dialog.setArguments(data);
        dialog.showForResult(this, 1056, false);
    }

    /**
     * Gathers the folders whose selected flag is TRUE, but only the first applied result uses
     * them. It records their ids as the original folder ids and, unless the user already chose
     * folders, makes them the selection. Later calls return after building the list. A null or
     * empty list leaves museFoldersLoaded false, so a later result can still seed it.
     */
    private void applyBookmarkResult(BookmarkListResult result) {
        List<BookmarkBean> folders = result == null ? null : result.getList();
        if (folders == null || folders.isEmpty()) {
            return;
        }
        ArrayList<BookmarkBean> selected = new ArrayList<>();
        for (BookmarkBean folder : folders) {
            if (folder != null && Boolean.TRUE.equals(folder.getSelected())) {
                selected.add(folder);
            }
        }
        if (museFoldersLoaded) {
            return;
        }
        formEntity.museArticleOriginalFolderIds = collectFolderIds(selected);
        if (formEntity.museArticleSelectedFolders == null || formEntity.museArticleSelectedFolders.isEmpty()) {
            formEntity.museArticleSelectedFolders = selected;
        }
        museFoldersLoaded = true;
    }

    /**
     * A silent preload for non-original forms, started from onFetchFormData; failures are ignored.
     * Only fromMode 2 sends the article id; other modes send 0.
     */
    private void loadMuseFolders() {
        if (formEntity == null || formEntity.is_original || museFoldersLoaded) {
            return;
        }
        long formArticleId = fromMode == 2 ? getArticleId() : 0;
        videoFormModule.getMuseFolderList(formArticleId)
                .clone(getMainLooper())
                .then(new Deferred<BookmarkListResult>() {
                    @Override
                    public Void resolve(BookmarkListResult result) {
                        if (isFinishing()) return null;
                        applyBookmarkResult(result);
                        updateFolderCount();
                        return null;
                    }

                    @Override
                    public Void reject(Exception e) {
                        return null;
                    }
                });
    }

    /**
     * An on-demand fetch when the bookmark row is tapped. It seeds the selection if that has not
     * happened yet, then opens the dialog; an error becomes a toast. Loading is hidden before the
     * isFinishing check, so it is cleared on every outcome.
     */
    private void fetchMuseFolders() {
        setLoadingViewVisibility(true);
        long formArticleId = fromMode == 2 ? getArticleId() : 0;
        videoFormModule.getMuseFolderList(formArticleId)
                .clone(getMainLooper())
                .then(new Deferred<BookmarkListResult>() {
                    @Override
                    public Void resolve(BookmarkListResult result) {
                        setLoadingViewVisibility(false);
                        if (isFinishing()) return null;
                        applyBookmarkResult(result);
                        showBookmarkDialog(result);
                        return null;
                    }

                    @Override
                    public Void reject(Exception e) {
                        setLoadingViewVisibility(false);
                        if (isFinishing()) return null;
                        showToast(HttpErrors.getErrorMessage(e));
                        return null;
                    }
                });
    }

    /**
     * Replaces the flags object, then refreshes the hint text from it.
     */
    private void setDownloadFlags(boolean team, boolean vip) {
        formEntity.allowDownloadFlags = new FormAllowDownloadFlagsBean(team, vip);
        updateDownloadHint();
    }

    /**
     * Defaults lazily to team off and member download on, so the returned value is not null.
     */
    private FormAllowDownloadFlagsBean ensureDownloadFlags() {
        if (formEntity.allowDownloadFlags == null) {
            formEntity.allowDownloadFlags = new FormAllowDownloadFlagsBean(false, true);
        }
        return formEntity.allowDownloadFlags;
    }

    /**
     * Maps the two flags to hint text. Neither flag gives an empty string, both give the combined
     * text, and one gives the team-only or member-only text. Example: vip true and team false
     * return the member-only text. A null argument counts as both flags false.
     */
    private String downloadHint(FormAllowDownloadFlagsBean flags) {
        boolean vipDownload = flags != null && flags.isVip();
        boolean teamDownload = flags != null && flags.isTeam();
        if (!vipDownload && !teamDownload) {
            return "";
        }
        if (vipDownload && teamDownload) {
            return "会员可下载、本片其他创作人可下载";
        }
        return teamDownload ? "本片其他创作人可下载" : "会员可下载";
    }

    private void updateDownloadHint() {
        // The member badge shows only for non-original forms.
        binding.museDownloadVip.setVisibility(formEntity.is_original ? View.GONE : View.VISIBLE);
        binding.museDownloadInputText.setText(downloadHint(ensureDownloadFlags()));
    }

    /**
     * With no folders selected a prompt is shown. Otherwise the count is filled into the format,
     * so 3 selected folders show 3.
     */
    private void updateFolderCount() {
        int count = formEntity.museArticleSelectedFolders == null ? 0 : formEntity.museArticleSelectedFolders.size();
        if (count == 0) {
            binding.museBookmarkInputText.setText("请选择收藏夹");
        } else {
            binding.museBookmarkInputText.setText(String.format("已选择 %s 个", count));
        }
    }

    /**
     * Keeps positive ids once each, in first-seen order, and skips null folders and null ids.
     * Example: ids 3, null, 0, 3 and 5 give [3, 5].
     */
    private ArrayList<Long> collectFolderIds(List<BookmarkBean> folders) {
        ArrayList<Long> ids = new ArrayList<>();
        if (folders == null || folders.isEmpty()) return ids;
        for (BookmarkBean folder : folders) {
            if (folder == null || folder.getId() == null) continue;
            long id = folder.getId();
            if (id <= 0) continue;
            if (!ids.contains(id)) ids.add(id);
        }
        return ids;
    }

    private ArrayList<Long> selectedFolderIds() {
        return collectFolderIds(formEntity.museArticleSelectedFolders);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // On each ACTION_DOWN the soft keyboard may be hidden before the event is dispatched as
        // usual.
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            CommonUtils.hideSoftInputOnTouchOutside(this, ev, getCurrentFocus());
        }
        return super.dispatchTouchEvent(ev);
    }

    /**
     * Decides whether closing needs the save prompt. A set skipExitDialog closes at once and is
     * reset. A null formEntity also closes at once, because no data was ever loaded.
     */
    @Override
    public void finish() {
        if (skipExitDialog) {
            skipExitDialog = false;
            super.finish();
            return;
        }
        if (formEntity == null) {
            super.finish();
            return;
        }
        int mode = videoFormModule.getFormMode(formEntity.isPrivate);
        //仅原创作品、非编辑且有可保存的修改时弹出退出提示框
        if (mode != 1 || !formEntity.is_original || 2 == fromMode
                || !videoFormModule.canSaveDraft(originalEntity, formEntity)) {
            super.finish();
            return;
        }
        // The positive button saves through saveDraftRunnable, whose resolvers close the screen on
        // success. The negative button calls super.finish, which bypasses this check, so the
        // prompt does not return. The neutral button only dismisses the dialog. fromMode 1 gets
        // the save-draft wording; other modes get the discard-changes wording.
        boolean isFormMode = 1 == fromMode;
        new AlertDialog.Builder(binding.getRoot().getContext())
                .setMessage(isFormMode ? "是否保存草稿?" : "是否放弃本次修改?")
                .setPositiveButton(isFormMode ? "保存草稿" : "保存修改", (dialog, which) -> {
                    ClickHook.onDialogClick(dialog, which);
                    saveDraftRunnable.run();
                    SensorsDataAutoTrackHelper.trackDialog(dialog, which);
                })
                .setNegativeButton(isFormMode ? "不保存" : "放弃修改", (dialog, which) -> {
                    ClickHook.onDialogClick(dialog, which);
                    super.finish();
                    SensorsDataAutoTrackHelper.trackDialog(dialog, which);
                })
                .setNeutralButton("取消", (dialog, which) -> {
                    ClickHook.onDialogClick(dialog, which);
                    dialog.cancel();
                    SensorsDataAutoTrackHelper.trackDialog(dialog, which);
                })
                .setCancelable(false)
                .create()
                .show();
    }

    /**
     * Saves a new draft, starting with a request to DRAFT_UPLOAD_CHECK; on success,
     * formHelper.onCreateDraft takes over. On error: fromMode 6 with no video path shows a toast
     * only, a NetworkError falls back to saveCoverRunnable at once, and any other error shows a
     * confirm dialog that runs saveCoverRunnable when accepted.
     */
    private final Runnable saveDraftRunnable = () -> {
        MagicApiRequest.jsonBuilder().url(ApiConfig.DRAFT_UPLOAD_CHECK)
                .setResponseListener(rsp -> {
                    if (isFinishing()) {
                        return;
                    }
                    formHelper.onCreateDraft();
                }).setErrorListener(error -> {
                    if (isFinishing()) {
                        return;
                    }
                    if (6 == fromMode && formEntity.videoPath.isEmpty()){
                        showToast("云端草稿暂时无法保存，请稍后重试");
                        return;
                    }
                    if (error instanceof NetworkError) {
                        this.saveCoverRunnable.run();
                    } else {
                        new AlertDialog.Builder(binding.getRoot().getContext())
                                .setMessage("云端草稿已达上限，存入本地草稿?")
                                .setPositiveButton("确定", (dialog, which) -> {
                                    ClickHook.onDialogClick(dialog, which);
                                    if (isFinishing()){
                                        SensorsDataAutoTrackHelper.trackDialog(dialog, which);
                                        return;
                                    }
                                    this.saveCoverRunnable.run();
                                    SensorsDataAutoTrackHelper.trackDialog(dialog, which);
                                })
                                .setNegativeButton("取消", null)
                                .setCancelable(false)
                                .show();
                    }
                }).promise();
    };

    /**
     * Local save path. fromMode 6 with no video goes to formHelper.onCreateDraft. If the current
     * coverBitmap has no stored path, the bitmap is written to the download directory and
     * CoverPathResolver saves the draft with that path; a null directory skips the save. Otherwise
     * the draft is saved as it is, and SaveDraftResolver closes the screen.
     */
    private final Runnable saveCoverRunnable = () -> {
        if (6 == fromMode && formEntity.videoPath.isEmpty()){
            formHelper.onCreateDraft();
            return;
        }
        if (shouldSaveCoverBitmapToFile()) {
            File coverDir = FileUtil.getDownloadDir(this);
            if (coverDir != null) {
                videoFormModule.saveCoverBitmapToFile(coverDir, coverBitmap)
                        .then(new CoverPathResolver(this));
            }
        } else {
            videoFormModule.saveDraft(formEntity)
                    .clone(getMainLooper())
                    .then(new SaveDraftResolver(this));
        }
    };

    /**
     * Setting skipExitDialog makes the finish() override close without the prompt.
     */
    @Override
    public void finishFormView() {
        skipExitDialog = true;
        finish();
    }

    @Override
    public boolean tryHandleTextContactInformation(Exception error) {
        // ApiErrorHandler gets statisticsFrom as the source; the result says whether it handled
        // the error.
        return ApiErrorHandler.handleErrorWithPrompt(error, this, statisticsFrom);
    }

    @Override
    public void showErrorMessage(String message) {
        if (isFinishing()) {
            return;
        }
        Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
    }

    /**
     * States 205 and 207 set the title and the submit text; other states change nothing here. Once
     * formEntity exists, bindPublishButtonText may replace the state-205 title.
     */
    @Override
    protected void onLaunchStateChanged(int state) {
        if (state == 205) {
            titleText.setVisibility(View.VISIBLE);
            titleText.setText("发布视频");
            submitButton.setVisibility(View.VISIBLE);
            submitButton.setText("发布");
        } else if (state == 207) {
            titleText.setVisibility(View.VISIBLE);
            titleText.setText("编辑视频");
            submitButton.setVisibility(View.VISIBLE);
            submitButton.setText(R.string.save);
        }
    }

    /**
     * originalEntity is built from the input and formEntity from originalEntity, both through
     * copyFormData. loadMuseFolders and bindAll need formEntity set, so they come last.
     */
    @Override
    public void onFetchFormData(FormEntity formEntity) {
        originalEntity = videoFormModule.copyFormData(formEntity);
        this.formEntity = videoFormModule.copyFormData(originalEntity);
        loadMuseFolders();
        bindAll();
    }

    /**
     * Works like the one-argument version, but the picked video fields go onto formEntity only, so
     * the baseline keeps the loaded video.
     */
    @Override
    public void onFetchFormData(FormEntity formEntity, PickVideoData data) {
        originalEntity = videoFormModule.copyFormData(formEntity);
        this.formEntity = videoFormModule.copyFormData(originalEntity);
        this.formEntity.videoId = data.getId();
        this.formEntity.videoPath = data.getPath();
        this.formEntity.duration = data.getDuration();
        this.formEntity.mimeType = data.getMimeType();
        this.formEntity.size = data.getSize();
        loadMuseFolders();
        bindAll();
    }

    /**
     * Opens the category picker with request code 0x0400, passing the fetched list and the current
     * selection. An empty or null list opens nothing.
     */
    @Override
    public void onFetchFormCategory(VideoFormCategoryListResult result) {
        if (isFinishing()) {
            return;
        }
        List<VideoFormCategoryResultBean> data = result.getList();
        if (data == null || data.isEmpty()) {
            return;
        }
        FormCategorySelectDialogFragment fragment = new FormCategorySelectDialogFragment();
        Bundle bundle = new Bundle();
        bundle.putParcelableArrayList("categories_results", (ArrayList<? extends Parcelable>) data);
        bundle.putParcelableArrayList("selected_categories", (ArrayList<? extends Parcelable>) formEntity.categories);
        fragment.setArguments(bundle);
        fragment.showForResult(this, 0x0400, false);
    }

    /**
     * Opens the role picker with request code 0x0402, passing the fetched list and the current
     * roles. An empty or null list opens nothing.
     */
    @Override
    public void onFetchFormRole(VideoFormRoleListResult result) {
        if (isFinishing()) {
            return;
        }
        List<VideoFormOptionResultBean> data = result.getList();
        if (data == null || data.isEmpty()) {
            return;
        }
        FormRoleSelectDialogFragment fragment = new FormRoleSelectDialogFragment();
        Bundle bundle = new Bundle();
        bundle.putParcelableArrayList("role_results", (ArrayList<? extends Parcelable>) data);
        bundle.putParcelableArrayList("selected_roles", (ArrayList<? extends Parcelable>) formEntity.roles);
        fragment.setArguments(bundle);
        fragment.showForResult(this, 0x0402, false);
    }

    @Override
    public void onFetchFormToken(String formToken) {
        // From here on the baseline is a separate copy of the working copy.
        if (formEntity != null) {
            // From here on, finish() hands this snapshot to canSaveDraft as the baseline.
            originalEntity = videoFormModule.copyFormData(formEntity);
        }
    }

    @Override
    public void onFragmentResult(int requestCode, int resultCode, @Nullable Bundle data) {
        // Only RESULT_OK with a non-null bundle is applied, so a cancelled dialog leaves
        // formEntity unchanged.
        if (resultCode == RESULT_OK && data != null) {
            switch (requestCode) {
                case 1048: {
                    List<VideoDetailFormCategoryResultBean> selectCategory =
                            data.getParcelableArrayList("categories");
                    List<String> selectTag =
                            data.getStringArrayList("selected_tags");
                    // The lists are cleared and refilled in place, so an empty or missing result
                    // clears the selection.
                    formEntity.categories.clear();
                    if (selectCategory != null && !selectCategory.isEmpty()) {
                        formEntity.categories.addAll(selectCategory);
                    }
                    formEntity.tags.clear();
                    if (selectTag != null && !selectTag.isEmpty()) {
                        formEntity.tags.addAll(selectTag);
                    }
                    bindCategoriesAndTags();
                }
                break;
                case 1049: {
                    // Nothing is read from the bundle; the description is only re-rendered from
                    // formEntity.
                    bindDescription();
                }
                break;
                case 1050: {
                    formEntity.roles.clear();
                    formEntity.roles.addAll(data.getParcelableArrayList("role_back_data"));
                    bindRole();
                }
                break;
                case 1054: {
                    BottomShowItem item = data.getParcelable("bottom_show_back_data");
                    // The chosen item's value becomes publicStatus, and bindPublishType shows the
                    // matching name.
                    formEntity.publicStatus = (int) item.getValue();
                    bindPublishType();
                }
                break;
                case 1056: {
                    // A non-original form keeps no scheduled time, and return leaves
                    // onFragmentResult at once.
                    if (!formEntity.is_original) {
                        formEntity.prePublishTime = 0;
                        return;
                    }
                    long time = data.getLong("selected_time");
                    // A zero time changes nothing. A set time shows the time row and checks the
                    // switch. prePublishTouched is false at this point, so the switch listener
                    // does not start the featured check again.
                    if (time != 0) {
                        binding.prePublishSelectedTime.setVisibility(View.VISIBLE);
                        binding.prePublishInputText.setText(CommonUtils.formatDateTimeCn(time));
                        binding.prePublishSelectedTime.setOnClickListener(view -> {
                            ClickHook.onClick(view);
                            showPrePublishTimeDialog();
                            SensorsDataAutoTrackHelper.trackViewOnClick(view);
                        });

                        formEntity.prePublishTime = time;
                        binding.prePublishSwitch.setChecked(true);
                    }
                }
                break;
                case 1061: {
                    BottomShowItem item = data.getParcelable("bottom_show_back_data");
                    if (item != null && item.getValue() != null) {
                        boolean isOriginal = (boolean) item.getValue();
                        // Making a form non-original also clears the schedule, forces the
                        // storyboard on and turns shotlab off. bindAll follows because the visible
                        // rows depend on is_original.
                        formEntity.is_original = isOriginal;
                        if (formEntity.allowDownloadFlags == null) {
                            formEntity.allowDownloadFlags = new FormAllowDownloadFlagsBean(false, true);
                        }
                        if (!isOriginal) {
                            formEntity.prePublishTime = 0;
                            formEntity.isStoryboardEnable = true;
                            formEntity.isUseShotlab = false;
                        }
                        bindAll();
                    }
                }
                break;
                case 1062: {
                    // Missing keys fall back to member download on and team download off, the same
                    // defaults as ensureDownloadFlags.
                    boolean vipDownload = data.getBoolean("key_vip_download", true);
                    setDownloadFlags(data.getBoolean("key_team_download", false), vipDownload);
                }
                break;
                case 1063: {
                    ArrayList<BookmarkBean> selected = data.getParcelableArrayList("selected_bookmarks");
                    // A missing list becomes an empty selection.
                    formEntity.museArticleSelectedFolders =
                            selected == null ? new ArrayList<>() : selected;
                    updateFolderCount();
                }
                break;
                default:
                    break;
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The media picker is given every result first; only request 1060 is handled here.
        mediaPicker.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 1060
                && resultCode == RESULT_OK && data != null) {
            String relateContent = data.getStringExtra("article_relate_content_result");
            // related_content receives the parsed ids. relatedContentDisplayItems receives the
            // display copies that findDisplayItem reads the next time the screen opens.
            formEntity.related_content = parseRelatedContent(relateContent);
            ArrayList<ArticleRelateContentItem> displayItems = data.getParcelableArrayListExtra(
                    "article_relate_content_display_result");
            formEntity.relatedContentDisplayItems = displayItems == null ? new ArrayList<>() : displayItems;
            bindRelatedCount();
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull @NotNull String[] permissions, @NonNull @NotNull int[] grantResults) {
        mediaPicker.onRequestPermissionsResult(requestCode, permissions, grantResults);
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    @Override
    public void setLoadingViewVisibility(boolean visible) {
        // Work is posted to the main thread executor, so network callbacks can call this method.
        // An activity that is finishing skips the progress change.
        AppTaskExecutor.getMainThreadExecutor().execute(() -> {
            if (isFinishing()) {
                return;
            }
            if (visible) {
                showProgress2();
            } else {
                dismissProgress2();
            }
        });
    }

    @Override
    public void setPageLoadingViewVisibility(boolean visible) {
        super.setLoadingVisible(visible);
    }

    @Override
    public void setErrorViewVisibility(boolean visible, String error) {
        if (isFinishing()) {
            return;
        }
        if (visible) {
            binding.formErrorView.setVisibility(View.VISIBLE);
            // An empty or null error keeps the text already shown. Tapping the error view runs
            // onWrapFormData again.
            if (error != null && !error.isEmpty()) {
                binding.formErrorText.setText(error);
            }
            binding.formErrorView.setOnClickListener(view -> {
                ClickHook.onClick(view);
                formHelper.onWrapFormData();
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            });
        } else {
            binding.formErrorView.setVisibility(View.GONE);
        }
    }

    /**
     * setText fires the title watcher, which stores the same text back into formEntity.title.
     */
    @Override
    @SuppressLint("ClickableViewAccessibility")
    public void bindTitle() {
        titleInput.setText(formEntity.title);
        bindTitleNum();
    }

    /**
     * The counter works against a limit of 40. It is hidden for an empty title and plain up to 40;
     * above 40 the count is wrapped in red font markup and rendered as HTML. Example: a
     * 45-character title shows a red 45 against 40.
     */
    @Override
    public void bindTitleNum() {
        int inputLen = formEntity.title.length();
        if (inputLen > 0) {
            titleNumView.setVisibility(View.VISIBLE);
            if (inputLen > 40) {
                String format = "<font color=#E74B3B>" + inputLen + "</font>";
                titleNumView.setText(Html.fromHtml(String.format(getString(R.string.video_detail_form_input_num), format, 40)));
            } else {
                titleNumView.setText(String.format(getString(R.string.video_detail_form_input_num), inputLen + "", 40));
            }
        } else {
            titleNumView.setVisibility(View.GONE);
        }
    }

    @Override
    public void bindCover() {
        // Clearing Glide first cancels any pending remote cover load, so it cannot overwrite the
        // image set below.
        Glide.with(this).clear(coverView);
        String cover = formEntity.coverUrl;
        String coverPath = formEntity.coverPath;
        String videoPath = formEntity.videoPath;
        // In fromMode 2 the button labels reflect state: the video button offers change when
        // videoPath is empty and clear otherwise, and the image button does the same for a custom
        // coverPath. bindKeepOriginSource and the submit handler read these labels back.
        if (2 == fromMode) {
            binding.changeCoverVideoView.setText(videoPath.isEmpty() ?
                    R.string.video_detail_form_cover_change_video2 : R.string.video_detail_form_cover_clear_video2);
            binding.changeCoverImageView.setText(coverPath.isEmpty() || "no_cover_path".equals(coverPath) ?
                    R.string.video_detail_form_cover_change_image2 : R.string.video_detail_form_cover_clear_image2);
        }
        binding.changeCoverVideoView.setVisibility(formEntity.isUpload ? View.VISIBLE : View.GONE);
        binding.videoDetailFormPlayImage.setVisibility(videoPath.isEmpty() ? View.INVISIBLE : View.VISIBLE);
        // When exactly one of the two buttons is visible, it gets the single-button background and
        // the divider is hidden. With both or neither visible, nothing changes here.
        if (binding.changeCoverImageView.getVisibility() == View.VISIBLE && binding.changeCoverVideoView.getVisibility() != View.VISIBLE) {
            binding.changeCoverImageView.setBackgroundResource(R.drawable.article_form2_cover_button_bg_one);
            binding.changeCoverImageViewDivider.setVisibility(View.GONE);
        } else if (binding.changeCoverImageView.getVisibility() != View.VISIBLE && binding.changeCoverVideoView.getVisibility() == View.VISIBLE) {
            binding.changeCoverVideoView.setBackgroundResource(R.drawable.article_form2_cover_button_bg_one);
            binding.changeCoverImageViewDivider.setVisibility(View.GONE);
        }
        // A custom coverPath wins. change_cover_path means the cropped bitmap in memory; any other
        // value is a file to decode, with a placeholder if decoding fails.
        if (!coverPath.isEmpty() && !"no_cover_path".equals(coverPath)) {
            if ("change_cover_path".equals(coverPath)) {
                coverView.setImageBitmap(coverBitmap);
            } else {
                try (FileInputStream coverStream = new FileInputStream(coverPath)) {
                    coverBitmap = BitmapFactory.decodeStream(coverStream);
                    coverView.setImageBitmap(coverBitmap);
                } catch (Exception e) {
                    e.printStackTrace();
                    coverView.setImageResource(R.mipmap.img_place_holder);
                }
            }
        } else {
            // Without a custom cover, isFallbackTitleUsable clears the image. Otherwise a remote
            // coverUrl loads when there is no local video. Failing both, a 16:9 thumbnail is cut
            // from the existing video file and coverPath is set to no_cover_path, or a
            // missing-file image is shown.
            if (FormTextChecks.isFallbackTitleUsable(fromMode, videoPath, formEntity.uploadNo)) {
                coverBitmap = null;
                coverView.setImageDrawable(null);
            } else if (videoPath.isEmpty() && !cover.isEmpty()) {
                ImageLoader2.loadCoverActivity(this, cover, coverView);
            } else {
                File file = new File(videoPath);
                if (file.exists()) {
                    coverBitmap = ThumbnailUtils.createVideoThumbnail(formEntity.videoPath, MediaStore.Video.Thumbnails.FULL_SCREEN_KIND);
                    coverBitmap = ImageCropUtils.cropCenter(coverBitmap, 16, 9);
                    coverView.setImageBitmap(coverBitmap);
                    formEntity.coverPath = "no_cover_path";
                } else {
                    coverView.setImageResource(R.mipmap.img_file_no_exists);
                }
            }
        }
    }

    /**
     * Categories render as parent · child, separated by a bar; a category with no child adds
     * nothing. Example: A with child a and B with child b give A · a  |  B · b. The tag chips are
     * rebuilt from scratch, and the whole block hides when both parts are empty.
     */
    @Override
    public void bindCategoriesAndTags() {
        List<VideoDetailFormCategoryResultBean> categories = formEntity.categories;
        if (categories.size() > 0) {
            StringBuilder show = new StringBuilder();
            for (int i = 0; i < categories.size(); i++) {
                VideoDetailFormCategoryResultBean category = categories.get(i);
                if (category.getChild() != null) {
                    show.append(String.format("%s · %s", category.getName(), category.getChild().getName()));
                    if (i < categories.size() - 1) {
                        show.append("  |  ");
                    }
                }
            }
            binding.cateContainer.setText(show.toString());
        } else {
            binding.cateContainer.setText("");
        }
        List<String> tags = formEntity.tags;
        binding.tagContainer.removeAllViews();
        if (tags != null && !tags.isEmpty()) {
            for (String tag : tags) {
                ArticleForm2SelectTagLabelShowItemBinding itemBinding = ArticleForm2SelectTagLabelShowItemBinding
                        .inflate(LayoutInflater.from(this), null, false);
                itemBinding.showText.setText(tag);
                binding.tagContainer.addView(itemBinding.getRoot());
            }
        }
        if (TextUtils.isEmpty(binding.cateContainer.getText().toString())
                && binding.tagContainer.getChildCount() == 0) {
            binding.cateTagContainer.setVisibility(View.GONE);
        } else {
            binding.cateTagContainer.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void bindDescription() {
        // The description and its at-user map are converted to HTML, then to styled text for
        // display.
        SpannableStringBuilder text = RichTextHelper.createRichText(this, RichTextUtils.convertToHtml(formEntity.description, formEntity.atUserMap, false), R.color.grey400, null);
        binding.formDescriptionInputText.setText(text);
    }

    @Override
    public void bindRole() {
        // Without a logged-in user, the role row is left unchanged.
        if (MagicSession.getInstance().getUser() == null) {
            return;
        }
        binding.formRoleText.setText(R.string.video_detail_form_role);
        List<VideoFormOptionResultBean> roles = formEntity.roles;
        if (!roles.isEmpty()) {
            StringBuilder show = new StringBuilder();
            for (int i = 0; i < roles.size(); i++) {
                VideoFormOptionResultBean role = roles.get(i);
                show.append(role.getName());
                if (i < roles.size() - 1) {
                    show.append("  |  ");
                }
            }
            roleView.setText(show.toString());
        } else {
            roleView.setText("");
        }
    }

    @Override
    public void bindPublishType() {
        // This depends on bindFormModel having set the row's visibility first. If several entries
        // match publicStatus, the last one's name is shown; with no match, the text is left
        // unchanged.
        if (binding.formPublishTypeLayout.getVisibility() != View.VISIBLE) {
            return;
        }
        ArrayList<PublicStatusData> publicStatusData = videoFormModule.getPublicStatus();
        if (publicStatusData == null || publicStatusData.isEmpty()) {
            return;
        }
        int publicStatus = formEntity.publicStatus;
        for (PublicStatusData data : publicStatusData) {
            if (publicStatus == data.getType()) {
                publishTypeView.setText(data.getName());
            }
        }
    }

    private void bindOriginalLabel() {
        binding.originalDeclarationInputText.setText(formEntity.is_original ? "原创作品" : "转载作品");
    }

    private void bindRelatedCount() {
        // A null formEntity or null related_content counts as 0.
        int count = formEntity == null || formEntity.related_content == null ? 0 : formEntity.related_content.size();
        binding.relateContentInputText.setText(String.format("已关联 %s 个", count));
    }

    /**
     * Shotlab applies only to original forms outside form mode 2. In every other case the flag is
     * forced false and the row hidden. The listener is detached while the stored state is applied.
     */
    private void bindShotlabSwitch() {
        boolean originalForm = formEntity.is_original && 2 != videoFormModule.getFormMode(formEntity.isPrivate);
        if (!originalForm) {
            formEntity.isUseShotlab = false;
        }
        binding.shotlabCreationLayout.setVisibility(originalForm ? View.VISIBLE : View.GONE);
        binding.shotlabCreationSwitch.setOnCheckedChangeListener(null);
        binding.shotlabCreationSwitch.setChecked(originalForm && formEntity.isUseShotlab);
        binding.shotlabCreationSwitch.setOnCheckedChangeListener((view, isChecked) -> {
            ClickHook.onCheckedChanged(view, isChecked);
            formEntity.isUseShotlab = isChecked;
            SensorsDataAutoTrackHelper.trackViewOnClick(view);
        });
    }

    /**
     * Builds the set of row ids to show for the current form mode and is_original, reorders the
     * rows, then shows only the rows in the set. Non-original forms in modes 0 and 1 also lose any
     * scheduled time here.
     */
    @Override
    public void bindFormModel() {
        Set<Integer> showList = new HashSet<>();
        int mode = videoFormModule.getFormMode(formEntity.isPrivate);
        boolean original = formEntity.is_original;
        if (!original) {
            formEntity.isUseShotlab = false;
        }
        if (mode == 2) {
            //封面图 类别与标签 视频介绍 创作者 下载设置
            showList.add(binding.coverLayout.getId());
            showList.add(binding.formCategoryLayout.getId());
            showList.add(binding.cateDivider.getId());
            showList.add(binding.formDescriptionLayout.getId());
            showList.add(binding.formRoleLayout.getId());
            showList.add(binding.museDownloadLayout.getId());
        } else if (mode == 0) {
            showList.add(binding.coverLayout.getId());
            showList.add(binding.originalDeclarationLayout.getId());
            showList.add(binding.museDownloadLayout.getId());
            if (formEntity.is_original) {
                //定时发布 shotlab创作 原片设置
                showList.add(binding.prePublishLayout.getId());
                showList.add(binding.storyboardLayout.getId());
                showList.add(binding.shotlabCreationLayout.getId());
                showList.add(binding.originLayout.getId());
            } else {
                formEntity.prePublishTime = 0;
                binding.prePublishSwitch.setChecked(false);
                binding.prePublishSelectedTime.setVisibility(View.GONE);
                binding.prePublishLayout.setVisibility(View.GONE);
                binding.prePublishDivider.setVisibility(View.GONE);
                showList.add(binding.museBookmarkLayout.getId());
                showList.add(binding.storyboardLayout.getId());
            }
        } else {
            //非原创作品
            if (!formEntity.is_original) {
                formEntity.prePublishTime = 0;
                binding.prePublishSwitch.setChecked(false);
                binding.prePublishSelectedTime.setVisibility(View.GONE);
                binding.prePublishLayout.setVisibility(View.GONE);
                binding.prePublishDivider.setVisibility(View.GONE);
                showList.add(binding.coverLayout.getId());
                showList.add(binding.formCategoryLayout.getId());
                showList.add(binding.cateDivider.getId());
                showList.add(binding.formDescriptionLayout.getId());
                showList.add(binding.originalDeclarationLayout.getId());
                showList.add(binding.museDownloadLayout.getId());
                showList.add(binding.museBookmarkLayout.getId());
                showList.add(binding.storyboardLayout.getId());
            } else {
                showList.add(binding.coverLayout.getId());
                showList.add(binding.formCategoryLayout.getId());
                showList.add(binding.cateDivider.getId());
                showList.add(binding.formDescriptionLayout.getId());
                showList.add(binding.formRoleLayout.getId());
                showList.add(binding.relateContent.getId());
                showList.add(binding.roleDivider.getId());
                showList.add(binding.originalDeclarationLayout.getId());
                showList.add(binding.museDownloadLayout.getId());
                showList.add(binding.formPublishTypeLayout.getId());
                showList.add(binding.prePublishDivider.getId());
                showList.add(binding.storyboardLayout.getId());
                showList.add(binding.originLayout.getId());
                showList.add(binding.officialStockLayout.getId());
                showList.add(binding.shotlabCreationLayout.getId());
                showList.add(binding.formMoreLayout.getId());
            }
        }
        ViewGroup grid = binding.formOptionContainer;
        reorderFormViews(grid);
        // A row is hidden only when the set is non-empty and lacks its id; every branch above adds
        // ids to the set.
        if (grid.getChildCount() != 0) {
            for (int i = 0; i < grid.getChildCount(); i++) {
                View view = grid.getChildAt(i);
                if (!showList.contains(view.getId()) && !showList.isEmpty()) {
                    view.setVisibility(View.GONE);
                } else {
                    view.setVisibility(View.VISIBLE);
                }
            }
        }
    }

    @Override
    @SuppressLint("ClickableViewAccessibility")
    public void bindPrePublish() {
        // Form mode 2 leaves the row as bindFormModel set it.
        int formMode = videoFormModule.getFormMode(formEntity.isPrivate);
        if (formMode == 2) {
            return;
        }
        if (!formEntity.is_original) {
            formEntity.prePublishTime = 0;
            binding.prePublishLayout.setVisibility(View.GONE);
            binding.prePublishDivider.setVisibility(View.GONE);
            binding.prePublishSelectedTime.setVisibility(View.GONE);
            binding.prePublishSwitch.setChecked(false);
            return;
        }
        if (2 == fromMode) {
            if (isPrePublish) {//已设置了定时发布，进行编辑时只显示时间
                binding.prePublishLayout.setVisibility(View.VISIBLE);
                binding.prePublishSelectedTime.setVisibility(View.VISIBLE);
                binding.prePublishInputText.setText(CommonUtils.formatDateTimeCn(formEntity.prePublishTime));
                binding.prePublishSwitch.setChecked(true);
                // The switch forwards touches to the row and consumes them, so it cannot be
                // toggled. The row click only shows a toast saying the schedule cannot change.
                binding.prePublishSwitch.setOnTouchListener((view, event) -> {
                    binding.prePublishLayout.performClick();
                    return true;
                });
                binding.prePublishLayout.setOnClickListener(view -> {
                    ClickHook.onClick(view);
                    showToast("定时一经确认发布，不支持修改/取消");
                    SensorsDataAutoTrackHelper.trackViewOnClick(view);
                });
            } else {
                binding.prePublishLayout.setVisibility(View.GONE);
            }
        } else {
            binding.prePublishLayout.setVisibility(View.VISIBLE);
            binding.prePublishSwitch.setEnabled(true);
            // A touch marks the next check change as user-made. Returning false lets the switch
            // handle the touch as usual.
            binding.prePublishSwitch.setOnTouchListener((view, event) -> {
                prePublishTouched = true;
                return false;
            });
            long time = formEntity.prePublishTime;
            binding.prePublishSwitch.setChecked(time != 0);
            if (binding.prePublishSwitch.isChecked()) {
                binding.prePublishSelectedTime.setVisibility(View.VISIBLE);
                binding.prePublishInputText.setText(CommonUtils.formatDateTimeCn(time));
                binding.prePublishSelectedTime.setOnClickListener(view -> {
                    ClickHook.onClick(view);
                    showPrePublishTimeDialog();
                    SensorsDataAutoTrackHelper.trackViewOnClick(view);
                });
            }
            // Turning the switch on by touch unchecks it at once and runs the featured-publish
            // check. PrePublishResolver then opens the picker, and request 1056 checks the switch
            // when a time returns. The setChecked(false) call re-enters this listener on the else
            // branch, which hides the time row and zeroes prePublishTime.
            binding.prePublishSwitch.setOnCheckedChangeListener((view, isChecked) -> {
                ClickHook.onCheckedChanged(view, isChecked);
                if (isChecked) {
                    if (prePublishTouched) {
                        prePublishTouched = false;
                        view.setChecked(false);
                        ArticleFormCheckApi.INSTANCE.checkPublishInFeatured()
                                .then(new PrePublishResolver(this));

                    }
                } else {
                    binding.prePublishSelectedTime.setVisibility(View.GONE);
                    formEntity.prePublishTime = 0;
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            });
        }
    }

    /**
     * Sets the summary text for the more row by form mode; other modes keep the current text.
     */
    @Override
    public void bindMore() {
        int type = videoFormModule.getFormMode(formEntity.isPrivate);
        switch (type) {
            case 0: {
                binding.formMoreInputText.setText("关闭弹幕、关闭评论");
            }
            break;
            case 1: {
                binding.formMoreInputText.setText("授权方式、关闭弹幕、关闭评论");
            }
            break;
            case 2: {
                binding.formMoreInputText.setText("");
            }
            break;
            default: {
            }
        }
    }

    @Override
    public void bindSaveDraftButton(boolean enable) {
        saveDraftButton.setEnabled(enable);
    }

    /**
     * Records the at-user match ids found in the description, together with the article id, then
     * returns the formEntity reference itself.
     */
    @Override
    public FormEntity getTempFormEntity() {
        List<String> ids = new ArrayList<>();
        RichText richText = RichTextUtils.parseRichText(formEntity.description, formEntity.atUserMap, false);
        if (richText != null && richText.getExtrasList() != null) {
            for (RichTextModel extra : richText.getExtrasList()) {
                ids.add(extra.getMatchId());
            }
        }
        StatisticsManager.trackAtUser(formEntity.articleId + "", "作品简介", ids);
        return formEntity;
    }

    @Override
    public Bitmap getCoverBitmap() {
        return coverBitmap;
    }

    /**
     * Returns false only when the cover path map already holds a non-empty path for the current
     * coverBitmap, which CoverPathResolver stores after writing the file. A new bitmap or an empty
     * entry means the file must be written.
     */
    @Override
    public boolean shouldSaveCoverBitmapToFile() {
        Map<Bitmap, String> coverPathMap = videoFormModule.getCoverPathMap();
        if (coverPathMap.containsKey(coverBitmap)) {
            String path = coverPathMap.get(coverBitmap);
            if (path != null && !path.isEmpty()) {
                return false;
            }
        }
        return true;
    }

    /**
     * The module is created here if it has not been set yet.
     */
    @Override
    public VideoFormModule getVideoFormModule() {
        if (videoFormModule == null) {
            videoFormModule = VideoFormModule.get(this);
        }
        return videoFormModule;
    }

    @Override
    public File getCoverDownloadDir() {
        return FileUtil.getDownloadDir(this);
    }

    /**
     * Returns 0 when the extra is absent. Folder fetches send this id only in fromMode 2.
     */
    @Override
    public long getArticleId() {
        return getIntent().getLongExtra(ARTICLE_ID, 0);
    }

    @Override
    public PickVideoData getPickVideoData() {
        return getIntent().getParcelableExtra(PICK_VIDEO);
    }

    @Override
    public String getFormId() {
        return getIntent().getStringExtra(FROM_ID);
    }

    /**
     * Returns -1 when the extra is absent, which the draft button treats as no existing draft.
     */
    @Override
    public long getDraftId() {
        return getIntent().getLongExtra(DRAFT_ID, -1);
    }

    /**
     * Returns true when the extra is missing.
     */
    @Override
    public boolean getInitialIsOriginal() {
        return getIntent().getBooleanExtra(INITIAL_IS_ORIGINAL, true);
    }

    @Override
    public String getStatisticsFrom() {
        return statisticsFrom;
    }

    @Override
    public boolean isPrePublish() {
        return isPrePublish;
    }
}

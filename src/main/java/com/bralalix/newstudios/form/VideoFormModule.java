/*
 * Acts as the presenter for the video form screen, as a lifecycle module bound to a view. It
 * builds form entities from picked videos, server articles, local draft rows or server drafts and
 * pushes them into the view. It also sends new forms, edits, draft creations and draft updates to
 * the server, uploads and caches cover images, and saves local drafts. Most asynchronous results
 * come back through Promise chains or request listeners that check isModuleDestroy or the activity
 * state before touching mView. Form checks hand off to UploadFormCallback and
 * EditVideoFormCallback, which read mView and getActivity from this module.
 */
package com.bralalix.newstudios.form;

import android.graphics.Bitmap;
import android.os.Looper;

import androidx.fragment.app.FragmentManager;

import com.android.volley.Response;
import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.ns.module.common.bean.BookmarkListResult;
import com.ns.module.common.bean.DraftData;
import com.ns.module.common.bean.FormEntity;
import com.ns.module.common.bean.FormRequestData;
import com.ns.module.common.bean.ServerDraftBean;
import com.ns.module.common.bean.UploadCompleteBean;
import com.ns.module.common.bean.User;
import com.ns.module.common.bean.VideoDetailFormResultBean;
import com.ns.module.common.bean.VideoFormCategoryListResult;
import com.ns.module.common.bean.VideoFormRoleListResult;
import com.ns.module.common.http.ApiErrorHandler;
import com.ns.module.common.http.HttpErrors;
import com.ns.module.common.http.MagicApiRequest;
import com.ns.module.common.http.MagicApiResponse;
import com.ns.module.common.http.MagicSession;
import com.ns.module.common.ApiConfig;
import com.ns.module.common.upload.core.img.ImageUploader;
import com.ns.module.common.utils.CommonUtils;
import com.ns.module.common.utils.FileUtil;
import com.ns.module.common.utils.task.AppTaskExecutor;
import com.dorrono.libs.basiclib.Logger2;
import com.bralalix.newstudios.R;
import com.bralalix.newstudios.db.AppDBImp;
import com.bralalix.newstudios.draft.DraftProviderImpl;
import com.bralalix.newstudios.draft.v2.DraftDataUtil;
import com.bralalix.newstudios.draft.v2.upload.control.DraftUploadControlImpl;
import com.bralalix.newstudios.draft.v2.upload.core.DraftUploader;
import com.bralalix.newstudios.form.data.AllowDownloadTypeData;
import com.bralalix.newstudios.form.data.PublicStatusData;
import com.bralalix.newstudios.media.PickVideoData;
import com.bralalix.newstudios.transport.upload.core.video.ArticleFormApi;
import com.bralalix.newstudios.util.AppRouter;
import app.publish.stats.PublishStatistics;

import java.io.File;
import java.util.ArrayList;
import java.util.Map;
import java.util.UUID;
import java.util.WeakHashMap;

import me.galterix.sbeauty.container.UIWrapperBase;
import me.galterix.sbeauty.lifecycle.LifeCycleModule;
import me.galterix.sbeauty.lifecycle.ModuleLoader;
import me.galterix.utils.async.Promise;
import me.galterix.utils.async.resolver.Deferred;
import me.galterix.utils.async.resolver.DirectResolver;

import org.json.JSONObject;

public class VideoFormModule extends LifeCycleModule implements VideoFormContract.Presenter {

    private static final String TAG = "VideoFormModule";

    /**
     * Filled lazily by getAllowDownloadType and returned as the same instance on every call, so
     * all callers share it and can change it.
     */
    private final ArrayList<AllowDownloadTypeData> mDownloadTypeList = new ArrayList<>();

    /**
     * Filled lazily by getPublicStatus. Its contents reflect the verification state at the first
     * call and are not rebuilt afterwards.
     */
    private final ArrayList<PublicStatusData> mPublicStatusList = new ArrayList<>();

    /**
     * Keys are held weakly, so an entry disappears once its Bitmap is no longer strongly
     * referenced elsewhere.
     */
    private final Map<Bitmap, String> mCoverPathMap = new WeakHashMap<>();

    /*package*/VideoFormContract.View mView;

    /**
     * A new instance is created by get; the edit-form server fetch goes through it.
     */
    private VideoFormRepositoryImpl mRemote;

    protected VideoFormModule(FragmentManager fragmentManager) {
        super(fragmentManager);
    }

    /**
     * Returns the module registered for this view, rebinding mView and replacing mRemote on every
     * call. Callers must obtain the presenter here, because both fields are otherwise unset.
     */
    public static VideoFormModule get(VideoFormContract.View view) {
        VideoFormModule module = ModuleLoader.get(view, VideoFormModule.class);
        module.mView = view;
        module.mRemote = new VideoFormRepositoryImpl();
        return module;
    }

    @Override
    protected UIWrapperBase getWrapperBase() {
        return (UIWrapperBase) super.getWrapperBase();
    }

    /**
     * Guard for asynchronous callbacks: true when the wrapper or its view is gone, in which case
     * results are dropped instead of touching mView.
     */
    private boolean isModuleDestroy() {
        return getWrapperBase() == null || getWrapperBase().getView() == null;
    }

    @Override
    public long getUserId() {
        User user = MagicSession.getInstance().getUser();

        // Yields 0 when no user is signed in, and that 0 is then used as the user id in local form
        // lookups.
        return user != null ? user.getId() : 0;
    }

    @Override
    public String[] getAuthorizedType() {
        return getActivity().getResources().getStringArray(R.array.authorized_type_list);
    }

    @Override
    public int getFormMode(boolean isPrivate) {
        // Privacy wins over verification: a private form gives 2 for any user. Otherwise a
        // verified user gives 1 and an unverified one gives 0.
        return isPrivate ? 2 : (isUserVerify() ? 1 : 0);
    }

    @Override
    public boolean isUserVerify() {
        return ArticleFormMapper.isCurrentUserVerified();
    }

    @Override
    public void getFreshFormData(PickVideoData data) {
        getFreshFormData(data, true);
    }

    @Override
    public void getFreshFormData(PickVideoData data, boolean isOriginal) {
        // The picked video is mapped with false as the second flag. The view receives the entity
        // directly, with no network or database step.
        FormEntity formEntity = ArticleFormMapper.fromPickedVideo(data, false, isOriginal);

        mView.onFetchFormData(formEntity);
    }

    @Override
    public void getEditFormData(long articleId, boolean isPrePublish) {
        mView.setPageLoadingViewVisibility(true);
        mView.setErrorViewVisibility(false, "");
        // Three callbacks follow: one only hides the page loader, one maps a non-null result into
        // a form entity, and one shows the error view and message. Each first checks that the
        // module is still alive.
        mRemote.performRequestEditFormHttp(articleId, isPrePublish, () -> {
            if (isModuleDestroy()) return;
            mView.setPageLoadingViewVisibility(false);
        }, result -> {
            if (isModuleDestroy()) return;
            // A null result leaves the view without a form and without an error.
            if (result == null) return;
            FormEntity formEntity = ArticleFormMapper.fromVideoDetail(articleId, result);
            mView.onFetchFormData(formEntity);
        }, e -> {
            if (isModuleDestroy()) return;
            mView.setPageLoadingViewVisibility(false);
            mView.setErrorViewVisibility(true, "获取编辑信息失败！");
            mView.showErrorMessage("获取编辑信息失败！");
        });
    }

    @Override
    public void getDraftFormData(String formId, PickVideoData data) {
        // The query is observed with the activity as lifecycle owner, so the view can receive the
        // form again whenever the stored row changes. Each time, defaults are filled in and the
        // picked video data is passed along.
        AppDBImp.getInstance().getFormDao().getFormData(formId).observe(getActivity(), entity -> mView.onFetchFormData(ArticleFormMapper.fillDefaults(entity), data));
    }

    @Override
    public void getDraftFormData(String formId) {
        // Same observation as the overload above, but without picked video data.
        AppDBImp.getInstance().getFormDao().getFormData(formId).observe(getActivity(), entity -> mView.onFetchFormData(ArticleFormMapper.fillDefaults(entity)));
    }

    @Override
    public void getServerDraftFormData(String draftId) {
        mView.setPageLoadingViewVisibility(true);
        mView.setErrorViewVisibility(false, "");
        DraftDataUtil.fetchServerDraft(draftId).then(new DirectResolver<DraftData, Void>() {
            @Override
            public Void resolve(DraftData draftData) {
                if (isModuleDestroy()) return null;
                mView.setPageLoadingViewVisibility(false);
                // -1 is passed in place of an article id, and isUpload is set before the view sees
                // the entity.
                FormEntity formEntity = ArticleFormMapper.fromVideoDetail(-1, draftData.getForm());
                formEntity.isUpload = true;
                mView.onFetchFormData(formEntity);

                return null;
            }

            @Override
            public Void reject(Exception e) {
                if (isModuleDestroy()) return null;
                e.printStackTrace();
                mView.setPageLoadingViewVisibility(false);
                // One message feeds both the error view and showErrorMessage.
                String hint = HttpErrors.getErrorMessage(e);
                mView.setErrorViewVisibility(true, hint);
                mView.showErrorMessage(hint);

                return null;
            }
        });
    }

    @Override
    public Promise<BookmarkListResult> getMuseFolderList(long articleId) {
        // article_id is added only for positive ids, so 0 or a negative id requests the folder
        // list with no article.
        return Promise.make((Promise.DirectFunction<BookmarkListResult>) locker -> {
            MagicApiRequest.RequestBuilder requestBuilder = MagicApiRequest.builder(BookmarkListResult.class)
                    .get(ApiConfig.HTTP_BASE_URL + "/v2/article/muse/folder_list");
            if (articleId > 0) {
                requestBuilder.addParam("article_id", String.valueOf(articleId));
            }
            requestBuilder.setResponseListener((Response.Listener<MagicApiResponse>) response -> {
                if (response != null && response.data != null) {
                    BookmarkListResult result = (BookmarkListResult) response.data;
                    // When the main list is null or empty but an allow-folder list exists, that
                    // list stands in for it. A missing response or data resolves with a fresh
                    // BookmarkListResult, and only the error listener rejects.
                    if (result.getList() == null || result.getList().isEmpty()) {
                        if (result.getAllowFolderList() != null) {
                            result.setList(result.getAllowFolderList());
                        }
                    }
                    locker.resolve(result);
                    return;
                }
                locker.resolve(new BookmarkListResult());
            }).setErrorListener(locker::reject).send();
        });
    }

    @Override
    public ArrayList<AllowDownloadTypeData> getAllowDownloadType() {
        // Built once with three entries in a fixed order (only_self, only_team, all), each with
        // false as its flag and a label from resources. The first call needs a live activity.
        if (mDownloadTypeList.isEmpty()) {
            AllowDownloadTypeData allowDownloadTypeData = new AllowDownloadTypeData("only_self", getActivity().getString(R.string.video_detail_form_allow_download_type_only_self), false);
            mDownloadTypeList.add(allowDownloadTypeData);

            allowDownloadTypeData = new AllowDownloadTypeData("only_team", getActivity().getString(R.string.video_detail_form_allow_download_type_only_team), false);
            mDownloadTypeList.add(allowDownloadTypeData);

            allowDownloadTypeData = new AllowDownloadTypeData("all", getActivity().getString(R.string.video_detail_form_allow_download_type_all), false);
            mDownloadTypeList.add(allowDownloadTypeData);
        }

        return mDownloadTypeList;
    }

    @Override
    public ArrayList<PublicStatusData> getPublicStatus() {
        // The only_share entry with code 2 always comes first. A verified user also gets entries 0
        // and 1, for three in all. An unverified user gets only entry 0, with a different subtext
        // and false as its last flag, for two in all.
        if (mPublicStatusList.isEmpty()) {
            PublicStatusData publicStatusData = new PublicStatusData(2, getActivity().getString(R.string.video_detail_form_publish_type_only_share), getActivity().getString(R.string.video_detail_form_publish_type_only_share_subtext), false, true);
            mPublicStatusList.add(publicStatusData);

            if (isUserVerify()) {
                publicStatusData = new PublicStatusData(0, getActivity().getString(R.string.video_detail_form_publish_type_public), getActivity().getString(R.string.video_detail_form_publish_type_public_subtext), false, true);
                mPublicStatusList.add(publicStatusData);

                publicStatusData = new PublicStatusData(1, getActivity().getString(R.string.video_detail_form_publish_type_home_hide), getActivity().getString(R.string.video_detail_form_publish_type_home_hide_subtext), false, true);
                mPublicStatusList.add(publicStatusData);
            } else {
                publicStatusData = new PublicStatusData(0, getActivity().getString(R.string.video_detail_form_publish_type_public), getActivity().getString(R.string.video_detail_form_publish_type_public_subtext_unable), false, false);
                mPublicStatusList.add(publicStatusData);
            }
        }

        return mPublicStatusList;
    }

    @Override
    public boolean canSaveDraft(FormEntity formEntity, FormEntity orgFormEntity) {
        boolean canSaveDraft = false;
        // 判断内容是否与初始内容相同
        // 然后设置按钮状态
        if (formEntity != null && orgFormEntity != null) {
            // Both entities are serialized with Gson and the strings compared, so a difference in
            // any serialized field enables saving. If either entity is null, the result stays
            // false.
            Gson gson = new Gson();
            String nowForm = gson.toJson(formEntity);
            String orgForm = gson.toJson(orgFormEntity);
            canSaveDraft = !(nowForm.equals(orgForm));
        }

        // The button state is pushed to the view on every call, including the null case.
        mView.bindSaveDraftButton(canSaveDraft);

        return canSaveDraft;
    }

    @Override
    public FormEntity copyFormData(FormEntity originEntity) {
        // Makes a deep copy through a JSON round trip, so fields Gson skips, such as transient
        // ones, come back with their default values.
        Gson gson = new Gson();
        String json = gson.toJson(originEntity);
        return gson.fromJson(json, FormEntity.class);
    }

    @Override
    public void uploadForm(FormRequestData formRequestData, FormEntity formEntity) {
        mView.setLoadingViewVisibility(true);
        Gson gson = new Gson();
        // The same JSON is sent for the check and kept by UploadFormCallback, so the later upload
        // reuses it.
        String json = gson.toJson(formRequestData);
        ArticleFormApi.checkForm(json).clone(Looper.getMainLooper()).then(new UploadFormCallback(this, formEntity, json));
    }

    @Override
    public void uploadFormOnly(FormRequestData bean, FormEntity formEntity) {
        mView.setLoadingViewVisibility(true);

        // A serialization failure hides the loader, shows the error and returns before any request
        // is sent.
        String json = null;
        try {
            JSONObject jsonObject = FormRequestData.toJSONObject(bean);
            if (jsonObject == null) {
                Logger2.log(TAG, "FormRequestData.toJSONObject(formBean) == null");
            }
            json = jsonObject.toString();
        } catch (Exception e) {
            e.printStackTrace();
            mView.setLoadingViewVisibility(false);
            mView.showErrorMessage(HttpErrors.getErrorMessage(e));
            return;
        }

        // On success, the form closes and the article detail opens with the new article id, the
        // local cover URL and a label chosen by privacy.
        MagicApiRequest.builder(UploadCompleteBean.class).post(ApiConfig.DRAFT_UPLOAD_2_ARTICLE).setJson(json).setResponseListener(response -> {
            if (isModuleDestroy()) return;

            mView.setLoadingViewVisibility(false);
            mView.finishFormView();
            AppRouter.openVideoDetailWithCover(getActivity(), ((UploadCompleteBean) response.data).getArticle_id(), formEntity.coverUrl, formEntity.isPrivate ? "编辑私密" : "编辑公开");
        }).setErrorListener(error -> {
            if (isModuleDestroy()) return;
            error.printStackTrace();
            mView.setLoadingViewVisibility(false);
            // A contact-information error is left to the view alone; any other error becomes a
            // generic message.
            if (mView.tryHandleTextContactInformation(error)) {
                return;
            }

            mView.showErrorMessage(HttpErrors.getErrorMessage(error));
        }).send();
    }

    @Override
    public void createDraftVideo(FormRequestData bean, FormEntity formEntity, long draftId, int from) {
        mView.setLoadingViewVisibility(true);
        // A positive draftId is merged into the JSON; with 0 or less, the draft JSON is sent as
        // built.
        String json = FormRequestData.toDraftJSONObject(bean).toString();
        if (draftId > 0) {
            json = DraftUploader.withDraftId(json, draftId);
        }

        // Copied into an effectively final variable so that the resolver below can capture it.
        String finalJson = json;
        // The formId lookup runs on the IO executor. The main-Looper clone then queues the draft
        // upload with the possibly new id.
        Promise.make((Promise.DirectFunction<Void>) locker -> AppTaskExecutor.getIOThreadExecutor().execute(() -> {
            FormEntity form = AppDBImp.getInstance().getFormDao().getFormId(formEntity.formId, getUserId());
            // 如果formId在数据库中不存在，则生成一个新的formId
            if (form == null) {
                formEntity.formId = UUID.randomUUID().toString();
            }

            locker.resolve();
        })).clone(Looper.getMainLooper()).then(new DirectResolver<Void, Void>() {
            @Override
            public Void resolve(Void v) {
                if (isModuleDestroy()) {
                    return null;
                }
                mView.setLoadingViewVisibility(false);
                try {
                    DraftUploadControlImpl.getInstance().add("publicCreate", null, finalJson, formEntity);
                    // A from value of 3, 4 or 5 skips opening the draft upload screen, but the
                    // form view still closes.
                    if (from != 3 && from != 4 && from != 5) {
                        AppRouter.openDraftUpload(getActivity());
                    }
                    mView.finishFormView();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return null;
            }

            @Override
            public Void reject(Exception e) {
                e.printStackTrace();
                if (isModuleDestroy()) return null;
                mView.setLoadingViewVisibility(false);
                if (mView.tryHandleTextContactInformation(e)) {
                    return null;
                }
                if (ApiErrorHandler.handleErrorCancelable(e, getActivity(), true)) {
                    return null;
                }
                mView.showErrorMessage(HttpErrors.getErrorMessage(e));

                return null;
            }
        });
    }

    @Override
    public void updateDraft(long draftId, FormRequestData bean, FormEntity formEntity) {
        mView.setLoadingViewVisibility(true);
        String json = FormRequestData.toDraftJSONObject(bean).toString();
        // The draft id is formatted into the update URL and the request is retried on failure.
        // Success only hides the loader and closes the form.
        MagicApiRequest.builder(ServerDraftBean.class).post(String.format(ApiConfig.DRAFT_UPLOAD_UPDATE, draftId)).setJson(json).setRetryOnFailure(true).setResponseListener(response -> {
            if (isModuleDestroy()) return;
            mView.setLoadingViewVisibility(false);
            mView.finishFormView();
        }).setErrorListener(error -> {
            error.printStackTrace();
            if (isModuleDestroy()) return;
            mView.setLoadingViewVisibility(false);
            if (mView.tryHandleTextContactInformation(error)) {
                return;
            }
            // Contact-information handling runs before the cancelable API handler, and only an
            // error neither handles shows a message.
            if (ApiErrorHandler.handleErrorCancelable(error, getActivity(), true)) {
                return;
            }
            mView.showErrorMessage(HttpErrors.getErrorMessage(error));
        }).send();
    }

    /**
     * Creates a server draft from the form with no draft id and closes the form on success. Errors
     * go straight to a message, without the special handlers.
     */
    public void createUploadedDraft(FormRequestData bean) {
        mView.setLoadingViewVisibility(true);
        String json = FormRequestData.toDraftJSONObject(bean).toString();
        MagicApiRequest.builder(ServerDraftBean.class).post(ApiConfig.DRAFT_UPLOAD_CREATE).setJson(json).setResponseListener(response -> {
            if (isModuleDestroy()) return;
            mView.setLoadingViewVisibility(false);
            mView.finishFormView();
        }).setErrorListener(error -> {
            if (isModuleDestroy()) return;
            mView.setLoadingViewVisibility(false);
            mView.showErrorMessage(HttpErrors.getErrorMessage(error));
        }).send();
    }

    @Override
    public Map<Bitmap, String> getCoverPathMap() {
        return mCoverPathMap;
    }

    @Override
    public void putCoverPathMap(Bitmap bitmap, String path) {
        // Putting the same bitmap again replaces its earlier path.
        mCoverPathMap.put(bitmap, path);
    }

    @Override
    public Promise<String> saveCoverBitmapToFile(File dir, Bitmap resource) {
        // The saver receives a new mutable ARGB_8888 copy, not the caller's bitmap.
        return FileUtil.saveBitmap(getActivity(), dir, resource.copy(Bitmap.Config.ARGB_8888, true));
    }

    @Override
    public Promise<String> uploadCover(String coverOriginPath) {
        return Promise.make((Promise.DirectFunction<String>) locker -> {
            // The limit is 30 * 1024 * 1024 = 31,457,280 bytes. A file of 31,457,281 bytes is
            // rejected after a message, while one of exactly 31,457,280 bytes passes.
            if (FileUtil.getFileSize(coverOriginPath) > 30 * 1024 * 1024) {
                mView.showErrorMessage(String.format("封面图需小于%s", CommonUtils.formatFileSize(30 * 1024 * 1024)));
                locker.reject(new IllegalArgumentException("cover file too large"));
                return;
            } else {
                String type = FileUtil.getMimeType(coverOriginPath);
                // The MIME type is matched by substring, so image/jpeg and image/png pass, while
                // image/webp is refused with a message and a rejection.
                if (!(type.contains("jpg") || type.contains("jpeg") || type.contains("png"))) {
                    mView.showErrorMessage("封面图仅支持JPG/JPEG/PNG格式");
                    locker.reject(new IllegalArgumentException("unsupported cover type"));
                    return;
                }
                // CoverUploadResolver resolves this promise with the uploaded string only while
                // the activity is still open.
                ImageUploader.getInstance().uploadImage(coverOriginPath, "article").then(new CoverUploadResolver(this, locker));
            }
        });
    }

    @Override
    public Promise<Void> saveDraft(FormEntity formEntity) {
        // Runs entirely on the IO executor and resolves there once the draft and form are saved
        // for the current user.
        return Promise.make((Promise.DirectFunction<Void>) locker -> AppTaskExecutor.getIOThreadExecutor().execute(() -> {
            FormEntity form = AppDBImp.getInstance().getFormDao().getFormId(formEntity.formId, getUserId());
            // 如果formId在数据库中不存在，则生成一个formId并保存到数据库中
            if (form == null) {
                formEntity.formId = UUID.randomUUID().toString();
            }
            // 保存草稿时清除预发布时间
            formEntity.prePublishTime = 0;
            DraftProviderImpl.getInstance().saveDraftAndForm(formEntity, getUserId());

            locker.resolve();
        }));
    }

    @Override
    public void editForm(long modifyId, FormRequestData bean, FormEntity formEntity) {
        mView.setLoadingViewVisibility(true);

        // Sends only the edited article metadata, and the result is handled on the main Looper.
        ArticleFormApi.editArticle(modifyId, bean).clone(Looper.getMainLooper()).then(new Deferred<MagicApiResponse<JsonElement>>() {
            @Override
            public Void reject(Exception e) {
                mView.setLoadingViewVisibility(false);
                PublishStatistics.recordFormResult(false, mView.getStatisticsFrom(), formEntity.categories, HttpErrors.getErrorMessage(e));
                if (mView.tryHandleTextContactInformation(e)) {
                    return null;
                }
                if (ApiErrorHandler.handleErrorCancelable(e, getActivity(), true)) {
                    return null;
                }
                mView.showErrorMessage(HttpErrors.getErrorMessage(e));

                return null;
            }

            @Override
            public Void resolve(MagicApiResponse<JsonElement> newValue) {
                // If the activity is gone or finishing, the success is dropped without hiding the
                // loader or recording statistics.
                if (getActivity() == null || getActivity().isFinishing()) return null;
                // A nonzero prePublishTime takes the pre-publish branch and tells the view.
                // Otherwise the article detail opens with the cover and a privacy label.
                if (formEntity.prePublishTime != 0) {
                    mView.editPrePublishVideoSuccess();
                    getActivity().finish();
                } else {
                    AppRouter.openVideoDetailWithCover(getActivity(), modifyId, formEntity.coverUrl, formEntity.isPrivate ? "编辑私密" : "编辑公开");
                }
                PublishStatistics.recordFormResult(true, mView.getStatisticsFrom(), formEntity.categories, "成功");
                mView.setLoadingViewVisibility(false);
                getActivity().finish();
                return null;
            }
        });
    }

    @Override
    public void editFormAndVideo(long articleId, FormRequestData bean, FormEntity formEntity) {
        mView.setLoadingViewVisibility(true);
        Gson gson = new Gson();
        // The JSON is checked against the article and then kept by EditVideoFormCallback for the
        // update upload.
        String json = gson.toJson(bean);
        ArticleFormApi.checkArticleParams(articleId, json).clone(Looper.getMainLooper()).then(new EditVideoFormCallback(this, formEntity, json));
    }

    /**
     * Callback shapes for fetch results: each success interface takes a typed result, each failure
     * interface takes an Exception, and the finish interface takes nothing.
     */
    public interface OnFetchRoleSuccessCallback {
        void onFetchRoleSuccess(VideoFormRoleListResult result);
    }

    public interface OnFetchRoleFailedCallback {
        void onFetchRoleFailed(Exception e);
    }

    public interface OnFetchCategorySuccessCallback {
        void onFetchCategorySuccess(VideoFormCategoryListResult result);
    }

    public interface OnFetchCategoryFailedCallback {
        void onFetchCategoryFailed(Exception e);
    }

    public interface OnFetchEditFormSuccessCallback {
        void onFetchEditFormSuccess(VideoDetailFormResultBean result);
    }

    public interface OnFetchEditFormFailedCallback {
        void onFetchEditFormFailed(Exception e);
    }

    public interface OnFetchFinishCallback {
        void onFetchFinish();
    }
}

/*
 * Hosts a web page in a MagicWebView and bridges it to native features: sharing, login, license
 * checks, video playback, IM, downloads, image saving and file picking. onCreate builds a UI
 * forced to light mode, wires the JsIntentManager listeners and the named JS handlers, appends the
 * session user agent and loads the injected url. Page callbacks drive the progress bar, the title
 * and the close button, and a one-second timer after each page finish gates the share dialog.
 * Share state (shareData, useWebShare, shareCallback) is filled by JS handlers, read by
 * showShareDialog and cleared on every overridden navigation. onDestroy detaches the download
 * observer and the bridge listeners before destroying the web view.
 */
package com.zalnenex.module.webview;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.Base64;
import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.view.View;
import android.webkit.CookieManager;
import android.webkit.SslErrorHandler;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.lifecycle.Observer;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.google.gson.Gson;
import com.ns.module.common.activity.NSPermissionCheckActivity;
import com.ns.module.common.base.ProgressBaseActivity;
import com.ns.module.common.bean.ShareVideoMiniProgramConfigInfo;
import com.ns.module.common.bean.User;
import com.ns.module.common.bean.UserLicenseBean;
import com.ns.module.common.http.MagicSession;
import com.ns.module.common.ResourceIds;
import com.ns.module.common.image.GlideUtils;
import com.ns.module.common.share.WebViewShareDialog;
import com.ns.module.common.share.ShareIMEvents;
import com.ns.module.common.utils.FileUtil;
import com.ns.module.common.utils.JsIntentManager;
import com.ns.module.common.utils.KeyboardResizer;
import com.ns.module.common.utils.ViewAnimUtils;
import com.ns.module.common.utils.CookieSyncUtils;
import com.ns.module.common.utils.ProgressBarAnimator;
import com.ns.module.common.utils.AuthSessionState;
import com.ns.module.common.utils.DeepLinkUtils;
import com.ns.module.common.utils.AppLinkHandler;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.dorrono.libs.basiclib.Logger2;
import com.dorrono.libs.ccplayer.core.CcPlayerManager;
import com.dorrono.libs.disposable.Disposables;
import com.dorrono.libs.vmshare.ShareSdk;
import com.dorrono.libs.webviewlib2.CallbackFunction;
import com.dorrono.libs.webviewlib2.MagicWebView;

import app.events.DownloadEvents;
import app.events.DownloadEventData;
import app.events.LiveEvents;
import app.stats.LoginNavigator;
import app.route.ActionRouter;
import app.route.WebRouter;
import clickaspect.ViewClickTracker;
import helper.AudioPermissionHelper;

import java.io.File;

import me.galterix.sbeauty.picture.SelectPictureModule;
import me.galterix.utils.async.Promise;
import me.galterix.utils.async.resolver.DirectResolver;
import me.galterix.utils.async.resolver.PromiseDeferred;
import me.galterix.utils.async.resolver.PromiseResolver;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * ARouter opens this screen for the /web/normal path, and its generated injector fills the
 * Autowired fields from intent extras.
 */
@Route(path = "/web/normal")
public class WebViewActivity extends ProgressBaseActivity
        implements MagicWebView.OnWebViewClientListener,
        SelectPictureModule.OnPictureChosenCallback, JsIntentManager.OnJsIntentCloseListener,
        JsIntentManager.OnJsIntentLoginListener, JsIntentManager.OnJsIntentClearCloseFlagListener,
        JsIntentManager.OnJsIntentNavigationListener,
        JsIntentManager.OnJsIntentStartDownloadListener, JsIntentManager.OnJsIntentCancelDownloadListener {

    private static final String TAG = WebViewActivity.class.getSimpleName();

    /**
     * JS传入分享数据并唤起分享对话框
     */
    public static final String HANDLER_SHARE = "handlerShare";
    /**
     * 交由H5处理分享
     */
    public static final String HANDLER_SHARE_DATA = "handlerShareData";
    /**
     * 保存H5传入的分享数据
     */
    public static final String HANDLER_SHOW_SHARE = "handlerShowShare";
    /**
     * H5使用web分享
     */
    public static final String HANDLER_USE_WEB_SHARE = "useWebShare";

    /**
     * 授权码验证后的回调，成功或要求关闭时finish界面
     */
    public static final String HANDLER_VERIFY_LICENSE = "handlerVerifyLicense";

    /**
     * 使用CC播放器播放视频
     */
    public static final String PLAY_VIDEO_BY_CC_PLAYER = "playVideoByCCPlayer";
    /**
     * 唤起App登录
     */
    public static final String HANDLER_APP_LOGIN = "appLogin";
    /**
     * 发起IM会话
     */
    public static final String HANDLER_CONTACT_IM = "contactImmediately";

    /**
     * 课程购买成功的回调
     */
    public static final String COURSE_PAY_SUCCESS = "coursePaySuccess";

    /**
     * JS handler name: if the user is signed in it opens their detail page, otherwise it starts
     * login.
     */
    public static final String OPEN_STORYBOARD = "openStoryboard";

    /**
     * JS handler name: if the user is signed in it opens the pay talk history, otherwise it starts
     * login.
     */
    public static final String OPEN_PAY_TALK_HISTORY = "handlerIPayTalkHistory";

    /**
     * Fixed share card, used only when isShotlabUrl accepts the current page; it then replaces any
     * share data the page supplied.
     */
    private static final String SHOTLAB_SHARE_HOST = "share.example";
    private static final String SHOTLAB_SHARE_TEST_HOST = "staging.share.example";
    private static final String SHOTLAB_SHARE_TITLE = "Demo Studio 旗下AI创作平台";
    private static final String SHOTLAB_SHARE_DESCRIPTION = "用作品打动世界";
    private static final String SHOTLAB_SHARE_IMAGE_URL = "https://cdn.example/images/share-cover.png";

    /**
     * Filled from the url extra and loaded by initWebView once onCreate has finished its setup.
     */
    @Autowired(name = "url")
    String url;

    @Autowired(name = "title")
    String title;

    /**
     * When true, setTitleText keeps the title field and ignores titles reported by pages.
     */
    @Autowired(name = "is_fixed_title")
    boolean isFixedTitle;

    MagicWebView webView;
    ProgressBar progressBar;
    /**
     * Visible only while the web view has back history; updateTitlePadding toggles it and reserves
     * its width in the title padding.
     */
    View closeView;

    /**
     * Set in onCreate from FileUtil.getDownloadDir; saveImage rejects the save when it is null.
     */
    private File downloadDir;

    private final static int REQUEST_PERMISSION_CODE = 1;
    private final static String[] PERMISSIONS_STORAGE = {Manifest.permission.WRITE_EXTERNAL_STORAGE};
    /**
     * URL of the download waiting on storage permission; onRequestPermissionsResult starts it
     * after a grant, and cancel or destroy clears it.
     */
    private String pendingDownloadUrl = null;

    /**
     * 是否由H5处理分享
     */
    private boolean useWebShare;
    /**
     * 分享数据
     */
    private JSONObject shareData;
    /**
     * 登录回调
     */
    private CallbackFunction loginCallback;
    /**
     * Callback of the last share request from JS; notifyShareSuccess answers it when the user
     * returns from a share platform.
     */
    private CallbackFunction shareCallback;
    /**
     * Set when a platform is tapped in the share dialog, then consumed by onResume so the page
     * hears of success once the user comes back.
     */
    private boolean shareSuccessPending;
    /**
     * 网页选取文件相关
     */
    private WebInputFileModule inputFileModule;
    /**
     * Created in onCreate and set to null in onDestroy, so callers that may run late copy it to a
     * local and check it for null first.
     */
    protected JsIntentManager jsIntentManager;
    /**
     * Non-null while the page asks for a confirmation before leaving; onBackPressed then shows
     * this text instead of going back.
     */
    private String closeMessage;
    /**
     * Light-themed context built in createThemedInflater; setStatusBarTheme and onCreate read
     * colors from it, so it must exist before either of them reads it.
     */
    private Context themedContext;

    /**
     * Returns true only when storage write is already granted. Otherwise it shows the settings
     * dialog if the system says a rationale is due, or it asks for the permission; in both cases
     * the caller gets false and the download waits in pendingDownloadUrl.
     */
    @SuppressWarnings("deprecation")
    private boolean requestStoragePermission() {
        if (ContextCompat.checkSelfPermission(this,
                Manifest.permission.WRITE_EXTERNAL_STORAGE)
                == PackageManager.PERMISSION_GRANTED) {
            return true;
        }

        if (ActivityCompat.shouldShowRequestPermissionRationale(this,
                Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
            showPermissionDeniedDialog();
            return false;
        }

        ActivityCompat.requestPermissions(this, PERMISSIONS_STORAGE, REQUEST_PERMISSION_CODE);
        return false;
    }

    /**
     * Builds an inflater whose configuration is forced out of night mode and whose theme is the
     * light app theme, whatever the system setting is.
     */
    private LayoutInflater createThemedInflater() {
        Configuration config = new Configuration(getResources().getConfiguration());
        // Clears the night bits and sets NIGHT_NO. For example, uiMode 0x21 (normal type, night
        // yes) becomes 0x21 & ~0x30 = 0x01, then 0x01 | 0x10 = 0x11.
        config.uiMode = (config.uiMode & ~Configuration.UI_MODE_NIGHT_MASK) | Configuration.UI_MODE_NIGHT_NO;
        Context configContext = createConfigurationContext(config);
        themedContext = new ContextThemeWrapper(configContext, ResourceIds.TransitionAnim.AppTheme_Light);
        return getLayoutInflater().cloneInContext(themedContext);
    }

    /**
     * Maps the share JSON keys onto the dialog: sharelink feeds tracking and the content id,
     * sharedefaultdes the url, shareimgurl the image and Weibo thumbnail, and sharetitle the
     * title. Missing keys become empty strings through optString.
     */
    private WebViewShareDialog buildShareDialog(@NonNull JSONObject data) {
        // Optional nested mini program config as a JSON string; a parse failure is logged and
        // leaves the info null, so the dialog is still built.
        String miniAppConfig = data.optString("miniAppConfig");
        ShareVideoMiniProgramConfigInfo miniProgramConfigInfo = null;
        try {
            miniProgramConfigInfo =
                    new Gson().fromJson(miniAppConfig, ShareVideoMiniProgramConfigInfo.class);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Tapping any platform marks the share as pending; the success reply to JS is sent later
        // in onResume, not here.
        return WebViewShareDialog.builder(this)
                .setTrackParams(new ShareIMEvents.WebShareInfo(data.optString("sharelink")))
                .setContentId(data.optString("sharelink"))
                .setUrl(data.optString("sharedefaultdes"))
                .setImageUrl(data.optString("shareimgurl"))
                .setWeiboThumbnail(data.optString("shareimgurl"))
                .setTitle(data.optString("sharetitle"))
                .setMiniProgramInfo(miniProgramConfigInfo)
                .setPlatformClickListener(dialog -> shareSuccessPending = true)
                .build();
    }

    /**
     * Returns the fixed share card for pages that isShotlabUrl accepts, with the live page URL as
     * the link, and null for every other page.
     */
    @Nullable
    private JSONObject buildShotlabShareData() {
        String currentUrl = webView.getUrl();
        if (!isShotlabUrl(currentUrl)) {
            return null;
        }

        JSONObject data = new JSONObject();
        try {
            data.put("sharelink", currentUrl);
            data.put("sharedefaultdes", SHOTLAB_SHARE_DESCRIPTION);
            data.put("sharetitle", SHOTLAB_SHARE_TITLE);
            data.put("shareimgurl", SHOTLAB_SHARE_IMAGE_URL);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return data;
    }

    /**
     * Fallback share data built from the page itself: the URL serves as both link and description,
     * and the title is the page title or, when that is empty, the URL host. An empty current URL
     * yields an empty object, so the dialog gets empty fields.
     */
    private JSONObject buildPageShareData() {
        JSONObject data = new JSONObject();
        try {
            String currentUrl = webView.getUrl();
            if (!TextUtils.isEmpty(currentUrl)) {
                Uri uri = Uri.parse(currentUrl);
                if (uri != null) {
                    data.put("sharelink", currentUrl);
                    data.put("sharedefaultdes", currentUrl);
                    String webTitle = webView.getTitle();
                    data.put("sharetitle", TextUtils.isEmpty(webTitle) ? uri.getHost() : webTitle);
                    data.put("shareimgurl", "https://cdn.example/images/default-share.png");
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return data;
    }

    /**
     * Registers each named JS handler on the web view, plus a long-press listener for saving
     * images. Every handler first returns when the activity is finishing, so no late bridge call
     * touches state or opens screens after finish.
     */
    private void registerJsHandlers() {
        // Routes the page, progress, title, error and file chooser callbacks of the web view to
        // this activity.
        webView.setOnWebViewClientListener(this);

        // Stores the page's share data and callback without opening the dialog; the toolbar share
        // icon later calls showShareDialog, which uses them.
        webView.registerHandler(HANDLER_SHOW_SHARE, (messageFromJs, function) -> {
            if (isFinishing()) {
                return;
            }
            Logger2.debug(TAG, "Handler Action: " + HANDLER_SHOW_SHARE + ", messageFromJs is " + messageFromJs);

            // An empty message leaves the earlier share state untouched, and invalid JSON is only
            // logged.
            if (!TextUtils.isEmpty(messageFromJs)) {
                try {
                    useWebShare = false;
                    shareData = new JSONObject(messageFromJs);
                    shareCallback = function;
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

        // Switches sharing to the page itself: showShareDialog will then call the handlerShareData
        // JS handler instead of opening a native dialog.
        webView.registerHandler(HANDLER_USE_WEB_SHARE, (messageFromJs, function) -> {
            if (isFinishing()) {
                return;
            }
            Logger2.debug(TAG, "Handler Action: use web share, messageFromJs is " + messageFromJs);
            useWebShare = true;
            shareData = null;
        });

        webView.registerHandler(COURSE_PAY_SUCCESS, (messageFromJs, function) -> {
            if (isFinishing()) {
                return;
            }

            // Publishes a purchase success on the module's event bus; the page's message and
            // callback are ignored.
            com.zalnenex.module.webview.DownloadEvents.coursePaySuccess.setValue(true);
        });

        // Parses a UserLicenseBean from the message. ret 0 stores the ticket and randstr and
        // finishes, ret 2 only finishes, and any other ret or a null bean leaves the screen open.
        webView.registerHandler(HANDLER_VERIFY_LICENSE, (messageFromJs, function) -> {
            if (isFinishing()) {
                return;
            }

            try {
                UserLicenseBean bean = new Gson().fromJson(messageFromJs, UserLicenseBean.class);
                if (bean != null) {
                    // 0-成功;2-关闭界面
                    switch (bean.getRet()) {
                        case 0:
                            // The same ticket and randstr pair is written to both the organization
                            // slots and the contact slots of AuthSessionState.
                            AuthSessionState.sOrganizationTicket = bean.getTicket();
                            AuthSessionState.sOrganizationRandStr = bean.getRandstr();

                            AuthSessionState.sContactTicket = bean.getTicket();
                            AuthSessionState.sContactRandStr = bean.getRandstr();

                            finish();
                            break;
                        case 2:
                            finish();
                            break;
                    }
                }

            } catch (Exception e) {
                e.printStackTrace();
            }
        });

        // Like handlerShowShare, but it opens the dialog at once; invalid JSON is logged and
        // nothing is shown.
        webView.registerHandler(HANDLER_SHARE, (messageFromJs, function) -> {
            if (isFinishing()) {
                return;
            }

            try {
                JSONObject object = new JSONObject(messageFromJs);
                Logger2.debug(TAG, "Handler Action: " + HANDLER_SHARE + ", messageFromJs is " + messageFromJs);
                useWebShare = false;
                shareData = object;
                shareCallback = function;

                showShareDialog();
            } catch (JSONException e) {
                e.printStackTrace();
            }
        });

        // Needs a non-empty vid; code, courseId and sectionId are passed as given, with empty
        // strings when they are absent.
        webView.registerHandler(PLAY_VIDEO_BY_CC_PLAYER, (messageFromJs, function) -> {
            if (isFinishing()) {
                return;
            }

            try {
                JSONObject object = new JSONObject(messageFromJs);
                Logger2.debug(TAG, "Handler Action: play by ccPlayer, messageFromJs is " + messageFromJs);
                String vid = object.optString("vid");
                if (TextUtils.isEmpty(vid)) {
                    Logger2.warn(TAG, "vid is null!!!");
                    return;
                }

                String token = object.optString("code");
                String courseId = object.optString("courseId");
                String sectionId = object.optString("sectionId");
                User user = MagicSession.getInstance().getUser();
                // The viewer id is the user id when signed in, otherwise the current time in
                // milliseconds, so anonymous plays get a new id each time.
                long id = System.currentTimeMillis();
                if (null != user) {
                    id = user.getId();
                }

                CcPlayerManager.getInstance().startPlay(vid, id + "", token, courseId, sectionId, WebViewActivity.this);
            } catch (Exception e) {
                e.printStackTrace();
            }
        });

        // Keeps the JS callback for later; onActivityResult answers it with code 0 or -1 when the
        // login result for request 201 arrives.
        webView.registerHandler(HANDLER_APP_LOGIN, (messageFromJs, function) -> {
            if (isFinishing()) {
                return;
            }

            loginCallback = function;
            LoginNavigator.startLogin(this);
        });

        // Reads userId from the message and posts a start-IM event with it; an empty userId or
        // invalid JSON sends nothing.
        webView.registerHandler(HANDLER_CONTACT_IM, (messageFromJs, function) -> {
            if (isFinishing()) {
                return;
            }

            try {
                JSONObject object = new JSONObject(messageFromJs);
                String marketId = object.optString("userId");
                if (TextUtils.isEmpty(marketId)) {
                    Logger2.warn(TAG, "userId is null!!!");
                    return;
                }

                LiveEvents.StartIMEvent value = new LiveEvents.StartIMEvent(ui, marketId);
                LiveEvents.startIM.setValue(value);
            } catch (Exception e) {
                e.printStackTrace();
            }
        });

        webView.registerHandler(OPEN_STORYBOARD, (messageFromJs, function) -> {
            if (isFinishing()) {
                return;
            }

            try {
                // Signed-out users are sent to login and nothing else happens; the page is not
                // told of the outcome.
                if (null == MagicSession.getInstance().getUser()) {
                    LoginNavigator.startLogin(this);
                    return;
                }

                ActionRouter.openUserDetail(
                        MagicSession.getInstance().getUser().getId(),
                        -1,
                        null,
                        -1,
                        -1,
                        true);
            } catch (Exception e) {
                e.printStackTrace();
            }
        });

        webView.registerHandler(OPEN_PAY_TALK_HISTORY, (messageFromJs, function) -> {
            if (isFinishing()) {
                return;
            }

            try {
                if (null == MagicSession.getInstance().getUser()) {
                    LoginNavigator.startLogin(this);
                    return;
                }

                ActionRouter.openPayTalkHistory();
            } catch (Exception e) {
                e.printStackTrace();
            }
        });

        // H5图片长按保存事件
        webView.setOnLongClickListener(v -> {
            // The hit test result is taken at press time and captured by the dialog listener, so
            // the image address is read as it was when pressed.
            WebView.HitTestResult result = ((WebView) v).getHitTestResult();

            if (result != null) {
                int type = result.getType();
                // Only plain image hits get the save prompt; linked images and every other hit
                // type are ignored.
                if (type == WebView.HitTestResult.IMAGE_TYPE) {
                    new AlertDialog.Builder(WebViewActivity.this)
                            .setMessage(ResourceIds.StringRes2.webview_save_image_dialog_msg)
                            .setPositiveButton(ResourceIds.StringRes2.ok, (dialog, which) -> {
                                        ViewClickTracker.trackDialogClick(dialog, which);
                                        dialog.dismiss();
                                        // The extra holds the image address, either an http(s) URL
                                        // or a data URI; both forms are handled by
                                        // loadImageBitmap.
                                        String imgDataSrcOrHref = result.getExtra();
                                        if (!TextUtils.isEmpty(imgDataSrcOrHref)) {
                                            saveImage(imgDataSrcOrHref);
                                        } else {
                                            showToastRes(ResourceIds.StringRes2.webview_save_img_failed);
                                        }
                                SensorsDataAutoTrackHelper.trackDialog(dialog, which);
                                    }
                            )
                            .setNegativeButton(ResourceIds.StringRes2.cancel, null)
                            .show();
                }
            }
            // Returning false leaves the long press unconsumed, so the web view's own long-press
            // handling still runs.
            return false;
        });
    }

    /**
     * Accepts only https URLs whose host equals one of the two share hosts, ignoring case, and
     * that carry a non-empty sourceId query parameter. An empty URL or any parse exception yields
     * false.
     */
    private boolean isShotlabUrl(@Nullable String url) {
        if (TextUtils.isEmpty(url)) {
            return false;
        }

        try {
            Uri uri = Uri.parse(url);
            String host = uri.getHost();
            boolean matchesHost = SHOTLAB_SHARE_HOST.equalsIgnoreCase(host)
                    || SHOTLAB_SHARE_TEST_HOST.equalsIgnoreCase(host);
            return "https".equalsIgnoreCase(uri.getScheme())
                    && matchesHost
                    && !TextUtils.isEmpty(uri.getQueryParameter("sourceId"));
        } catch (Exception e) {
            return false;
        }
    }

    private void initWebView() {
        // Syncs cookies only once per process state reported by CookieSyncUtils, so the first
        // request of the page carries the session.
        if (!CookieSyncUtils.isCookieSynced()) {
            CookieSyncUtils.syncCookies();
        }
        // Loads the url through AudioPermissionHelper rather than calling loadUrl on the web view
        // directly.
        AudioPermissionHelper.loadUrl(webView, url);
    }

    /**
     * Forwards a download event to the JS bridge; events that arrive after onDestroy has cleared
     * the manager are dropped.
     */
    private void dispatchDownloadEvent(DownloadEventData event) {
        JsIntentManager manager = jsIntentManager;
        if (manager != null) {
            manager.onDownloadEvent(event);
        }
    }

    /**
     * Sends {"code": 200, "message": ...} to the stored share callback; JSONObject.quote escapes
     * the localized text, so quotes inside it stay valid JSON.
     */
    private void notifyShareSuccess() {
        if (null != shareCallback) {
            String resultStr = "{\"code\": 200," +
                    "\"message\": " + JSONObject.quote(getResources().getString(ResourceIds.StringRes2.share_success)) + "}";
            shareCallback.onCallback(resultStr);
        }
    }

    /**
     * Called on each navigation so share data, callback and web-share mode from one page are not
     * reused on the next.
     */
    private void resetShareState() {
        useWebShare = false;
        shareData = null;
        shareCallback = null;
    }

    /**
     * Decoded image plus its origin; saveImage passes fromBase64 on to FileUtil.saveBitmapAsync.
     */
    public static class LoadedImage {
        public Bitmap bitmap;
        public boolean fromBase64;
    }

    /**
     * Resolves with a bitmap from an http(s) URL via Glide, or from a data URI decoded on a new
     * background thread. Glide load failures and decode failures reject the promise.
     */
    private Promise<LoadedImage> loadImageBitmap(String imgUrl) {
        PromiseDeferred<LoadedImage> deferred = PromiseDeferred.make();

        if (imgUrl.startsWith("http://") || imgUrl.startsWith("https://")) {
            GlideUtils.withFragmentActivity(this).asBitmap().load(imgUrl).into(new SimpleTarget<Bitmap>() {
                @Override
                public void onResourceReady(@NonNull Bitmap resource, Transition<? super Bitmap> transition) {
                    LoadedImage result = new LoadedImage();
                    result.bitmap = resource;
                    result.fromBase64 = false;
                    deferred.resolve(result);
                }

                @Override
                public void onLoadFailed(@Nullable Drawable errorDrawable) {
                    super.onLoadFailed(errorDrawable);
                    deferred.reject(new Exception("glide load failed"));
                }
            });
        } else {
            Runnable r = () -> {
                try {
                    // Takes the text after the first comma as the payload, so
                    // "data:image/png;base64,<payload>" gives "<payload>"; input without a comma
                    // throws, and the catch rejects.
                    String base64 = imgUrl.split(",")[1];
                    byte[] data = Base64.decode(base64, Base64.DEFAULT);
                    Bitmap decoded = BitmapFactory.decodeByteArray(data, 0, data.length);
                    // decodeByteArray returns null for bytes it cannot read as an image, which is
                    // turned into a rejection.
                    if (decoded == null) {
                        deferred.reject(new Exception("resource is null"));
                    } else {
                        LoadedImage result = new LoadedImage();
                        result.bitmap = decoded;
                        result.fromBase64 = true;
                        deferred.resolve(result);
                    }
                } catch (Exception e) {
                    deferred.reject(e);
                }
            };

            new Thread(r).start();
        }

        return deferred.promise();
    }

    /**
     * 保存图片(网络地址或base64数据)到下载目录
     */
    private void saveImage(@NonNull String imgDataSrcUrl) {
        // Chain: load the bitmap, write it to downloadDir, switch to the main looper for UI work,
        // then copy the file into the gallery and scan it. The progress indicator shown here is
        // dismissed in both outcomes unless the activity is finishing.
        showProgress2();
        loadImageBitmap(imgDataSrcUrl).then(new PromiseResolver<LoadedImage, String>() {
            @Override
            public Promise<String> reject(Exception e) {
                return Promise.reject(e);
            }

            @Override
            public Promise<String> resolve(LoadedImage value) {
                // The download directory is checked only when the bitmap arrives, so a null
                // directory surfaces as the same failure toast as a load error.
                if (null == downloadDir) {
                    return Promise.reject(new Exception("download dir is null"));
                }
                // Returns the save promise itself, so its result or failure flows to the next
                // stage.
                return FileUtil.saveBitmapAsync(WebViewActivity.this, downloadDir, value.bitmap, value.fromBase64);
            }
        }).clone(Looper.getMainLooper()).then(new DirectResolver<String, Void>() {
            @Override
            public Void reject(Exception e) {
                // Past this point, a finishing activity skips both the toast and the progress
                // dismissal.
                if (WebViewActivity.this.isFinishing()) {
                    return null;
                }
                showToastRes(ResourceIds.StringRes2.webview_save_img_failed);
                WebViewActivity.this.dismissProgress2();
                return null;
            }

            @Override
            public Void resolve(String value) {
                if (WebViewActivity.this.isFinishing()) {
                    return null;
                }

                showToastRes(ResourceIds.StringRes2.webview_save_img_success);
                WebViewActivity.this.dismissProgress2();

                // The gallery copy runs after the success toast; its failure shows the failure
                // toast, though the download copy already exists.
                FileUtil.saveImageToGallery(value).then(new DirectResolver<String, Object>() {
                    @Override
                    public Object resolve(String value) {
                        FileUtil.scanFiles(WebViewActivity.this, value);
                        return null;
                    }

                    @Override
                    public Object reject(Exception e) {
                        showToastRes(ResourceIds.StringRes2.webview_save_img_failed);
                        return null;
                    }
                });
                return null;
            }
        });
    }

    /**
     * With isFixedTitle the injected title always wins; otherwise the page title is used. An empty
     * result leaves the current text unchanged.
     */
    private void setTitleText(String webTitle) {
        String curTitle = isFixedTitle ? title : webTitle;
        if (!TextUtils.isEmpty(curTitle)) {
            titleText.setText(curTitle);
        }
    }

    /**
     * Non-cancelable dialog whose OK button opens this app's system settings page and whose cancel
     * button only closes it.
     */
    @SuppressWarnings("deprecation")
    private void showPermissionDeniedDialog() {
        AlertDialog dialog = new AlertDialog.Builder(this)
                .setTitle(getString(ResourceIds.StringRes2.request_permission))
                .setMessage(getString(ResourceIds.StringRes2.request_permission_message))
                .setPositiveButton(ResourceIds.StringRes2.ok, (dialog1, which) -> {
                    ViewClickTracker.trackDialogClick(dialog1, which);
                    try {
                        Intent mIntent = new Intent();
                        mIntent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                        // "package:" plus the package name is the form the app details settings
                        // screen expects in its data URI.
                        mIntent.setData(Uri.parse("package:" + getPackageName()));
                        startActivity(mIntent);
                        dialog1.cancel();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    SensorsDataAutoTrackHelper.trackDialog(dialog1, which);
                })
                .setNegativeButton(ResourceIds.StringRes2.cancel, (dialog12, which) -> {
                    ViewClickTracker.trackDialogClick(dialog12, which);
                    dialog12.cancel();
                    SensorsDataAutoTrackHelper.trackDialog(dialog12, which);
                })
                .setCancelable(false)
                .create();

        dialog.show();
    }

    /**
     * Shows the close icon only when there is back history, and pads both sides of the title by
     * the same amount so the text stays centered.
     */
    private void updateTitlePadding() {
        closeView.setVisibility(webView.canGoBack() ? View.VISIBLE : View.GONE);

        int offset = 0;
        if (closeView.getVisibility() != View.GONE) {
            // Reserved width is the title height plus the second icon offset plus its end margin;
            // with no close icon the padding is 0 on both sides.
            offset = getResources().getDimensionPixelOffset(ResourceIds.DimenIds.title_height)
                    + getResources().getDimensionPixelOffset(ResourceIds.DimenIds.title_left_second_icon_offset)
                    + getResources().getDimensionPixelOffset(ResourceIds.DimenIds.title_left_second_icon_margin_end);
        }

        titleText.setPadding(offset, 0, offset, 0);
    }

    /**
     * Routes the base class exit through onBackPressed, so the close confirmation and history
     * navigation still apply.
     */
    @Override
    protected void exitActivity() {
        onBackPressed();
    }

    @Override
    protected boolean shouldUseDarkTheme() {
        return true;
    }

    /**
     * Reapplies the white toolbar, grey title and white status bar with dark icons after the base
     * class has set its theme.
     */
    @Override
    protected void setStatusBarTheme(boolean fullscreen) {
        super.setStatusBarTheme(fullscreen);
        toolbar.setBackgroundColor(Color.WHITE);
        titleText.setTextColor(themedContext.getResources().getColor(ResourceIds.ColorRes2.grey2));
        ui.setStatusBarColor(Color.WHITE);
        ui.setStatusBarDarkIcon(true);
    }

    /**
     * Skips the confirmation dialog and the web history; the close icon uses it to leave directly.
     */
    public void callSuperOnBackPressed() {
        super.onBackPressed();
    }

    /**
     * Share priority: the fixed card for matching pages, then the page's own share when
     * useWebShare is set, then stored share data, then data built from the page.
     */
    public void showShareDialog() {
        // Ignored until one second after the last onPageFinished; onPageStarted resets the flag,
        // so taps during loading do nothing.
        if (!pageSettled) {
            return;
        }

        JSONObject shotlabShareData = buildShotlabShareData();
        if (shotlabShareData != null) {
            buildShareDialog(shotlabShareData).show();
            return;
        }

        if (useWebShare) {
            // 交由H5处理分享
            webView.callHandler(HANDLER_SHARE_DATA);
        } else {
            // The fallback is stored in shareData, so later taps reuse it until the next
            // navigation resets the share state.
            if ((null == shareData)) {
                shareData = buildPageShareData();
            }
            buildShareDialog(shareData).show();
        }
    }

    /**
     * Shows the loading view for every new state; the state value itself is not read.
     */
    @Override
    protected void onLaunchStateChanged(int newState) {
        loadingView.setVisibility(View.VISIBLE);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Share SDK results are consumed first and never reach the login branch.
        if (ShareSdk.onActivityResult(requestCode, resultCode, data)) {
            return;
        }

        switch (requestCode) {
            // Request 201 is treated as the login result started by this screen.
            case 201:
                if (isFinishing()) {
                    return;
                }

                // On success, cookies are synced before the reload so the page sees the new
                // session.
                boolean loginSuccess = resultCode == RESULT_OK;
                if (loginSuccess) {
                    CookieSyncUtils.syncCookies();
                    webView.reload();
                }

                final boolean result = loginSuccess;
                // The posted task checks isFinishing again because the activity may finish before
                // the task runs; it then informs the bridge and any JS login callback.
                handler.post(() -> {
                    if (isFinishing()) {
                        return;
                    }

                    JsIntentManager manager = jsIntentManager;
                    if (manager != null) {
                        manager.onLoginResult(result);
                    }
                    if (null != loginCallback) {
                        // The JS login callback receives {"code":0} on success and {"code":-1}
                        // otherwise.
                        String returnJson = result ? "{\"code\":0}" : "{\"code\":-1}";
                        loginCallback.onCallback(returnJson);
                    }
                });
                break;

            default:
                super.onActivityResult(requestCode, resultCode, data);
                break;
        }

    }

    @Override
    public void onBackPressed() {
        // While the page holds a close message, back shows the confirmation: OK reports false and
        // cancel reports true to the bridge. In both cases the activity stays open until the
        // bridge acts.
        if (null != closeMessage) {
            new AlertDialog.Builder(this)
                    .setMessage(closeMessage)
                    .setPositiveButton(ResourceIds.StringRes2.ok, (dialog, which) -> {
                        ViewClickTracker.trackDialogClick(dialog, which);
                        jsIntentManager.onCloseDialogResult(false);
                        SensorsDataAutoTrackHelper.trackDialog(dialog, which);
                    })
                    .setNegativeButton(ResourceIds.StringRes2.cancel, (dialog, which) -> {
                        ViewClickTracker.trackDialogClick(dialog, which);
                        jsIntentManager.onCloseDialogResult(true);
                        SensorsDataAutoTrackHelper.trackDialog(dialog, which);
                    })
                    .show();
        } else {
            // Without a close message, back walks the web history first and leaves the screen only
            // when there is none.
            if (webView.canGoBack()) {
                webView.goBack();
            } else {
                super.onBackPressed();
            }
        }
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(createThemedInflater().inflate(
                ResourceIds.Layout2.activity_webview, null));

        ui.bindView(true);

        webView = findViewById(ResourceIds.Id.webView);
        progressBar = findViewById(ResourceIds.Id.web_progressBar);
        closeView = findViewById(ResourceIds.Id.title_left_close_image_view);

        // The close icon leaves at once through callSuperOnBackPressed, bypassing both the close
        // message and the web history.
        findViewById(ResourceIds.Id.title_left_close_image_view).setOnClickListener(v -> {
            ViewClickTracker.trackViewClick(v);
            callSuperOnBackPressed();
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });

        findViewById(ResourceIds.Id.title_right_image_view).setOnClickListener(v -> {
            ViewClickTracker.trackViewClick(v);
            showShareDialog();
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
        rightImageView.setVisibility(View.VISIBLE);
        rightImageView.setImageResource(ResourceIds.DrawableIds.navigationbar_share_normal);
        toolbar.setBackgroundColor(Color.WHITE);
        titleText.setTextColor(themedContext.getResources().getColor(ResourceIds.ColorRes2.grey2));
        ui.setStatusBarColor(Color.WHITE);
        ui.setStatusBarDarkIcon(true);

        // 设置标题
        if (null == title) {
            // A missing title extra falls back to the default web title string.
            title = getResources().getString(ResourceIds.StringRes2.web_title);
        }
        setTitleText(title);

        // 下载路径
        downloadDir = FileUtil.getDownloadDir(this);

        // Web支持JS选取文件模块
        inputFileModule = WebInputFileModule.get(this, savedInstanceState);

        // Web与原生应用JS桥接
        jsIntentManager = new JsIntentManager(webView);
        // The activity receives every bridge event; onDestroy clears all six listeners again.
        jsIntentManager.setOnJsIntentCloseListener(this);
        jsIntentManager.setOnJsIntentLoginListener(this);
        jsIntentManager.setOnJsIntentClearCloseFlagListener(this);
        jsIntentManager.setOnJsIntentNavigationListener(this);
        jsIntentManager.setOnJsIntentStartDownloadListener(this);
        jsIntentManager.setOnJsIntentCancelDownloadListener(this);

        // 注册Web的JS方法
        registerJsHandlers();

        // UA处理
        WebSettings settings = webView.getSettings();
        // Appends the session user agent after the system one, separated by a space; it is set
        // before initWebView so the first request already carries it.
        String ua = settings.getUserAgentString();
        String extraUa = MagicSession.getInstance().getUserAgent();
        settings.setUserAgentString(String.format("%s %s", ua, extraUa));

        // Loading starts only after the handlers, listeners and user agent are in place.
        initWebView();

        // 支持键盘遮挡
        KeyboardResizer.assist(this);

        // 监听下载事件
        DownloadEvents.download.observeForever(downloadObserver);

        // 处理选择图片/上传文件的权限相关
        inputFileModule.setOnRequestPermissionListener(requestCode -> {
            // Request 1 checks the camera and request 2 checks storage; when the permission is
            // missing, NSPermissionCheckActivity is started with request codes 13 and 12. Other
            // codes do nothing.
            if (requestCode == 1) {
                if (ContextCompat.checkSelfPermission(WebViewActivity.this,
                        Manifest.permission.CAMERA)
                        != PackageManager.PERMISSION_GRANTED) {
                    Intent intent = new Intent(WebViewActivity.this,
                            NSPermissionCheckActivity.class);
                    intent.putExtra("permission_type",
                            Manifest.permission.CAMERA);
                    startActivityForResult(intent, 13);
                }
            } else if (requestCode == 2) {
                if (ContextCompat.checkSelfPermission(WebViewActivity.this,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE)
                        != PackageManager.PERMISSION_GRANTED) {
                    Intent intent = new Intent(WebViewActivity.this,
                            NSPermissionCheckActivity.class);
                    intent.putExtra("permission_type",
                            Manifest.permission.WRITE_EXTERNAL_STORAGE);
                    startActivityForResult(intent, 12);
                }
            }
        });
    }

    @Override
    protected void onDestroy() {
        // The observer was registered with observeForever, so it must be removed by hand or it
        // would keep this activity alive.
        DownloadEvents.download.removeObserver(downloadObserver);
        // Publishes a cancel for the pending download URL, which may be null, before clearing it.
        com.zalnenex.module.webview.DownloadEvents.cancelDownload.setValue(pendingDownloadUrl);
        pendingDownloadUrl = null;

        if (null != jsIntentManager) {
            jsIntentManager.setOnJsIntentNavigationListener(null);
            jsIntentManager.setOnJsIntentClearCloseFlagListener(null);
            jsIntentManager.setOnJsIntentLoginListener(null);
            jsIntentManager.setOnJsIntentCloseListener(null);
            jsIntentManager.setOnJsIntentStartDownloadListener(null);
            jsIntentManager.setOnJsIntentCancelDownloadListener(null);

            jsIntentManager.destroy();
            jsIntentManager = null;
        }

        // The web view is stopped, emptied and destroyed before super.onDestroy.
        if (null != webView) {
            webView.stopLoading();
            webView.removeAllViews();
            webView.destroy();
        }

        super.onDestroy();
    }

    /**
     * The bridge cancels a download by URL; the pending URL is cleared, whichever URL was given.
     */
    @Override
    public void onJsIntentCancelDownload(String url) {
        com.zalnenex.module.webview.DownloadEvents.cancelDownload.setValue(url);
        pendingDownloadUrl = null;
    }

    @Override
    public void onJsIntentClearCloseFlag() {
        closeMessage = null;
    }

    /**
     * A non-null message only arms the back confirmation; a null message finishes the screen at
     * once.
     */
    @Override
    public void onJsIntentClose(String message) {
        closeMessage = message;
        if (null != closeMessage) {
            return;
        }

        finish();
    }

    @Override
    public void onJsIntentLogin() {
        LoginNavigator.startLogin(WebViewActivity.this);
    }

    @Override
    public void onJsIntentNavigation(String url) {
        WebRouter.openUrl(url);
    }

    /**
     * The URL is kept first, so onRequestPermissionsResult can start it after a grant when the
     * permission is not yet held.
     */
    @Override
    public void onJsIntentStartDownload(String url) {
        pendingDownloadUrl = url;
        // When the permission is already granted, the start event is posted at once with this
        // activity and the URL.
        if (requestStoragePermission()) {
            com.zalnenex.module.webview.DownloadEvents.startDownload.setValue(new com.zalnenex.module.webview.DownloadEvents.StartDownloadEvent(WebViewActivity.this, pendingDownloadUrl));
        }
    }

    @Override
    public void onLoadResource(WebView webView, String url) {

    }

    /**
     * Hides the progress bar, tells the page through loadCompleteAction, and restarts the
     * one-second settle timer.
     */
    @Override
    public void onPageFinished(WebView webView, String url) {
        ViewAnimUtils.fadeOut(progressBar, 300L);
        updateTitlePadding();
        this.webView.callHandler("loadCompleteAction");
        // Clears every task on mainHandler, so an earlier settle timer from a previous page finish
        // cannot fire early.
        mainHandler.removeCallbacksAndMessages(null);
        mainHandler.postDelayed(settleRunnable, 1000L);
        // Adds a disposal action that clears mainHandler's queue, so a pending settle task can be
        // dropped when that list is disposed.
        destroyDisposableList.add(Disposables.onDispose(() -> mainHandler.removeCallbacksAndMessages(null)));
    }

    /**
     * False while a page loads and for one second after it finishes; showShareDialog does nothing
     * while it is false.
     */
    private boolean pageSettled = false;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final Runnable settleRunnable = () -> pageSettled = true;

    /**
     * Resets the settle flag and the progress bar to zero, shows the bar and updates the close
     * icon for the new history.
     */
    @Override
    public void onPageStarted(WebView webView, String url, Bitmap favicon) {
        pageSettled = false;
        ProgressBarAnimator.setProgressAnimated(progressBar, 0, 0);
        ViewAnimUtils.fadeIn(progressBar, 0L);
        updateTitlePadding();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Flushes cookies to persistent storage so the session survives if the process is killed
        // while paused.
        CookieManager.getInstance().flush();
        if (webView != null) {
            webView.onPause();
        }
    }

    @Override
    public void onPictureChosen(SelectPictureModule.Result result) {
        // A canceled pick or a null uri sends null, which tells the web page that no file was
        // chosen.
        if (!result.canceled && null != result.uri) {
            inputFileModule.postCallback(new Uri[]{result.uri});
        } else {
            inputFileModule.postCallback(null);
        }
    }

    @Override
    public void onProgressChanged(WebView webView, int newProgress) {
        if (webView == null || progressBar == null) {
            return;
        }
        // Zero goes through the animated setter with the same arguments onPageStarted uses; any
        // other value uses the plain setter.
        if (newProgress == 0) {
            ProgressBarAnimator.setProgressAnimated(progressBar, newProgress, 0);
        } else {
            ProgressBarAnimator.setProgress(progressBar, newProgress);
        }
    }

    /**
     * On a load error the progress bar fades out and the close icon is updated; no error page is
     * shown.
     */
    @Override
    public void onReceivedError(WebView webView, int errorCode, String description, String failingUrl) {
        if (webView != null && progressBar != null) {
            ViewAnimUtils.fadeOut(progressBar, 300L);
        }
        updateTitlePadding();
    }

    /**
     * Every way out of the dialog, OK, cancel or dismissal, calls cancel on the handler, so a page
     * with a certificate error is never loaded.
     */
    @Override
    public void onReceivedSslError(WebView view, SslErrorHandler error, SslError sslError) {
        if (getView() == null || view == null || webView == null) {
            return;
        }
        Context context = view.getContext();
        if (null == context) {
            return;
        }
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage(context.getString(ResourceIds.StringRes2.webview_ssl_error_message));
        builder.setOnCancelListener(dialog -> error.cancel());
        builder.setPositiveButton(context.getString(ResourceIds.StringRes2.webview_ssl_error_ok),
                (dialog, which) -> {
                    ViewClickTracker.trackDialogClick(dialog, which);
                    error.cancel();
                    SensorsDataAutoTrackHelper.trackDialog(dialog, which);
                });
        builder.setNegativeButton(context.getString(ResourceIds.StringRes2.cancel),
                (dialog, which) -> {
                    ViewClickTracker.trackDialogClick(dialog, which);
                    error.cancel();
                    SensorsDataAutoTrackHelper.trackDialog(dialog, which);
                });
        builder.create().show();
    }

    /**
     * Titles arriving after finish are ignored; empty titles keep the current title.
     */
    @Override
    public void onReceivedTitle(WebView webView, String webTitle) {
        if (isFinishing()) {
            return;
        }
        if (!TextUtils.isEmpty(webTitle)) {
            setTitleText(webTitle);
            updateTitlePadding();
        }
    }

    /**
     * A grant for request 1 starts the pending download if one is waiting. A denial, an empty
     * result or any other request code shows the settings dialog.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        if (requestCode == REQUEST_PERMISSION_CODE && grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            if (pendingDownloadUrl != null) {
                com.zalnenex.module.webview.DownloadEvents.startDownload.setValue(new com.zalnenex.module.webview.DownloadEvents.StartDownloadEvent(WebViewActivity.this, pendingDownloadUrl));
            }
        } else {
            showPermissionDeniedDialog();
        }
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    @Override
    protected void onResume() {
        super.onResume();

        if (null != webView) {
            webView.onResume();
        }

        // Sends the share success to the page once after the user returns from a share platform,
        // then clears the flag.
        if (shareSuccessPending) {
            notifyShareSuccess();
            shareSuccessPending = false;
        }
    }

    /**
     * Returning true means this activity owns the chooser; inputFileModule must later answer
     * filePathCallback, otherwise the page waits.
     */
    @Override
    public boolean onShowFileChooser(WebView webView,
                                     ValueCallback<Uri[]> filePathCallback, WebChromeClient.FileChooserParams fileChooserParams) {
        inputFileModule.onShowFileChooser(webView, filePathCallback, fileChooserParams);
        return true;
    }

    @Override
    public void openFileChooser(ValueCallback<Uri> filePathCallback, String acceptType, String capture) {
        inputFileModule.openFileChooser(filePathCallback, acceptType, capture);
    }

    /**
     * Every navigation, handled or not, first resets the share state.
     */
    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        resetShareState();

        if (url == null) return false;
        // Handlers are tried in order: the JS bridge, then app links, then scheme deep links. The
        // first that handles the URL stops the chain, and false lets the web view load it itself.
        boolean isShouldOverride = jsIntentManager.shouldOverrideUrlLoading(url);
        if (!isShouldOverride) {
            Uri uri = Uri.parse(url);
            isShouldOverride = AppLinkHandler.openAppLink(this, uri, true);
        }

        if (!isShouldOverride) {
            isShouldOverride = DeepLinkUtils.handleSchemeUrl(this, url, "Universal Link", null);
        }
        return isShouldOverride;
    }

    /**
     * Registered forever in onCreate and removed in onDestroy; each event is passed to the JS
     * bridge.
     */
    private final Observer<DownloadEventData> downloadObserver =
            this::dispatchDownloadEvent;

}

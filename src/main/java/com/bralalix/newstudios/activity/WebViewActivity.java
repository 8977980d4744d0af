/*
 * Shows a web page inside the app and links it to native features: sharing, saving images, video
 * playback, login, navigation and file upload. onCreate reads the URL from the intent data or
 * extras, wires JsIntentManager and the MagicWebView bridge handlers, and then loads the page.
 * Page handlers set the share state (shareData, shareCallback, useWebShare), and every intercepted
 * navigation clears it. onShareClick reads that state, and a platform click in the share dialog
 * sets shareSucceeded so that onResume can report success to the page. When closeMessage is set
 * through JsIntentManager, a back press asks for confirmation before leaving.
 */
package com.bralalix.newstudios.activity;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Bundle;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Base64;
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

import com.dorrono.libs.basiclib.Logger2;
import com.dorrono.libs.ccplayer.core.CcPlayerManager;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.dorrono.libs.vmshare.SharePlatform;
import com.dorrono.libs.vmshare.ShareSdk;
import com.dorrono.libs.webviewlib2.CallbackFunction;
import com.dorrono.libs.webviewlib2.MagicWebView;
import com.bralalix.newstudios.R;
import com.bralalix.newstudios.bean.User;
import com.bralalix.newstudios.http.MagicSession;
import com.ns.module.common.utils.AppLinkHandler;
import com.ns.module.common.utils.CookieSyncUtils;
import com.ns.module.common.utils.DeepLinkUtils;
import com.ns.module.common.utils.FileUtil;
import com.ns.module.common.utils.KeyboardResizer;
import com.ns.module.common.utils.ViewAnimUtils;
import com.ns.module.common.image.GlideUtils;
import com.ns.module.common.utils.JsIntentManager;
import com.bralalix.newstudios.utils.Navigator;
import com.ns.module.common.utils.ProgressBarAnimator;
import com.bralalix.newstudios.utils.WebInputFileModule;
import com.ns.module.common.share.WebViewShareDialog;

import java.io.File;

import me.galterix.sbeauty.picture.SelectPictureModule;
import me.galterix.utils.async.Promise;
import me.galterix.utils.async.resolver.DirectResolver;
import me.galterix.utils.async.resolver.PromiseDeferred;
import me.galterix.utils.async.resolver.PromiseResolver;

import org.json.JSONException;
import org.json.JSONObject;

public class WebViewActivity extends ProgressBaseActivity
        implements MagicWebView.OnWebViewClientListener,
        SelectPictureModule.OnPictureChosenCallback,
        JsIntentManager.OnJsIntentCloseListener,
        JsIntentManager.OnJsIntentLoginListener,
        JsIntentManager.OnJsIntentClearCloseFlagListener,
        JsIntentManager.OnJsIntentNavigationListener {
    /**
     * Extra keys read in onCreate only when the intent carries no data URI. A missing TITLE falls
     * back to the web_title string, and a missing IS_FIXED_TITLE falls back to false.
     */
    public static final String URL = "url";
    public static final String TITLE = "title";
    public static final String IS_FIXED_TITLE = "is_fixed_title";

    /**
     * Bridge handler names. HANDLER_SHARE_DATA is called on the page from onShareClick;
     * bindWebViewCallbacks registers the other four.
     */
    public static final String HANDLER_SHOW_SHARE = "handlerShowShare";
    public static final String HANDLER_USE_WEB_SHARE = "useWebShare";
    public static final String HANDLER_SHARE = "handlerShare";
    public static final String HANDLER_SHARE_DATA = "handlerShareData";
    public static final String PLAY_VIDEO_BY_CC_PLAYER = "playVideoByCCPlayer";

    private static final String TAG = WebViewActivity.class.getSimpleName();

    /**
     * Bound by id in WebViewActivity_ViewBinding; the same binding also attaches onCloseClick to
     * mCloseView.
     */
    @BindView(R.id.webView)
    MagicWebView mMagicWebView;
    @BindView(R.id.web_progressBar)
    ProgressBar mWebViewProgressBar;
    @BindView(R.id.title_left_close_image_view)
    View mCloseView;

    /**
     * Set from the intent data URI or the URL extra. It stays null when neither is present, and
     * loadPage passes it on as is.
     */
    private String url;
    /**
     * Set by a platform click in the share dialog and consumed once in onResume.
     */
    private boolean shareSucceeded;

    private WebInputFileModule fileChooserModule;
    /**
     * Share state filled by the page handlers. useWebShare true hands sharing back to the page;
     * otherwise shareData fills the dialog, and shareCallback receives the success message.
     */
    private JSONObject shareData;
    private CallbackFunction shareCallback;
    private boolean useWebShare;
    /**
     * Only the extras branch of onCreate sets these, so with a data URI the title is never fixed
     * and defaultTitle stays null.
     */
    protected String defaultTitle;
    protected boolean fixedTitle;
    /**
     * A null value makes every saveImage call fail with "download dir is null".
     */
    private File saveDir;
    protected JsIntentManager jsIntentManager;
    /**
     * A non-null value makes onBackPressed show this text in a confirm dialog instead of
     * navigating.
     */
    private String closeMessage;

    /**
     * Resolves with a bitmap by one of two paths. An http or https path goes through Glide, and
     * local is false. Any other path is treated as a data URI and decoded on a new thread, and
     * local is true. The promise can therefore settle off the main thread, which is why saveImage
     * moves to the main looper before touching the UI.
     */
    private Promise<ImageResult> loadBitmap(@NonNull String path) {
        PromiseDeferred deferred = PromiseDeferred.make();
        if (path.startsWith("http://") || path.startsWith("https://")) {
            GlideUtils.withFragmentActivity(this)
                    .asBitmap()
                    .load(path)
                    .into(new SimpleTarget<Bitmap>() {

                        @Override
                        public void onResourceReady(@NonNull Bitmap resource, Transition<? super Bitmap> transition) {
                            ImageResult result = new ImageResult();
                            result.bitmap = resource;
                            result.local = false;
                            deferred.resolve(result);
                        }

                        @Override
                        public void onLoadFailed(@Nullable Drawable errorDrawable) {
                            super.onLoadFailed(errorDrawable);
                            deferred.reject(new Exception("glide load failed"));
                        }

                    });
        } else {
            // data URI: decode the base64 part after the comma off the main thread
            Runnable runnable = () -> {
                try {
                    // For "data:image/png;base64,AAAA" this gives "AAAA". A path without a comma
                    // throws ArrayIndexOutOfBoundsException, and the catch below turns that into a
                    // rejection.
                    String base64 = path.split(",")[1];
                    byte[] bytes = Base64.decode(base64, Base64.DEFAULT);
                    Bitmap bitmap = BitmapFactory.decodeByteArray(bytes, 0, bytes.length);

                    // decodeByteArray returns null when the bytes are not a decodable image.
                    if (bitmap == null) {
                        deferred.reject(new Exception("resource is null"));
                    } else {
                        ImageResult result = new ImageResult();
                        result.bitmap = bitmap;
                        result.local = true;
                        deferred.resolve(result);
                    }
                } catch (Exception e) {
                    deferred.reject(e);
                }
            };
            Thread thread = new Thread(runnable);
            thread.start();
        }
        return deferred.promise();
    }

    /**
     * Shows the loading view, then chains three steps: load the bitmap, write it into saveDir, and
     * report the result on the main looper. The chain is cloned onto the main looper so the toasts
     * and dismissLoading run on the UI thread.
     */
    private void saveImage(@NonNull final String image) {
        showLoading();

        loadBitmap(image)
                .then(new PromiseResolver<ImageResult, String>() {

                    @Override
                    public Promise<String> reject(Exception e) {
                        return Promise.reject(e);
                    }

                    @Override
                    public Promise<String> resolve(ImageResult result) {
                        final File folder = saveDir;
                        if (folder == null) {
                            return Promise.reject(new Exception("download dir is null"));
                        } else {
                            // The local flag from loadBitmap is passed through, so the saver can
                            // tell a decoded data URI from a downloaded image.
                            return FileUtil.saveBitmapAsync(WebViewActivity.this, folder, result.bitmap, result.local);
                        }
                    }

                })
                .clone(Looper.getMainLooper())
                .then(new DirectResolver<String, Void>() {

                    @Override
                    public Void reject(Exception e) {
                        // Once the activity is finishing, no toast is shown and the loading view
                        // is not dismissed.
                        if (!isFinishing()) {
                            showToast(R.string.webview_save_img_failed);
                            dismissLoading();
                        }
                        return null;
                    }

                    @Override
                    public Void resolve(String target) {
                        if (!isFinishing()) {
                            showToast(R.string.webview_save_img_success);
                            dismissLoading();
                            // target is the saved file path, and scanning it makes the new image
                            // visible to the media store.
                            FileUtil.scanFiles(WebViewActivity.this, target);
                        }
                        return null;
                    }

                });
    }

    /**
     * When fixedTitle is set, defaultTitle always replaces the title. For example, a page title
     * "News" still shows defaultTitle. An empty result leaves the current text unchanged.
     */
    private void setTitleText(String title) {
        if (fixedTitle) title = defaultTitle;
        if (!TextUtils.isEmpty(title)) titleText.setText(title);
    }

    /**
     * The close button shows only when the page history can go back. Its space, the sum of the
     * three dimens, is applied as padding on both sides so the title stays centered between the
     * icons.
     */
    private void updateCloseButtonAndPadding() {
        boolean show = mMagicWebView.canGoBack();
        mCloseView.setVisibility(show ? View.VISIBLE : View.GONE);
        int padding = 0;
        if (mCloseView.getVisibility() != View.GONE) {
            Resources resources = getResources();
            padding += resources.getDimensionPixelOffset(R.dimen.title_height);
            padding += resources.getDimensionPixelOffset(R.dimen.title_left_second_icon_offset);
            padding += resources.getDimensionPixelOffset(R.dimen.title_left_second_icon_margin_end);
        }
        titleText.setPadding(padding, 0, padding, 0);
    }

    @NonNull
    private WebViewShareDialog buildShareDialog(@NonNull JSONObject shareData) {
        return WebViewShareDialog.builder(this)
                .setContentId(shareData.optString("sharelink"))
                .setUrl(shareData.optString("sharedefaultdes"))
                .setImageUrl(shareData.optString("shareimgurl"))
                .setWeiboThumbnail(shareData.optString("shareimgurl"))
                .setTitle(shareData.optString("sharetitle"))
                .setPlatformClickListener(this::markShareSucceeded)
                .build();
    }

    @NonNull
    private JSONObject buildShareData() {
        JSONObject object = new JSONObject();
        try {
            String url = mMagicWebView.getUrl();
            if (!TextUtils.isEmpty(url)) {
                Uri uri = Uri.parse(url);
                if (uri != null) {
                    object.put("sharelink", url);
                    object.put("sharedefaultdes", url);
                    String title = mMagicWebView.getTitle();
                    if (TextUtils.isEmpty(title)) {
                        title = uri.getHost();
                    }
                    object.put("sharetitle", title);
                    object.put("shareimgurl", String.format("%s://%s/favicon.ico", uri.getScheme(), uri.getHost()));
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return object;
    }

    /**
     * Called in onCreate before loadPage, so the handlers and the long-press listener exist before
     * the page's scripts run.
     */
    private void bindWebViewCallbacks() {
        mMagicWebView.setOnWebViewClientListener(this);
        mMagicWebView.registerHandler(HANDLER_SHOW_SHARE, this::handleShowShare);
        mMagicWebView.registerHandler(HANDLER_USE_WEB_SHARE, this::handleUseWebShare);
        mMagicWebView.registerHandler(HANDLER_SHARE, this::handleShare);
        mMagicWebView.registerHandler(PLAY_VIDEO_BY_CC_PLAYER, this::handlePlayVideo);
        mMagicWebView.setOnLongClickListener(this::onWebViewLongClick);
    }

    /**
     * The chosen platform is ignored; any click counts as a successful share.
     */
    private void markShareSucceeded(SharePlatform platform) {
        shareSucceeded = true;
    }

    /**
     * Stores the page's share data for a later share-button tap. useWebShare is cleared before
     * parsing, so invalid JSON still turns off web share but keeps the previous data and callback.
     */
    private void handleShowShare(String messageFromJs, CallbackFunction function) {
        if (isFinishing()) {
            return;
        }
        Logger2.debug(TAG, "Handler Action: handlerShowShare, messageFromJs is " + messageFromJs);

        if (!TextUtils.isEmpty(messageFromJs)) {
            try {
                useWebShare = false;
                shareData = new JSONObject(messageFromJs);
                shareCallback = function;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * The message is ignored. The next share tap asks the page to share, through
     * HANDLER_SHARE_DATA.
     */
    private void handleUseWebShare(String messageFromJs, CallbackFunction function) {
        if (isFinishing()) {
            return;
        }
        Logger2.debug(TAG, "Handler Action: use web share, messageFromJs is " + messageFromJs);

        useWebShare = true;
        shareData = null;
    }

    /**
     * Stores the data like handleShowShare and then opens the share dialog at once. Invalid JSON
     * changes nothing and shows nothing.
     */
    private void handleShare(String messageFromJs, CallbackFunction function) {
        if (isFinishing()) {
            return;
        }
        try {
            JSONObject shareData = new JSONObject(messageFromJs);
            Logger2.debug(TAG, "Handler Action: handlerShare, messageFromJs is " + messageFromJs);
            this.useWebShare = false;
            this.shareData = shareData;
            this.shareCallback = function;
            onShareClick();
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Starts native playback for the given vid; an empty or missing vid only logs a warning. A
     * missing code is passed as "".
     */
    private void handlePlayVideo(String messageFromJs, CallbackFunction function) {
        if (isFinishing()) {
            return;
        }
        try {
            JSONObject jsonObject = new JSONObject(messageFromJs);
            Logger2.debug(TAG, "Handler Action: play by ccPlayer, messageFromJs is " + messageFromJs);
            String vid = jsonObject.optString("vid");
            if (TextUtils.isEmpty(vid)) {
                Logger2.warn(TAG, "vid is null!!!");
                return;
            }
            String code = jsonObject.optString("code");

            // without a logged-in user the current time serves as the viewer id
            long uid = System.currentTimeMillis();
            User user = MagicSession.getInstance().getUser();
            if (user != null) uid = user.getId();

            // The viewer id is passed as a decimal string.
            CcPlayerManager.getInstance().startPlay(vid, uid + "", code, null, null, this);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Offers to save only when the pressed element is an image; any other hit type does nothing.
     */
    private boolean onWebViewLongClick(View view) {
        WebView webView = (WebView) view;
        WebView.HitTestResult hitTestResult = webView.getHitTestResult();
        if (hitTestResult != null && hitTestResult.getType() == WebView.HitTestResult.IMAGE_TYPE) {
            new AlertDialog.Builder(this)
                    .setMessage(R.string.webview_save_image_dialog_msg)
                    .setPositiveButton(R.string.ok, (dialogInterface, i) -> saveHitImage(hitTestResult, dialogInterface, i))
                    .setNegativeButton(R.string.cancel, null)
                    .show();
            return false;
        }
        return false;
    }

    @SensorsDataInstrumented
    private void saveHitImage(WebView.HitTestResult hitTestResult, DialogInterface dialogInterface, int i) {
        dialogInterface.dismiss();
        String image = hitTestResult.getExtra();
        if (!TextUtils.isEmpty(image)) {
            saveImage(image);
        } else {
            showToast(R.string.webview_save_img_failed);
        }
        SensorsDataAutoTrackHelper.trackDialog(dialogInterface, i);
    }

    /**
     * Runs through a posted handler, so it may arrive after onDestroy has nulled jsIntentManager;
     * hence the local null check.
     */
    private void notifyJsIntentResult(boolean success) {
        if (isFinishing()) {
            return;
        }
        JsIntentManager manager = jsIntentManager;
        if (manager != null) manager.onLoginResult(success);
    }


    @SensorsDataInstrumented
    private void onLeaveConfirmed(DialogInterface dialog, int which) {
        jsIntentManager.onCloseDialogResult(false);
        SensorsDataAutoTrackHelper.trackDialog(dialog, which);
    }

    @SensorsDataInstrumented
    private void onStayConfirmed(DialogInterface dialog, int which) {
        jsIntentManager.onCloseDialogResult(true);
        SensorsDataAutoTrackHelper.trackDialog(dialog, which);
    }

    /**
     * Syncs cookies before the load only if they are not synced yet, so the first request carries
     * the session cookies.
     */
    private void loadPage() {
        if (!CookieSyncUtils.isCookieSynced()) {
            CookieSyncUtils.syncCookies();
        }
        mMagicWebView.loadUrl(url);
        SensorsDataAutoTrackHelper.loadUrl2(mMagicWebView, url);
    }

    /**
     * Example payload: {"code": 200,"message": "<share_success text>"}. JSONObject.quote adds the
     * quotes and escapes the text. Nothing is sent when the page gave no callback.
     */
    private void sendShareSuccessCallback() {
        if (shareCallback != null) {
            String value = "{\"code\": 200,\"message\": "
                    + JSONObject.quote(getResources().getString(R.string.share_success)) + "}";
            shareCallback.onCallback(value);
        }
    }

    /**
     * Called at the start of every shouldOverrideUrlLoading, so share data never carries over to
     * the next page.
     */
    private void resetShareState() {
        this.useWebShare = false;
        this.shareData = null;
        this.shareCallback = null;
    }

    @Override
    protected void back() {
        onBackPressed();
    }

    /**
     * The share SDK gets the first chance to consume the result. On a successful login, cookies
     * are re-synced and the page is reloaded with the new session. In both outcomes the page is
     * told through a posted call.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (ShareSdk.onActivityResult(requestCode, resultCode, data)) {
            return;
        }
        if (requestCode == 201) {
            // 登录
            if (isFinishing()) {
                return;
            }
            boolean loggedIn = resultCode == Activity.RESULT_OK;
            if (loggedIn) {
                CookieSyncUtils.syncCookies();
                mMagicWebView.reload();
            }
            handler.post(() -> notifyJsIntentResult(loggedIn));
        } else {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void onBackPressed() {
        if (closeMessage != null) {
            new AlertDialog.Builder(this)
                    .setMessage(closeMessage)
                    .setPositiveButton(R.string.ok, (dialog1, which) -> onLeaveConfirmed(dialog1, which))
                    .setNegativeButton(R.string.cancel, (dialog12, which) -> onStayConfirmed(dialog12, which))
                    .show();
        } else if (mMagicWebView.canGoBack()) {
            mMagicWebView.goBack();
        } else {
            super.onBackPressed();
        }
    }

    @OnClick(R.id.title_left_close_image_view)
    public void onCloseClick() {
        super.onBackPressed();
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_webview);
        ui.bindView(true);
        setToolbarStyle(7);

        rightImageView.setVisibility(View.VISIBLE);
        rightImageView.setImageResource(R.mipmap.navigationbar_share_normal);

        Intent intent = getIntent();
        Uri uri = intent.getData();
        if (uri != null) {
            url = uri.toString();
        } else {
            Bundle bundle = getIntent().getExtras();
            if (bundle != null) {
                url = bundle.getString(URL);
                defaultTitle = bundle.getString(TITLE, getResources().getString(R.string.web_title));
                fixedTitle = bundle.getBoolean(IS_FIXED_TITLE, false);

                setTitleText(defaultTitle);
            }
        }

        saveDir = FileUtil.getDownloadDir(this);

        fileChooserModule = WebInputFileModule.get(this, savedInstanceState);

        jsIntentManager = new JsIntentManager(mMagicWebView);
        jsIntentManager.setOnJsIntentLoginListener(this);
        jsIntentManager.setOnJsIntentClearCloseFlagListener(this);
        jsIntentManager.setOnJsIntentCloseListener(this);
        jsIntentManager.setOnJsIntentNavigationListener(this);

        bindWebViewCallbacks();

        WebSettings settings = mMagicWebView.getSettings();
        // The app's session agent is appended to the WebView's default, separated by a space.
        String userAgent = String.format("%s %s", settings.getUserAgentString(), MagicSession.getInstance().getUserAgent());
        settings.setUserAgentString(userAgent);

        loadPage();

        KeyboardResizer.assist(this);
    }

    @Override
    protected void onDestroy() {
        if (jsIntentManager != null) {
            jsIntentManager.setOnJsIntentNavigationListener(null);
            jsIntentManager.setOnJsIntentCloseListener(null);
            jsIntentManager.setOnJsIntentClearCloseFlagListener(null);
            jsIntentManager.setOnJsIntentLoginListener(null);
            jsIntentManager.destroy();
            jsIntentManager = null;
        }
        if (mMagicWebView != null) {
            mMagicWebView.stopLoading();
            mMagicWebView.removeAllViews();
            mMagicWebView.destroy();
        }
        super.onDestroy();
    }

    @Override
    public void onJsIntentClearCloseFlag() {
        closeMessage = null;
    }

    @Override
    public void onJsIntentClose(String message) {
        closeMessage = message;
        if (message == null) {
            finish();
        }
    }

    @Override
    public void onJsIntentLogin() {
        Navigator.openLogin(this);
    }

    @Override
    public void onJsIntentNavigation(String targetUrl) {
        Navigator.openPage(this, targetUrl);
    }

    @Override
    public void onLoadResource(WebView webView, String url) {
    }

    @Override
    public void onPageFinished(WebView webView, String currentUrl) {
        ViewAnimUtils.fadeOut(mWebViewProgressBar, 300L);
        updateCloseButtonAndPadding();
        mMagicWebView.callHandler("loadCompleteAction");
    }

    @Override
    public void onPageStarted(WebView webView, String currentUrl, Bitmap bitmap) {
        ProgressBarAnimator.setProgressAnimated(mWebViewProgressBar, 0, 0);
        ViewAnimUtils.fadeIn(mWebViewProgressBar, 0L);
        updateCloseButtonAndPadding();
    }

    @Override
    protected void onPause() {
        super.onPause();
        CookieManager.getInstance().flush();
        if (mMagicWebView != null) {
            mMagicWebView.onPause();
        }
    }

    @Override
    public void onPictureChosen(SelectPictureModule.Result result) {
        fileChooserModule.postCallback(result.canceled || result.uri == null ? null : new Uri[]{result.uri});
    }

    @Override
    public void onProgressChanged(WebView webView, int newProgress) {
        ProgressBar progressBar = mWebViewProgressBar;
        if (webView == null || progressBar == null) {
            return;
        }
        if (newProgress == 0) {
            ProgressBarAnimator.setProgressAnimated(progressBar, newProgress, 0);
        } else {
            ProgressBarAnimator.setProgress(progressBar, newProgress);
        }
    }

    @Override
    public void onReceivedError(WebView webView, int errorCode, String description, String failingUrl) {
        if (webView != null && mWebViewProgressBar != null) {
            ViewAnimUtils.fadeOut(mWebViewProgressBar, 300L);
        }
        updateCloseButtonAndPadding();
    }

    @Override
    public void onReceivedSslError(final WebView view, final SslErrorHandler handler, SslError error) {
        if (getView() == null) {
            return;
        }
        if (view == null) {
            return;
        }
        if (mMagicWebView == null) {
            return;
        }
        Context context = view.getContext();
        if (context == null) {
            return;
        }

        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage(context.getString(R.string.webview_ssl_error_message))
                .setPositiveButton(context.getString(R.string.webview_ssl_error_ok), (dialog, which) -> {
                    handler.cancel();
                    SensorsDataAutoTrackHelper.trackDialog(dialog, which);
                }).setNegativeButton(context.getString(R.string.cancel),
                (dialog, which) -> {
                    handler.cancel();
                    SensorsDataAutoTrackHelper.trackDialog(dialog, which);
                });
        builder.setOnCancelListener(d -> handler.cancel());
        AlertDialog dialog = builder.create();
        dialog.show();
    }

    @Override
    public void onReceivedTitle(WebView webView, String title) {
        if (isFinishing()) {
            return;
        }
        if (!TextUtils.isEmpty(title)) {
            setTitleText(title);
            updateCloseButtonAndPadding();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (mMagicWebView != null) {
            mMagicWebView.onResume();
        }
        if (shareSucceeded) {
            sendShareSuccessCallback();
            shareSucceeded = false;
        }
    }

    @OnClick(R.id.title_right_image_view)
    public void onShareClick() {
        if (useWebShare) {
            mMagicWebView.callHandler(HANDLER_SHARE_DATA);
        } else {
            if (shareData != null) {
                buildShareDialog(shareData).show();
            } else {
                shareData = buildShareData();
                buildShareDialog(shareData).show();
            }
        }
    }

    @Override
    public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback, WebChromeClient.FileChooserParams fileChooserParams) {
        fileChooserModule.onShowFileChooser(webView, filePathCallback, fileChooserParams);
        return true;
    }

    @Override
    public void openFileChooser(ValueCallback<Uri> uploadFile, String acceptType, String capture) {
        fileChooserModule.openFileChooser(uploadFile, acceptType, capture);
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView webView, String url) {
        resetShareState();
        if (url == null) {
            return false;
        }
        boolean handled = jsIntentManager.shouldOverrideUrlLoading(url);
        if (!handled) {
            handled = AppLinkHandler.openAppLink(this, Uri.parse(url), true);
        }
        if (!handled) {
            handled = DeepLinkUtils.handleSchemeUrl(this, url, "Universal Link", null);
        }
        return handled;
    }

    /**
     * local is true for bitmaps decoded from a data URI and false for ones loaded over http(s).
     */
    private static class ImageResult {

        private Bitmap bitmap;

        private boolean local;

    }

}

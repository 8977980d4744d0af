/*
 * Answers a WebView file input request with a photo from the camera or the album.
 * onShowFileChooser or openFileChooser stores the page's callback in mFilePathCallback and shows a
 * two-item chooser. The chosen item asks for its permission, and once it is granted
 * SelectPictureModule starts with a URI for the user avatar file. A cancelled chooser or a refused
 * permission answers the page with null through postCallback, which replies once and then clears
 * the callback. Instances come from the static get methods, which require the host to implement
 * OnPictureChosenCallback.
 */
package com.bralalix.newstudios.utils;

import com.ns.module.common.utils.CommonUtils;
import com.ns.module.common.utils.ResourceUtils;
import android.Manifest;
import android.annotation.TargetApi;
import android.app.Dialog;
import android.content.DialogInterface;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.FragmentManager;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.bralalix.newstudios.R;

import me.galterix.sbeauty.container.BaseActivity;
import me.galterix.sbeauty.container.BaseFragment;
import me.galterix.sbeauty.container.UIHelper;
import me.galterix.sbeauty.lifecycle.LifeCycleModule;
import me.galterix.sbeauty.lifecycle.ModuleLoader;
import me.galterix.sbeauty.permissions.PermissionModule;
import me.galterix.sbeauty.picture.SelectPictureModule;
import me.galterix.utils.async.resolver.DoneResolver;

/**
 * 声明webview 通过input 标签获取文件需要的处理
 */
public class WebInputFileModule extends LifeCycleModule {
    public static final String TAG = "sss";

    /**
     * Host UI helper, set by get(); it is used for permission requests and debug logging.
     */
    private UIHelper ui;

    /**
     * The pending reply to the page, or null when none is pending. A new request replaces it, so
     * an earlier unanswered callback is dropped.
     */
    private ValueCallback<Uri[]> mFilePathCallback;
    private SelectPictureModule mSelectPictureModule;

    protected WebInputFileModule(FragmentManager fm) {
        super(fm);
    }

    /**
     * Item 0 is the camera entry, which matches the order of chooserItems in choosePhoto; any
     * other index opens the album. The click is reported to analytics after the action has
     * started.
     */
    @SensorsDataInstrumented
    private void onChooserItemClick(DialogInterface dialog,int item) {
        if (item == 0) {
            camera();
        } else {
            album();
        }
        SensorsDataAutoTrackHelper.trackDialog(dialog, item);
    }

    private void album() {
            ui.requestPermission(Manifest.permission.READ_EXTERNAL_STORAGE).done(new DoneResolver<PermissionModule.Result>() {
                @Override
                public void callback(Exception exception, PermissionModule.Result result) {
                    ui.logd("result=" + result);
                    // result is read only when exception is null, so a failed request with no
                    // result never reaches result.granted. Either failure answers the page with
                    // null so that it is not left waiting.
                    if (exception == null && result.granted) {
                        Uri photoUri = Uri.fromFile(CommonUtils.getUserAvatarFile(getApplicationContext()));
                        mSelectPictureModule.startGetPictureFromAlbum(photoUri);
                    } else {
                        postCallback(null);
                    }
                }
            });

    }

    /**
     * Closing the chooser without a pick replies null, so the pending request does not stay
     * unanswered.
     */
    private void onChooserCancel(DialogInterface dialog) {
        postCallback(null);
    }

    private void camera() {
            ui.requestPermission(Manifest.permission.CAMERA).done(new DoneResolver<PermissionModule.Result>() {
                @Override
                public void callback(Exception exception, PermissionModule.Result result) {
                    ui.logd("result=" + result);
                    if (exception == null && result.granted) {
                        Uri photoUri = Uri.fromFile(CommonUtils.getUserAvatarFile(getApplicationContext()));
                        mSelectPictureModule.startTakePictureFromCamera(photoUri);
                    } else {
                        postCallback(null);
                    }
                }
            });

    }

    private void choosePhoto() {
        // The order of these labels fixes the indexes that onChooserItemClick tests.
        String[] chooserItems = {
                ResourceUtils.getStringById(R.string.camera),
                ResourceUtils.getStringById(R.string.album)
        };
        Dialog chooser = new AlertDialog.Builder(getActivity())
                .setItems(chooserItems, this::onChooserItemClick)
                .create();
        // Cancel covers the back key and touches outside the chooser. Picking an item dismisses
        // without cancelling, so on that path the reply comes from the permission callbacks.
        chooser.setOnCancelListener(this::onChooserCancel);
        chooser.show();
    }


    /**
     * The ui helper is set before the type check. An activity that does not implement
     * OnPictureChosenCallback gets IllegalArgumentException; otherwise it is registered to receive
     * the picture.
     */
    public static WebInputFileModule get(BaseActivity activity, Bundle savedInstanceState) {
        WebInputFileModule module = ModuleLoader.get(activity, savedInstanceState, WebInputFileModule.class);
        module.ui = UIHelper.get(activity);

        if (!(activity instanceof SelectPictureModule.OnPictureChosenCallback)) {
            throw new IllegalArgumentException("activity must instanceof SelectPictureModule.OnPictureChosenCallback");
        }

        module.mSelectPictureModule = SelectPictureModule.register((SelectPictureModule.OnPictureChosenCallback) activity);
        return module;
    }

    public static WebInputFileModule get(BaseFragment fragment, Bundle savedInstanceState) {
        WebInputFileModule module = ModuleLoader.get(fragment, savedInstanceState, WebInputFileModule.class);
        module.ui = UIHelper.get(fragment);
        if (!(fragment instanceof SelectPictureModule.OnPictureChosenCallback)) {
            throw new IllegalArgumentException("fragment must instanceof SelectPictureModule.OnPictureChosenCallback");
        }

        module.mSelectPictureModule = SelectPictureModule.register((SelectPictureModule.OnPictureChosenCallback) fragment);
        return module;
    }

    /**
     * fileChooserParams is not read, so the accept types the page asks for do not change the
     * chooser.
     */
    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public void onShowFileChooser(WebView w, ValueCallback<Uri[]> filePathCallback, WebChromeClient.FileChooserParams fileChooserParams) {
        mFilePathCallback = filePathCallback;
        choosePhoto();
    }

    /**
     * Wraps the single-URI callback so postCallback treats both entries alike. A non-empty array
     * passes on its first URI, and null or an empty array passes null.
     */
    public void openFileChooser(ValueCallback<Uri> valueCallback,String acceptType, String capture){
        mFilePathCallback=new ValueCallback<Uri[]>() {
            @Override
            public void onReceiveValue(Uri[] value) {
                if (value!=null&&value.length>0){
                    valueCallback.onReceiveValue(value[0]);
                }else{
                    valueCallback.onReceiveValue(null);
                }
            }
        };
        choosePhoto();
    }

    /**
     * Answers the page at most once per request. The callback is cleared after delivery, so a
     * later call, or a call with nothing pending, does nothing. It is public, so code outside this
     * module can deliver the picked URIs.
     */
    public void postCallback(Uri[] values) {
        if (mFilePathCallback != null) {
            mFilePathCallback.onReceiveValue(values);
            mFilePathCallback = null;
        }
    }
}

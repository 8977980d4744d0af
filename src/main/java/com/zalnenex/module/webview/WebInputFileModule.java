/*
 * Answers a web page's file input with a picture from the camera or album. Both WebChromeClient
 * entry points store one pending callback and show a two-item chooser; permission checks and the
 * picture request follow the chosen item, and each failure, denial or cancel answers the page with
 * null. postCallback is the single exit, delivering once and then clearing the callback. The host
 * activity or fragment must implement OnPictureChosenCallback, since get registers it with
 * SelectPictureModule.
 */
package com.zalnenex.module.webview;

import android.Manifest;
import android.annotation.TargetApi;
import android.app.Dialog;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import androidx.appcompat.app.AlertDialog;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentManager;

import com.ns.module.common.ResourceIds;
import com.ns.module.common.utils.CommonUtils;
import com.ns.module.common.utils.ResourceUtils;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;

import me.galterix.sbeauty.container.BaseActivity;
import me.galterix.sbeauty.container.BaseFragment;
import me.galterix.sbeauty.container.UIHelper;
import me.galterix.sbeauty.lifecycle.LifeCycleModule;
import me.galterix.sbeauty.lifecycle.ModuleLoader;
import me.galterix.sbeauty.permissions.PermissionModule;
import me.galterix.sbeauty.picture.SelectPictureModule;
import me.galterix.utils.async.resolver.DoneResolver;

import track.DialogClickTracker;

public class WebInputFileModule extends LifeCycleModule {
	public static final String TAG="sss";
	/**
	 * Fetches the module through ModuleLoader, wires the UI helper and registers the activity with
	 * SelectPictureModule; an activity that is not an OnPictureChosenCallback throws
	 * IllegalArgumentException after the module is fetched.
	 */
	public static WebInputFileModule get(BaseActivity activity,Bundle savedInstanceState){
		//noinspection unchecked
		WebInputFileModule module= ModuleLoader.get(activity, savedInstanceState, WebInputFileModule.class);
		module.ui=UIHelper.get(activity);
		if(!(activity instanceof SelectPictureModule.OnPictureChosenCallback)) {
			throw new IllegalArgumentException("activity must instanceof SelectPictureModule.OnPictureChosenCallback");
		}
		module.mSelectPictureModule=SelectPictureModule.register((SelectPictureModule.OnPictureChosenCallback) activity);
		return module;
	}
	/**
	 * Fragment counterpart of the activity factory, with the same requirement and the same
	 * exception.
	 */
	public static WebInputFileModule get(BaseFragment fragment, Bundle savedInstanceState){
		WebInputFileModule module= ModuleLoader.get(fragment, savedInstanceState, WebInputFileModule.class);
		module.ui=UIHelper.get(fragment);
		if(!(fragment instanceof SelectPictureModule.OnPictureChosenCallback)) {
			throw new IllegalArgumentException("fragment must instanceof SelectPictureModule.OnPictureChosenCallback");
		}
		module.mSelectPictureModule=SelectPictureModule.register((SelectPictureModule.OnPictureChosenCallback) fragment);
		return module;
	}
	protected WebInputFileModule(FragmentManager fm) {
		super(fm);
	}
	private UIHelper ui;
	/**
	 * Pending answer to the page; only one is held, so a new chooser request replaces an
	 * unanswered one.
	 */
	private ValueCallback<Uri[]> mFilePathCallback;
	private SelectPictureModule mSelectPictureModule;
	@TargetApi(Build.VERSION_CODES.LOLLIPOP)
	public void onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback, WebChromeClient.FileChooserParams fileChooserParams) {
		mFilePathCallback = filePathCallback;
		choosePhoto();
	}

	public void openFileChooser(final ValueCallback<Uri> filePathCallback, String acceptType, String capture) {
		// Adapts the single-Uri callback: a null or empty array gives null, otherwise the first
		// element, so [a, b] delivers a.
		mFilePathCallback=new ValueCallback<Uri[]>() {
			@Override
			public void onReceiveValue(Uri[] value) {
				if(value!=null&&value.length>0){
					filePathCallback.onReceiveValue(value[0]);
				}else{
					filePathCallback.onReceiveValue(null);
				}
			}
		};
		choosePhoto();
	}

	/**
	 * Clears the callback after delivery so each page request is answered once; calls with none
	 * pending do nothing.
	 */
	public void postCallback(Uri[] value) {
		if(mFilePathCallback!=null){
			mFilePathCallback.onReceiveValue(value);
			mFilePathCallback=null;
		}
	}


	private void choosePhoto() {
		String[] pictureSources = new String[]{
				ResourceUtils.getStringById(ResourceIds.StringRes2.camera),
				ResourceUtils.getStringById(ResourceIds.StringRes2.album),
		};
		// Item 0 is the camera and item 1 the album, matching pictureSources; when the quick
		// permission check fails, the listener gets the type and the page gets null at once.
		Dialog dialog = new AlertDialog.Builder(getActivity()).setItems(pictureSources, (dialog1, which) -> {
            DialogClickTracker.onDialogClick(dialog1, which);
            if (which == 0) {
                if (ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
                    listener.onRequestPermissionCall(1);
                    postCallback(null);
                } else {
                    camera();
                }
            } else {
                // The album path checks write storage here but then requests read storage in
                // album.
                if (ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.WRITE_EXTERNAL_STORAGE) !=
                        PackageManager.PERMISSION_GRANTED) {
                    listener.onRequestPermissionCall(2);
                    postCallback(null);
                } else {
                    album();
                }
            }
            SensorsDataAutoTrackHelper.trackDialog(dialog1, which);
        }).create();
		// Cancelling the dialog without choosing still answers the page with null.
		dialog.setOnCancelListener(dialog1 -> postCallback(null));
		dialog.show();
	}

	private void album() {
		// An exception or a denial answers null; otherwise the album picker starts with a Uri of
		// the user avatar file from CommonUtils.
		ui.requestPermission(Manifest.permission.READ_EXTERNAL_STORAGE).done(new DoneResolver<PermissionModule.Result>() {
			@Override
			public void callback(Exception e, PermissionModule.Result data) {
				ui.logd("result=" + data);
				if (e != null || !data.granted) {
					postCallback(null);
					return;
				}
				Uri fileUri = Uri.fromFile(CommonUtils.getUserAvatarFile(getApplicationContext()));
				mSelectPictureModule.startGetPictureFromAlbum(fileUri);
			}
		});
	}

	/**
	 * Same as album with the camera permission and startTakePictureFromCamera; nothing here
	 * delivers the picture, only null on failure.
	 */
	private void camera() {
		ui.requestPermission(Manifest.permission.CAMERA).done(new DoneResolver<PermissionModule.Result>() {
			@Override
			public void callback(Exception e, PermissionModule.Result data) {
				ui.logd("result=" + data);
				if (e != null || !data.granted) {
					postCallback(null);
					return;
				}
				Uri fileUri = Uri.fromFile(CommonUtils.getUserAvatarFile(getApplicationContext()));
				mSelectPictureModule.startTakePictureFromCamera(fileUri);
			}
		});
	}
	private OnRequestPermissionListener listener;
	/**
	 * Told which permission the chooser found missing: 1 for camera, 2 for storage.
	 */
	public interface OnRequestPermissionListener {
		void onRequestPermissionCall(int type);
	}

	public void setOnRequestPermissionListener(OnRequestPermissionListener listener) {
		this.listener = listener;
	}
}

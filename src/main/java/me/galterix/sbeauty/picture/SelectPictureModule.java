/*
 * Launches the camera or the image picker for a host screen, can pass the chosen image through the
 * system crop activity, and reports the outcome to the host through OnPictureChosenCallback. A
 * public start method records the target URI and an optional crop spec in three fields, then
 * starts an activity with one of three request codes. onActivityResult reads those fields to
 * decide whether to chain into a crop or report now, and informResult clears them after every
 * report. The three fields are written to and read back from the saved-instance Bundle, so a
 * result that arrives after the host is recreated is still handled.
 */
package me.galterix.sbeauty.picture;

import android.app.Activity;
import android.content.ComponentCallbacks;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;
import android.provider.MediaStore;
import android.view.Window;

import androidx.annotation.NonNull;
import androidx.core.content.FileProvider;
import androidx.fragment.app.FragmentManager;

import java.io.File;

import me.galterix.sbeauty.container.BaseActivity;
import me.galterix.sbeauty.container.BaseFragment;
import me.galterix.sbeauty.container.UICompat;
import me.galterix.sbeauty.lifecycle.LifeCycleModule;
import me.galterix.sbeauty.lifecycle.ModuleLoader;
import me.galterix.sbeauty.utils.StatusbarProxy;

public class SelectPictureModule extends LifeCycleModule
        implements UICompat.OnRequestActivityResultCallback, UICompat.OnSaveInstanceStateCallback, UICompat.OnRestoreInstanceStateCallback {

    /**
     * These keys share the "TakePictureModule_" prefix. Restoring reads exactly the three keys
     * written on save.
     */
    private static final String STATE_KEY_URI = "TakePictureModule_Uri";
    private static final String STATE_KEY_PROVIDER_URI = "TakePictureModule_Provider_Uri";
    private static final String STATE_KEY_CROP_INFO = "TakePictureModule_Crop_Info";

    private static final String MIME_TYPE_IMAGE_ANY = "image/*";

    /**
     * Each code marks one step of the flow and is matched in onActivityResult. Codes not listed
     * there are ignored.
     */
    private static final int REQUEST_CODE_CAMERA = 0xf0;
    private static final int REQUEST_CODE_ALBUM = 0xf1;
    private static final int REQUEST_CODE_CROP = 0xf2;

    /**
     * mTargetUri is where the final image should end up. mProviderUri is the form of that location
     * handed to other apps. mCropInfo is non-null only when a crop step is requested.
     */
    private Uri mTargetUri;
    private Uri mProviderUri;
    private CropInfo mCropInfo;

    protected SelectPictureModule(FragmentManager manager) {
        super(manager);
    }

    /**
     * A result code other than OK or CANCELED produces no callback, but the pending state is still
     * cleared below.
     */
    private void informResult(int resultCode, Uri uri) {
        if (resultCode == Activity.RESULT_OK) {
            getWrapperBase()
                    .onPictureChosen(
                            new Result(uri, false));
        } else if (resultCode == Activity.RESULT_CANCELED) {
            getWrapperBase()
                    .onPictureChosen(new Result(null, true));
        }
        mTargetUri = null;
        mProviderUri = null;
        mCropInfo = null;
    }

    /**
     * The callback must itself be one of the container types. Null or anything else throws.
     */
    public static SelectPictureModule register(OnPictureChosenCallback callback) {
        if (callback instanceof BaseActivity) {
            return ModuleLoader.get(callback, SelectPictureModule.class);
        } else if (callback instanceof BaseFragment) {
            return ModuleLoader.get(callback, SelectPictureModule.class);
        } else {
            throw new IllegalArgumentException();
        }
    }

    private void setUri(Uri uri) {
        mTargetUri = uri;
        if ("file".equals(mTargetUri.getScheme())) {
            mProviderUri = FileProvider
                    .getUriForFile(
                            getApplicationContext(),
                            getApplicationContext().getPackageName() + ".provider",
                            new File(mTargetUri.getPath()));
        } else {
            mProviderUri = mTargetUri;
        }
    }

    private void startAlbum(Uri uri) {
        setUri(uri);
        // The picker chooses its own image. The target URI is used only as the crop output, so
        // without a crop the picked URI itself is reported.
        Intent intent = new Intent(Intent.ACTION_PICK);
        intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, MIME_TYPE_IMAGE_ANY);
        startActivityForResult(intent, REQUEST_CODE_ALBUM);
    }

    private void startCamera(Uri uri) {
        setUri(uri);
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // The camera app writes the photo straight to the shareable URI.
        intent.putExtra(MediaStore.EXTRA_OUTPUT, mProviderUri);
        startActivityForResult(intent, REQUEST_CODE_CAMERA);
    }

    private void startCrop(Uri src, Uri dst, CropInfo cropInfo) {
        Intent intent = new Intent("com.android.camera.action.CROP");
        boolean isMiui = false;
        Activity activity = getActivity();
        if (activity != null) {
            Window window = activity.getWindow();
            if (window != null) {
                isMiui = StatusbarProxy.isMiui(window);
            }
        }
        // Read and write URI grants are added except on MIUI, as detected from the activity's
        // window. With no activity or window, the grants are added.
        if (!isMiui) {
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION |
                    Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        }
        intent.setDataAndType(src, MIME_TYPE_IMAGE_ANY);
        intent.putExtra("crop", "true");
        int aspectX = cropInfo.cropWidth;
        int aspectY = cropInfo.cropHeight;
        // On HUAWEI devices an equal aspect ratio is nudged by one. A 300×300 request asks for
        // aspect 301:300, while outputX and outputY stay 300×300.
        if (Build.MANUFACTURER.equals("HUAWEI") && aspectX == aspectY) {
            aspectX++;
        }
        intent.putExtra("aspectX", aspectX);
        intent.putExtra("aspectY", aspectY);
        intent.putExtra("outputX", cropInfo.cropWidth);
        intent.putExtra("outputY", cropInfo.cropHeight);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, dst);
        intent.putExtra("return-data", false);
        // The format is sent as the enum name, such as "JPEG".
        intent.putExtra("outputFormat", cropInfo.cropFormat.toString());
        intent.putExtra("noFaceDetection", true);
        intent.putExtra("scaleUpIfNeeded", true);
        startActivityForResult(intent, REQUEST_CODE_CROP);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Both URIs are set only while a flow started here is pending. After informResult or on a
        // fresh instance, results are ignored.
        if (mTargetUri == null || mProviderUri == null) {
            // nothing pending to handle
            return;
        }
        switch (requestCode) {
            case REQUEST_CODE_CAMERA: {
                if (resultCode == Activity.RESULT_OK) {
                    // The camera wrote to the provider URI, so the crop reads from it and writes
                    // to the target URI. State stays set until the crop result arrives.
                    if (mCropInfo != null) {
                        startCrop(mProviderUri, mTargetUri, mCropInfo);
                        return;
                    }
                    informResult(resultCode, mTargetUri);
                } else {
                    informResult(resultCode, null);
                }
            } break;
            case REQUEST_CODE_ALBUM: {

                // A RESULT_OK without data skips this branch and is reported below as not canceled
                // with a null URI.
                if (resultCode == Activity.RESULT_OK && data != null) {
                    Uri uri = data.getData();
                    if (mCropInfo != null) {
                        startCrop(uri, mTargetUri, mCropInfo);
                        return;
                    }
                    informResult(resultCode, uri);
                    return;
                }
                // Cancellation, or OK with no data, ends the flow here. informResult ignores the
                // URI on cancel.
                informResult(resultCode, null);
            } break;
            case REQUEST_CODE_CROP: {
                // The crop wrote into mTargetUri, so that URI is reported whether the source came
                // from the camera or the album.
                informResult(resultCode, mTargetUri);
            } break;
        }
    }

    @Override
    public void onRestoreInstanceState(Bundle inState) {
        // Fields absent from the Bundle come back as null, which leaves nothing pending.
        mTargetUri = inState.getParcelable(STATE_KEY_URI);
        mProviderUri = inState.getParcelable(STATE_KEY_PROVIDER_URI);
        mCropInfo = inState.getParcelable(STATE_KEY_CROP_INFO);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        outState.putParcelable(STATE_KEY_URI, mTargetUri);
        outState.putParcelable(STATE_KEY_PROVIDER_URI, mProviderUri);
        outState.putParcelable(STATE_KEY_CROP_INFO, mCropInfo);
    }

    public void startGetPictureFromAlbum(@NonNull Uri targetUri) {
        // Clearing the crop spec keeps a spec from an earlier cropped request from applying to
        // this one.
        mCropInfo = null;
        startAlbum(targetUri);
    }

    public void startTakePictureFromCamera(@NonNull Uri targetUri) {
        mCropInfo = null;
        startCamera(targetUri);
    }

    @NonNull
    @Override
    public OnPictureChosenCallback getWrapperBase() {
        OnPictureChosenCallback result;
        // The host must implement OnPictureChosenCallback, or every report throws.
        ComponentCallbacks wrapperBase = super.getWrapperBase();
        if (wrapperBase instanceof OnPictureChosenCallback) {
            result = (OnPictureChosenCallback) wrapperBase;
        } else {
            throw new IllegalArgumentException("Wrapper Base should implements OnPictureChosenCallback");
        }
        return result;
    }

    public void startGetPictureFromAlbum(@NonNull Uri targetUri, int cropWidth, int cropHeight, @NonNull Bitmap.CompressFormat cropFormat) {
        // The crop spec must be set before the activity starts, because onActivityResult reads it
        // to choose between cropping and reporting.
        mCropInfo = new CropInfo(cropWidth, cropHeight, cropFormat);
        startAlbum(targetUri);
    }

    public void startTakePictureFromCamera(@NonNull Uri targetUri, int cropWidth, int cropHeight, @NonNull Bitmap.CompressFormat cropFormat) {
        mCropInfo = new CropInfo(cropWidth, cropHeight, cropFormat);
        startCamera(targetUri);
    }

    private static class CropInfo implements Parcelable {

        final int cropWidth;
        final int cropHeight;
        final Bitmap.CompressFormat cropFormat;

        CropInfo(int cropWidth, int cropHeight, Bitmap.CompressFormat cropFormat) {
            this.cropWidth = cropWidth;
            this.cropHeight = cropHeight;
            this.cropFormat = cropFormat;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // The write order must match the read order in the Parcel constructor: width, height,
            // then format name.
            dest.writeInt(this.cropWidth);
            dest.writeInt(this.cropHeight);
            dest.writeString(this.cropFormat.toString());
        }

        public static final Creator<CropInfo> CREATOR = new Creator<CropInfo>() {
            @Override
            public CropInfo createFromParcel(Parcel in) {
                return new CropInfo(in);
            }

            @Override
            public CropInfo[] newArray(int size) {
                return new CropInfo[size];
            }
        };

        CropInfo(Parcel in) {
            this.cropWidth = in.readInt();
            this.cropHeight = in.readInt();
            // valueOf turns the written enum name back into the same constant.
            this.cropFormat = Bitmap.CompressFormat.valueOf(in.readString());
        }
    }

    /**
     * canceled is true only for a RESULT_CANCELED outcome, and the URI is then null.
     */
    public static class Result {
        public final Uri uri;
        public final boolean canceled;

        Result(Uri uri, boolean canceled) {
            this.uri = uri;
            this.canceled = canceled;
        }

        @NonNull
        @Override
        public String toString() {
            return "Get Picture Result is " + (canceled ? "canceled" : uri.toString());
        }
    }

    /**
     * The host also serves as the module's wrapper base, which is why this callback extends
     * ComponentCallbacks.
     */
    public interface OnPictureChosenCallback extends ComponentCallbacks {
        void onPictureChosen(Result result);
    }
}

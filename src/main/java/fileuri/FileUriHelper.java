package fileuri;

import android.content.Context;
import android.net.Uri;
import android.os.Environment;

import androidx.core.content.FileProvider;

import java.io.File;

/**
 * Where the updater puts the downloaded apk, and the uris it hands to DownloadManager and to the
 * installer.
 */
public final class FileUriHelper {

    private FileUriHelper() {
    }

    /**
     * The app's own download folder on external storage (no storage permission needed), or its
     * internal files folder when external storage is not available.
     */
    public static File getDownloadDir(Context context) {
        File dir = context.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS);
        if (dir == null) {
            dir = new File(context.getFilesDir(), Environment.DIRECTORY_DOWNLOADS);
        }
        if (!dir.exists()) {
            dir.mkdirs();
        }
        return dir;
    }

    /** A content:// uri through the app's FileProvider (authority: package name + ".provider"). */
    public static Uri getContentUri(Context context, File file) {
        return FileProvider.getUriForFile(context, context.getPackageName() + ".provider", file);
    }

    /** A plain file:// uri. */
    public static Uri getFileUri(File file) {
        return Uri.fromFile(file);
    }
}

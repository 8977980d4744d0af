/*
 * File helpers that copy a stream into a file and stage an app asset as a cache file, so code that
 * needs a real file can open the asset.
 */
package pdf.util;

import android.content.Context;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class FileUtils {

    private FileUtils() {
    }

    /**
     * Copies in 1024-byte chunks until read returns -1, then closes the input before the output.
     * The nested finally closes the output even when closing the input throws.
     */
    public static void copyStreamToFile(InputStream inputStream, File file) throws IOException {
        OutputStream out = null;
        try {
            out = new FileOutputStream(file);
            byte[] buffer = new byte[1024];
            int read;
            while ((read = inputStream.read(buffer)) != -1) {
                out.write(buffer, 0, read);
            }
        } finally {
            try {
                if (inputStream != null)
                    inputStream.close();
            } finally {
                if (out != null) {
                    out.close();
                }
            }
        }
    }

    public static File copyAssetToCache(Context context, String assetFileName) throws IOException {
        // The suffix keeps the cached name apart from the asset's own name, so "docs/a.pdf"
        // becomes "docs/a.pdf-pdfview.pdf" under the cache directory.
        File file = new File(context.getCacheDir(), assetFileName + "-pdfview.pdf");
        // A slash means the asset sits in a folder, so the matching subfolder must exist under the
        // cache directory before the file can be created.
        if (assetFileName.contains("/")) {
            file.getParentFile().mkdirs();
        }
        FileUtils.copyStreamToFile(context.getAssets().open(assetFileName), file);
        return file;
    }
}

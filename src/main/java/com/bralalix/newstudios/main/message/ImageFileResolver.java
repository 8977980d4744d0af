/*
 * Checks that an image behind a file or content URI is a readable JPEG or PNG with no EXIF
 * rotation, and returns its path and pixel size. The image is opened up to three times: once to
 * decode bounds, once for the orientation tag and once to copy it. A file already inside the app's
 * own storage with a matching extension is returned as is; anything else is copied into a temp
 * file under the given cache directory. Any exception yields null after a partial copy is deleted.
 */
package com.bralalix.newstudios.main.message;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.net.Uri;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.exifinterface.media.ExifInterface;

import com.dorrono.libs.basiclib.Logger2;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Locale;

final class ImageFileResolver {
    private ImageFileResolver() {
    }

    @Nullable
    static ImageFileInfo resolveImageFile(@NonNull Context context,
                                          @NonNull Uri uri,
                                          @NonNull File cacheDir) {
        // Declared outside the try so both catch blocks can delete a partly written copy.
        File output = null;
        try {
            String scheme = uri.getScheme();
            File source = null;
            // A URI without a scheme is treated as a plain path; the canonical form resolves links
            // and dot segments before the storage-root check below.
            if (scheme == null || "file".equals(scheme)) {
                if (uri.getPath() == null) {
                    return null;
                }
                source = new File(uri.getPath()).getCanonicalFile();
                if (!source.isFile() || !source.canRead() || source.length() == 0) {
                    return null;
                }
            } else if (!"content".equals(scheme)) {
                return null;
            }

            // Only the header is decoded here; width, height and MIME type come back through
            // options without allocating pixels.
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inJustDecodeBounds = true;
            try (InputStream stream = openImageStream(context, uri, source)) {
                BitmapFactory.decodeStream(stream, null, options);
            }
            if (options.outWidth <= 0 || options.outHeight <= 0) {
                return null;
            }

            String suffix;
            if ("image/jpeg".equals(options.outMimeType)) {
                suffix = ".jpg";
            } else if ("image/png".equals(options.outMimeType)) {
                suffix = ".png";
            } else {
                return null;
            }
            try (InputStream stream = openImageStream(context, uri, source)) {
                String orientation = new ExifInterface(stream).getAttribute(ExifInterface.TAG_ORIENTATION);
                // A non-numeric tag makes parseInt throw, which the outer catch turns into null.
                int orientationValue = orientation == null ? ExifInterface.ORIENTATION_UNDEFINED : Integer.parseInt(orientation);
                // Images that need rotation or mirroring are rejected rather than transformed.
                if (orientationValue != ExifInterface.ORIENTATION_UNDEFINED
                        && orientationValue != ExifInterface.ORIENTATION_NORMAL) {
                    return null;
                }
            }

            // Reuse in place needs a file source, so content URIs are always copied.
            if (source != null
                    && isInAppStorage(context, source)
                    && hasSuffix(source, suffix)) {
                return new ImageFileInfo(source, options.outWidth, options.outHeight);
            }

            output = File.createTempFile("image_", suffix, cacheDir);
            // The value -1 marks an unknown size for content URIs, which skips the length match
            // below; for files, a copy shorter or longer than the source is discarded.
            long sourceSize = source == null ? -1 : source.length();
            try (InputStream input = openImageStream(context, uri, source);
                 FileOutputStream stream = new FileOutputStream(output)) {
                byte[] buffer = new byte[64 * 1024];
                for (int read; (read = input.read(buffer)) != -1; ) {
                    stream.write(buffer, 0, read);
                }
            }
            if (output.length() != 0 && (sourceSize < 0 || output.length() == sourceSize)) {
                return new ImageFileInfo(output, options.outWidth, options.outHeight);
            }
            output.delete();
            return null;
        } catch (Exception ex) {
            Logger2.log("message_im", "Image file reuse unavailable: " + ex.getClass().getSimpleName());
            if (output != null) {
                output.delete();
            }
            return null;
        } catch (Throwable t) {
            if (output != null) {
                output.delete();
            }
            throw t;
        }
    }

    private static boolean isInAppStorage(Context context, File file) throws IOException {
        if (isUnderRoot(file, context.getFilesDir())
                || isUnderRoot(file, context.getCacheDir())) {
            return true;
        }
        for (File root : context.getExternalFilesDirs(null)) {
            if (isUnderRoot(file, root)) {
                return true;
            }
        }
        for (File root : context.getExternalCacheDirs()) {
            if (isUnderRoot(file, root)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Comparing against the root plus a separator keeps a sibling such as files2 from matching
     * files; the file path is already canonical from the caller.
     */
    private static boolean isUnderRoot(File file, @Nullable File root) throws IOException {
        return root != null
                && file.getPath().startsWith(root.getCanonicalPath() + File.separator);
    }

    private static boolean hasSuffix(File file, String suffix) {
        String name = file.getName().toLowerCase(Locale.ROOT);
        // A .jpeg name also counts as matching the .jpg suffix chosen for JPEG data.
        return name.endsWith(suffix)
                || (".jpg".equals(suffix) && name.endsWith(".jpeg"));
    }

    @NonNull
    private static InputStream openImageStream(Context context,
                                               Uri uri,
                                               @Nullable File source) throws IOException {
        // Files are opened directly, while content URIs go through the resolver, whose null return
        // becomes an IOException.
        InputStream stream = source == null
                ? context.getContentResolver().openInputStream(uri)
                : new FileInputStream(source);
        if (stream == null) {
            throw new IOException("Cannot open image");
        }
        return stream;
    }

    static final class ImageFileInfo {
        final String path;
        final int width;
        final int height;

        ImageFileInfo(File file, int width, int height) {
            this.path = file.getAbsolutePath();
            this.width = width;
            this.height = height;
        }
    }
}

package pdf.source;

import android.content.Context;
import android.os.ParcelFileDescriptor;

import com.github.barteksc.pdfviewer.source.DocumentSource;
import com.shockwave.pdfium.PdfDocument;
import com.shockwave.pdfium.PdfiumCore;

import java.io.IOException;

import pdf.util.FileUtils;

/**
 * Serves a PDF bundled as an app asset by copying it to a cache file and opening that file
 * read-only through Pdfium, with the given password.
 */
public class AssetDocumentSource implements DocumentSource {

    private final String assetName;

    public AssetDocumentSource(String assetName) {
        this.assetName = assetName;
    }

    @Override
    public PdfDocument createDocument(Context context, PdfiumCore core, String password) throws IOException {
        // Each call copies the asset again, overwriting the earlier cached copy before the
        // descriptor is opened.
        return core.newDocument(ParcelFileDescriptor.open(FileUtils.copyAssetToCache(context, assetName), ParcelFileDescriptor.MODE_READ_ONLY), password);
    }
}

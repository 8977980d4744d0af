package pdf.source;

import android.content.Context;
import android.net.Uri;

import com.github.barteksc.pdfviewer.source.DocumentSource;
import com.shockwave.pdfium.PdfDocument;
import com.shockwave.pdfium.PdfiumCore;

import java.io.IOException;

/**
 * Opens a PDF named by a Uri through the app's ContentResolver, so any Uri the resolver can open
 * in read mode can be passed to Pdfium.
 */
public class UriDocumentSource implements DocumentSource {

    private Uri uri;

    public UriDocumentSource(Uri uri) {
        this.uri = uri;
    }

    @Override
    public PdfDocument createDocument(Context context, PdfiumCore core, String password) throws IOException {
        // Mode "r" asks the resolver for a read-only descriptor.
        return core.newDocument(context.getContentResolver().openFileDescriptor(uri, "r"), password);
    }
}

package pdf.source;

import android.content.Context;

import com.github.barteksc.pdfviewer.source.DocumentSource;
import com.shockwave.pdfium.PdfDocument;
import com.shockwave.pdfium.PdfiumCore;

import java.io.IOException;

/**
 * Hands a PDF that is already in memory straight to Pdfium; the held array is passed on as is and
 * no file is involved.
 */
public class ByteArrayDocumentSource implements DocumentSource {

    private byte[] data;

    public ByteArrayDocumentSource(byte[] data) {
        this.data = data;
    }

    @Override
    public PdfDocument createDocument(Context context, PdfiumCore core, String password) throws IOException {
        return core.newDocument(data, password);
    }
}

package pdf.source;

import android.content.Context;

import com.github.barteksc.pdfviewer.source.DocumentSource;
import com.shockwave.pdfium.PdfDocument;
import com.shockwave.pdfium.PdfiumCore;

import java.io.IOException;
import java.io.InputStream;

import pdf.util.StreamUtils;

/**
 * Loads a PDF from an input stream by reading it fully into a byte array and handing those bytes
 * to Pdfium with the given password.
 */
public class StreamDocumentSource implements DocumentSource {

    private InputStream stream;

    public StreamDocumentSource(InputStream stream) {
        this.stream = stream;
    }

    @Override
    public PdfDocument createDocument(Context context, PdfiumCore core, String password) throws IOException {
        // The stream is read to its end here, so a later call reads from wherever the stream was
        // left.
        return core.newDocument(StreamUtils.toByteArray(stream), password);
    }
}

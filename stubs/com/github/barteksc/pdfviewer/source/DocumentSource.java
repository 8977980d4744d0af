// Stand-in for AndroidPdfViewer (com.github.barteksc, not served here): where a PDF document comes
// from; the tree's pdf/source/*DocumentSource classes implement it. Needs the served
// com.github.barteksc:pdfium-android (PdfiumCore, PdfDocument) on the class path.
package com.github.barteksc.pdfviewer.source;

import android.content.Context;

import com.shockwave.pdfium.PdfDocument;
import com.shockwave.pdfium.PdfiumCore;

import java.io.IOException;

public interface DocumentSource {
    PdfDocument createDocument(Context context, PdfiumCore core, String password) throws IOException;
}

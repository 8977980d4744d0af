// Stand-in for AndroidPdfViewer (com.github.barteksc, not served here): the PDF view. Its renderer
// (pdfium) is native and can't run here, so the view renders nothing.
package com.github.barteksc.pdfviewer;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

public class PDFView extends View {
    public PDFView(Context context) {
        super(context);
    }

    public PDFView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}

// Stand-in for AndroidPdfViewer (com.github.barteksc, not served here): the PDF view. Its renderer
// (pdfium) is native and can't run here, so the view renders nothing.
package com.github.barteksc.pdfviewer;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.github.barteksc.pdfviewer.source.DocumentSource;

public class PDFView extends View {
    public PDFView(Context context) {
        super(context);
    }

    public PDFView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public Configurator fromSource(DocumentSource docSource) {
        return new Configurator(docSource);
    }

    /** Builder returned by fromSource; load() would open and render the document. */
    public class Configurator {
        private final DocumentSource documentSource;

        private Configurator(DocumentSource documentSource) {
            this.documentSource = documentSource;
        }

        public void load() {
            // Nothing is rendered here (see the note at the top).
        }
    }
}

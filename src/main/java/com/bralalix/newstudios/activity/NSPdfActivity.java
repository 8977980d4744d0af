package com.bralalix.newstudios.activity;

import android.os.Bundle;
import android.text.TextUtils;

import androidx.appcompat.app.AppCompatActivity;

import com.bralalix.newstudios.databinding.ActivityNsPdfBinding;

import java.io.File;

import pdf.source.FileDocumentSource;

/**
 * Shows a local PDF file. Callers pass its path as "open_path" and the screen title as
 * "open_title" (DownloadListFragment, NSAIChatAttachmentPreviewHelper).
 */
public class NSPdfActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ActivityNsPdfBinding binding = ActivityNsPdfBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        String title = getIntent().getStringExtra("open_title");
        if (!TextUtils.isEmpty(title)) {
            setTitle(title);
        }
        String path = getIntent().getStringExtra("open_path");
        // Without a path there is nothing to show.
        if (TextUtils.isEmpty(path)) {
            finish();
            return;
        }
        binding.pdfView.fromSource(new FileDocumentSource(new File(path))).load();
    }
}

/*
 * Opens a full-screen image viewer when a still in the description dialog is tapped. The handler
 * collects the image URLs from the shared stills list and builds a viewer configuration tied to
 * the dialog's stills RecyclerView. It then shows the viewer through a single instance kept on the
 * dialog, so later taps reuse it.
 */
package com.bralalix.newstudios.videodetail.v2

import android.graphics.Color
import androidx.recyclerview.widget.RecyclerView
import com.ns.module.common.NSApplication
import com.ns.module.common.bean.StillsBean
import com.ns.module.note.image.GlideImageLoader
import com.ns.module.note.image.NoteImageIndicator
import com.ns.module.transferee.transfer.Transferee
import com.ns.module.transferee.transfer.TransferConfig
import com.bralalix.newstudios.R
import com.bralalix.newstudios.viewholder.DefaultHolderItemClickListener
import kotlin.jvm.internal.Ref
import progress.ImageProgressIndicator

class ArticleDetailV2DescriptionDialogStillsClickListener(
    private val stills: Ref.ObjectRef<MutableList<StillsBean>>,
    private val dialog: ArticleDetailV2DescriptionDialog,
    private val recyclerView: RecyclerView,
) : DefaultHolderItemClickListener() {
    override fun onStillsClick(
        moduleElement: MutableList<String>?,
        moduleIndex: Int,
        view: RecyclerView?,
        itemIndex: Int,
    ) {
        // Beans with a null image are skipped, so the viewer pages only through stills that have a
        // URL.
        val sourceUrls = ArrayList<String>()
        stills.element.forEach { bean ->
            bean.image?.let { image ->
                sourceUrls.add(image)
            }
        }
        // The first page shown comes from moduleIndex, while itemIndex is the position handed to
        // bindRecyclerView for the dialog's stills list; the same placeholder covers missing and
        // failed loads, and downloading is turned off.
        val viewProvider =
            TransferConfig.builder().setSourceUrls(sourceUrls)
                .setMissPlaceHolder(R.drawable.ic_empty_photo)
                .setErrorPlaceHolder(R.drawable.ic_empty_photo).setProgressIndicator(ImageProgressIndicator())
                .setIndexIndicator(NoteImageIndicator()).setBackgroundColor(Color.parseColor("#000000"))
                .setDuration(200).setNowThumbnailIndex(moduleIndex)
                .setImageLoader(GlideImageLoader.create(NSApplication.context))
                .setEnableClickDismiss(true).setEnableDownload(false)
                .bindRecyclerView(dialog.binding.stills, itemIndex)
        // The viewer is created once and reused by the dialog
        if (dialog.transferee == null) {
            dialog.transferee = Transferee.getDefault(recyclerView.context)
        }
        // apply can return null, and then nothing is shown.
        dialog.transferee!!.apply(viewProvider)?.show()
    }
}

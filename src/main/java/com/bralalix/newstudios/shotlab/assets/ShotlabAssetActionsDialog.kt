/*
 * Shows a bottom sheet of actions for one asset: its cover, title and creation date, a collect
 * toggle and a delete button. It reuses the blur bottom-sheet base, replacing its background with
 * a translucent surface rounded only at the top. Each action dismisses the sheet first. Collect
 * then calls onCollect directly. Delete asks for confirmation before calling onDelete.
 */
package com.bralalix.newstudios.shotlab.assets

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.GradientDrawable
import android.view.LayoutInflater
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.core.content.ContextCompat
import androidx.core.graphics.ColorUtils
import com.ns.module.common.bean.ShotlabAssetBean
import com.ns.module.common.image.ImageLoader2
import com.dorrono.libs.basiclib.DensityUtil2
import com.bralalix.newstudios.R
import com.bralalix.newstudios.databinding.DialogShotlabAssetActionsBinding
import com.bralalix.newstudios.dndshare.DndShareBlurBottomSheetDialog

class ShotlabAssetActionsDialog(
    context: Context,
    asset: ShotlabAssetBean,
    onCollect: () -> Unit,
    onDelete: () -> Unit,
) : DndShareBlurBottomSheetDialog(
    context = context,
    cornerRadiusDp = 20f,
    backgroundAlpha = 0.85f,
    blurAmount = 0f,
) {
    init {
        val binding = DialogShotlabAssetActionsBinding
            .inflate(LayoutInflater.from(context))
        binding.root.background = null
        val radius = DensityUtil2.dp2px(context, 16f).toFloat()
        val surface = GradientDrawable().apply {
            val background = ContextCompat.getColor(context, R.color.white_bg)
            // 217 of 255 is about 85% opacity, the same as backgroundAlpha 0.85 (0.85 × 255 =
            // 216.75).
            setColor(ColorUtils.setAlphaComponent(background, 217))
            // The radii come in x/y pairs for top-left, top-right, bottom-right and bottom-left,
            // so only the two top corners are rounded.
            cornerRadii = floatArrayOf(radius, radius, radius, radius, 0f, 0f, 0f, 0f)
        }
        setBlurContent(binding.root, surface)
        setCanceledOnTouchOutside(true)
        binding.assetActionCover.clipToOutline = true
        window?.apply {
            setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
            setDimAmount(0f)
            navigationBarColor = ContextCompat.getColor(context, R.color.white_bg)
        }

        // Blank description and prompt are skipped. model_name is used even when blank, and the
        // fixed placeholder appears only when all three are missing.
        binding.assetActionTitle.text = asset.description
            ?.takeIf { it.isNotBlank() }
            ?: asset.prompt?.takeIf { it.isNotBlank() }
            ?: asset.model_name
            ?: "生成内容"
        // An ISO-style timestamp keeps only its date part, before 'T' or a space. A value with
        // neither separator is shown whole, and null shows as empty text.
        binding.assetActionDate.text = asset.created_at
            ?.substringBefore('T')
            ?.substringBefore(' ')
            .orEmpty()
        ImageLoader2.loadCover(
            context,
            asset.preview_image,
            binding.assetActionCover,
        )

        // Only an is_collect of exactly 1 counts as collected; any other value offers the collect
        // action.
        val collected = asset.is_collect == 1
        binding.assetActionCollect.text = if (collected) "取消收藏" else "收藏"
        // The uncollect icon keeps its own colours, while the collect and delete icons are tinted
        // grey.
        binding.assetActionCollect.setActionDrawable(
            if (collected) {
                R.drawable.shotlab_asset_uncollect
            } else {
                R.drawable.shotlab_asset_collect
            },
            tinted = !collected,
        )
        binding.assetActionDelete.setActionDrawable(
            R.drawable.shotlab_asset_delete,
            tinted = true,
        )
        binding.assetActionCollect.setOnClickListener {
            dismiss()
            onCollect()
        }
        binding.assetActionDelete.setOnClickListener {
            dismiss()
            // Deletion runs only from the positive button. Cancelling or dismissing this dialog
            // leaves the asset untouched.
            AlertDialog.Builder(context)
                .setTitle("从我的资产删除？")
                .setMessage("删除后将从我的资产列表移除，任务和已引用的素材仍会保留。")
                .setNegativeButton("取消", null)
                .setPositiveButton("删除") { _, _ -> onDelete() }
                .show()
        }
    }

    private fun TextView.setActionDrawable(resId: Int, tinted: Boolean) {
        // mutate() keeps the tint from leaking into other users of the same drawable resource. A
        // missing resource leaves the text without an icon.
        val drawable = ContextCompat.getDrawable(context, resId)?.mutate() ?: return
        val size = DensityUtil2.dp2px(context, 24f)
        // Explicit bounds are needed because compound drawables set this way are drawn at their
        // existing bounds, here 24dp square.
        drawable.setBounds(0, 0, size, size)
        if (tinted) {
            drawable.setTint(ContextCompat.getColor(context, R.color.grey800))
        }
        setCompoundDrawablesRelative(drawable, null, null, null)
    }
}

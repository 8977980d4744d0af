/*
 * Shows filter models as selectable cards, each with a title, a description and up to three tag
 * labels. setData replaces the whole list. selectModel moves the selected flag by model name and
 * redraws only the affected rows. Clicks only report the tapped model to the callback and leave
 * the selection unchanged.
 */
package com.bralalix.newstudios.shotlab.home

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.bralalix.newstudios.R
import com.bralalix.newstudios.databinding.ItemShortLabFilterModelBinding

internal class ShortLabFilterAdapter(
    private val onModelClick: (ShotlabFilterModel) -> Unit
) : RecyclerView.Adapter<ShortLabFilterAdapter.ModelHolder>() {

    /**
     * Holds the same item objects passed to setData, so the isSelected changes made by selectModel
     * are visible through the caller's references too.
     */
    private val models = ArrayList<ShotlabFilterModel>()

    fun setData(data: List<ShotlabFilterModel>) {
        models.clear()
        models.addAll(data)
        notifyDataSetChanged()
    }

    fun selectModel(model: String) {
        // Uses the first selected item and the first item whose model matches; an unknown name
        // returns without changing anything.
        val oldIndex = models.indexOfFirst { it.isSelected }
        val newIndex = models.indexOfFirst { it.model == model }
        if (newIndex < 0) return
        // Reselecting the current item still rebinds that row.
        if (oldIndex == newIndex) {
            notifyItemChanged(newIndex)
            return
        }
        // When nothing was selected before, only the new row is flagged and redrawn.
        if (oldIndex >= 0) {
            models[oldIndex].isSelected = false
            notifyItemChanged(oldIndex)
        }
        models[newIndex].isSelected = true
        notifyItemChanged(newIndex)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ModelHolder {
        val binding = ItemShortLabFilterModelBinding.inflate(
            LayoutInflater.from(parent.context),
            parent,
            false
        )
        return ModelHolder(binding)
    }

    override fun onBindViewHolder(holder: ModelHolder, position: Int) {
        holder.bind(models[position])
    }

    override fun getItemCount(): Int = models.size

    internal inner class ModelHolder(
        private val binding: ItemShortLabFilterModelBinding
    ) : RecyclerView.ViewHolder(binding.root) {

        /**
         * The list is built on first use; its order maps tag indexes 0 to 2 onto the three views.
         */
        private val tagViews = lazy {
            listOf(binding.tagFirstText, binding.tagSecondText, binding.tagThirdText)
        }

        init {
            binding.root.setOnClickListener {
                // Clicks while the holder has no adapter position are ignored rather than indexing
                // the list.
                adapterPosition.takeIf { it != RecyclerView.NO_POSITION }
                    ?.let { position -> onModelClick(models[position]) }
            }
        }

        fun bind(model: ShotlabFilterModel) {
            binding.root.setBackgroundResource(
                if (model.isSelected) R.drawable.short_lab_filter_card_selected_bg
                else R.drawable.short_lab_filter_card_bg
            )
            binding.modelTitle.text = model.title
            binding.modelDescription.text = model.description
            bindTags(model)
        }

        private fun bindTags(model: ShotlabFilterModel) {
            val backgroundRes = if (model.isSelected) {
                R.drawable.short_lab_filter_tag_selected_bg
            } else {
                R.drawable.short_lab_filter_tag_bg
            }
            val textColor = ContextCompat.getColor(
                binding.root.context,
                if (model.isSelected) R.color.red6 else R.color.shotlab_secondary_text
            )
            // Tags past the third are never shown. For example, tags [a] show only the first view
            // and hide the other two.
            tagViews.value.forEachIndexed { index, view ->
                bindTag(view, model.tags.getOrNull(index), backgroundRes, textColor)
            }
        }

        private fun bindTag(
            view: TextView,
            text: String?,
            backgroundRes: Int,
            textColor: Int
        ) {
            // A hidden view keeps its old text and colours until it is shown and overwritten
            // again.
            if (text == null) {
                view.visibility = View.GONE
                return
            }
            view.visibility = View.VISIBLE
            view.text = text
            view.setBackgroundResource(backgroundRes)
            view.setTextColor(textColor)
        }
    }
}

/*
 * RecyclerView adapter for a mixed list of header, role title, role and divider rows. Each
 * AdapterData's type picks the row kind, onCreateViewHolder inflates the matching binding and
 * holder, and onBindViewHolder passes the entry's data to any holder that implements
 * OnHolderBindDataListener. Layouts are inflated with a context captured when the adapter is
 * attached to a RecyclerView, and role holders receive the listener that is set at the moment they
 * are created.
 */
package com.bralalix.newstudios.form.v2

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.ns.module.common.adapter.AbstractRecyclerAdapter
import com.ns.module.common.adapter.AdapterData
import com.bralalix.newstudios.viewholder.OnHolderBindDataListener
import com.ns.module.common.databinding.ItemArticleForm2SelectRoleBinding
import com.bralalix.newstudios.databinding.ItemArticleForm2HeaderBinding
import com.bralalix.newstudios.databinding.ItemArticleForm2RoleDividerBinding
import com.bralalix.newstudios.databinding.ItemArticleForm2RoleTitleBinding
import com.bralalix.newstudios.videodetail.team.ITeamCreatorListener

/**
 * The type constants must match the type stored in each AdapterData, or row creation throws.
 */
class ArticleForm2RoleAdapter : AbstractRecyclerAdapter<AdapterData<*>>() {
    companion object {
        const val HEADER_TYPE = 1
        const val ROLE_TITLE_TYPE = 2
        const val ROLE_TYPE = 3
        const val ROLE_DIVIDER_TYPE = 4
    }

    /**
     * Set on attach and cleared on detach, so inflation depends on the adapter being attached to a
     * RecyclerView.
     */
    private var context: Context? = null
    private var roleItemListener: ITeamCreatorListener.OnRoleItemListener? = null

    /**
     * The listener is handed to role holders only when they are created, so it should be set
     * before role rows are built; holders created earlier keep the old value.
     */
    fun setRoleItemListener(listener: ITeamCreatorListener.OnRoleItemListener?) {
        roleItemListener = listener
    }

    override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
        context = recyclerView.context
    }

    override fun onDetachedFromRecyclerView(recyclerView: RecyclerView) {
        context = null
    }

    /**
     * Returns the stored type unchanged. For example, an entry with type 3 maps to ROLE_TYPE and
     * gets an ArticleForm2RoleHolder.
     */
    override fun getItemViewType(position: Int): Int {
        return items[position].type
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        when (viewType) {
            HEADER_TYPE -> {
                val headerBinding =
                    ItemArticleForm2HeaderBinding.inflate(LayoutInflater.from(context), parent, false)
                return ArticleForm2HeaderHolder(headerBinding)
            }

            ROLE_TITLE_TYPE -> {
                val roleTitleBinding =
                    ItemArticleForm2RoleTitleBinding.inflate(LayoutInflater.from(context), parent, false)
                return ArticleForm2RoleTitleHolder(roleTitleBinding)
            }

            ROLE_TYPE -> {
                val roleBinding = ItemArticleForm2SelectRoleBinding.inflate(LayoutInflater.from(context), parent, false)
                return ArticleForm2RoleHolder(roleBinding, roleItemListener)
            }

            ROLE_DIVIDER_TYPE -> {
                val roleDividerBinding =
                    ItemArticleForm2RoleDividerBinding.inflate(LayoutInflater.from(context), parent, false)
                return ArticleForm2RoleDividerHolder(roleDividerBinding)
            }

            else -> throw IllegalArgumentException("没有找到对应的holder type，请检查type $viewType")
        }
    }

    /**
     * Holders that do not implement OnHolderBindDataListener get nothing bound. The cast is
     * unchecked, so the data's actual type is never verified here.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        (holder as? OnHolderBindDataListener<Any?>)?.onBindData(position, items[position].data)
    }
}

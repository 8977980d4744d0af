/*
 * Supplies a RecyclerView with five row kinds for building a creator team: a search row, role
 * titles, selectable roles, role dividers and added creators. Each item's type field picks the
 * view type. onCreateViewHolder inflates the matching binding and hands the row its listener, and
 * onBindViewHolder passes the item's data to any holder that accepts bound data. The context used
 * for inflation is captured when the adapter is attached and cleared on detach. Listeners must be
 * set before holders are created, because each holder keeps the listener it was built with.
 */
package com.bralalix.newstudios.videodetail.team

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.ns.module.common.adapter.AbstractRecyclerAdapter
import com.ns.module.common.adapter.AdapterData
import com.bralalix.newstudios.viewholder.OnHolderBindDataListener
import com.ns.module.common.databinding.ItemArticleCreatorSelectRoleBinding
import com.ns.module.common.databinding.ItemTeamAddCreatorLayoutBinding
import com.ns.module.common.databinding.ItemTeamSearchCreatorLayoutBinding
import com.bralalix.newstudios.databinding.ItemArticleCreatorRoleDividerBinding
import com.bralalix.newstudios.databinding.ItemArticleCreatorRoleTitleBinding
import com.bralalix.newstudios.videodetail.team.ITeamCreatorListener.OnCreatorItemListener
import com.bralalix.newstudios.videodetail.team.ITeamCreatorListener.OnRoleItemListener
import com.bralalix.newstudios.videodetail.team.ITeamCreatorListener.OnSearchItemListener
import com.bralalix.newstudios.videodetail.team.role.TeamCreatorRoleDividerHolder
import com.bralalix.newstudios.videodetail.team.role.TeamCreatorRoleHolder
import com.bralalix.newstudios.videodetail.team.role.TeamCreatorRoleTitleHolder

class TeamAddCreatorAdapter : AbstractRecyclerAdapter<AdapterData<*>>() {

    /**
     * View type codes; an item's type must be one of these or onCreateViewHolder throws.
     */
    companion object {
        const val SEARCH_TYPE = 1
        const val ROLE_TITLE_TYPE = 2
        const val ROLE_TYPE = 3
        const val ROLE_DIVIDER_TYPE = 4
        const val ADD_TYPE = 5
    }

    /**
     * Held only between attach and detach; RecyclerView attaches the adapter before it asks for
     * holders, so inflation sees the host's context.
     */
    private var attachedContext: Context? = null

    /**
     * Each listener is read once per holder in onCreateViewHolder, so replacing it later does not
     * reach rows already created.
     */
    private var searchListener: OnSearchItemListener? = null
    private var roleListener: OnRoleItemListener? = null
    private var creatorListener: OnCreatorItemListener? = null

    fun setSearchListener(listener: OnSearchItemListener?) {
        searchListener = listener
    }

    fun setRoleListener(listener: OnRoleItemListener?) {
        roleListener = listener
    }

    fun setCreatorListener(listener: OnCreatorItemListener?) {
        creatorListener = listener
    }

    /**
     * The view type comes straight from the item, so an item with type ROLE_TYPE (3) gets a
     * TeamCreatorRoleHolder.
     */
    override fun getItemViewType(position: Int): Int {
        return items[position].type
    }

    override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
        attachedContext = recyclerView.context
    }

    override fun onDetachedFromRecyclerView(recyclerView: RecyclerView) {
        attachedContext = null
    }

    /**
     * The cast is unchecked: an item's data must be the type its view type's holder expects, and
     * holders that do not take data are left unbound.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (holder is OnHolderBindDataListener<*>) {
            (holder as OnHolderBindDataListener<Any>).onBindData(position, items[position].data)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        when (viewType) {
            SEARCH_TYPE -> run {
                val binding = ItemTeamSearchCreatorLayoutBinding.inflate(
                    LayoutInflater.from(
                        attachedContext
                    ), parent, false
                )
                return TeamSelectCreatorSearchHolder(binding, searchListener)
            }
            ROLE_TITLE_TYPE -> run {
                val binding = ItemArticleCreatorRoleTitleBinding.inflate(
                    LayoutInflater.from(attachedContext), parent, false
                )
                return TeamCreatorRoleTitleHolder(binding)
            }
            ROLE_TYPE -> run {
                val binding = ItemArticleCreatorSelectRoleBinding.inflate(
                    LayoutInflater.from(attachedContext), parent, false
                )
                return TeamCreatorRoleHolder(binding, roleListener)
            }
            ROLE_DIVIDER_TYPE -> {
                val binding: ItemArticleCreatorRoleDividerBinding =
                    ItemArticleCreatorRoleDividerBinding.inflate(
                        LayoutInflater.from(attachedContext), parent, false
                    )
                return TeamCreatorRoleDividerHolder(binding)
            }
            ADD_TYPE -> run {
                val binding = ItemTeamAddCreatorLayoutBinding.inflate(
                    LayoutInflater.from(
                        attachedContext
                    ), parent, false
                )
                return TeamAddCreatorSearchHolder(binding, creatorListener)
            }
        }
        // Reached only for a view type outside the five constants.
        throw IllegalArgumentException("没有找到对应的holder type，请检查type $viewType")
    }
}

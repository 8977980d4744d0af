/*
 * Starts the AI chat screen, referenced only by its class name string, passing optional input
 * text, one referenced entity and related-search settings as intent extras. Every public start
 * method funnels into launchChat, which returns silently when the app config hides the chat entry.
 * The remaining helpers build a related-search URL and a query string prefixed with mentioned
 * entities, and the INTENT_ constants are the extra keys launchChat writes.
 */
package com.ns.module.common.ai

import android.app.Activity
import android.content.Context
import android.content.Intent
import androidx.core.app.ActivityOptionsCompat
import com.ns.module.common.AppConfigManager
import com.ns.module.common.R
import com.ns.module.common.ApiConfig
import com.ns.module.common.bean.NSAIChatReferencedEntity

object NSAIChatLauncher {

    /**
     * Resolved only at run time through setClassName, so a wrong name fails when startActivity
     * runs, not at build time.
     */
    private const val AI_CHAT_ACTIVITY_CLASS = "com.bralalix.newstudios.ai.chat.NSAIChatActivity"

    @JvmStatic
    fun startAiChat(context: Context) {
        launchChat(context = context, inputContent = null, entity = null, useRelatedSearchPrompt = false)
    }

    @JvmStatic
    fun startAiChatWithQuery(
        context: Context,
        query: String,
        entity: NSAIChatReferencedEntity?
    ) {
        launchChat(context = context, inputContent = query, entity = entity, useRelatedSearchPrompt = false)
    }

    @JvmStatic
    @JvmOverloads
    fun startAiChatWithOptions(
        context: Context,
        inputContent: String?,
        entity: NSAIChatReferencedEntity?,
        useRelatedSearchPrompt: Boolean
    ) {
        launchChat(
            context = context,
            inputContent = inputContent,
            entity = entity,
            useRelatedSearchPrompt = useRelatedSearchPrompt
        )
    }

    @JvmStatic
    @JvmOverloads
    fun startAiChatWithTab(
        context: Context,
        inputContent: String?,
        entity: NSAIChatReferencedEntity?,
        useRelatedSearchPrompt: Boolean,
        relatedSearchTabName: String?
    ) {
        launchChat(
            context = context,
            inputContent = inputContent,
            entity = entity,
            useRelatedSearchPrompt = useRelatedSearchPrompt,
            relatedSearchTabName = relatedSearchTabName
        )
    }

    @JvmStatic
    @JvmOverloads
    fun launchChat(
        context: Context,
        inputContent: String?,
        entity: NSAIChatReferencedEntity?,
        useRelatedSearchPrompt: Boolean,
        relatedSearchTabName: String? = null,
        prefillOnly: Boolean = false
    ) {
        // Do nothing when the AI chat entry is disabled
        if (!AppConfigManager.isAIChatEntryVisible()) {
            return
        }

        val intent = Intent().apply {
            setClassName(context, AI_CHAT_ACTIVITY_CLASS)
            // Always written; false by default, while startAiChatPrefillOnly passes true.
            putExtra(INTENT_PREFILL_ONLY, prefillOnly)
            // Null or blank input is left out entirely rather than sent as an empty extra.
            if (!inputContent.isNullOrBlank()) {
                putExtra(INTENT_INPUT_CONTENT, inputContent)
            }
            entity?.let {
                // A single entity is wrapped in a one-element list, so this extra is always a
                // list.
                putParcelableArrayListExtra(INTENT_REFERENCED_ENTITIES, arrayListOf(it))
            }
            if (useRelatedSearchPrompt) {
                putExtra(INTENT_USE_RELATED_SEARCH_PROMPT, true)
                // The tab name is sent only together with the prompt flag and may be null.
                putExtra(INTENT_RELATED_SEARCH_TAB_NAME, relatedSearchTabName)
            }
            // Starting an activity from a non-Activity context, such as the application context,
            // requires a new task.
            if (context !is Activity) {
                addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            }
        }

        // Slides the chat screen in from the right while the current screen leaves to the left.
        val options = ActivityOptionsCompat.makeCustomAnimation(
            context,
            R.anim.in_from_right,
            R.anim.out_to_left
        )
        context.startActivity(intent, options.toBundle())
    }

    @JvmStatic
    fun startAiChatPrefillOnly(
        context: Context,
        entity: NSAIChatReferencedEntity
    ) {
        launchChat(
            context = context,
            inputContent = null,
            entity = entity,
            useRelatedSearchPrompt = false,
            prefillOnly = true
        )
    }

    fun relatedSearchUrl(articleId: Long): String {
        // For example, articleId 42 gives HTTP_BASE_URL followed by "/v2/note/42/related_search".
        return ApiConfig.HTTP_BASE_URL + "/v2/note/" + articleId + "/related_search"
    }

    fun buildQueryWithReferences(
        query: String,
        entities: List<NSAIChatReferencedEntity>
    ): String {
        // Each entity adds "@name " with a trailing space, so entities A and B with query " hi "
        // give "@A @B hi"; the prefix is blank only for an empty list, which yields just "hi".
        val prefix = entities.joinToString(separator = "") { entity ->
            "@${entity.displayName} "
        }
        val trimmedQuery = query.trim()
        return if (prefix.isBlank()) {
            trimmedQuery
        } else {
            prefix + trimmedQuery
        }
    }

    const val INTENT_PREFILL_ONLY = "intent_prefill_only"
    const val INTENT_INPUT_CONTENT = "intent_input_content"
    const val INTENT_REFERENCED_ENTITIES = "intent_referenced_entities"
    const val INTENT_USE_RELATED_SEARCH_PROMPT = "intent_use_related_search_prompt"
    const val INTENT_RELATED_SEARCH_TAB_NAME = "intent_related_search_tab_name"
}

package com.bralalix.newstudios.ai.chat

import android.app.Activity
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.view.updateLayoutParams
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.bralalix.newstudios.databinding.FragmentAiChatBinding
import com.bralalix.newstudios.util.AppRouter
import com.dorrono.libs.basiclib.DensityUtil2
import com.google.gson.JsonElement
import com.ns.module.common.ApiConfig
import com.ns.module.common.base.BaseMagicFragment
import com.ns.module.common.bean.AIChatMaterialCardBean
import com.ns.module.common.bean.CreatorCardBean
import com.ns.module.common.bean.NSAIChatHistoryBean
import com.ns.module.common.bean.NSAIChatReferencedEntity
import com.ns.module.common.bean.VideoCardBean
import com.ns.module.common.http.MagicApiRequest
import navigation.RealNameNavigator
import org.json.JSONArray
import org.json.JSONObject
import java.util.UUID

/**
 * The AI chat screen: the Academy tab of MainActivity and the body of NSAIChatActivity, which
 * passes its launch extras (NSAIChatActivity.INTENT_*) as arguments.
 *
 * The user types a question (optionally about referenced works or creators); it is sent to
 * ApiConfig.AI_CHAT_SEND with the conversation's uuid, and the assistant's answer is added below
 * it. The reply's "conversation_uuid" keeps later questions in the same conversation. Answers are
 * rendered by AssistantMessageViewHolder: their card tags (works, creators, materials) become cards
 * or links once MissingArticleFetcher, CreatorCardLoader and AIChatMaterialCardResolver load them.
 * Under the last answer, refresh asks its question again; refer (or quoting selected text) puts the
 * text in the refer bar, and the next question is sent with it as a quote (QuoteFormatter).
 *
 * The menu button opens the conversation history (NSAIChatHistoryDialog): a past conversation is
 * reloaded from ApiConfig.AI_CHAT_HISTORY (older messages page in at the top through
 * ChatHistoryLoader), and a new chat starts empty.
 */
class NSAIChatFragment : BaseMagicFragment() {

    /** One row of the conversation. */
    sealed class ChatMessage {
        abstract val messageId: String

        class ChatUserMessage(
            override val messageId: String,
            val content: String,
            val isAttachmentOnly: Boolean = false,
        ) : ChatMessage()

        /**
         * An answer. Its text grows in contentBuilder; renderSegments is what is shown. The card
         * maps hold the works, creators and materials the answer refers to once loaded, and the
         * pending/failed sets the ids still loading or that failed.
         */
        class AssistantMessage(
            override val messageId: String,
        ) : ChatMessage() {
            val contentBuilder = StringBuilder()
            var renderSegments: List<ChatPart> = emptyList()
            var isStreaming: Boolean = false
            val selectionId: String get() = messageId
            val resolvedArticleMap = mutableMapOf<Long, VideoCardBean>()
            val pendingArticles = mutableSetOf<Long>()
            val failedArticles = mutableSetOf<Long>()
            val resolvedCreatorMap = mutableMapOf<Long, CreatorCardBean>()
            val pendingCreators = mutableSetOf<Long>()
            val failedCreators = mutableSetOf<Long>()
            val resolvedMaterialMap = mutableMapOf<String, AIChatMaterialCardBean>()
            val pendingMaterials = mutableSetOf<String>()
            val failedMaterials = mutableSetOf<String>()
        }
    }

    private lateinit var binding: FragmentAiChatBinding

    private val messages = mutableListOf<ChatMessage>()
    private val adapter = ChatMessageAdapter()
    private val referencedEntities = mutableListOf<NSAIChatReferencedEntity>()
    /** Text quoted from an answer (its refer button or a selection's quote), sent before the next question. */
    private var quoteText: String? = null
    private var conversationUuid: String? = null
    private var sending = false
    private val shareTracker = ShareRequestTracker()
    private var viewGeneration = 0
    private val articleFetcher = MissingArticleFetcher()
    private val creatorCardLoader = CreatorCardLoader()
    private val materialResolver = AIChatMaterialCardResolver()
    private val historyLoader = ChatHistoryLoader()
    /** Bumped whenever the shown conversation changes, so late history pages are dropped. */
    private var conversationGeneration = 0

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // BaseFragment shows the view given here
        binding = FragmentAiChatBinding.inflate(layoutInflater)
        setContentView(binding.root)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.recyclerView.layoutManager = LinearLayoutManager(requireContext())
        binding.recyclerView.adapter = adapter
        // the back arrow only when the chat is a screen of its own
        binding.aiChatBack.visibility = if (activity is NSAIChatActivity) View.VISIBLE else View.GONE
        binding.aiChatBack.setOnClickListener { activity?.finish() }
        // the list and input panel end above the 56 dp bottom bar on the Academy tab; none in NSAIChatActivity
        (binding.bottomInputContianer.parent as View).updateLayoutParams<ViewGroup.MarginLayoutParams> {
            bottomMargin = if (activity is NSAIChatActivity) 0 else DensityUtil2.dp2px(context, 56F)
        }
        binding.send.setOnClickListener { sendMessage() }
        viewGeneration++
        binding.aiChatShare.setOnClickListener { shareConversation() }
        binding.aiChatMenu.setOnClickListener { openHistory() }
        binding.recyclerView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                // At the top of a reloaded conversation, its older messages are asked for.
                if (dy < 0 && !recyclerView.canScrollVertically(-1)) loadOlderHistory()
            }
        })
        binding.aiChatReferClear.setOnClickListener {
            referencedEntities.clear()
            quoteText = null
            updateReferBar()
        }
        readArguments()
        updateReferBar()
        updateState()
    }

    private fun readArguments() {
        val args = arguments ?: return
        args.getString(NSAIChatActivity.INTENT_INPUT_CONTENT)?.takeIf { it.isNotBlank() }?.let {
            binding.messageInput.setText(it)
            binding.messageInput.setSelection(it.length)
        }
        val entities = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            args.getParcelableArrayList(NSAIChatActivity.INTENT_REFERENCED_ENTITIES, NSAIChatReferencedEntity::class.java)
        } else {
            @Suppress("DEPRECATION")
            args.getParcelableArrayList(NSAIChatActivity.INTENT_REFERENCED_ENTITIES)
        }
        entities?.let { referencedEntities.addAll(it) }
    }

    private fun updateReferBar() {
        binding.aiChatRefer.visibility = if (referencedEntities.isEmpty() && quoteText == null) View.GONE else View.VISIBLE
        binding.aiChatReferText.text = (listOfNotNull(quoteText) + referencedEntities.map { it.displayName }).joinToString("、")
    }

    private fun updateState() {
        val empty = messages.isEmpty()
        binding.emptyState.visibility = if (empty) View.VISIBLE else View.GONE
        binding.recyclerView.visibility = if (empty) View.GONE else View.VISIBLE
        binding.resultLoadingContainer.visibility = if (sending) View.VISIBLE else View.GONE
    }

    private fun sendMessage() {
        if (sending) return
        val content = binding.messageInput.text?.toString()?.trim().orEmpty()
        if (content.isEmpty()) return
        binding.messageInput.setText("")
        ask(QuoteFormatter.formatQuote(content, quoteText.orEmpty()))
        quoteText = null
        updateReferBar()
    }

    /** Sends a question (with any quote already before it) and adds it and its coming answer to the list. */
    private fun ask(content: String) {
        val userMessage = ChatMessage.ChatUserMessage(UUID.randomUUID().toString(), content)
        val answer = ChatMessage.AssistantMessage(UUID.randomUUID().toString()).apply { isStreaming = true }
        messages += userMessage
        messages += answer
        sending = true
        adapter.notifyDataSetChanged()
        binding.recyclerView.scrollToPosition(messages.lastIndex)
        updateState()

        val body = JSONObject().apply {
            put("content", content)
            conversationUuid?.let { put("conversation_uuid", it) }
            if (referencedEntities.isNotEmpty()) {
                put("referenced_entities", JSONArray().apply { referencedEntities.forEach { put(it.toJson()) } })
            }
        }
        // An answer that arrives after another conversation was opened belongs to none shown.
        val generation = conversationGeneration
        MagicApiRequest.builder(JsonElement::class.java)
            .post(ApiConfig.AI_CHAT_SEND)
            .setJsonEntity(body)
            .setResponseListener { response ->
                if (generation != conversationGeneration) return@setResponseListener
                val data = response.data
                val reply = readReply(data)
                if (response.isSuccess && reply != null) {
                    readConversationUuid(data)?.let { conversationUuid = it }
                    finishAnswer(answer, reply)
                } else {
                    failAnswer(answer, response.message)
                }
            }
            .setErrorListener { error -> if (generation == conversationGeneration) failAnswer(answer, error?.message) }
            .send()
    }

    /**
     * Shares the conversation: once it has a uuid and no answer is being written, asks
     * ChatShareHelper for its share link and opens the share sheet. A result that arrives after
     * the view is gone (or for an older request) is dropped.
     */
    private fun shareConversation() {
        ShareRequestTracker.getShareUnavailableMessage(conversationUuid, sending)?.let {
            toast(it)
            return
        }
        val request = shareTracker.tryCreateRequest(conversationUuid, sending, viewGeneration) ?: return
        ChatShareHelper.requestShareLink(requireContext(), request.conversationUuid) { result ->
            val current = shareTracker.isCurrentRequest(request, conversationUuid, viewGeneration, view != null)
            shareTracker.clear()
            val host = activity
            if (!current || host == null) return@requestShareLink
            result.fold(
                onSuccess = { ChatShareHelper.createShareDialog(host, it).show() },
                onFailure = { toast(it.message?.takeIf { m -> m.isNotBlank() } ?: "分享失败，请稍后重试") },
            )
        }
    }

    /** The answer text: data itself when it is a string, else its "content" (or "message.content"). */
    private fun readReply(data: JsonElement?): String? {
        if (data == null || data.isJsonNull) return null
        if (data.isJsonPrimitive) return data.asString
        if (!data.isJsonObject) return null
        val obj = data.asJsonObject
        obj.get("content")?.takeIf { it.isJsonPrimitive }?.let { return it.asString }
        return obj.getAsJsonObject("message")?.get("content")?.takeIf { it.isJsonPrimitive }?.asString
    }

    private fun readConversationUuid(data: JsonElement?): String? {
        if (data == null || !data.isJsonObject) return null
        return data.asJsonObject.get("conversation_uuid")?.takeIf { it.isJsonPrimitive }?.asString
    }

    private fun finishAnswer(answer: ChatMessage.AssistantMessage, reply: String) {
        answer.contentBuilder.append(reply)
        answer.isStreaming = false
        renderAnswer(answer)
        sending = false
        if (view == null) return
        adapter.notifyDataSetChanged()
        binding.recyclerView.scrollToPosition(messages.lastIndex)
        updateState()
        loadCards(answer)
    }

    /** The answer's text and card segments, as its cards stand now (loading, loaded or failed). */
    private fun renderAnswer(answer: ChatMessage.AssistantMessage) {
        answer.renderSegments = DndShareTransferSource.parseRichContent(
            answer.contentBuilder.toString(),
            answer.resolvedArticleMap, answer.pendingArticles, answer.failedArticles,
            answer.resolvedCreatorMap, answer.pendingCreators, answer.failedCreators,
            answer.resolvedMaterialMap, answer.pendingMaterials, answer.failedMaterials,
        )
    }

    /** Loads the works, creators and materials the answer names; each arrival re-renders it. */
    private fun loadCards(answer: ChatMessage.AssistantMessage) {
        val generation = conversationGeneration
        val onUpdated: () -> Unit = {
            renderAnswer(answer)
            val index = messages.indexOf(answer)
            if (view != null && generation == conversationGeneration && index >= 0) {
                adapter.notifyItemChanged(index)
            }
        }
        articleFetcher.fetchMissingArticles(answer, onUpdated)
        creatorCardLoader.loadCreatorCards(answer, onUpdated)
        materialResolver.resolveMaterials(answer, onUpdated)
    }

    /** The history drawer, with the shown conversation marked (a chat not yet sent as a new one). */
    private fun openHistory() {
        val context = context ?: return
        startActivityForResult(
            NSAIChatHistoryDialog.createIntent(context, conversationUuid)
                .putExtra(NSAIChatHistoryDialog.EXTRA_SHOW_FAKE_NEW_ITEM, conversationUuid == null),
            REQUEST_HISTORY,
        )
    }

    @Deprecated("Deprecated in Java")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode != REQUEST_HISTORY || resultCode != Activity.RESULT_OK || data == null) return
        when (data.getStringExtra(NSAIChatHistoryDialog.EXTRA_ACTION)) {
            NSAIChatHistoryDialog.ACTION_NEW_CHAT -> showConversation(null)
            NSAIChatHistoryDialog.ACTION_OPEN_HISTORY ->
                data.getStringExtra(NSAIChatHistoryDialog.EXTRA_UUID)?.takeIf { it.isNotEmpty() }?.let {
                    showConversation(it)
                    loadHistory(it)
                }
        }
    }

    /** Empties the screen for the conversation uuid (null: a new chat). */
    private fun showConversation(uuid: String?) {
        conversationGeneration++
        historyLoader.reset()
        conversationUuid = uuid
        messages.clear()
        sending = false
        if (view == null) return
        adapter.notifyDataSetChanged()
        updateState()
    }

    /** The conversation's latest messages, from AI_CHAT_HISTORY. */
    private fun loadHistory(uuid: String) {
        val generation = conversationGeneration
        MagicApiRequest.builder(JsonElement::class.java)
            .get(String.format(ApiConfig.AI_CHAT_HISTORY, uuid))
            .setResponseListener { response ->
                if (generation != conversationGeneration || uuid != conversationUuid) return@setResponseListener
                val page = response.data?.let { runCatching { AIChatHistoryPage.parse(it) }.getOrNull() }
                if (page == null) {
                    if (view != null) toast(response.message?.takeIf { it.isNotBlank() } ?: "加载失败，请稍后重试")
                    return@setResponseListener
                }
                val loaded = historyLoader.applyInitialPage(uuid, page).map(::toChatMessage)
                messages.addAll(0, loaded)
                if (view == null) return@setResponseListener
                adapter.notifyDataSetChanged()
                binding.recyclerView.scrollToPosition(messages.lastIndex.coerceAtLeast(0))
                updateState()
                loaded.filterIsInstance<ChatMessage.AssistantMessage>().forEach(::loadCards)
            }
            .setErrorListener { error ->
                if (generation == conversationGeneration && view != null) {
                    toast(error?.message?.takeIf { it.isNotBlank() } ?: "加载失败，请稍后重试")
                }
            }
            .send()
    }

    /** The page before the oldest message shown, while the conversation has more. */
    private fun loadOlderHistory() {
        val request = historyLoader.createRequest(conversationUuid, conversationGeneration) ?: return
        MagicApiRequest.builder(JsonElement::class.java)
            .get(String.format(ApiConfig.AI_CHAT_HISTORY, request.uuid) + "?before_id=" + request.beforeId)
            .setResponseListener { response ->
                if (!historyLoader.matchesRequest(request, conversationUuid, conversationGeneration)) return@setResponseListener
                val page = response.data?.let { runCatching { AIChatHistoryPage.parse(it) }.getOrNull() }
                if (page == null) {
                    historyLoader.completeRequest(request)
                    return@setResponseListener
                }
                val older = historyLoader.applyOlderPage(request, page).map(::toChatMessage)
                historyLoader.completeRequest(request)
                messages.addAll(0, older)
                if (view == null) return@setResponseListener
                adapter.notifyItemRangeInserted(0, older.size)
                older.filterIsInstance<ChatMessage.AssistantMessage>().forEach(::loadCards)
            }
            .setErrorListener {
                if (historyLoader.matchesRequest(request, conversationUuid, conversationGeneration)) {
                    historyLoader.completeRequest(request)
                }
            }
            .send()
    }

    private fun toChatMessage(message: NSAIChatHistoryBean): ChatMessage {
        val id = message.uuid ?: message.id.toString()
        if (!message.isAI()) return ChatMessage.ChatUserMessage(id, message.content.orEmpty())
        return ChatMessage.AssistantMessage(id).apply {
            contentBuilder.append(message.content.orEmpty())
            renderAnswer(this)
        }
    }

    private fun failAnswer(answer: ChatMessage.AssistantMessage, message: String?) {
        // the unanswered question stays; its empty answer is dropped
        messages.remove(answer)
        sending = false
        if (view == null) return
        adapter.notifyDataSetChanged()
        updateState()
        toast(message?.takeIf { it.isNotBlank() } ?: "发送失败，请稍后重试")
    }

    private inner class ChatMessageAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
        inner class Holder(val text: TextView) : RecyclerView.ViewHolder(text)

        override fun getItemCount(): Int = messages.size

        override fun getItemViewType(position: Int): Int =
            if (messages[position] is ChatMessage.ChatUserMessage) TYPE_USER else TYPE_ASSISTANT

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
            if (viewType == TYPE_ASSISTANT) {
                return AssistantMessageViewHolder(
                    parent,
                    // refresh, under the last answer: its question is asked again
                    onRefreshClick = {
                        messages.filterIsInstance<ChatMessage.ChatUserMessage>().lastOrNull()
                            ?.takeIf { !sending }?.let { ask(it.content) }
                    },
                    onReferClick = { message -> message?.let { quote(ChatContentParser.sanitizeContent(it.contentBuilder.toString())) } },
                    onQuoteSelected = ::quote,
                    onVideoClick = ::openVideo,
                    onCreatorClick = ::openCreator,
                    onArticleClick = { message, articleId ->
                        message.failedArticles.remove(articleId)
                        loadCards(message)
                    },
                    onCreatorCardClick = ::openCreator,
                    onVideoCardClick = ::openVideo,
                    onMaterialClick = ::openMaterial,
                    onMaterialRetryClick = { message, productId ->
                        message.failedMaterials.remove(productId)
                        loadCards(message)
                    },
                    onReferenceClick = { _, entity ->
                        if (referencedEntities.none { it.type == entity.type && it.id == entity.id }) {
                            referencedEntities += entity
                            updateReferBar()
                        }
                    },
                )
            }
            val padding = (12 * parent.resources.displayMetrics.density).toInt()
            val text = TextView(parent.context).apply {
                layoutParams = RecyclerView.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT
                )
                setPadding(padding, padding / 2, padding, padding / 2)
                gravity = Gravity.END
                setTextIsSelectable(true)
            }
            return Holder(text)
        }

        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            when (val message = messages[position]) {
                is ChatMessage.ChatUserMessage -> (holder as Holder).text.text = message.content
                is ChatMessage.AssistantMessage ->
                    (holder as AssistantMessageViewHolder).bind(message, position == messages.lastIndex)
            }
        }

        override fun onViewRecycled(holder: RecyclerView.ViewHolder) {
            (holder as? AssistantMessageViewHolder)?.clear()
        }
    }

    private fun quote(text: String) {
        quoteText = text
        updateReferBar()
    }

    private fun openVideo(video: VideoCardBean) {
        activity?.let { AppRouter.openVideoDetailWithCover(it, video.id, null, "AI聊天") }
    }

    private fun openCreator(creator: CreatorCardBean) {
        activity?.let { AppRouter.openUserList(it, creator.id, "AI聊天") }
    }

    private fun openMaterial(material: AIChatMaterialCardBean) {
        val host = activity ?: return
        val url = material.detailLink().takeIf { it.isNotBlank() }
            ?: String.format(ApiConfig.STOCK_DETAIL + "?from=AI聊天", material.materialId())
        RealNameNavigator.openUrl(host, url, "")
    }

    private companion object {
        const val TYPE_USER = 0
        const val TYPE_ASSISTANT = 1
        const val REQUEST_HISTORY = 4401
    }
}

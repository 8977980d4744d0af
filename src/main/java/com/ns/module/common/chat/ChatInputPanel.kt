/*
 * A chat composer view combines a mention-aware text field, a send button and a switchable emoji,
 * sticker and big-sticker panel that takes the place of the soft keyboard. The IME state arrives
 * in two ways: from the host through onImeVisibilityChanged, and from the height shrinkage that
 * onMeasure detects. Both feed shared fields (imeVisible, panelMode, restoreKeyboard,
 * keyboardHeight), which decide whether the pager panel is shown and how tall it is. On send, the
 * text is serialized so that every MentionSpan becomes an id token, and any previewed big
 * sticker's identifier is appended before the result goes to onSendClick.
 */
package com.ns.module.common.chat

import android.content.Context
import android.graphics.Color
import android.text.Editable
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.TextWatcher
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast
import androidx.core.view.isVisible
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import com.ns.module.common.AppConfigManager
import com.ns.module.common.ResourceIds
import com.ns.module.common.bean.AiCommentSelectBean
import com.ns.module.common.image.ImageModels
import com.ns.module.common.rich.buildMentionTag
import com.ns.module.common.rich.select.AiCommentConfigManager
import com.ns.module.common.rich.select.AtSearchCreatorDecoration
import com.ns.module.common.rich.select.AtSelectCreatorAdapter
import com.ns.module.common.rich.select.IAtSelectCreatorListener
import com.ns.module.common.rich.select.hideSlideDown
import com.ns.module.common.rich.select.showSlideDown
import com.ns.module.common.utils.EditTextBackspaceHelper
import com.ns.module.common.views.CenteredImageSpan
import com.dorrono.libs.basiclib.DensityUtil2
import com.dorrono.libs.basiclib.Logger2
import kotlin.math.max

/**
 * Implements the AI-comment select listener so that picking an entry in the AI popup list comes
 * back through onSelectAi as a mention.
 */
class ChatInputPanel @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr), IAtSelectCreatorListener.onSelectAiCommentListener {

    /**
     * Holds the inflated layout. Every lazy view lookup below resolves against it on first access,
     * so none of them may be touched before the first init block has run.
     */
    private lateinit var root: View
    /**
     * Chooses between the fullscreen and the normal layout, the grid column counts and the fixed
     * panel height. It also turns off the keyboard-height logic in onMeasure.
     */
    private var fullscreenPlayer = false

    /**
     * This block runs before the property initializers declared below it, so the styled attribute
     * is already read when stickerAdapter is built with useTwelveColumns = fullscreenPlayer.
     */
    init {
        attrs?.let {
            val ta = context.obtainStyledAttributes(it, ResourceIds.StyleableRes.ChatInputPanel, defStyleAttr, 0)
            try {
                fullscreenPlayer = ta.getBoolean(ResourceIds.StyleableRes.ChatInputPanel_isFullscreenPlayer, false)
            } finally {
                ta.recycle()
            }
        }
        // The layout is attached to this FrameLayout (attachToRoot = true), so root is this view
        // itself and findViewById searches its inflated children.
        root = LayoutInflater.from(context).inflate(if (fullscreenPlayer){ResourceIds.Layout.view_chat_input_panel_fullscreen_player} else {ResourceIds.Layout.view_chat_input_panel}, this, true)
    }

    private val inputEditText: MentionEditText by lazy { root.findViewById(ResourceIds.Id.chat_input_edit) }
    private val sendBtn: TextView by lazy { root.findViewById(ResourceIds.Id.chat_send_btn) }
    private val atBtn: ImageView by lazy { root.findViewById(ResourceIds.Id.chat_at_btn) }
    private val emojiToggleBtn: ImageView by lazy { root.findViewById(ResourceIds.Id.chat_emoji_toggle_btn) }
    private val randomPraiseBtn: ImageView by lazy { root.findViewById(ResourceIds.Id.chat_emoji_random_praise) }
    val aiBtn: ImageView by lazy { root.findViewById(ResourceIds.Id.chat_ai_btn) }
    val panelContainer: LinearLayout by lazy { root.findViewById(ResourceIds.Id.chat_panel_container) }
    private val recommendEmojiContainer: View by lazy { root.findViewById(ResourceIds.Id.recommend_emoji_container) }
    private val emojiModeContainer: View by lazy { root.findViewById(ResourceIds.Id.tab_emoji_mode) }
    private val emojiTabBtn: ImageView by lazy { root.findViewById(ResourceIds.Id.tab_emoji) }
    private val smallStickerTabBtn: ImageView by lazy { root.findViewById(ResourceIds.Id.tab_sticker_small) }
    private val bigStickerTabBtn: ImageView by lazy { root.findViewById(ResourceIds.Id.tab_sticker_big) }
    private val pager: ViewPager2 by lazy { root.findViewById(ResourceIds.Id.chat_panel_pager) }
    val pagerContainer: FrameLayout by lazy { root.findViewById(ResourceIds.Id.chat_panel_pager_container) }
    private val bigEmojiLayout: FrameLayout by lazy { root.findViewById(ResourceIds.Id.chat_input2_big_emoji_layout) }
    private val bigEmojiPreview: ImageView by lazy { root.findViewById(ResourceIds.Id.chat_input2_big_emoji) }
    private val bigEmojiDelete: ImageView by lazy { root.findViewById(ResourceIds.Id.chat_input2_big_emoji_delete) }
    private val recommendEmojiRecyclerView: RecyclerView by lazy { root.findViewById(ResourceIds.Id.recommend_emoji_recycler_view) }
    private val popAiRecyclerView: RecyclerView by lazy { root.findViewById(ResourceIds.Id.pop_ai_recommend_creators) }
    private val popAi: View by lazy { root.findViewById(ResourceIds.Id.pop_ai) }
    private val popAiClose: View by lazy { root.findViewById(ResourceIds.Id.pop_ai_close) }
    private val deleteView: ImageView by lazy { root.findViewById(ResourceIds.Id.message_chat_bottom_delete) }

    /**
     * Tapping a plain emoji replaces the current selection, or inserts at the cursor, with the
     * emoji text.
     */
    private val emojiAdapter = EmojiAdapter(compact = true) {
        replaceSelectedText(it)
    }
    /**
     * Entries without an image source are ignored on click, so header rows that carry no image
     * cannot be inserted.
     */
    private val stickerAdapter = StickerAdapter(useTwelveColumns = fullscreenPlayer) {
        if (it.rawSourceString == null) return@StickerAdapter
        insertStickerSpan(it)
    }
    /**
     * Big stickers are never inserted into the text. They go to the separate preview slot and are
     * sent by identifier.
     */
    private val stickerBigAdapter = StickerBigAdapter(){
        if (it.rawSourceString == null) return@StickerBigAdapter
        showBigEmojiPreview(it)
    }
    private val xpcRecommendAdapter = EmojiXpcRecommendAdapter() {
        insertStickerSpan(it)
    }


    /**
     * Uses the container's layout height when the layout gives a fixed positive value. Otherwise
     * it falls back to 330dp, which at a density of 3 gives 330*3+0.5 = 990 px.
     */
    private val defaultPanelHeight by lazy { pagerContainer.layoutParams.height.takeIf { it > 0 } ?: dpToPx(330) }
    /**
     * A fixed panel height for the fullscreen-player layout, independent of the measured keyboard
     * height.
     */
    private val fullscreenPanelHeight by lazy { DensityUtil2.dipToPx(context,180f)}

    var onMentionClick: (() -> Unit)? = null
    var onSendClick: ((CharSequence) -> Unit)? = null
    var onAiClick: (() -> Unit)? = null
    /**
     * True while a send is in flight. It disables the send button and makes send clicks no-ops.
     */
    private var sending = false
    /**
     * The last IME visibility reported by the host through onImeVisibilityChanged.
     */
    private var imeVisible = false
    /**
     * EMOJI marks an emoji panel that must open once the keyboard finishes hiding. KEYBOARD marks
     * a keyboard that is being requested while the panel is still on screen. Null means no switch
     * is pending.
     */
    private var panelMode: PanelMode? = null
    /**
     * The tallest height measured at the current width. The gap between it and the current height
     * is taken as the IME height.
     */
    private var maxHeight = 0
    private var lastWidth = 0
    /**
     * Set while switching from the panel to the keyboard. onMeasure then pads the bottom so the
     * composer keeps its height until the keyboard has fully risen.
     */
    private var restoreKeyboard = false
    /**
     * The last known keyboard height in px, or 0 while unknown. It sizes the panel so that it
     * matches the keyboard.
     */
    private var keyboardHeight = 0
    private var externalImeControl = false
    /**
     * The big sticker currently shown in the preview slot. Its identifier is appended to the sent
     * text and alone is enough to enable sending.
     */
    private var currentBigEmoji :StickerItem?=null
    /**
     * Whether the user wants the emoji panel rather than the keyboard. The toggle button, a tap on
     * the text field and the IME callbacks all branch on it.
     */
    private var emojiPanelOpen = false

    init {
        panelContainer.visibility = View.VISIBLE
        emojiPanelOpen = true
        bigEmojiLayout.visibility = View.GONE

        pager.adapter = PanelPagerAdapter()
        pager.isUserInputEnabled = true
        // A limit of 3 keeps all three pages bound, so each page's grid keeps its layout manager
        // while the user swipes.
        pager.offscreenPageLimit = 3

        pager.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
            override fun onPageSelected(position: Int) {
                // Relies on the PanelTab declaration order matching the pager positions 0 to 2
                // that PanelPagerAdapter builds.
                val tab = PanelTab.values()[position]
                applyPanelTab(tab)
                // The backspace button shows only on the small-sticker and emoji pages. It is
                // hidden on the big-sticker page, whose items never go into the text.
                if (position==0 || position==1){
                    deleteView.visibility = View.VISIBLE
                }else{
                    deleteView.visibility = View.GONE

                }
            }
        })
        // Opens on the small-sticker page without animation. This also triggers onPageSelected,
        // which sets the initial tab highlight and the backspace visibility.
        pager.setCurrentItem(PanelTab.SMALL.ordinal, false)

        atBtn.setOnClickListener { invokeMentionClick() }
        atBtn.setOnClickListener { invokeMentionClick() }
        // Typing '@' in the field opens the same mention picker as the @ button. insertMention
        // later swallows that typed '@'.
        inputEditText.onAtCharInput = { invokeMentionClick() }

        inputEditText.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {}
            override fun onTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {

            }

            // Runs after every edit, including the programmatic setText calls in this class, so
            // the send button and the backspace icon always reflect the current content.
            override fun afterTextChanged(p0: Editable?) {
                updateSendButton()
                if (p0.isNullOrEmpty()){
                    deleteView.setImageResource(ResourceIds.Mipmap.message_chat_emoji_bottom_delete_empty)
                }else{
                    deleteView.setImageResource(ResourceIds.Mipmap.message_chat_emoji_bottom_delete)
                }
            }
        })
        // The host callback runs on every click. The popup slide animation starts only when the
        // popup is not already visible.
        aiBtn.setOnClickListener {
            onAiClick?.invoke()
            if (popAi.isVisible){
                return@setOnClickListener
            }
            popAi.showSlideDown(250L)
        }
        emojiPanelOpen = false
        panelContainer.visibility = View.VISIBLE
        emojiToggleBtn.setImageResource(ResourceIds.Drawable.comment_control_chat_input2_emoji)
        // With false the panel starts in keyboard layout: the recommend row is shown and the tab
        // row and pager are hidden.
        setPanelChildrenVisible(false)

        // The toggle alternates between keyboard and panel, based on emojiPanelOpen rather than on
        // the current visibility of either.
        emojiToggleBtn.setOnClickListener {
            if (emojiPanelOpen) {
                showKeyboard()
            } else {
                openEmojiPanel()
            }
        }

        // Tapping the field while the panel is open switches back to the keyboard. While typing,
        // the tap does nothing extra.
        inputEditText.setOnClickListener {
            if (emojiPanelOpen) {
                showKeyboard()
            }
        }

        // The random-praise button appears only when the praise config exists and can_use is
        // exactly true. A null config hides it.
        randomPraiseBtn.isVisible = AppConfigManager.getArticleCommentPraiseBean()?.can_use==true
        randomPraiseBtn.setOnClickListener { insertRandomPraise() }
        smallStickerTabBtn.setOnClickListener { pager.setCurrentItem(PanelTab.SMALL.ordinal, true) }
        emojiTabBtn.setOnClickListener { pager.setCurrentItem(PanelTab.EMOJI.ordinal, true) }
        bigStickerTabBtn.setOnClickListener { pager.setCurrentItem(PanelTab.BIG.ordinal, true) }

        // The text is built with mention tokens, not the plain visible text, so the receiver gets
        // user ids instead of display names.
        sendBtn.setOnClickListener {
            if (sending) return@setOnClickListener
            val text = buildTextWithMentions()
            Logger2.debug("MentionEditText","send: $text")
            onSendClick?.invoke(text)
        }

        updateSendButton()

        // 删除按钮
        bigEmojiDelete.setOnClickListener {
            currentBigEmoji = null
            updateSendButton()
            bigEmojiLayout.visibility = View.GONE
        }

        // All panel data comes from the emoji cache at construction time. A null cache result
        // leaves every list empty, apart from the placeholder entries added below.
        setEmojiList(XpcEmojiCache.getInstance().emojiResult?.common?.toList() ?: emptyList())
        val smallStickers = XpcEmojiCache.getInstance().emojiResult?.xpc_small?.toList()?.map {
            StickerItem(it.text, null, isBigSticker = false, stickerIdentifier = it.text, rawSourceString = it.img)
        }?.toMutableList()?: mutableListOf()
        val bigStickers = XpcEmojiCache.getInstance().emojiResult?.xpc_big?.toList()?.map {
            StickerItem(it.text, null, isBigSticker = true, stickerIdentifier = it.text, rawSourceString = it.img)
        }?.toMutableList()?: mutableListOf()
        // A named placeholder with a null source goes first in the big-sticker list. The big
        // grid's span lookup gives it a full row, and the click handler skips it.
        bigStickers.add(0, StickerItem("场鸽", null, isBigSticker = true, stickerIdentifier = "场鸽", rawSourceString = null))
        // A matching placeholder goes first in the small list. It has no identifier and no
        // explicit source.
        smallStickers.add(0, StickerItem("场鸽", null, isBigSticker = false, stickerIdentifier = null))
        setStickerPacks(smallStickers, bigStickers)

        val recommendStickers = XpcEmojiCache.getInstance().emojiResult?.xpc_recommend?.toList()?.map {
            StickerItem(it.text, null, isBigSticker = false, stickerIdentifier = it.text, rawSourceString = it.img)
        }
        // The horizontal recommend row is wired only when the cache returns at least one
        // recommended sticker. Otherwise its RecyclerView gets no adapter.
        if (!recommendStickers.isNullOrEmpty()){
            recommendEmojiRecyclerView.layoutManager =  LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
            recommendEmojiRecyclerView.adapter = xpcRecommendAdapter
            xpcRecommendAdapter.submitList(recommendStickers)
        }


        // The AI popup list is set up only when the config returns a non-empty user list.
        // Otherwise the popup keeps an empty RecyclerView.
        AiCommentConfigManager.getAiUserInfos()?.apply {
            if (isEmpty()){
                return@apply
            }
            @Suppress("UNCHECKED_CAST")
            val selects = CreatorCardMapper.toItems(this) as List<com.ns.module.common.adapter.AdapterData<*>>
            val selectAdapter= AtSelectCreatorAdapter()
            selectAdapter.setData(selects)
            selectAdapter.setAiCommentListener(this@ChatInputPanel)
            val selectLayoutManager = LinearLayoutManager(context)
            popAiRecyclerView.layoutManager = selectLayoutManager
            popAiRecyclerView.adapter = selectAdapter
            popAiRecyclerView.addItemDecoration(AtSearchCreatorDecoration(context))
        }

        // Runs on every layout pass. While the popup is hidden, it keeps it shifted down by its
        // own height, so it sits fully below its laid-out position until it is shown.
        popAi.viewTreeObserver.addOnGlobalLayoutListener {
            if (popAi.isVisible)return@addOnGlobalLayoutListener
            popAi.translationY = popAi.height * 1f
        }

        popAiClose.setOnClickListener {
            dismissPopAi()
        }
        // Removes the character or span before the cursor through the shared helper, acting on the
        // same field that afterTextChanged watches.
        deleteView.setOnClickListener {
            EditTextBackspaceHelper.deleteBeforeCursor(inputEditText)
        }
    }

    /**
     * Rounds to the nearest pixel, for example 10dp at density 2.75 gives 27.5+0.5 = 28.
     */
    private fun dpToPx(dp: Int) = (dp * resources.displayMetrics.density + 0.5f).toInt()

    private enum class PanelMode {
        KEYBOARD,
        EMOJI
    }

    enum class PanelTab {
        SMALL,
        EMOJI,
        BIG
    }

    /**
     * The flag is inverted on purpose: showing the panel children means leaving keyboard layout,
     * so true shows the tab row and pager and false shows the recommend row.
     */
    private fun setPanelChildrenVisible(show: Boolean) {
        updatePanelVisibility(!show)
    }

    /**
     * Uses this view's window token, which works whichever child currently holds focus.
     */
    private fun hideKeyboard() {
        val imm = context.getSystemService(Context.INPUT_METHOD_SERVICE) as? InputMethodManager
        imm?.hideSoftInputFromWindow(windowToken, 0)
    }

    /**
     * Small stickers go into the text as their identifier string covered by an image span, so the
     * plain text and the sent text both carry the identifier. Big stickers return at once.
     */
    private fun insertStickerSpan(sticker: StickerItem) {
        if (sticker.isBigSticker){
            return
        }
        val sd = XpcEmojiCache.getInstance().getDrawable(sticker.rawSourceString) ?: return
        val text = sticker.stickerIdentifier.toString()
        val span = CenteredImageSpan.ofTextView(inputEditText, sd)
        val editable = inputEditText.text ?: SpannableStringBuilder("")
        // A negative selection, as in a field without a cursor, is clamped to 0, so the sticker
        // goes to the start.
        val start = inputEditText.selectionStart.coerceAtLeast(0)
        editable.insert(start, text)
        // Example: with the cursor at 3 and a 4-character identifier, the text is inserted at 3,
        // the span covers [3,7) and the cursor moves to 7. EXCLUSIVE_EXCLUSIVE keeps text typed
        // next to it outside the image.
        editable.setSpan(span, start, start + text.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        // Setting the text again redraws the field with the new span, and the coerced selection
        // below keeps the cursor inside the new length.
        inputEditText.setText(editable)
        inputEditText.setSelection((start + text.length).coerceAtMost(editable.length))
    }

    /**
     * minOf and maxOf handle a backward selection. For example, a selection from 5 to 2 replaces
     * the range [2,5). An empty selection simply inserts at the cursor.
     */
    private fun replaceSelectedText(text: String) {
        val start = inputEditText.selectionStart.coerceAtLeast(0)
        val end = inputEditText.selectionEnd.coerceAtLeast(0)
        val editable = inputEditText.text
        editable?.replace(minOf(start, end), maxOf(start, end), text)
    }

    /**
     * Rejects a null or non-positive id and a null or empty name. A user who is already mentioned
     * gets a toast instead of a second span.
     */
    fun insertMention(id: Long?, name: String?) {
        if (id == null || name.isNullOrEmpty() || id<=0) return
        if (containsMention(id)) {
            Toast.makeText(context, "你已经@过Ta啦", Toast.LENGTH_SHORT).show()
            return
        }
        val displayText = "@$name "
        val start = inputEditText.selectionStart.coerceAtLeast(0)
        val end = inputEditText.selectionEnd.coerceAtLeast(0)
        val editable = inputEditText.text ?: SpannableStringBuilder("")
        val repStart = start.coerceAtMost(end)
        val repEnd = start.coerceAtLeast(end)
        // With a bare cursor, the loop walks back to the nearest '@' in the current word so the
        // typed '@' and partial name are replaced. For "hi @jo" with the cursor at 6 it finds
        // index 3 and replaces [3,6). For "hi jo" it stops at the space and inserts at the cursor.
        // With a selection, only the selected text is replaced.
        val atIndex = if (repStart == repEnd){
            var hitIndex = -1
            for (index in repStart - 1 downTo 0) {
                val char = editable[index]
                if (char == '@') {
                    hitIndex = index
                    break
                }
                if (char.isWhitespace()) {
                    break
                }
            }
            hitIndex
        }else{
            -1
        }
        val finalStart = if (atIndex >= 0) atIndex else repStart
        val finalEnd = repEnd
        editable.replace(finalStart, finalEnd, displayText)

        // The span stores the id and the name, and it covers the trailing space of "@name ", so
        // the serialized text drops that space along with the name.
        val atSpan = MentionSpan(id.toString(), name, Color.parseColor("#3B82F6"))
        editable.setSpan(
            atSpan,
            finalStart,
            finalStart + displayText.length,
            Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
        )
        inputEditText.setText(editable)
        inputEditText.setSelection((finalStart + displayText.length).coerceAtMost(editable.length))
    }

    fun isFullscreenPlayer(): Boolean {
        return fullscreenPlayer
    }

    /**
     * Called by the host on IME changes. A new positive height is stored as the keyboard height. A
     * keyboard that appears closes the panel unless an emoji switch is pending. A keyboard that
     * disappears opens the panel if the user asked for emoji.
     */
    fun onImeVisibilityChanged(visible: Boolean, imeHeight: Int) {
        imeVisible = visible
        if (visible && imeHeight > 0 && imeHeight != keyboardHeight) {
            keyboardHeight = imeHeight
        }
        if (visible) {
            if (panelMode != PanelMode.EMOJI) {
                // If the pager was still on screen when the keyboard appeared, this flags a
                // restore so onMeasure can hold the freed space while the panel collapses.
                if (pagerContainer.isVisible){
                    restoreKeyboard = true
                }
                panelMode = null
                hidePanel()
            }
        } else {
            // This completes openEmojiPanel's deferred path: the panel is shown only once the
            // keyboard has actually gone, so both never occupy the space together.
            if (emojiPanelOpen){
                panelMode = null
                showPanel()
            }else{
                if (panelMode != PanelMode.KEYBOARD) {
                    restoreKeyboard = false
                }
            }
        }
    }

    fun invokeMentionClick() {
        onMentionClick?.invoke()
    }

    /**
     * Replaces the whole field content with one randomly chosen praise, converted so its emoji
     * codes render as images, and puts the cursor at the end.
     */
    fun insertRandomPraise() {
        val emojiPraise = AppConfigManager.getArticleCommentPraiseBean()?.list?.toList()
        if (emojiPraise.isNullOrEmpty()) return
        val size = emojiPraise.size
        // The index is drawn uniformly from 0 until size.
        val random = (Math.random() * size).toInt()
        // Math.random() is below 1, so the index stays below size. For size 5 and a draw of 0.73,
        // the index is 3.
        val praise = emojiPraise[random]
        val spanned = EmojiSpanHelper.toSpannableForTextView(inputEditText, praise)
        inputEditText.setText(spanned)
        inputEditText.setSelection(spanned.length)
    }

    /**
     * Looks for an exact text match first among the big stickers, then among the quick-comment
     * stickers. It returns true only when a match with an image was found and put into the
     * preview. A blank text or an entry without an image gives false.
     */
    fun insertEmojiByText(text: String): Boolean {
        if (text.isBlank()) return false
        val sticker = XpcEmojiCache.getInstance().emojiResult?.xpc_big?.firstOrNull { it.text == text }
            ?: XpcEmojiCache.getInstance().emojiResult?.xpc_quick_comment?.firstOrNull { it.text == text }
            ?: return false
        val rawSource = sticker.img ?: return false
        showBigEmojiPreview(StickerItem(text, null, isBigSticker = true, stickerIdentifier = text, rawSourceString = rawSource))
        return true
    }

    /**
     * Loads a 48dp bitmap into the preview and records the sticker before the send button is
     * refreshed, because updateSendButton reads currentBigEmoji.
     */
    private fun showBigEmojiPreview(sticker: StickerItem) {
        val source = sticker.rawSourceString ?: return
        val size = DensityUtil2.dipToPx(bigEmojiPreview.context,48f)
        ImageModels.loadSizedBitmap(bigEmojiPreview.context, source, bigEmojiPreview, size, size)
        currentBigEmoji = sticker
        updateSendButton()
        bigEmojiLayout.visibility = View.VISIBLE
    }

    /**
     * Lets the host trigger the same keyboard-or-panel toggle as a tap on the button.
     */
    fun clickEmojiToggle() {
        emojiToggleBtn.performClick()
    }

    /**
     * Clears restoreKeyboard so onMeasure stops adding bottom padding once the panel itself takes
     * the space.
     */
    private fun showPanel() {
        restoreKeyboard = false
        panelContainer.visibility = View.VISIBLE
        // Fullscreen always uses the fixed 180dp. Otherwise the panel copies the last keyboard
        // height so the switch does not move the input row, and the default height covers the case
        // where no keyboard height is known yet.
        val targetHeight = if (fullscreenPlayer) fullscreenPanelHeight else if (keyboardHeight > 0) keyboardHeight else defaultPanelHeight
        val params = pagerContainer.layoutParams
        if (params.height != targetHeight) {
            params.height = targetHeight
            pagerContainer.layoutParams = params
        }
        setPanelChildrenVisible(true)
        emojiToggleBtn.setImageResource(ResourceIds.Drawable.comment_control_chat_input2_keyboard)
    }

    private fun hidePanel() {
        emojiPanelOpen = false
        setPanelChildrenVisible(false)
        emojiToggleBtn.setImageResource(ResourceIds.Drawable.comment_control_chat_input2_emoji)
    }
    /**
     * With the keyboard up, the panel is deferred: panelMode becomes EMOJI and the panel opens
     * from onImeVisibilityChanged once the keyboard has hidden. Otherwise it opens immediately.
     */
    private fun openEmojiPanel() {
        emojiPanelOpen = true
        if (imeVisible){
            panelMode = PanelMode.EMOJI
        }else{
            panelMode = null
            showPanel()
        }
        hideKeyboard()
    }

    /**
     * If the panel is on screen and the keyboard is hidden, the panel stays in place in KEYBOARD
     * mode with restoreKeyboard set, so the keyboard can rise under it. In every other case the
     * panel is hidden at once.
     */
    fun showKeyboard() {
        emojiPanelOpen =false
        panelMode = if (!imeVisible && pagerContainer.visibility == View.VISIBLE) PanelMode.KEYBOARD else null
        restoreKeyboard = panelMode == PanelMode.KEYBOARD
        if (panelMode == null) {
            hidePanel()
        }
        inputEditText.requestFocus()
        val imm = context.getSystemService(Context.INPUT_METHOD_SERVICE) as? InputMethodManager
        val shown = imm?.showSoftInput(inputEditText, InputMethodManager.SHOW_IMPLICIT) ?: false
        // If the IME declines to show, the pending KEYBOARD state is dropped and the panel is
        // hidden, so the view does not wait for a keyboard that never comes.
        if (!shown && panelMode == PanelMode.KEYBOARD) {
            panelMode = null
            restoreKeyboard = false
            hidePanel()
        }
    }

    /**
     * Returns true only when the popup was visible and is now sliding away, so a host can use the
     * result to consume a back press.
     */
    fun dismissPopAi():Boolean{
        if (popAi.isVisible){
            popAi.hideSlideDown(duration = 150L)
            return true
        }
        return false
    }

    /**
     * Sending is allowed when not busy and there is either text or a previewed big sticker with a
     * non-empty identifier.
     */
    private fun updateSendButton() {
        val enabled = if (sending) {
            false
        } else {
            inputEditText.text?.isNotEmpty() == true || currentBigEmoji?.stickerIdentifier?.isNotEmpty() == true
        }
        sendBtn.isEnabled = enabled
    }

    /**
     * Exactly one tab button is selected and gets the highlight background. The others have their
     * background cleared with resource 0.
     */
    private fun applyPanelTab(tab: PanelTab) {
        smallStickerTabBtn.isSelected = tab == PanelTab.SMALL
        emojiTabBtn.isSelected = tab == PanelTab.EMOJI
        bigStickerTabBtn.isSelected = tab == PanelTab.BIG
        emojiTabBtn.setBackgroundResource(if (emojiTabBtn.isSelected) ResourceIds.Drawable.chat_input2_emoji_selected_bg else 0)
        smallStickerTabBtn.setBackgroundResource(if (smallStickerTabBtn.isSelected) ResourceIds.Drawable.chat_input2_emoji_selected_bg else 0)
        bigStickerTabBtn.setBackgroundResource(if (bigStickerTabBtn.isSelected) ResourceIds.Drawable.chat_input2_emoji_selected_bg else 0)
    }

    /**
     * Each of the three pages is a bare RecyclerView. The grid, padding and adapter are set in
     * onBindViewHolder by position, so the order must match PanelTab.
     */
    private inner class PanelPagerAdapter :
        RecyclerView.Adapter<RecyclerView.ViewHolder>() {

        override fun getItemCount(): Int = 3

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
            val rv = RecyclerView(parent.context)
            rv.layoutParams = RecyclerView.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT
            )
            return object : RecyclerView.ViewHolder(rv) {}
        }

        /**
         * The column counts depend on isFullscreenPlayer() at bind time: small stickers use 7 or
         * 12, emoji 8 or 14 and big stickers 4 or 8.
         */
        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            val rv = holder.itemView as RecyclerView
            val context = panelContainer.context
            rv.clipToPadding = false
            when (position) {
                0 -> {
                    rv.setPadding(
                        DensityUtil2.dipToPx(context, if (isFullscreenPlayer()) 0f else 4f),
                        DensityUtil2.dipToPx(context, 0f),
                        DensityUtil2.dipToPx(context, if (isFullscreenPlayer()) 0f else 4f),
                        DensityUtil2.dipToPx(context, 0f)
                    )
                    val spanCount = if (isFullscreenPlayer()) 12 else 7
                    val layoutManager = GridLayoutManager(context, spanCount)

                    layoutManager.spanSizeLookup = object :
                        GridLayoutManager.SpanSizeLookup() {
                        // An item without an image source takes a whole row, which turns the
                        // placeholder into a header. Every other item takes one cell.
                        override fun getSpanSize(position: Int): Int {
                            val sticker = stickerAdapter.currentList.getOrNull(position)
                            return if (sticker?.rawSourceString == null) {
                                spanCount
                            } else {
                                1
                            }
                        }
                    }
                    rv.layoutManager = layoutManager
                    rv.adapter = stickerAdapter

                }
                1 -> {
                    rv.setPadding(
                        DensityUtil2.dipToPx(context, if (isFullscreenPlayer()) 0f else 10f),
                        DensityUtil2.dipToPx(context, 8f),
                        DensityUtil2.dipToPx(context, if (!isFullscreenPlayer()) 10f else 0f),
                        DensityUtil2.dipToPx(context, 8f)
                    )
                    rv.layoutManager = GridLayoutManager(context, if (isFullscreenPlayer()) 14 else 8)
                    rv.adapter = emojiAdapter
                }

                2 -> {
                    rv.setPadding(
                        DensityUtil2.dipToPx(context, if (isFullscreenPlayer()) 0f else 4f),
                        DensityUtil2.dipToPx(context, 0f),
                        DensityUtil2.dipToPx(context, if (isFullscreenPlayer()) 0f else 4f),
                        DensityUtil2.dipToPx(context, 0f)
                    )
                    val spanCount = if (isFullscreenPlayer()) 8 else 4
                    val layoutManager = GridLayoutManager(context, spanCount)
                    layoutManager.spanSizeLookup = object :
                        GridLayoutManager.SpanSizeLookup() {
                        // Unlike the small grid, this check also treats an empty source string as
                        // a header row.
                        override fun getSpanSize(position: Int): Int {
                            val sticker = stickerBigAdapter.currentList.getOrNull(position)
                            return if (sticker?.rawSourceString.isNullOrEmpty()) {
                                spanCount
                            } else {
                                1
                            }
                        }
                    }
                    rv.layoutManager = layoutManager
                    rv.adapter = stickerBigAdapter
                }
            }
        }
    }

    private fun buildTextWithMentions(): String {
        val sb = StringBuilder()
        val editable = inputEditText.text
        if (!editable.isNullOrEmpty()) {
            var startIdx = 0
            val spans = editable.getSpans(0, editable.length, MentionSpan::class.java)
            if (spans.isNotEmpty()) {
                val spanInfo = spans.map { span ->
                    Triple(editable.getSpanStart(span), editable.getSpanEnd(span), span)
                }.filter { it.first >= 0 && it.second > it.first }.sortedBy { it.first }
                for ((start, end, span) in spanInfo) {
                    if (start < startIdx) continue
                    sb.append(editable.subSequence(startIdx, start))
                    sb.append("@#${span.userId}#")
                    startIdx = end
                }
                if (startIdx < editable.length) {
                    sb.append(editable.subSequence(startIdx, editable.length))
                }
            } else {
                sb.append(editable.toString())
            }
        }
        // The previewed big sticker's identifier is appended after all text, so a sticker-only
        // message is just the identifier.
        currentBigEmoji?.stickerIdentifier?.let {
            sb.append(it)
        }
        return sb.toString()
    }

    /**
     * The parameter is inverted relative to the call site: true gives the keyboard layout
     * (recommend row shown, tabs and pager gone), and false gives the emoji layout. The
     * big-sticker preview follows currentBigEmoji in both cases.
     */
    private fun updatePanelVisibility(showKeyboard: Boolean) {
        if (showKeyboard) {
            recommendEmojiContainer.visibility = View.VISIBLE
            panelContainer.visibility = View.VISIBLE
            emojiModeContainer.visibility = View.GONE
            pagerContainer.visibility = View.GONE
        } else {
            recommendEmojiContainer.visibility = View.GONE
            panelContainer.visibility = View.VISIBLE
            emojiModeContainer.visibility = View.VISIBLE
            pagerContainer.visibility = View.VISIBLE
        }
        bigEmojiLayout.visibility = if (currentBigEmoji == null) View.GONE else View.VISIBLE
    }

    /**
     * Checks against the serialized text, so only mentions that still have their span count. A
     * typed name without a span is not a duplicate.
     */
    private fun containsMention(id: Long): Boolean {
        val mention = buildMentionTag(id).trim()
        val text = buildTextWithMentions()
        return text.contains(mention)
    }

    /**
     * Picking an AI entry closes the popup and mentions its user. A null username becomes "",
     * which insertMention rejects.
     */
    override fun onSelectAi(aiIndex: Int, bean: AiCommentSelectBean?) {
        if (bean==null)return
        dismissPopAi()
        bean.user?.let {
            val id = it.id
            val name = it.username
            insertMention(id,name ?: "")

        }
    }

    fun setEmojiList(emojis: List<String>) {
        emojiAdapter.submitList(emojis)
    }

    fun setExternalImeControl(enabled: Boolean) {
        externalImeControl = enabled
    }

    /**
     * Only updates the flag, which is read by the pager bindings, showPanel, onMeasure and
     * isFullscreenPlayer. The inflated layout and the sticker adapter's column setting stay as
     * they were built.
     */
    fun setFullscreenPlayer(value: Boolean) {
        if (fullscreenPlayer == value) return
        fullscreenPlayer = value
    }

    /**
     * Refreshes the button at once so it is disabled for the whole send and enabled again
     * afterwards if content remains.
     */
    fun setSending(sending: Boolean) {
        this.sending = sending
        updateSendButton()
    }

    fun setStickerPacks(small: List<StickerItem>, big: List<StickerItem>) {
        stickerAdapter.submitList(small)
        stickerBigAdapter.submitList(big)
    }

    fun getEditText(): EditText = inputEditText

    /**
     * Returns the raw field text, in which mentions show as display names rather than id tokens.
     */
    fun getPlainText(): String = inputEditText.text?.toString().orEmpty()

    /**
     * Resets the measurement baseline, the pending IME state and the bottom padding, so a view
     * that is attached again starts without stale keyboard offsets.
     */
    override fun onDetachedFromWindow() {
        panelMode = null
        imeVisible = false
        restoreKeyboard = false
        maxHeight = 0
        lastWidth = 0
        setPadding(paddingLeft, paddingTop, paddingRight, 0)
        super.onDetachedFromWindow()
    }

    /**
     * Infers the keyboard height from shrinkage. The tallest height seen at the current width is
     * the baseline, and the missing part is the IME. For example, with a baseline of 2000 and a
     * new height of 1200, imeHeight is 800.
     */
    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        if (fullscreenPlayer || MeasureSpec.getMode(heightMeasureSpec) == MeasureSpec.UNSPECIFIED) {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec)
            return
        }
        val newHeight = MeasureSpec.getSize(heightMeasureSpec)
        val newWidth = MeasureSpec.getSize(widthMeasureSpec)
        // A width change, such as a rotation, invalidates the old baseline and keyboard height, so
        // both are measured again.
        if (lastWidth != newWidth) {
            lastWidth = newWidth
            maxHeight = newHeight
            keyboardHeight = 0
        }
        maxHeight = max(maxHeight, newHeight)
        val imeHeight = (maxHeight - newHeight).coerceAtLeast(0)
        // The height is not recorded during a restore, because the keyboard is still rising then
        // and the partial height would be too small.
        if (imeVisible && imeHeight > 0 && !restoreKeyboard) {
            keyboardHeight = imeHeight
        }
        if (pagerContainer.visibility == View.VISIBLE) {
            val lp = emojiModeContainer.layoutParams as ViewGroup.MarginLayoutParams
            val index = lp.height + lp.topMargin + lp.bottomMargin
            // The pager fills the keyboard's space plus the recommend row, minus the tab row and
            // its margins. Example: 800 + 120 - 140 = 780, and while an IME of 800 is still
            // showing, the pager gets max(780 - 800, 0) = 0.
            val targetHeight = if (keyboardHeight > 0) {
                keyboardHeight + recommendEmojiContainer.measuredHeight - index
            } else {
                defaultPanelHeight
            }
            val paddingHeight = (targetHeight - imeHeight).coerceAtLeast(0)
            pagerContainer.layoutParams.height = paddingHeight
        }
        // While the keyboard rises after a panel switch, the freed space is padded: with a
        // keyboard height of 800 and 300 of it visible so far, the padding is 500.
        val bottomPadding = if (restoreKeyboard && pagerContainer.visibility != View.VISIBLE) {
            (keyboardHeight - imeHeight).coerceAtLeast(0)
        } else {
            0
        }
        // Once the IME reaches its full known height, the restore is complete and the padding
        // drops to 0 on this pass.
        if (imeVisible && imeHeight >= keyboardHeight && imeHeight > 0) {
            restoreKeyboard = false
        }
        if (paddingBottom != bottomPadding) {
            setPadding(paddingLeft, paddingTop, paddingRight, bottomPadding)
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
    }

    companion object {
        const val AT_USER_COLOR = "#3B82F6"
    }
}

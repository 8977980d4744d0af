/*
 * Drives the emoji and sticker panel under the chat input field. The recommended sticker row is
 * set up when the helper is built. The panel itself comes from a ViewStub the first time
 * inflatePanel runs. It is a three-page ViewPager2 whose pages are RecyclerViews showing small
 * stickers, emoji and big stickers, and its page callback keeps the three tab icons in sync.
 * Clicks on small stickers and emoji edit the input field at the cursor, while clicks on big and
 * recommended stickers go to the registered OnBigEmojiClickListener.
 */
package com.bralalix.newstudios.main.message.v2

import android.text.SpannableStringBuilder
import android.text.Spanned
import android.view.View
import android.view.ViewGroup
import android.view.ViewStub
import android.widget.EditText
import android.widget.ImageView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import com.ns.module.common.chat.EmojiAdapter
import com.ns.module.common.chat.EmojiXpcRecommendIMAdapter
import com.ns.module.common.chat.StickerAdapter
import com.ns.module.common.chat.StickerBigAdapter
import com.ns.module.common.chat.StickerItem
import com.ns.module.common.chat.XpcEmojiCache
import com.ns.module.common.utils.EditTextBackspaceHelper
import com.ns.module.common.views.CenteredImageSpan
import com.dorrono.libs.basiclib.DensityUtil2
import com.bralalix.newstudios.R

/**
 * The input field and recommend recycler are looked up eagerly, so root must already contain both
 * when the helper is constructed; the other views are looked up lazily.
 */
class ChatEmojiContainerHelper(private val root:View) {

    /**
     * Receives the clicked item's stickerIdentifier, which onBigStickerClick and
     * onRecommendStickerClick pass in as the argument.
     */
    interface OnBigEmojiClickListener{
        fun onBigEmojiClick(rawSourceString:String)
    }

    /**
     * Declaration order matters: onPageSelected maps pager position to values()[position], so 0 is
     * SMALL, 1 is EMOJI and 2 is BIG.
     */
    enum class PanelTab{
        SMALL,
        EMOJI,
        BIG
    }

    private var bigEmojiClickListener: OnBigEmojiClickListener? = null

    private val panelPager by lazy {
        root.findViewById<ViewPager2>(R.id.chat_panel_pager)
    }

    private val emojiTab by lazy {
        root.findViewById<ImageView>(R.id.tab_emoji)
    }

    private val smallTab by lazy {
        root.findViewById<ImageView>(R.id.tab_sticker_small)
    }

    private val bigTab by lazy {
        root.findViewById<ImageView>(R.id.tab_sticker_big)
    }

    //实际的输入框
    private val inputField: EditText = root.findViewById(R.id.message_chat_detail_input)

    //推荐表情列表
    private val recommendRecycler: RecyclerView = root.findViewById(R.id.recommend_emoji_recycler_view)

    /**
     * Shown only on pages 0 and 1; onPageSelected hides it on the big sticker page.
     */
    private val deleteButton by lazy {
        root.findViewById<ImageView>(R.id.message_chat_bottom_delete)
    }

    /**
     * Guards the ViewStub, which can be inflated once; after inflation the stub leaves the view
     * hierarchy and a second inflate call would fail.
     */
    private var panelInflated = false

    /**
     * The four adapters are created once and reused every time the pager binds a page, so the
     * lists submitted in setupPanel survive rebinding.
     */
    private val emojiAdapter = EmojiAdapter{
        onEmojiClick(it)
    }

    private val stickerAdapter = StickerAdapter{
        onStickerClick(it)
    }

    private val stickerBigAdapter = StickerBigAdapter{
        onBigStickerClick(it)
    }

    private val recommendAdapter = EmojiXpcRecommendIMAdapter{
        onRecommendStickerClick(it)
    }

    /**
     * Builds the recommended row from xpc_im_recommend; if the cache has no result or the list is
     * empty, the recycler gets neither a layout manager nor an adapter and stays blank.
     */
    init {
        //设置推荐表情列表
        val list = XpcEmojiCache.getInstance().emojiResult?.xpc_im_recommend?.toList()?.map {
            StickerItem(
                stickerIdentifier = it.text,
                rawSourceString = null,
                isBigSticker = false,
                nameForDisplay = it.text,
                emojiIconPath = it.img
            )
        }

        if (!list.isNullOrEmpty()){
            recommendRecycler.layoutManager = LinearLayoutManager(root.context,LinearLayoutManager.HORIZONTAL,false)
            recommendRecycler.adapter = recommendAdapter
            recommendAdapter.submitList(list)
        }
    }



    fun setBigEmojiClickListener(l: OnBigEmojiClickListener){
        bigEmojiClickListener = l
    }

    /**
     * 打开表情面板
     */
    fun inflatePanel(){
        // Repeat calls return here, so setupPanel and the listener registration run only once.
        if (panelInflated){
            return
        }
        val stub = root.findViewById<ViewStub>(R.id.chat_emoji_panel_stub)
        stub.inflate()
        panelInflated = true

        setupPanel()

        // The delete icon is chosen once, from the text present at inflation; nothing in this
        // class updates it as the text changes.
        val text = inputField.text
        deleteButton.setImageResource(
            if (text.isNullOrEmpty()){
                R.mipmap.message_chat_emoji_bottom_delete_empty
            }else{
                R.mipmap.message_chat_emoji_bottom_delete
            }
        )
    }

    private fun setupPanel(){
        panelPager.adapter = PanelPagerAdapter()
        panelPager.isUserInputEnabled = true
        // With three pages, a limit of 3 keeps every page attached, so switching tabs does not
        // rebind the grids.
        panelPager.offscreenPageLimit = 3
        // Registered before setCurrentItem(0, false) so the initial selection can reach it.
        panelPager.registerOnPageChangeCallback(object :ViewPager2.OnPageChangeCallback(){
            override fun onPageSelected(position: Int) {
                val tab = PanelTab.values()[position]
                updateTabSelection(tab)
                if (position == 0 || position == 1){
                    deleteButton.visibility = View.VISIBLE
                }else{
                    deleteButton.visibility = View.GONE
                }
            }
        })
        // Starts on the small sticker page without animation.
        panelPager.setCurrentItem(0,false)

        smallTab.setOnClickListener {
            panelPager.setCurrentItem(0,true)
        }

        emojiTab.setOnClickListener {
            panelPager.setCurrentItem(1,true)
        }

        bigTab.setOnClickListener {
            panelPager.setCurrentItem(2,true)
        }

        // Removes the content before the cursor through EditTextBackspaceHelper.
        deleteButton.setOnClickListener {
            EditTextBackspaceHelper.deleteBeforeCursor(inputField)
        }

        // Plain emoji strings; a missing cache result gives an empty page.
        val emojiList = XpcEmojiCache.getInstance().emojiResult?.common?.toList()?: emptyList()
        submitEmojiList(emojiList)


        val smallList = XpcEmojiCache.getInstance().emojiResult?.xpc_small?.toList()?.map {
            StickerItem(
                stickerIdentifier = it.text,
                rawSourceString = null,
                isBigSticker = false,
                nameForDisplay = it.text,
                emojiIconPath = it.img
            )
        }?: emptyList()

        // Adds a leading item at index 0 with no icon path. The span lookup for page 0 gives it
        // the full 7-column row, and onStickerClick ignores it.
        val smallListWithEmpty = smallList.toMutableList()
        smallListWithEmpty.add(0,StickerItem(
            stickerIdentifier = "场鸽",
            rawSourceString = null,
            isBigSticker = false,
            nameForDisplay = null
        ))

        val bigList = XpcEmojiCache.getInstance().emojiResult?.xpc_big?.toList()?.map {
            StickerItem(
                stickerIdentifier = it.text,
                rawSourceString = null,
                isBigSticker = true,
                nameForDisplay = it.text,
                emojiIconPath = it.img
            )
        }?: emptyList()

        val bigListWithEmpty = bigList.toMutableList()

        // Same leading item for the big list: emojiIconPath is null, so it fills all 4 columns and
        // onBigStickerClick ignores it.
        bigListWithEmpty.add(0,StickerItem(
            stickerIdentifier = "场鸽",
            rawSourceString = null,
            isBigSticker = true,
            nameForDisplay = "场鸽",
            emojiIconPath = null
        ))


        submitStickerLists(
            smallListWithEmpty,
            bigListWithEmpty
        )

    }

    /**
     * 切换tab的分组
     */
    private fun updateTabSelection(tab: PanelTab){
        emojiTab.isSelected = tab == PanelTab.EMOJI
        smallTab.isSelected = tab == PanelTab.SMALL
        bigTab.isSelected = tab == PanelTab.BIG

        // Resource 0 clears the background of unselected tabs.
        emojiTab.setBackgroundResource(if (emojiTab.isSelected) R.drawable.chat_input2_emoji_selected_bg2 else 0)
        smallTab.setBackgroundResource(if (smallTab.isSelected) R.drawable.chat_input2_emoji_selected_bg2 else 0)
        bigTab.setBackgroundResource(if (bigTab.isSelected) R.drawable.chat_input2_emoji_selected_bg2 else 0)
    }

    private fun submitEmojiList(list: List<String>){
        emojiAdapter.submitList(list)
    }

    private fun submitStickerLists(smallStickerList: List<StickerItem>,bigStickerList:List<StickerItem>){
        stickerAdapter.submitList(smallStickerList)
        stickerBigAdapter.submitList(bigStickerList)
    }

    /**
     * Only small stickers whose drawable the cache returns are inserted; anything else is silently
     * dropped.
     */
    private fun insertSticker(sticker: StickerItem){
        if (!sticker.isBigSticker){
            val drawable = XpcEmojiCache.getInstance().getDrawable(sticker.emojiIconPath)
            if (drawable != null){
                val stickerIdentifier = sticker.stickerIdentifier
                val stickerText = "${stickerIdentifier}"
                val imageSpan = CenteredImageSpan.ofTextView(inputField, drawable)
                // Falls back to an empty builder when the field has no text.
                val editable = inputField.text ?: SpannableStringBuilder("")
                // selectionStart is -1 when the field has no cursor, so it is clamped to 0.
                val selectionStart = inputField.selectionStart.coerceAtLeast(0)
                // The identifier text is inserted first, then the image span covers exactly that
                // range. For example, a cursor at 3 and a 4-character identifier give a span over
                // [3,7) and a new cursor at 7.
                editable.insert(selectionStart,stickerText)
                editable.setSpan(imageSpan,selectionStart,selectionStart + stickerText.length,Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
                inputField.setText(editable)
                val editText = inputField
                val closeAt = selectionStart + stickerText.length
                // Caps the cursor at the text length so setSelection stays in range.
                val max = closeAt.coerceAtMost(editable.length)
                editText.setSelection(max)
            }
        }
    }

    /**
     * Replaces the selected range with the emoji, so with a selection from 2 to 5 those three
     * characters become the emoji. With no selection both ends are equal and it is a plain insert.
     */
    private fun insertEmoji(s:String){
        val selectionStart = inputField.selectionStart.coerceAtLeast(0)
        val selectionEnd = inputField.selectionEnd.coerceAtLeast(0)
        inputField.text?.replace(selectionStart,selectionEnd,s)
    }

    /**
     * Items without an icon path, such as the leading item, do nothing.
     */
    private fun onStickerClick(sticker: StickerItem){
        val emojiIconPath = sticker.emojiIconPath
        if (emojiIconPath == null){
            return
        }
        insertSticker(sticker)
    }

    private fun onBigStickerClick(sticker: StickerItem){
        val emojiIconPath = sticker.emojiIconPath
        if (emojiIconPath == null){
            return
        }
        // A null identifier returns before the listener is called.
        bigEmojiClickListener?.onBigEmojiClick(sticker.stickerIdentifier ?: return)
    }

    private fun onRecommendStickerClick(sticker: StickerItem){
        val emojiIconPath = sticker.emojiIconPath
        if (emojiIconPath == null){
            return
        }
        bigEmojiClickListener?.onBigEmojiClick(sticker.stickerIdentifier ?: return)
    }

    private fun onEmojiClick(emoji: String){
        insertEmoji(emoji)
    }

    /**
     * Always three pages. Each holder wraps a new full-size RecyclerView, and onBindViewHolder
     * chooses the padding, grid and adapter by position.
     */
    inner class PanelPagerAdapter: RecyclerView.Adapter<RecyclerView.ViewHolder>(){
        override fun getItemCount(): Int {
            return 3
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
            val rv = RecyclerView(parent.context).apply {
                layoutParams = RecyclerView.LayoutParams(
                    RecyclerView.LayoutParams.MATCH_PARENT,
                    RecyclerView.LayoutParams.MATCH_PARENT
                )
            }
            val holder = object : RecyclerView.ViewHolder(rv){}
            return holder
        }

        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            val rv = holder.itemView as RecyclerView
            // Lets items scroll into the padding area instead of being clipped at it.
            rv.clipToPadding = false
            when(position){
                0 -> {
                    rv.setPadding(
                        DensityUtil2.dp2px(root.context,4f),
                        DensityUtil2.dp2px(root.context,0f),
                        DensityUtil2.dp2px(root.context,4f),
                        DensityUtil2.dp2px(root.context,0f)
                    )
                    // Seven columns; an item without an icon path takes the whole row. The list
                    // from setupPanel therefore shows the leading item alone, then seven stickers
                    // per row.
                    val lm = GridLayoutManager(root.context,7)
                    lm.spanSizeLookup = object : GridLayoutManager.SpanSizeLookup(){
                        override fun getSpanSize(position: Int): Int {
                            val item = stickerAdapter.currentList.getOrNull(position)
                            val iconPath = item?.emojiIconPath
                            return if (iconPath == null){
                                7
                            }else{
                                1
                            }
                        }
                    }
                    rv.layoutManager = lm
                    rv.adapter = stickerAdapter
                }
                1 -> {
                    rv.setPadding(
                        DensityUtil2.dp2px(root.context,10f),
                        DensityUtil2.dp2px(root.context,8f),
                        DensityUtil2.dp2px(root.context,10f),
                        DensityUtil2.dp2px(root.context,8f)
                    )
                    // Eight columns with no span lookup, so each emoji takes one cell.
                    val lm = GridLayoutManager(root.context,8)
                    rv.layoutManager = lm
                    rv.adapter = emojiAdapter
                }
                2 -> {
                    rv.setPadding(
                        DensityUtil2.dp2px(root.context,4f),
                        DensityUtil2.dp2px(root.context,0f),
                        DensityUtil2.dp2px(root.context,4f),
                        DensityUtil2.dp2px(root.context,0f)
                    )
                    // Four columns. Unlike page 0, an empty icon path also counts here, so such
                    // items fill the whole row.
                    val lm = GridLayoutManager(root.context,4)
                    lm.spanSizeLookup = object : GridLayoutManager.SpanSizeLookup(){
                        override fun getSpanSize(position: Int): Int {
                            val item = stickerBigAdapter.currentList.getOrNull(position)
                            val iconPath = item?.emojiIconPath
                            return if (iconPath.isNullOrEmpty()){
                                4
                            }else{
                                1
                            }
                        }
                    }
                    rv.layoutManager = lm
                    rv.adapter = stickerBigAdapter
                }
            }
        }
    }
}

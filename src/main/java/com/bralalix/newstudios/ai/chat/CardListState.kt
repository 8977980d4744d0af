/*
 * Derives the chat input bar's display state from plain boolean flags. resolve picks a single
 * input mode by priority and then works out the button actions and visibility from that mode and
 * the raw flags. isSpeechReady gates starting voice input. Every function is pure and holds no
 * state, so callers can recompute State whenever any flag changes.
 */
package com.bralalix.newstudios.ai.chat

/**
 * AI Chat Card List 输入栏状态的纯逻辑：输入模式推导、按钮可见性计算。
 */
object CardListState {

    enum class InputMode { IDLE, EDITING, RECORDING, MORE_PANEL }

    enum class ChatAction { SPEECH, STOP_RECORDING, MORE, CLOSE }

    data class State(
        val inputMode: InputMode,
        val addAction: ChatAction,       // 左侧按钮：MORE/CLOSE
        val voiceAction: ChatAction,     // 右侧按钮：SPEECH/STOP_RECORDING
        val showEditor: Boolean,         // 输入框可编辑
        val showIdlePrompt: Boolean,     // 显示空闲 hint
        val showSpeechPrompt: Boolean,   // 显示语音输入 hint
        val showAt: Boolean,             // @ 按钮可见
        val showSend: Boolean,           // 发送按钮可见
        val voiceSelected: Boolean,      // 语音按钮选中态
        val allowHoldToSend: Boolean     // 允许长按发送
    )

    /**
     * 解析输入框 UI 状态（纯函数）
     *
     * @param inputEditing 输入框是否可编辑
     * @param speechInputState 是否正在录音
     * @param chatPanelMode 当前项目面板模式
     * @param aiGenerationState AI 生成状态
     * @param chatInputText 输入框是否有文本
     * @param hasImage 是否有图片
     * @param isAISendBlocked 为 true 时不显示发送按钮
     * @param sessionUuid 是否已有会话
     */
    fun resolve(
        inputEditing: Boolean,
        speechInputState: Boolean,
        chatPanelMode: Boolean,
        aiGenerationState: Boolean,
        chatInputText: Boolean,
        hasImage: Boolean,
        isAISendBlocked: Boolean,
        isFakeInterrupted: Boolean = false,
        sessionUuid: Boolean = false
    ): State {
        /**
         * The panel wins over recording, and recording wins over editing. For example,
         * chatPanelMode and speechInputState both true give MORE_PANEL.
         */
        val inputMode = when {
            chatPanelMode -> InputMode.MORE_PANEL
            speechInputState -> InputMode.RECORDING
            inputEditing -> InputMode.EDITING
            else -> InputMode.IDLE
        }

        /**
         * The editor and the idle prompt are always opposites. This uses the raw flags, so they
         * follow editing or recording even while the panel mode is chosen.
         */
        val isInputActive = inputEditing || speechInputState

        // 发送按钮条件：AI 生成中、假中断、或有文本且有图片，并且AI按钮没被禁用(isAISendBlocked=false)
        // 如果条件都满足，但是AI按钮被禁用，发送按钮也必须消失
        val showSend = if (isAISendBlocked) {
            false
        } else {
            // Text alone is not enough. With text present, no image, no generation and no fake
            // interrupt, showSend is false.
            aiGenerationState || isFakeInterrupted || (chatInputText && hasImage)
        }
        /**
         * This requires IDLE mode, no generation, no fake interrupt, no text and no session. It
         * feeds only allowHoldToSend.
         */
        val showIdle = inputMode == InputMode.IDLE && !aiGenerationState && !isFakeInterrupted &&
            !chatInputText && !sessionUuid

        return State(
            inputMode = inputMode,
            addAction = when {
                chatPanelMode -> ChatAction.CLOSE
                else -> ChatAction.MORE
            },
            voiceAction = if (speechInputState) ChatAction.STOP_RECORDING else ChatAction.SPEECH,
            showEditor = isInputActive,
            showIdlePrompt = !isInputActive,
            showSpeechPrompt = false,
            showAt = speechInputState || inputMode == InputMode.EDITING,
            showSend = showSend,
            voiceSelected = !showSend,
            allowHoldToSend = showIdle
        )
    }

    /**
     * 是否允许开启语音输入（纯布尔判断）
     */
    fun isSpeechReady(
        inputEditing: Boolean,
        speechInputState: Boolean,
        callbackReady: Boolean,
        audioPermissionGranted: Boolean
    ): Boolean {
        // Voice input can start only when not editing, not already recording, the callback is
        // registered and audio permission is granted.
        return !inputEditing && !speechInputState && callbackReady && audioPermissionGranted
    }

    /**
     * 检查回调注册状态
     *
     * @param hasCallback 回调是否已注册
     * @return true=已注册，false=未注册
     */
    fun isChatInputCallbackRegistered(hasCallback: Boolean): Boolean {
        return hasCallback
    }

    fun bothTrue(a: Boolean, b: Boolean): Boolean = a && b
}

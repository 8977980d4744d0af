package com.bralalix.newstudios.main.message.group

import android.widget.ImageView
import com.bralalix.newstudios.bean.IMMessageBean
import java.util.UUID
import java.util.concurrent.ConcurrentHashMap

/**
 * 群聊媒体预览会话管理器
 * 
 * 工作流程：
 * 1. 创建会话（createSession / createMessageForwardSession）
 * 2. 保存预览项和转场信息到 ConcurrentHashMap
 * 3. 返回唯一的 sessionToken（UUID）
 * 4. 使用 sessionToken 获取数据（getSession）
 * 5. 不再需要时移除（removeSession）
 * 
 * 设计特点：
 * - 单例：全局唯一实例，方便数据共享
 * - ConcurrentHashMap：线程安全，支持多线程并发访问
 * - UUID 作为键：每次创建会话生成唯一标识
 */
internal object MessageSessionManager {
    // ========== 会话存储容器 ==========
    /**
     * 存储所有活跃的会话数据
     * - Key：sessionToken（UUID 字符串），唯一标识一次预览会话
     * - Value：GroupMessageStore，包含预览项列表、转场信息等
     */
    private val sessions = ConcurrentHashMap<String, GroupMessageStore>()

    /**
     * 创建预览会话
     * 
     * 核心流程：
     * 1. 生成唯一的 sessionToken（UUID）
     * 2. 确认选中的消息在消息列表中，否则只使用选中的消息
     * 3. 转换为预览项（GroupMediaPreviewItem）
     * 4. 存入会话存储容器
     * 5. 返回 token
     * 
     * @param initialMessages 原始消息列表
     * @param selectedMessage 当前点击的消息
     * @param transition 转场动画信息
     * @param selectedThumbnailPath 可选的缩略图路径（仅用于选中的消息）
     * @param conversation 会话信息
     * @return sessionToken 唯一的会话标识，用于后续数据获取
     */
    fun createSession(
        initialMessages: List<IMMessageBean>,
        selectedMessage: IMMessageBean,
        transition: GroupMediaPreviewEnterTransition?,
        selectedThumbnailPath: String? = null,
        conversation: GroupMediaPreviewConversation? = null
    ): String {
        // 步骤 1：生成唯一的会话标识符
        val sessionToken = UUID.randomUUID().toString()

        // 步骤 2：计算当前选中消息的唯一标识（用于后续匹配）
        // 根据消息 ID（或 seq、时间戳、发送者）生成唯一 Key
        val selectedKey = getMessageKey(selectedMessage.timMessage)

        // 步骤 3：确保消息集合包含当前选中的消息
        // 如果列表为空或不包含选中的消息，就创建一个只包含当前选中消息的新列表
        val resolvedMessages = if (initialMessages.any { getMessageKey(it.timMessage) == selectedKey }) {
            // 列表包含选中的消息，直接使用
            initialMessages
        } else {
            // 否则创建一个只包含当前消息的列表
            listOf(selectedMessage)
        }

        // 步骤 4：转换为预览项列表（GroupMediaPreviewItem）
        val previewItems = resolvedMessages.map { bean ->
            // 计算当前消息的唯一 Key
            val itemKey = getMessageKey(bean.timMessage)

            // 判断是否需要传递缩略图路径
            // 条件：缩略图路径存在、不为空、且是当前选中的消息
            val thumbnailPath = selectedThumbnailPath?.takeIf { it.isNotBlank() && itemKey == selectedKey }

            // 转换为预览项
            GroupMediaPreviewItem(
                identity = itemKey,      // 消息唯一标识
                message = bean,          // 消息数据
                source = thumbnailPath   // 缩略图路径（仅选中的消息）
            )
        }

        // 步骤 5：创建会话存储对象
        val store = GroupMessageStore(
            initialItems = previewItems,    // 预览项列表（已转换）
            pendingAction = transition,     // 转场动画信息
            header = conversation           // 会话信息
        )

        // 步骤 6：存入会话容器
        sessions[sessionToken] = store

        // 步骤 7：返回 token
        return sessionToken
    }

    /**
     * 创建简化会话
     * 
     * 与 createSession 的区别：
     * - 不传入消息列表，只保存单个预览项（标识和来源）
     * - 保存图片视图，并标记 restoredFromMessageForward
     * 
     * @param identity 图片的唯一标识
     * @param source 图片来源
     * @param enterTransition 转场动画信息
     * @param imageView 图片视图
     * @return token 会话标识
     */
    fun createMessageForwardSession(
        identity: String,
        source: String,
        enterTransition: GroupMediaPreviewEnterTransition?,
        imageView: ImageView?
    ): String {
        // Each call creates a new random token, so forwarding the same identity twice gives two
        // separate stores that never share state.
        val token = UUID.randomUUID().toString()
        
        // This store, and the ImageView it references, stays in the map until removeSession(token)
        // runs. No other code shown here removes entries.
        sessions[token] = GroupMessageStore(
            initialItems = listOf(
                GroupMediaPreviewItem(
                    identity = identity,    // 使用图片标识作为 Key
                    source = source         // 图片来源（不包含原始消息数据）
                )
            ),
            pendingAction = enterTransition,
            view = imageView,
            enabled = true // 标记：这是从消息转发恢复的会话
        )
        
        // The token is the only handle to this store. A caller that drops it can no longer read or
        // remove the entry.
        return token
    }

    /**
     * 获取会话数据
     * 
     * @param token 会话标识
     * @return GroupMessageStore? 会话数据，null 表示会话不存在或已被移除
     */
    fun getSession(token: String): GroupMessageStore? {
        // Reading does not consume the session, so repeated calls with the same token return the
        // same store until it is removed.
        return sessions[token]
    }

    /**
     * 删除会话数据
     * 
     * 注意：删除后再次访问会返回 null
     * 
     * @param token 会话标识
     */
    fun removeSession(token: String) {
        // Removing an unknown or already removed token changes nothing and does not throw.
        sessions.remove(token)
    }

}

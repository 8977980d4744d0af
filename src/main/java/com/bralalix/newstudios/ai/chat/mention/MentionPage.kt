package com.bralalix.newstudios.ai.chat.mention

/**
 * One page of mention search results, as MentionSearchClient delivers it to the @ search dialog.
 */
typealias MentionPage = NSAIChatMentionPage

/*
 * Static helpers for message rows. One sets text with emoji spans, two check whether a user id is
 * in a list and only when a session is logged in, and one swaps a big-emoji URL in comment text
 * for a placeholder.
 */
package com.bralalix.newstudios.main.message.v3;

import android.text.TextUtils;
import android.widget.TextView;

import com.ns.module.common.chat.BigEmojiUtils;
import com.ns.module.common.chat.EmojiSpanHelper;
import com.ns.module.common.http.MagicSession;

import java.util.List;

/**
 * 消息列表文本与登录态判断辅助类。
 */
public class MessageTextHelper {

    public static void setEmojiText(TextView contentView, CharSequence content) {
        // Null or empty content is set as is, with no span conversion.
        if (TextUtils.isEmpty(content)) {
            contentView.setText(content);
            return;
        }
        contentView.setText(EmojiSpanHelper.INSTANCE.toSpannableForTextView(contentView, content, 0f));
    }

    public static boolean isLoginUserInList(List<Long> userIds) {
        return containsUserId(userIds, MagicSession.getInstance().getUserId());
    }

    public static boolean containsUserId(List<Long> userIds, long userId) {
        // A logged-out session yields false even when userId is present in the list.
        if (!MagicSession.getInstance().isLoggedIn()) {
            return false;
        }
        if (userIds == null || userIds.isEmpty()) {
            return false;
        }
        for (Long id : userIds) {
            // Each Long element is unboxed for this comparison, so a null element throws
            // NullPointerException.
            if (id == userId) {
                return true;
            }
        }
        return false;
    }

    public static String replaceEmojiWithPlaceholder(String commentContent) {
        if (BigEmojiUtils.containsBigEmoji(commentContent)) {
            String token = BigEmojiUtils.extractBigEmojiUrl(commentContent);
            if (token != null && !token.isEmpty()) {
                // Every occurrence of the extracted URL is replaced. Text with no big emoji, or
                // with an empty extracted URL, is returned unchanged.
                commentContent = commentContent.replace(token, "[表情]");
            }
        }
        return commentContent;
    }
}

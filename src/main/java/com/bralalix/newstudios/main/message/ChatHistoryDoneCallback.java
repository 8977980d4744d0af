/*
 * Once a batch of chat items finishes resolving, formats each item's message by its id and summary
 * key, but only when the account captured at construction still equals the current account.
 */
package com.bralalix.newstudios.main.message;

import java.util.List;

import me.galterix.utils.async.resolver.DoneResolver;

import com.bralalix.newstudios.main.message.v2.format.MessageFormatter;

class ChatHistoryDoneCallback extends DoneResolver<Boolean> {
    final String account;
    final List items;
    final MessageFormatter formatter;
    ChatHistoryDoneCallback(final String account, final List items,
                            final MessageFormatter formatter) {
        this.account = account;
        this.items = items;
        this.formatter = formatter;
    }

    @Override
    public void callback(Exception reason, Boolean result) {
        // The outcome is ignored: formatting runs whether or not reason is set. A different
        // current account means the whole batch is skipped.
        if (account.equals(UserInfoCacheHelper.getCurrentAccount())) {
            for (final ChatMessageItem issued : (List<ChatMessageItem>)items) {
                formatter.formatMessage(
                    issued.msgId, issued.key);
            }
        }
    }
}

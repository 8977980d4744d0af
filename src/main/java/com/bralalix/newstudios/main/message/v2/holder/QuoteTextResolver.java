/*
 * Receives the asynchronous result of formatting a quoted message and writes it into the holder's
 * quote text, falling back to the holder-built convertTask when formatting is rejected or yields
 * no formatted text. A result is dropped when the holder now shows another wrapper or the quote is
 * flagged, since the holder may have been rebound while formatting ran.
 */
package com.bralalix.newstudios.main.message.v2.holder;

import android.text.SpannableStringBuilder;

import androidx.annotation.Nullable;

import com.ns.module.common.bean.NSIMQuoteCloudData;
import com.ns.module.common.rich.OnRichTextClickATagListener;
import com.ns.module.common.rich.RichTextHelper;
import com.bralalix.newstudios.R;
import com.bralalix.newstudios.bean.IMMessageBean;
import com.bralalix.newstudios.main.message.NoteDraftStore;
import com.bralalix.newstudios.main.message.v2.ChatMessageWrapper;
import com.bralalix.newstudios.main.message.v2.format.IMMessageFormData;
import com.bralalix.newstudios.main.message.v3.MessageTextHelper;

import me.galterix.utils.async.resolver.DirectResolver;

class QuoteTextResolver implements DirectResolver<IMMessageFormData, Object> {

    final BaseMessageChatViewHolderV2 holder;
    final ChatMessageWrapper wrapper;
    final NSIMQuoteCloudData quoteData;
    final IMMessageBean message;
    final Runnable convertTask;

    QuoteTextResolver(
            BaseMessageChatViewHolderV2 holder,
            ChatMessageWrapper wrapper,
            NSIMQuoteCloudData quoteData,
            IMMessageBean message,
            Runnable convertTask) {
        this.holder = holder;
        this.wrapper = wrapper;
        this.quoteData = quoteData;
        this.message = message;
        this.convertTask = convertTask;
    }

    @Override
    public Object resolve(IMMessageFormData formBean) {
        // Identity comparison with currentWrapper, which the holder replaces on every full bind
        // and in rebindInPlace.
        if (holder.currentWrapper != wrapper || NoteDraftStore.isQuoteMuted(quoteData, message.getPeerId(), message.isGroupMessage())) {
            return null;
        }
        try {
            // With no formatted text, the unformatted sender prefix and content built by the
            // holder are shown instead.
            if (formBean.getFormat() == null) {
                convertTask.run();
                return null;
            }
            // A form carrying an AI share URL shows a fixed label in place of its formatted text;
            // either way the text is rendered as grey rich text.
            SpannableStringBuilder resultBeForm = RichTextHelper.createRichText(
                    holder.context,
                    formBean.getAiChatShareUrl() != null ? "[场鸽]和场鸽的对话" : formBean.getFormat().toString(),
                    R.color.grey500,
                    new OnRichTextClickATagListener() {
                        @Override
                        public void onClickATag(@Nullable String clickContent) {
                            if (holder.clickListener != null) {
                                holder.clickListener.onScheme(clickContent);
                            }
                        }
                    }
            );
            MessageTextHelper.setEmojiText(holder.quoteText, resultBeForm);

        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Rejection also falls back to convertTask, which repeats the wrapper check itself.
     */
    @Override
    public Object reject(Exception e) {
        convertTask.run();
        return null;
    }
}

/*
 * Shows one chat message's text full screen, passed in the KEY_TEXT extra; tapping the background
 * or the text closes the screen. Text that yields a big emoji token shows only that emoji image.
 * Other text is formatted asynchronously by MessageFormatter and shown as rich text whose links go
 * to onScheme. If formatting is rejected or gives an empty format, the raw text is built into a
 * spannable directly. On each resume the mute extras are checked again, and the screen closes if
 * the quote is muted.
 */
package com.bralalix.newstudios.main.message;

import android.net.Uri;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.ns.module.common.base.BaseMagicActivity;
import com.ns.module.common.chat.BigEmojiUtils;
import com.ns.module.common.image.ImageLoader2;
import com.ns.module.common.rich.RichTextHelper;
import com.ns.module.common.utils.AppLinkHandler;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.bralalix.newstudios.R;
import com.bralalix.newstudios.main.message.v2.format.IMMessageFormData;
import com.bralalix.newstudios.main.message.v2.format.MessageFormatter;
import com.bralalix.newstudios.main.message.v2.format.UrlDetector;
import com.bralalix.newstudios.main.message.v3.MessageTextHelper;
import navigation.RealNameNavigator;
import clicktrack.ClickTracker;
import me.galterix.utils.async.resolver.DirectResolver;

public class MessageChatTextDetailActivity extends BaseMagicActivity implements IMSystemMuteUi.Listener {

    public static final String KEY_TEXT = "text";

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_message_chat_text_detail);
        // A missing extra closes the screen at once; an empty string still goes on.
        String text = getIntent().getStringExtra(KEY_TEXT);
        if (text == null) {
            finish();
            return;
        }
        toolbar.setVisibility(View.GONE);
        bottomNavigationView.setVisibility(View.GONE);
        findViewById(R.id.root_view).setOnClickListener(v -> {
            ClickTracker.trackClick(v);
            finish();
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
        findViewById(R.id.title).setOnClickListener(v -> {
            ClickTracker.trackClick(v);
            finish();
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });

        TextView title = findViewById(R.id.title);
        ImageView bigEmoji = findViewById(R.id.big_emoji);
        // The emoji replaces the text only when a non-empty token is extracted; otherwise the text
        // path below runs.
        if (BigEmojiUtils.containsBigEmoji(text)) {
            String bigEmojiCode = BigEmojiUtils.extractBigEmojiUrl(text);
            if (bigEmojiCode != null && !TextUtils.isEmpty(bigEmojiCode)) {
                title.setVisibility(View.GONE);
                bigEmoji.setVisibility(View.VISIBLE);
                ImageLoader2.loadUrl(bigEmoji.getContext(), BigEmojiUtils.urlByToken(bigEmojiCode), bigEmoji);
                return;
            }
        }
        title.setVisibility(View.VISIBLE);
        bigEmoji.setVisibility(View.GONE);

        // Needed so that the clickable spans built by RichTextHelper receive taps.
        title.setMovementMethod(LinkMovementMethod.getInstance());

        // Fallback rendering built from the raw text. Exceptions are only logged, which leaves the
        // title as it was.
        Runnable run1 = () -> {
            try {
                SpannableStringBuilder spannable = new MessageFormatter().buildSpannable(text);
                MessageTextHelper.setEmojiText(title, RichTextHelper.createRichText(title.getContext(),
                        spannable.toString(), R.color.rich_text_blue500, link -> {
                            onScheme(link);
                        }));
            } catch (Exception e) {
                e.printStackTrace();
            }
        };

        new MessageFormatter().formatMessage("1111", text).then(new DirectResolver<IMMessageFormData, Object>() {
            @Override
            public Object resolve(IMMessageFormData imMessageFormData) {
                try {
                    // A null or zero-length format uses the fallback; otherwise the formatted text
                    // is rendered, with links routed through onScheme.
                    if (imMessageFormData.getFormat() == null || imMessageFormData.getFormat().length() == 0) {
                        run1.run();
                        return null;
                    }
                    try {
                        SpannableStringBuilder spannable = RichTextHelper.createRichText(title.getContext(),
                                imMessageFormData.getFormat().toString(), R.color.rich_text_blue500, link -> onScheme(link));
                        MessageTextHelper.setEmojiText(title, spannable);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return null;
            }

            @Override
            public Object reject(Exception e) {
                run1.run();
                return null;
            }
        });
    }

    /**
     * Opens the normalized link with no extra tracking parameters, first as an in-app link and
     * otherwise in the web view. Links that fail normalization are ignored.
     */
    final void onScheme(String s) {
        String link = UrlDetector.normalizeUrl(s);
        if (link == null) return;
        if (AppLinkHandler.openAppLink(this, Uri.parse(link), true)) return;
        RealNameNavigator.openWebUrl(this, link, null);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Checking here catches mute changes made while the screen was in the background.
        onSystemMuteChanged();
    }

    @Override
    public void onSystemMuteChanged() {
        // The quote, peer and group flag come from intent extras; a missing group flag defaults to
        // false.
        if (NoteDraftStore.isQuoteMuted(
                QuoteMessageUtils.INSTANCE.parseQuote(getIntent().getStringExtra("mute_quote")),
                getIntent().getStringExtra("mute_peer"),
                getIntent().getBooleanExtra("mute_group", false))) {
            finish();
        }
    }

}

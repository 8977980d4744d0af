/*
 * Looks up each view this chat-message holder uses inside the inflated item layout, stores it in
 * the holder's fields, and clears those fields again on unbind. The constructor runs once per
 * holder, after the layout exists. Each lookup throws IllegalStateException when its id is absent,
 * so the layout and this list must stay in step. unbind works only once: it empties the target
 * reference first, so a second call throws instead of nulling fields again.
 */
package com.bralalix.newstudios.main.message.v2.holder;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ns.module.common.views.AvatarWithVView;
import com.ns.module.common.views.IMAudioView;
import com.bralalix.newstudios.R;

public class BaseMessageChatViewHolderV2_ViewBinding implements Unbinder {
  /**
   * Holds the bound holder until unbind; null marks the binding as cleared, which is how unbind
   * detects a repeated call.
   */
  private BaseMessageChatViewHolderV2 target;

  /**
   * Ids are searched only under source, the item's root view. findRequiredViewAsType also casts to
   * the given class and fails if the view has another type. The quoted text only describes the
   * field in the exception message.
   */
  @UiThread
  public BaseMessageChatViewHolderV2_ViewBinding(BaseMessageChatViewHolderV2 target, View source) {
    this.target = target;

    target.avatar = Utils.findRequiredViewAsType(source, R.id.message_chat_avatar, "field 'avatarWithVView'", AvatarWithVView.class);
    target.timeText = Utils.findRequiredViewAsType(source, R.id.msessage_chat_time, "field 'time'", TextView.class);
    target.contentText = Utils.findRequiredViewAsType(source, R.id.message_chat_content, "field 'content'", TextView.class);
    target.contentImage = Utils.findRequiredViewAsType(source, R.id.message_chat_content_image, "field 'pic'", ImageView.class);
    target.failureIcon = Utils.findRequiredViewAsType(source, R.id.message_chat_failure, "field 'failure'", ImageView.class);
    target.loadingProgress = Utils.findRequiredViewAsType(source, R.id.message_chat_loading, "field 'loading'", ProgressBar.class);
    target.cardContainer = Utils.findRequiredViewAsType(source, R.id.message_chat_content_card_container, "field 'cardContainer'", FrameLayout.class);
    // Plain findRequiredView returns an uncast View, so these container fields accept any view
    // class in the layout.
    target.articleCard = Utils.findRequiredView(source, R.id.message_chat_content_article_card, "field 'articleCardContainer'");
    target.creatorCard = Utils.findRequiredView(source, R.id.message_chat_content_creator_card, "field 'creatorCardContainer'");
    target.stockCard = Utils.findRequiredView(source, R.id.message_chat_content_stock_card, "field 'stockCardContainer'");
    target.textContainer = Utils.findRequiredView(source, R.id.message_chat_content_text_container, "field 'textContainer'");
    target.bigEmoji = Utils.findRequiredViewAsType(source, R.id.message_chat_content_big_emoji, "field 'bigEmojiView'", ImageView.class);
    target.quoteContainer = Utils.findRequiredView(source, R.id.quote_container, "field 'quoteContainer'");
    target.quoteText = Utils.findRequiredViewAsType(source, R.id.quote_text, "field 'quoteTextView'", TextView.class);
    target.quoteCover = Utils.findRequiredViewAsType(source, R.id.quote_cover, "field 'quoteCoverView'", ImageView.class);
    target.quoteCoverContainer = Utils.findRequiredView(source, R.id.quote_cover_container, "field 'quoteCoverContainer'");
    target.contentContainer = Utils.findRequiredView(source, R.id.message_chat_content_container, "field 'contentContainer'");
    target.rootView = Utils.findRequiredView(source, R.id.root_view, "field 'rootView'");
    target.audioContainer = Utils.findRequiredView(source, R.id.message_chat_audio, "field 'audioContainer'");
    target.audioText = Utils.findRequiredViewAsType(source, R.id.message_chat_audio_text, "field 'audioTextView'", TextView.class);
    target.audioIcon = Utils.findRequiredViewAsType(source, R.id.message_chat_audio_icon, "field 'audioIconView'", IMAudioView.class);
  }

  /**
   * Subclass bindings that override this must call it (CallSuper) so the base fields are released
   * too.
   */
  @Override
  @CallSuper
  public void unbind() {
    BaseMessageChatViewHolderV2 target = this.target;
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    // Cleared before the fields so that any later unbind call fails at the guard above.
    this.target = null;

    // Nulling every field leaves the holder with no references to the item's views once unbound.
    target.avatar = null;
    target.timeText = null;
    target.contentText = null;
    target.contentImage = null;
    target.failureIcon = null;
    target.loadingProgress = null;
    target.cardContainer = null;
    target.articleCard = null;
    target.creatorCard = null;
    target.stockCard = null;
    target.textContainer = null;
    target.bigEmoji = null;
    target.quoteContainer = null;
    target.quoteText = null;
    target.quoteCover = null;
    target.quoteCoverContainer = null;
    target.contentContainer = null;
    target.rootView = null;
    target.audioContainer = null;
    target.audioText = null;
    target.audioIcon = null;
  }
}

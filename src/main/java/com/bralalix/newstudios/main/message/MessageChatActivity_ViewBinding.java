/*
 * Binds the chat activity's views. The constructor looks up fourteen views into the activity's
 * fields: the list and refresh layout, the real-name and balance banners, the official work
 * header, the large image preview and the input row. It then attaches debounced click listeners to
 * four views, and each listener calls one of the activity's handlers. unbind clears the same
 * fields and listeners and then lets the base binding release its own. The base binding's
 * constructor runs before any of this.
 */
package com.bralalix.newstudios.main.message;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ns.module.common.base.BaseMagicActivity_ViewBinding;
import com.bralalix.newstudios.R;
import com.bralalix.newstudios.views.MessageChatSwipeRefreshLayout;

public class MessageChatActivity_ViewBinding extends BaseMagicActivity_ViewBinding {
  private MessageChatActivity target;

  /**
   * These are kept only so unbind can remove the click listeners, because the clickable views are
   * not fields of the activity.
   */
  private View view7f0a0a80;
  private View view7f0a0a9c;
  private View view7f0a0187;
  private View view7f0a0450;

  @UiThread
  public MessageChatActivity_ViewBinding(MessageChatActivity target) {
    // Uses the decor view as the search root, so setContentView must already have run or the
    // required lookups fail.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MessageChatActivity_ViewBinding(final MessageChatActivity target, View source) {
    super(target, source);

    this.target = target;

    View view;
    // Every lookup is required, so a missing id throws IllegalStateException naming the quoted
    // field. The AsType variants also check the view's class.
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.messageChatRefreshLayout, "field 'refreshLayout'", MessageChatSwipeRefreshLayout.class);
    target.listView = Utils.findRequiredViewAsType(source, R.id.messageChatRefreshView, "field 'listView'", RecyclerView.class);
    target.realNameLayout = Utils.findRequiredView(source, R.id.real_name_layout, "field 'realNameLayout'");
    target.realNameIMBalanceDivider = Utils.findRequiredView(source, R.id.real_name_im_balance_divider, "field 'realNameIMBalanceDivider'");
    target.imBalanceLayout = Utils.findRequiredView(source, R.id.im_balance_layout, "field 'imBalanceLayout'");
    target.imBalanceCountView = Utils.findRequiredViewAsType(source, R.id.im_balance_count, "field 'imBalanceCountView'", TextView.class);
    target.officialWorkLayout = Utils.findRequiredView(source, R.id.official_work_layout, "field 'officialWorkLayout'");
    target.officialWorkTitleView = Utils.findRequiredViewAsType(source, R.id.official_work_title, "field 'officialWorkTitleView'", TextView.class);
    target.officialWorkDivider = Utils.findRequiredView(source, R.id.official_work_divider, "field 'officialWorkDivider'");
    target.largeImage = Utils.findRequiredViewAsType(source, R.id.large_image, "field 'largeImage'", ImageView.class);
    target.largeImageLayout = Utils.findRequiredView(source, R.id.large_image_layout, "field 'largeImageLayout'");
    target.editText = Utils.findRequiredViewAsType(source, R.id.message_chat_detail_input, "field 'editText'", EditText.class);
    target.inputMoreViewV2 = Utils.findRequiredViewAsType(source, R.id.message_chat_detail_input_more, "field 'inputMoreViewV2'", ImageView.class);
    target.inputMoreContainerV2 = Utils.findRequiredView(source, R.id.message_chat_detail_input_more_container, "field 'inputMoreContainerV2'");
    // Each click target is looked up, stored in its own field and then given a listener. The field
    // and the id must stay paired so that unbind clears the right view.
    view = Utils.findRequiredView(source, R.id.title_right_image_view, "method 'onRightIconClick'");
    view7f0a0a80 = view;
    // DebouncingOnClickListener ignores rapid repeat clicks, so a quick double tap runs
    // onRightIconClick once.
    view.setOnClickListener(
        new DebouncingOnClickListener() {
          @Override
          public void doClick(View v) {
            target.onRightIconClick();
          }
        });
    view = Utils.findRequiredView(source, R.id.to_real_name, "method 'onStartRealName'");
    view7f0a0a9c = view;
    view.setOnClickListener(
        new DebouncingOnClickListener() {
          @Override
          public void doClick(View v) {
            target.onStartRealName();
          }
        });
    view = Utils.findRequiredView(source, R.id.close_real_name, "method 'onCloseRealName'");
    view7f0a0187 = view;
    view.setOnClickListener(
        new DebouncingOnClickListener() {
          @Override
          public void doClick(View v) {
            target.onCloseRealName();
          }
        });
    view = Utils.findRequiredView(source, R.id.im_balance_close, "method 'onCloseImBalance'");
    view7f0a0450 = view;
    view.setOnClickListener(
        new DebouncingOnClickListener() {
          @Override
          public void doClick(View v) {
            target.onCloseImBalance();
          }
        });
  }

  @Override
  public void unbind() {
    MessageChatActivity target = this.target;
    // Unbinding twice is rejected. Because the target is cleared first, the check holds even if a
    // later step throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.refreshLayout = null;
    target.listView = null;
    target.realNameLayout = null;
    target.realNameIMBalanceDivider = null;
    target.imBalanceLayout = null;
    target.imBalanceCountView = null;
    target.officialWorkLayout = null;
    target.officialWorkTitleView = null;
    target.officialWorkDivider = null;
    target.largeImage = null;
    target.largeImageLayout = null;
    target.editText = null;
    target.inputMoreViewV2 = null;
    target.inputMoreContainerV2 = null;

    // Listeners are removed before the view fields are dropped, so the views no longer hold the
    // anonymous listeners that reference the activity.
    view7f0a0a80.setOnClickListener(null);
    view7f0a0a80 = null;
    view7f0a0a9c.setOnClickListener(null);
    view7f0a0a9c = null;
    view7f0a0187.setOnClickListener(null);
    view7f0a0187 = null;
    view7f0a0450.setOnClickListener(null);
    view7f0a0450 = null;

    // Base cleanup runs last, after this class has released its own fields.
    super.unbind();
  }
}

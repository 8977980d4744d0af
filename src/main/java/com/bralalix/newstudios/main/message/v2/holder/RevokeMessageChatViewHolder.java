/*
 * Shows a recalled-message notice. The second text reads "you recalled a message" when the sender
 * is the logged-in user and "the other party recalled a message" otherwise. The first text shows
 * the form data's origin.
 */
package com.bralalix.newstudios.main.message.v2.holder;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.ns.module.common.adapter.BaseViewHolder;
import com.bralalix.newstudios.viewholder.OnHolderBindDataListener;
import com.ns.module.common.http.MagicSession;
import com.bralalix.newstudios.R;
import com.bralalix.newstudios.main.message.v2.CurrentCardHolder;

public class RevokeMessageChatViewHolder extends BaseViewHolder implements OnHolderBindDataListener<CurrentCardHolder> {
    TextView  originText,revokeText;

    public RevokeMessageChatViewHolder(View itemView) {
        super(itemView);
        originText = (TextView) itemView.findViewById(R.id.origin_msg);
        revokeText = (TextView) itemView.findViewById(R.id.revoke_msg);
    }


    @Override
    public void onBindData(int position, CurrentCardHolder info) {
        if (info == null||info.getMessageBean()==null)return;
        //判断是否自己撤回
        if(!MagicSession.getInstance().isLoggedIn()||(info.getMessageBean()==null)||(info.getMessageBean().getTimMessage()==null))return;
        String sender =info.getMessageBean().getTimMessage().getSender();
        // Only digit strings are parsed; for example, "10086" becomes 10086 and is passed to
        // isUser, and other senders return before parseLong is reached.
        if(sender==null||!TextUtils.isDigitsOnly(sender))return;
        boolean   msg = MagicSession.getInstance().isUser(Long.parseLong(sender));
        revokeText.setText(msg?"你撤回了一条消息":"对方撤回了一条消息");
        originText.setText(info.getFormData().getOrigin());
    }
}

package com.bralalix.newstudios.main.message;

import android.content.Context;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ListPopupWindow;

import com.dorrono.libs.basiclib.DensityUtil2;

/**
 * Long-press menu of a chat message in the list-view chat (MessageChatAdapter). The position of the
 * clicked row is the action handed to the adapter's item-message listener: 0 copies the text (or
 * saves the picture), 1 deletes the message.
 */
public class ChatPopupMenu extends ListPopupWindow {

    public ChatPopupMenu(Context context, boolean isImage) {
        super(context);
        String[] items = isImage ? new String[]{"保存图片", "删除"} : new String[]{"复制", "删除"};
        setAdapter(new ArrayAdapter<>(context, android.R.layout.simple_list_item_1, items));
        setWidth(DensityUtil2.dp2px(context, 120.0F));
        setModal(true);
    }

    public void show(View anchor) {
        setAnchorView(anchor);
        show();
    }
}

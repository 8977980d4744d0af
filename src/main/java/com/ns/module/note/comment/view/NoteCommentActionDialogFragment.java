/*
 * Builds the bottom sheet of actions for one note comment. The comment arrives as a Parcelable
 * under KEY_COMMENT_DATA, and its text becomes the sheet title. The item list always offers copy
 * and reply, and adds delete only when the comment is the viewer's own or the logged-in user is a
 * note admin.
 */
package com.ns.module.note.comment.view;

import android.os.Bundle;
import android.widget.TextView;

import com.ns.module.common.bean.BottomShowItem;
import com.ns.module.common.bean.NoteNativeCommentBean;
import com.ns.module.common.bean.User;
import com.ns.module.common.http.MagicSession;
import com.ns.module.common.views.BottomShowDialogFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * 表示评论操作选项的对话框（复制 回复 删除）
 */
public class NoteCommentActionDialogFragment extends BottomShowDialogFragment<BottomShowItem<?>> {

    /**
     * Integer ids stored on each BottomShowItem through setType, so a selection handler can tell
     * which action was picked.
     */
    public static final class NoteCommentActionType {

        /**
         * 复制
         */
        public static final int COPY = 1;

        /**
         * 删除
         */
        public static final int DELETE = 2;

        /**
         * 回复
         */
        public static final int REPLY = 3;
    }

    private NoteNativeCommentBean comment;

    public static final String KEY_COMMENT_DATA = "comment_data";

    @Override
    protected void readArguments(Bundle arguments) {
        if (arguments != null) {
            comment = arguments.getParcelable(KEY_COMMENT_DATA);
        }
    }

    @Override
    protected void setupHeader(TextView titleView) {
        titleView.setText(comment.getContentText());
    }

    @Override
    protected List<BottomShowItem<?>> getItems() {
        List<BottomShowItem<?>> items = new ArrayList<>();

        var item = new BottomShowItem<>();
        item.setType(NoteCommentActionType.COPY);
        item.setText("复制");
        items.add(item);

        item = new BottomShowItem<>();
        item.setType(NoteCommentActionType.REPLY);
        item.setText("回复");
        items.add(item);

        User user = MagicSession.getInstance().getUser();
        boolean isNoteAdmin = false;
        if (user != null) {
            isNoteAdmin = user.isNoteAdmin();
        }
        // With no logged-in user isNoteAdmin stays false, so delete then depends on isMe alone;
        // for example, another user's comment viewed by a non-admin gets only copy and reply.
        boolean enabledDeleteAction = comment.isMe() || isNoteAdmin;
        if (enabledDeleteAction) {
            item = new BottomShowItem<>();
            item.setText("删除");
            item.setType(NoteCommentActionType.DELETE);
            items.add(item);
        }
        return items;
    }
}

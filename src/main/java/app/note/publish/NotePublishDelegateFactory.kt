/*
 * Maps the publish page's mode number to the delegate that drives the page, giving each delegate
 * the same args and page bridge.
 */
package app.note.publish

import com.ns.module.note.print.v2.publish.NotePublishDelegate
import com.ns.module.note.print.v2.publish.NotePublishPageBridge
import com.ns.module.note.print.v2.publish.imp.DraftNotePublishDelegate
import com.ns.module.note.print.v2.publish.imp.EmptyNotePublishDelegate
import com.ns.module.note.print.v2.publish.imp.ForwardPublishDelegate
import com.ns.module.note.print.v2.publish.imp.NoteEditDelegate

object NotePublishDelegateFactory {
    fun createDelegate(
        args: NotePublishArgs,
        bridge: NotePublishPageBridge
    ): NotePublishDelegate {
        // Modes 2, 3 and 4 pick edit, draft and forward; any other value, such as 0 or 1, falls
        // through to the new-note delegate.
        return when (args.pageMode) {
            2 -> {
                // 编辑
                NoteEditDelegate(args, bridge = bridge)
            }

            3 -> {
                // 编辑草稿
                DraftNotePublishDelegate(args, bridge = bridge)

            }

            4 -> {
                // 转发
                ForwardPublishDelegate(args, bridge = bridge)
            }

            else -> {
                // 新建
                EmptyNotePublishDelegate(args, bridge = bridge)

            }
        }
    }
}

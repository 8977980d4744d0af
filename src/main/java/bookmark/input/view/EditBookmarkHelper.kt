/*
 * Supplies the title, close icon and finish action for the bookmark input view when an existing
 * bookmark folder is edited.
 */
package bookmark.input.view

import com.bralalix.newstudios.R
import com.bralalix.newstudios.bookmark.input.helper.IInputBookmarkDelegate
import com.bralalix.newstudios.bookmark.input.helper.IInputBookmarkHelper

class EditBookmarkHelper private constructor() : IInputBookmarkHelper {

    /**
     * The constructor is private, so instances come from create, which stores the given delegate.
     */
    companion object {
        @JvmStatic
        fun create(
            delegate: IInputBookmarkDelegate?
        ): EditBookmarkHelper {
            val helper = EditBookmarkHelper()
            helper.delegate = delegate
            return helper
        }
    }

    private var delegate: IInputBookmarkDelegate? = null
    override fun getTitleString(): String {
        return "修改收藏夹"
    }

    override fun getCloseImage(): Int {
        return R.drawable.dialog_close
    }

    override fun onCompleteRequest() {
        // With a null delegate or view model, finishing does nothing.
        delegate?.inputViewModel?.updateBookmark()
    }

}

/*
 * Supplies the title, back icon and finish action for the bookmark input view when a new bookmark
 * folder is created.
 */
package bookmark.input.view

import com.bralalix.newstudios.R
import com.bralalix.newstudios.bookmark.input.helper.IInputBookmarkDelegate
import com.bralalix.newstudios.bookmark.input.helper.IInputBookmarkHelper

class NewBookmarkHelper private constructor() : IInputBookmarkHelper {

    companion object {
        /**
         * The constructor is private, so instances come from create, which records the passed
         * index and delegate and replaces the default index of 0.
         */
        @JvmStatic
        fun create(
            index: Int,
            delegate: IInputBookmarkDelegate?
        ): NewBookmarkHelper {
            val helper = NewBookmarkHelper()
            helper.index = index
            helper.delegate = delegate
            return helper
        }
    }

    private var index: Int? = 0
    private var delegate: IInputBookmarkDelegate? = null
    override fun getTitleString(): String {
        return "新建收藏夹"
    }

    override fun getCloseImage(): Int {
        return R.mipmap.toolbar_search_back
    }

    override fun onCompleteRequest() {
        // When the delegate or its view model is null, finishing does nothing.
        delegate?.inputViewModel?.createBookmark()
    }

}

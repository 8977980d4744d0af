package inputhelper

import bookmark.input.view.EditBookmarkHelper
import bookmark.input.view.NewBookmarkHelper
import com.bralalix.newstudios.bookmark.input.helper.IInputBookmarkDelegate
import com.bralalix.newstudios.bookmark.input.helper.IInputBookmarkHelper

/**
 * Picks the helper of the bookmark input dialog by its from type: 4 edits an existing bookmark,
 * every other type creates a new one.
 */
object InputHelperFactory {

    @JvmStatic
    fun create(fromType: Int, delegate: IInputBookmarkDelegate?): IInputBookmarkHelper? {
        return if (fromType == 4) {
            EditBookmarkHelper.create(delegate)
        } else {
            NewBookmarkHelper.create(fromType, delegate)
        }
    }
}

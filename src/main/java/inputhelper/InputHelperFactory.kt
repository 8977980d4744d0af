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
    /**
     * The same choice for the common bookmark module's input dialog, whose view model saves a new
     * folder with save() and an edited one with update(): type 4 edits, every other type creates.
     * Title and close icon as in EditBookmarkHelper/NewBookmarkHelper.
     */
    @JvmStatic
    fun create(
        fromType: Int,
        delegate: com.ns.module.bookmark.input.helper.IInputBookmarkDelegate?
    ): com.ns.module.bookmark.input.helper.IInputBookmarkHelper? {
        val edit = fromType == 4
        return object : com.ns.module.bookmark.input.helper.IInputBookmarkHelper {
            override val closeImage: Int =
                if (edit) com.bralalix.newstudios.R.drawable.dialog_close else com.bralalix.newstudios.R.mipmap.toolbar_search_back
            override val titleString: String = if (edit) "修改收藏夹" else "新建收藏夹"

            override fun onCompleteRequest() {
                val viewModel = delegate?.inputViewModel ?: return
                if (edit) viewModel.update() else viewModel.save()
            }
        }
    }
}

package lifecycle

import androidx.viewbinding.ViewBinding
import com.ns.module.common.base.holder.ViewHolderLifecycle

/**
 * The default bodies of [ViewHolderLifecycle]'s callbacks, for Java items that override a callback
 * and hand it on to the default: like the interface's own defaults, each does nothing.
 */
object ItemLifecycleHelper {

    @JvmStatic
    fun onBindData(item: ViewHolderLifecycle, binding: ViewBinding) {
    }

    @JvmStatic
    fun onViewHolderAttached(item: ViewHolderLifecycle) {
    }

    @JvmStatic
    fun onViewHolderDetached(item: ViewHolderLifecycle) {
    }

    @JvmStatic
    fun onViewRecycled(item: ViewHolderLifecycle) {
    }
}

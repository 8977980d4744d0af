/*
 * Builds ARouter navigations that lose their transition animation when their builder is created
 * inside runWithoutAnimation. Each RouteBuilder reads a thread-local marker once, at construction,
 * so the timing of navigate does not matter. Extras, flags and options pile up through chained
 * with* calls, and navigate or navigateForResult then sends them. A marked builder adds
 * FLAG_ACTIVITY_NO_ANIMATION and swaps its options for an animation with no resources.
 */
package app.route

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.os.Parcelable
import androidx.core.app.ActivityOptionsCompat
import com.alibaba.android.arouter.facade.Postcard
import com.alibaba.android.arouter.facade.service.SerializationService
import com.alibaba.android.arouter.launcher.ARouter
import com.ns.module.common.NSApplication

class AnimationSuppressor {

    class RouteBuilder(val path: String) {
        // True when the builder was created inside runWithoutAnimation
        private val animated = animationDisabled.get() == true
        private val extras = Bundle()
        private var flags = 0
        /**
         * Only a builder without the marker uses this value, whether it is the default or one set
         * by withOptionsCompat2. For a marked builder resolveOptions ignores it.
         */
        private var options = ClickTracker.defaultOptions()

        private fun resolveOptions(): ActivityOptionsCompat {
            return if (animated) {
                // Zero enter and exit resource ids give a custom animation with no animation
                // resources, which matches the no-animation flag.
                ActivityOptionsCompat.makeCustomAnimation(
                    NSApplication.context,
                    0,
                    0
                )
            } else {
                options
            }
        }

        fun navigate() {
            ARouter.getInstance()
                .build(path)
                .with(extras)
                .withFlags(
                    if (animated) {
                        // For example, NEW_TASK 0x10000000 or NO_ANIMATION 0x00010000 gives
                        // 0x10010000.
                        flags or Intent.FLAG_ACTIVITY_NO_ANIMATION
                    } else {
                        flags
                    }
                )
                .withOptionsCompat(resolveOptions())
                .navigation()
        }

        fun navigateForResult(activity: Activity?, requestCode: Int) {
            // Without an activity this falls back to plain navigation, so the requestCode is
            // dropped and no result comes back.
            if (activity == null) {
                navigate()
                return
            }
            val postcard: Postcard = ARouter.getInstance().build(path)
                .with(extras)
            if (animated) {
                postcard.withFlags(flags or Intent.FLAG_ACTIVITY_NO_ANIMATION)
            } else {
                postcard.withFlags(flags)
            }
            postcard.withOptionsCompat(resolveOptions())
                .navigation(activity, requestCode)
        }

        fun withBoolean(key: String?, value: Boolean): RouteBuilder {
            extras.putBoolean(key, value)
            return this
        }

        fun withFlags2(flags: Int): RouteBuilder {
            // This replaces any earlier flags instead of merging with them.
            this.flags = flags
            return this
        }

        fun withInt(key: String?, value: Int): RouteBuilder {
            extras.putInt(key, value)
            return this
        }

        fun withLong(key: String?, value: Long): RouteBuilder {
            extras.putLong(key, value)
            return this
        }

        /**
         * As Postcard.withObject: the value travels as the JSON text made by ARouter's
         * SerializationService (none registered: the extra is null).
         */
        fun withObject(key: String?, value: Any?): RouteBuilder {
            val service = ARouter.getInstance().navigation(SerializationService::class.java)
            extras.putString(key, service?.object2Json(value))
            return this
        }

        fun withOptionsCompat2(compat: ActivityOptionsCompat): RouteBuilder {
            this.options = compat
            return this
        }

        fun withParcelable(key: String?, parcelable: Parcelable?): RouteBuilder {
            extras.putParcelable(key, parcelable)
            return this
        }

        fun withString(key: String?, value: String?): RouteBuilder {
            extras.putString(key, value)
            return this
        }

        fun withStringArrayList(key: String?, list: ArrayList<String>?): RouteBuilder {
            extras.putStringArrayList(key, list)
            return this
        }
    }

    companion object {
        // Per-thread marker telling new builders to suppress transition animations
        private val animationDisabled = ThreadLocal<Boolean>()

        fun build(path: String): RouteBuilder {
            return RouteBuilder(path)
        }

        @JvmStatic
        fun runWithoutAnimation(action: Runnable) {
            // Saving the prior value lets nested calls restore the outer state. An outer call sees
            // null and so removes the marker, while an inner call sees true and restores true.
            val previous = animationDisabled.get()
            animationDisabled.set(true)
            try {
                // Only builders constructed during this call pick up the marker. A builder created
                // earlier stays animated even if it navigates here.
                action.run()
            } finally {
                if (previous == null) {
                    animationDisabled.remove()
                } else {
                    animationDisabled.set(previous)
                }
            }
        }
    }
}

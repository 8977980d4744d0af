package imageloader

import android.content.Context
import android.os.Handler
import android.os.HandlerThread
import com.bumptech.glide.Glide

/**
 * Sets the image loader (Glide, configured by MagicGlide) up at start, on the app's running work
 * thread rather than the main thread, so the first screen's images do not pay for it.
 */
object ImageLoaderInit {

    @JvmStatic
    fun init(context: Context, workThread: HandlerThread) {
        val appContext = context.applicationContext ?: context
        Handler(workThread.looper).post { Glide.get(appContext) }
    }
}

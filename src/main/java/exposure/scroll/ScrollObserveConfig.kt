/*
 * Carries two settings for the applog exposure API: a minimum offset defaulting to 30 and a
 * per-exposure filter callback.
 */
package exposure.scroll

import com.bytedance.applog.exposure.IExposureConfig
import com.bytedance.applog.exposure.ViewExposureParam

data class ScrollObserveConfig @JvmOverloads constructor(
    val minOffset: Int = 30,
    // Accepts every exposure by default
    val scrollCallback: (exposureParam: ViewExposureParam) -> Boolean = { true },
) : IExposureConfig

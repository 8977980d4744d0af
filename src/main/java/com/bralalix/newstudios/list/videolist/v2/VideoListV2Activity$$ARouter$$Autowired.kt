/*
 * Copies the "title", "cateId" and "sort" string extras from the launching intent into the
 * matching fields of the target, which must be a VideoListV2Activity or the cast throws.
 */
package com.bralalix.newstudios.list.videolist.v2

import com.alibaba.android.arouter.facade.service.SerializationService
import com.alibaba.android.arouter.facade.template.ISyringe
import com.alibaba.android.arouter.launcher.ARouter

class `VideoListV2Activity$$ARouter$$Autowired` : ISyringe {
  private var serializationService: SerializationService? = null
  override fun inject(target: Any) { 
    serializationService = ARouter.getInstance().navigation(SerializationService::class.java)
    val substitute = target as VideoListV2Activity
    // A missing or non-string extra leaves the lateinit field unset, so any later read of it
    // throws.
    substitute.intent.extras?.getString("title")?.let { substitute.title = it }
    // ================== 注解自动注入 ======================
    substitute.intent.extras?.getString("cateId")?.let { substitute.cateId = it }
    substitute.intent.extras?.getString("sort")?.let { substitute.sort = it }
  }
}

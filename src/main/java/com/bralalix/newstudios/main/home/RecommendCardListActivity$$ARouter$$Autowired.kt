package com.bralalix.newstudios.main.home

import com.alibaba.android.arouter.facade.service.SerializationService
import com.alibaba.android.arouter.facade.template.ISyringe
import com.alibaba.android.arouter.launcher.ARouter

/**
 * Injects RecommendCardListActivity's @Autowired fields from its intent extras, as ARouter's
 * AutowiredService looks it up by name.
 */
class `RecommendCardListActivity$$ARouter$$Autowired` : ISyringe {
  private var serializationService: SerializationService? = null
  override fun inject(target: Any) {
    serializationService = ARouter.getInstance().navigation(SerializationService::class.java)
    val substitute = target as RecommendCardListActivity
    // A field is assigned only when its extra is a non-null String; otherwise it stays
    // uninitialized.
    substitute.intent.extras?.getString("title")?.let { substitute.title = it }
    substitute.intent.extras?.getString("link")?.let { substitute.link = it }
  }
}

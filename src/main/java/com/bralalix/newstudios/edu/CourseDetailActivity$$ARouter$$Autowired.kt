package com.bralalix.newstudios.edu

import com.alibaba.android.arouter.facade.service.SerializationService
import com.alibaba.android.arouter.facade.template.ISyringe
import com.alibaba.android.arouter.launcher.ARouter

/**
 * Injects CourseDetailActivity's @Autowired courseId from its intent extras (ActionRouter puts it
 * with withLong), as ARouter's AutowiredService looks it up by name.
 */
class `CourseDetailActivity$$ARouter$$Autowired` : ISyringe {
  private var serializationService: SerializationService? = null
  override fun inject(target: Any) {
    serializationService = ARouter.getInstance().navigation(SerializationService::class.java)
    val substitute = target as CourseDetailActivity
    // If courseId is absent, the field keeps its default of -1.
    substitute.courseId = substitute.intent.getLongExtra("courseId", substitute.courseId)
  }
}

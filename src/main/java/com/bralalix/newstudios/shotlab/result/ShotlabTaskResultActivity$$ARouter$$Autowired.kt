/*
 * Copies the routing extras onto a ShotlabTaskResultActivity: task_id, user_id, skip_ws and type
 * go into the matching fields. Each field keeps its current value when its key is absent, and the
 * string fields also keep it when the intent has no extras bundle.
 */
package com.bralalix.newstudios.shotlab.result

import com.alibaba.android.arouter.facade.service.SerializationService
import com.alibaba.android.arouter.facade.template.ISyringe
import com.alibaba.android.arouter.launcher.ARouter

class `ShotlabTaskResultActivity$$ARouter$$Autowired` : ISyringe {
  private var serializationService: SerializationService? = null

  override fun inject(target: Any) {
    serializationService = ARouter.getInstance().navigation(SerializationService::class.java)
    val substitute = target as ShotlabTaskResultActivity
    val extras = substitute.intent.getExtras()
    // String extras are read from the Bundle, so a null bundle falls back to the existing field
    // value instead of failing.
    substitute.taskId = if (extras == null) substitute.taskId else extras.getString("task_id",
        substitute.taskId)
    substitute.userId = substitute.getIntent().getLongExtra("user_id", substitute.userId)
    substitute.skipWs = substitute.getIntent().getBooleanExtra("skip_ws", substitute.skipWs)
    val extras2 = substitute.intent.getExtras()
    substitute.resourceType = if (extras2 == null) substitute.resourceType else extras2.getString("type",
        substitute.resourceType)
  }
}

/*
 * When ARouter calls inject, this copies the launching intent's extras into a
 * ShotlabDetailActivity's fields. Each lookup uses the field's current value as its default, so
 * values set before injection survive when a key is missing.
 */
package com.bralalix.newstudios.shotlab.detail

import com.alibaba.android.arouter.facade.service.SerializationService
import com.alibaba.android.arouter.facade.template.ISyringe
import com.alibaba.android.arouter.launcher.ARouter

// ARouter finds this injector by its class name.
class `ShotlabDetailActivity$$ARouter$$Autowired` : ISyringe {
    private var serializationService: SerializationService? = null

    override fun inject(target: Any?) {
        serializationService = ARouter.getInstance().navigation(SerializationService::class.java)
        // The cast throws ClassCastException for any target that is not a ShotlabDetailActivity.
        val substitute = target as ShotlabDetailActivity
        substitute.sourceId = substitute.intent.getLongExtra(
            "source_id",
            substitute.sourceId
        )
        substitute.userId = substitute.intent.getLongExtra(
            "user_id",
            substitute.userId
        )
        substitute.loginUserId = substitute.intent.getLongExtra(
            "login_user_id",
            substitute.loginUserId
        )
        substitute.fromAssets = substitute.intent.getBooleanExtra(
            "from_assets",
            substitute.fromAssets
        )
        // The intent may carry no extras bundle at all, and in that case resourceType keeps its
        // current value instead of being read from a missing bundle.
        substitute.resourceType = substitute.intent.extras.let {
            if (it == null) substitute.resourceType
            else it.getString(
                "resource_type",
                substitute.resourceType
            )
        }
    }
}

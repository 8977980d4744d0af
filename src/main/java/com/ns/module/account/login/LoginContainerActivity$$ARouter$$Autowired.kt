/*
 * Copies intent extras into a LoginContainerActivity's autowired fields. The "user_click_login"
 * boolean falls back to the field's current value when the extra is absent. The "from" parcelable
 * is cast to LoginFromEvent.
 */
package com.ns.module.account.login

import com.alibaba.android.arouter.facade.service.SerializationService
import com.alibaba.android.arouter.facade.template.ISyringe
import com.alibaba.android.arouter.launcher.ARouter
import com.ns.module.common.statistic.LoginFromEvent

class `LoginContainerActivity$$ARouter$$Autowired` : ISyringe {
    private var serializationService: SerializationService? = null

        override fun inject(target: Any) {
            serializationService = ARouter.getInstance().navigation(SerializationService::class.java)
            // The cast throws ClassCastException if inject is handed anything other than a
            // LoginContainerActivity.
            val substitute = target as LoginContainerActivity
            substitute.userClickLogin = substitute.getIntent().getBooleanExtra("user_click_login", substitute.userClickLogin)
            substitute.loginFrom = substitute.getIntent().getParcelableExtra("from") as LoginFromEvent
        }
}

package com.bralalix.newstudios.shotlab.artist

import com.alibaba.android.arouter.facade.service.SerializationService
import com.alibaba.android.arouter.facade.template.ISyringe
import com.alibaba.android.arouter.launcher.ARouter

class `ShotlabArtistCertificateActivity$$ARouter$$Autowired` : ISyringe {
    private var serializationService: SerializationService? = null

    /**
     * Fills the activity's fields from its launch intent; an absent extra keeps the field's value.
     */
    override fun inject(target: Any) {
        serializationService = ARouter.getInstance().navigation(SerializationService::class.java)
        val substitute = target as ShotlabArtistCertificateActivity
        substitute.userId = substitute.intent.getLongExtra("userId", substitute.userId)
        substitute.certificateKind = substitute.intent.getIntExtra("certificateKind", substitute.certificateKind)
    }
}

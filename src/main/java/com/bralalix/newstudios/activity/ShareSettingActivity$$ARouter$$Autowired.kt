/*
 * Copies launch-intent extras into the fields of a ShareSettingActivity when ARouter calls inject.
 * Each string field keeps its current value when its key is missing, because that value is both
 * the getString default and the elvis fallback for a null extras bundle.
 */
package com.bralalix.newstudios.activity

import com.alibaba.android.arouter.facade.service.SerializationService
import com.alibaba.android.arouter.facade.template.ISyringe
import com.alibaba.android.arouter.launcher.ARouter

/**
* 由阿里路由框架生成
* 对界面中用@Autowired标注的字段进行注入
*/
class `ShareSettingActivity$$ARouter$$Autowired` : ISyringe {
    private var serializationService: SerializationService? = null

    override fun inject(target: Any?) {
        serializationService = ARouter.getInstance().navigation(SerializationService::class.java)
        // The cast throws if inject receives any other target, so this injector only serves
        // ShareSettingActivity.
        val substitute = target as ShareSettingActivity
        substitute.shareStatus = substitute.intent.extras?.getString("shareStatus", substitute.shareStatus) ?: substitute.shareStatus
        substitute.coverUrl = substitute.intent.extras?.getString("coverUrl", substitute.coverUrl) ?: substitute.coverUrl
        substitute.isTranscodeSuccess = substitute.intent.getBooleanExtra("isTranscodeSuccess", substitute.isTranscodeSuccess)
        substitute.articleJson = substitute.intent.extras?.getString("articleJson", substitute.articleJson) ?: substitute.articleJson
        substitute.articleId = substitute.intent.extras?.getString("articleId", substitute.articleId) ?: substitute.articleId
        substitute.fromPage = substitute.intent.extras?.getString("from", substitute.fromPage) ?: substitute.fromPage
    }
}

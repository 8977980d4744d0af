/*
 * Implements the prompt API against endpoints under HTTP_BASE_URL/v2/shotlab and reads login state
 * from the MagicSession singleton. Each suspend call builds a request through ApiRequests.create2,
 * turns it into a Flow and awaits only its first emission. It therefore suspends until one
 * response arrives, and first() throws if the flow completes without emitting. optimize and
 * translate POST JSON bodies and unwrap one string field, while skills sends its parameters as a
 * GET query string.
 */
package com.bralalix.newstudios.shotlab.create

import android.net.Uri
import com.ns.module.common.ApiConfig
import com.ns.module.common.bean.ShotlabPromptOptimizeData
import com.ns.module.common.bean.ShotlabPromptSkillsData
import com.ns.module.common.bean.ShotlabPromptTranslateData
import com.ns.module.common.http.ApiRequests
import com.ns.module.common.http.MagicSession
import kotlinx.coroutines.flow.first
import org.json.JSONObject

/**
 * [ShotlabPromptApi] 的实现。
 *
 * 端点：[ApiConfig.HTTP_BASE_URL] + "/v2/shotlab/..."。
 */
object ShotlabPromptApiImpl : ShotlabPromptApi {

    /**
     * The path is appended as is, so "prompt/translate" gives HTTP_BASE_URL +
     * "/v2/shotlab/prompt/translate".
     */
    private fun buildUrl(path: String) = "${ApiConfig.HTTP_BASE_URL}/v2/shotlab/$path"

    override fun getUserId(): Long = MagicSession.getInstance().userId
    override fun isLogin(): Boolean = MagicSession.getInstance().isLoggedIn

    override suspend fun optimize(
        model: String,
        generationType: String,
        skillId: String,
        prompt: String,
    ): String {
        val body = JSONObject()
            .put("model", model)
            .put("generation_type", generationType)
            .put("skill_id", skillId)
            .put("prompt", prompt)
        // A null first element and a null optimizedPrompt both become an empty string, so callers
        // cannot tell a missing result from an empty one.
        return ApiRequests.create2(ShotlabPromptOptimizeData::class.java)
            .withPostUrl(buildUrl("prompt-skills/optimize"))
            .withJsonBody(body)
            .asFlow()
            .first()
            ?.optimizedPrompt ?: ""
    }

    override suspend fun skills(model: String, generationType: String): ShotlabPromptSkillsData {
        // Uri.Builder percent-encodes model and generationType, so values containing spaces or &
        // do not break the query.
        val url = Uri.parse(buildUrl("prompt-skills/optimize")).buildUpon()
            .appendQueryParameter("model", model)
            .appendQueryParameter("generation_type", generationType)
            .build()
            .toString()
        // Unlike optimize and translate, this returns the parsed data object whole, with no
        // fallback value.
        return ApiRequests.create2(ShotlabPromptSkillsData::class.java)
            .withGetUrl(url)
            .asFlow()
            .first()
    }

    override suspend fun translate(prompt: String): String {
        // The target language is fixed to "En", and the prompt is the only caller-supplied field.
        val body = JSONObject()
            .put("prompt", prompt)
            .put("from_language", "")
            .put("to_language", "En")
        return ApiRequests.create2(ShotlabPromptTranslateData::class.java)
            .withPostUrl(buildUrl("prompt/translate"))
            .withJsonBody(body)
            .asFlow()
            .first()
            ?.translatedPrompt ?: ""
    }
}

package com.bralalix.newstudios.form

import com.ns.module.common.bean.FormEntity
import com.ns.module.common.bean.FormRequestData

object FormRequestBuilder {
    /**
     * Builds request data from the form; the placeholder check below overrides whatever cover the
     * mapper set.
     */
    fun buildFormRequestData(form: FormEntity): FormRequestData {
        return ArticleFormMapper.toRequestData(form).apply {
            // A missing cover or the placeholder path means no cover is sent
            if (form.coverPath.isNullOrEmpty() || form.coverPath == "no_cover_path") {
                cover = null
            }
        }
    }
}

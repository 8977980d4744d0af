/*
 * Chooses the contract payment path for a VipPayBean by checking, in order, the contract flag, the
 * two mini program fields, the template id and pre_entrustweb_id.
 */
@file:JvmName("PayTypeResolver")

package com.ns.module.common.pay

import com.ns.module.common.bean.VipPayBean

private val KNOWN_NEW_MINIPROGRAM_TEMPLATES = setOf("214688", "214690", "214691")

fun getKnownNewMiniprogramTemplates(): Set<String> {
    return KNOWN_NEW_MINIPROGRAM_TEMPLATES
}

fun resolvePayType(pay: VipPayBean): EntrustErrorType {
    if (pay.isPayAfterContract != true) {
        return EntrustErrorType.NotContract
    }

    val hasMiniProgramUser = !pay.miniprogram_username.isNullOrBlank()
    val hasMiniProgramPath = !pay.miniprogram_path.isNullOrBlank()

    if (hasMiniProgramUser && hasMiniProgramPath) {
        return EntrustErrorType.MiniProgram
    }

    // Only when neither mini program field is set can the legacy webview flow apply
    if (!hasMiniProgramUser && !hasMiniProgramPath) {
        val templateId = pay.contract_template_id?.trim()
        val isNewTemplate = templateId != null && KNOWN_NEW_MINIPROGRAM_TEMPLATES.contains(templateId)

        if (!isNewTemplate) {
            if (!pay.pre_entrustweb_id.isNullOrBlank()) {
                return EntrustErrorType.LegacyWebview
            }

            return EntrustErrorType.MissingPreEntrustId
        }
    }

    // Reached when only one mini program field is set, or when neither is set but the template is
    // known.
    return EntrustErrorType.InvalidParameters
}

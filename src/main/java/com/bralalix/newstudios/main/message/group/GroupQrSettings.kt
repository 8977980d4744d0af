/*
 * Models QR join settings: whether QR joining is enabled and whether joining needs approval. These
 * map onto V2TIMGroupInfo.groupAddOpt, where 1 means approval, 2 means direct and anything else
 * means closed. parseQrSettings builds the settings from group info plus the "xpc_qr_enabled"
 * value. applyTo and isAppliedTo only touch groupAddOpt, so isQRCodeEnabled is never written to
 * group info here.
 */
package com.bralalix.newstudios.main.message.group

import com.tencent.imsdk.v2.V2TIMGroupInfo

internal data class GroupQrSettings(
    val isQRCodeEnabled: Boolean,
    val requiresApproval: Boolean,
) {
    fun applyTo(groupInfo: V2TIMGroupInfo) {
        groupInfo.groupAddOpt = toGroupAddOpt()
    }

    fun toGroupAddOpt(): Int = toAddOptValue(requiresApproval)

    /**
     * Checks only the add option; isQRCodeEnabled plays no part.
     */
    fun isAppliedTo(groupInfo: V2TIMGroupInfo): Boolean = run {
        groupInfo.groupAddOpt == toGroupAddOpt()
    }

    companion object {
        const val QR_ENABLED_CUSTOM_FIELD_KEY = "xpc_qr_enabled"
        @Deprecated(message = "Use QR_ENABLED_CUSTOM_FIELD_KEY")
        const val QR_ENABLED_ATTRIBUTE_KEY = QR_ENABLED_CUSTOM_FIELD_KEY

        @JvmStatic
        fun defaultSettings(): GroupQrSettings = GroupQrSettings(
            isQRCodeEnabled = true,
            requiresApproval = true,
        )

        // 1：需审批加入；2：直接加入
        fun toAddOptValue(requiresApproval: Boolean): Int {
            return if (requiresApproval) {
                1
            } else {
                2
            }
        }

        /**
         * Any other value, including 0, maps to CLOSED.
         */
        fun toGroupAddMode(groupAddOpt: Int): GroupJoinMode {
            return when (groupAddOpt) {
                1 -> GroupJoinMode.APPROVAL
                2 -> GroupJoinMode.DIRECT
                else -> GroupJoinMode.CLOSED
            }
        }

        /**
         * Trims and ignores case, so " TRUE " gives true, while "yes" and null give false.
         */
        fun isTrueString(value: String?): Boolean {
            val normalized = value?.trim()?.lowercase()
            return normalized == "1" || normalized == "true"
        }

        fun parseQrSettings(
            groupInfo: V2TIMGroupInfo,
            qrEnabledAttr: String?,
        ): GroupQrSettings {
            // A null or blank attribute falls back to groupAddOpt != 0. For example, no attribute
            // with option 2 gives enabled without approval, and "0" with option 1 gives disabled
            // but requiresApproval true.
            val isEnabled = qrEnabledAttr?.trim()?.takeIf { it.isNotEmpty() }?.let(::isTrueString)
                ?: (groupInfo.groupAddOpt != 0)
            return GroupQrSettings(
                isQRCodeEnabled = isEnabled,
                requiresApproval = groupInfo.groupAddOpt == 1,
            )
        }
    }
}

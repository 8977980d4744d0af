/*
 * Represents the detail screen as one of three states: loading, a loaded task source with its user
 * info, or an error whose message may be null.
 */
package com.bralalix.newstudios.shotlab.detail

import com.ns.module.common.bean.ShotlabTaskSourceBean
import com.ns.module.common.bean.ShotlabUserInfoBean

internal sealed class DetailUiState {
    object Loading : DetailUiState()
    data class Content(val taskSource: ShotlabTaskSourceBean, val taskUserInfo: ShotlabUserInfoBean) : DetailUiState()
    data class Error(val message: String?) : DetailUiState()
}

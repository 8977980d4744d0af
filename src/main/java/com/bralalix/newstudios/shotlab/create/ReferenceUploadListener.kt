/*
 * Adapts three lambdas into a ShotlabReferenceUploadCallback, sending each upload event to its own
 * lambda.
 */
package com.bralalix.newstudios.shotlab.create

private class ReferenceUploadListener(
    private val onProgressCallback: (Int) -> Unit,
    private val onSuccessCallback: (ShotlabReferenceUploadResult) -> Unit,
    private val onFailureCallback: (String) -> Unit
) : ShotlabReferenceUploadCallback {
    /**
     * Progress is clamped to 0..99, so 100 or 120 arrives as 99 and -5 as 0.
     */
    override fun onProgress(percentage: Int) {
        onProgressCallback(percentage.coerceIn(0, 99))
    }

    override fun onSuccess(result: ShotlabReferenceUploadResult) {
        onSuccessCallback(result)
    }

    override fun onFailure(message: String) {
        onFailureCallback(message)
    }
}

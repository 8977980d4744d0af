package com.bralalix.newstudios.shotlab.create

/** Where a reference upload stands after the server's checks (see toUploadStatus). */
enum class UploadStatus {
    SUCCESS,
    FAILED,
    RUNNING,
}

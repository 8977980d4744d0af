/*
 * IOException that carries an optional error code and business code alongside its message.
 */
package com.bralalix.newstudios.shotlab.point

import java.io.IOException

class ShotlabPointApiException(
    val errorCode: Int?,
    val bizCode: Int?,
    message: String
) : IOException(message)

/*
 * An exception carrying a message that the view model shows to the user.
 */
package com.bralalix.newstudios.userinfo.privates.pan

class PrivatePanRejected(message: String) : Exception(message)

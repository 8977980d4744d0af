package com.bralalix.newstudios.main.message.group

// The two parts are joined with a NUL character so they cannot run into each other.
internal fun GroupQrLink.inviteKey(): String = "$groupId\u0000$expireAt"

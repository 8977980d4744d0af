package com.ns.module.common.http

/** The message HttpErrors gives for this failure, for Kotlin callers. */
fun Throwable.getErrorMessage(): String = HttpErrors.getErrorMessage(this)

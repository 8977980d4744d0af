package com.bralalix.newstudios.shotlab

/**
 * Price text of the create screens, e.g. 2.50f gives "2.5" (see FloatFormatter.formatPlain).
 */
fun formatPlainFloat(value: Float): String = FloatFormatter.formatPlain(value)

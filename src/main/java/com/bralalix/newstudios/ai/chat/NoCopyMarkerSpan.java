/*
 * Declares a member-less span that, being a NoCopySpan, Android does not carry over when a Spanned
 * is sliced or copied.
 */
package com.bralalix.newstudios.ai.chat;

import android.text.NoCopySpan;

import androidx.compose.runtime.internal.StabilityInferred;

@StabilityInferred(parameters = 1)
public final class NoCopyMarkerSpan implements NoCopySpan {
    public static final int $stable = 0;

}

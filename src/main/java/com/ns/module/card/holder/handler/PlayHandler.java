/*
 * Declares two setters that give a handler a nullable cover binding, one for the big cover layout
 * and one for the vertical layout. The nested helpers forward a handler and a binding to the
 * matching PlayActions dispatch method. Neither interface method has a default body, so the
 * interface never calls these helpers itself.
 */
package com.ns.module.card.holder.handler;

import com.ns.module.card.databinding.CardBigCoverLayoutBinding;
import com.ns.module.card.databinding.CardVerticalCoverLayoutBinding;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import app.handlers.PlayActions;

public interface PlayHandler {
	void setCoverBinding(@Nullable CardBigCoverLayoutBinding binding);
	void setCoverBindingForVertical(@Nullable CardVerticalCoverLayoutBinding binding);
	final class PlayHandlers {
		@Deprecated
		public static void delegateSetCoverBinding(@NotNull PlayHandler $this, @Nullable CardBigCoverLayoutBinding binding) {
			PlayActions.dispatchBigCoverPlay($this, binding);
		}
		@Deprecated
		public static void delegateSetCoverBindingForVertical(@NotNull PlayHandler $this, @Nullable CardVerticalCoverLayoutBinding binding) {
			PlayActions.dispatchVerticalCoverPlay($this, binding);
		}
		}
	}

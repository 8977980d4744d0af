/*
 * Static play dispatch for cover cards: the two dispatch methods forward a play handler and either
 * a big-cover or a vertical-cover layout binding to a matching on method. Those on methods have
 * empty bodies, so a call has no effect.
 */
package app.handlers;

import com.ns.module.card.databinding.CardBigCoverLayoutBinding;
import com.ns.module.card.databinding.CardVerticalCoverLayoutBinding;
import com.ns.module.card.holder.handler.PlayHandler;

import org.jetbrains.annotations.Nullable;

public final class PlayActions {

    /**
     * The binding is marked nullable, and the dispatch methods pass it on without a null check.
     */
    public static void onBigCoverPlay(com.ns.module.card.holder.handler.PlayHandler item, @Nullable com.ns.module.card.databinding.CardBigCoverLayoutBinding binding) {
    }

    public static void onVerticalCoverPlay(com.ns.module.card.holder.handler.PlayHandler item, @Nullable com.ns.module.card.databinding.CardVerticalCoverLayoutBinding binding) {
    }

    public static void dispatchVerticalCoverPlay(PlayHandler $this, CardVerticalCoverLayoutBinding binding) {
        PlayActions.onVerticalCoverPlay($this, binding);
    }

    public static void dispatchBigCoverPlay(PlayHandler $this, CardBigCoverLayoutBinding binding) {
        PlayActions.onBigCoverPlay($this, binding);
    }
}

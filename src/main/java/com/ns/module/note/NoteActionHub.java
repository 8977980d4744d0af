/*
 * Process-wide hub of three LiveData channels for note events: like results, an added note id and
 * a deleted note id. Observers compare an incoming like result with a note's current state using
 * isLikeChanged or shouldApplyLike. clearAllActions resets all three channels to null and clears
 * the creator status in StatusBus.
 */
package com.ns.module.note;

import androidx.lifecycle.MutableLiveData;

import event.LikeResult;
import app.status.StatusBus;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class NoteActionHub {
    @NotNull
    public static final NoteActionHub INSTANCE = new NoteActionHub();
    @NotNull
    private static final MutableLiveData<LikeResult> likeAction = new MutableLiveData();
    @NotNull
    private static final MutableLiveData<Long> addAction = new MutableLiveData();
    @NotNull
    private static final MutableLiveData<Long> deleteAction = new MutableLiveData();

    private NoteActionHub() {
    }

    @NotNull
    public static final MutableLiveData<LikeResult> getLikeAction() {
        return likeAction;
    }

    @NotNull
    public static final MutableLiveData<Long> getAddAction() {
        return addAction;
    }

    @NotNull
    public static final MutableLiveData<Long> getDeleteAction() {
        return deleteAction;
    }

    /**
     * Returns true only when both arguments are non-null, the result's id equals noteId and its
     * liked flag differs from isLiked. For example, note 7 shown as liked with a result of (7,
     * unliked) gives true, while (7, liked) gives false.
     */
    public final boolean isLikeChanged(@Nullable Long noteId, boolean isLiked, @Nullable LikeResult action) {
        if (noteId != null && action != null) {
            Long actionId = action.getId();
            long id = noteId.longValue();
            if (actionId != null && actionId.longValue() == id && action.isLiked() != isLiked) {
                return true;
            }
        }

        return false;
    }

    /**
     * True when the like event concerns the note with this id and differs from its current state
     * (isLiked), so applying it (a toggle) is due; a repeated event is not.
     */
    public static boolean shouldApplyLike(@Nullable Long noteId, boolean isLiked, @Nullable LikeResult data) {
        return data != null && noteId != null && noteId.equals(data.getId()) && data.isLiked() != isLiked;
    }

    public final void clearAllActions() {
        // New LiveData observers receive the latest value, so nulling the channels keeps them from
        // seeing a stale event.
        likeAction.setValue((LikeResult)null);
        addAction.setValue((Long)null);
        deleteAction.setValue((Long)null);
        StatusBus.clearCreatorStatus();
    }
}

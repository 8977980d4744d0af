/*
 * Interface for starting a copy of a private pan file node and for querying a task's status by its
 * id. Each call returns a no-argument function and delivers its outcome to the callback as a
 * kotlin Result wrapping a PrivatePanTask.
 */
package com.bralalix.newstudios.userinfo.privates.pan;

import com.ns.module.common.bean.PrivatePanTask;

import kotlin.Result;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

import org.jetbrains.annotations.NotNull;

public interface PrivatePanTaskTransport {
    /**
     * The id and the node together identify what is copied.
     */
    @NotNull
    Function0<Unit> copy(long id, @NotNull PrivatePanFileNode privatePanFileNode, @NotNull Function1<? super Result<PrivatePanTask>, Unit> callback);

    @NotNull
    Function0<Unit> status(@NotNull String taskId, @NotNull Function1<? super Result<PrivatePanTask>, Unit> callback);
}

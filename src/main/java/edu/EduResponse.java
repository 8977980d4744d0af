package edu;

import com.ns.module.edu.bean.http.EduNode;

import java.util.List;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * The parsed edu discovery response: the nodes EduNodeParser read from the "data" array, in order.
 * The second value is an optional extra that the parser leaves null.
 */
public final class EduResponse {
    @NotNull
    private final List<EduNode<?>> nodes;
    @Nullable
    private final Object extra;

    public EduResponse(@NotNull List<EduNode<?>> nodes, @Nullable Object extra) {
        this.nodes = nodes;
        this.extra = extra;
    }

    @NotNull
    public List<EduNode<?>> getNodes() {
        return nodes;
    }

    @Nullable
    public Object getExtra() {
        return extra;
    }

    /**
     * Path of the next page, kept in extra when the response carries one; null ends paging.
     */
    @Nullable
    public String nextPagePath() {
        return extra instanceof String ? (String) extra : null;
    }
}

/*
 * Static wrappers over QueryStringNormalizer.normalizeQuery; the two differ only in the flag they
 * pass, false here and true in the flagged variant.
 */
package com.bralalix.newstudios.list.creatorList;

import com.ns.module.common.utils.QueryStringNormalizer;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class CreatorUrlHelper {
   @NotNull
   public static final String normalizeQuery(@Nullable String url) {
      return QueryStringNormalizer.normalizeQuery(url, false);
   }

   @NotNull
   public static final String normalizeQueryFlagged(@Nullable String url) {
      return QueryStringNormalizer.normalizeQuery(url, true);
   }
}

/*
 * The three outcomes that TabActionResolver.resolveTabAction returns for a tab selection.
 */
package com.bralalix.newstudios.main.home.vertical;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

import org.jetbrains.annotations.NotNull;

public enum TabAction {
   SWITCH_PAGE,
   DISPATCH_FRIEND_RESELECT,
   NONE;

   /**
    * Built once from values(), so getEntries returns the same list on every call.
    */
   private static final EnumEntries<TabAction> $ENTRIES = EnumEntriesKt.enumEntries(values());

   @NotNull
   public static EnumEntries<TabAction> getEntries() {
      return $ENTRIES;
   }
}

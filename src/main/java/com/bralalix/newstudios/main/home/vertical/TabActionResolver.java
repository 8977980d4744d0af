/*
 * Stateless singleton that decides what a tab selection triggers, based on the previous tab, the
 * current tab and the friend-moments tab index.
 */
package com.bralalix.newstudios.main.home.vertical;

import androidx.compose.runtime.internal.StabilityInferred;

import org.jetbrains.annotations.NotNull;

@StabilityInferred(
   parameters = 1
)
public final class TabActionResolver {
   public static final int $stable = 0;
   @NotNull
   public static final TabActionResolver INSTANCE = new TabActionResolver();

   private TabActionResolver() {
   }

   /**
    * True only for a positive tab that is not the friend-moments tab: (2, 3) gives true, while (0,
    * 3) and (3, 3) give false.
    */
   public final boolean hasTabChanged(int tabOfEntry, int tabOfFriendMoments) {
      return tabOfEntry > 0 && tabOfEntry != tabOfFriendMoments;
   }

   /**
    * A change of tab takes priority: (1, 2, 2) gives SWITCH_PAGE, (3, 3, 3) gives
    * DISPATCH_FRIEND_RESELECT and (1, 1, 3) gives NONE.
    */
   @NotNull
   public final TabAction resolveTabAction(int previousTab, int currentTab, int tabOfFriendMoments) {
      TabAction action;
      if (currentTab != previousTab) {
         action = TabAction.SWITCH_PAGE;
      } else if (currentTab == tabOfFriendMoments) {
         action = TabAction.DISPATCH_FRIEND_RESELECT;
      } else {
         action = TabAction.NONE;
      }

      return action;
   }
}

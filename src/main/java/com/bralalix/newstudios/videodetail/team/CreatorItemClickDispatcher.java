/*
 * Forwards a creator-item click to an OnCreatorItemListener. A non-null defaultValue throws
 * UnsupportedOperationException; otherwise mask bits can null out the Boolean arguments first.
 */
package com.bralalix.newstudios.videodetail.team;

import com.bralalix.newstudios.videodetail.team.role.TeamCreatorRoleProps;

public final class CreatorItemClickDispatcher {
   public static void dispatchCreatorItemClick(ITeamCreatorListener.OnCreatorItemListener listener, int position, TeamCreatorRoleProps item, Boolean found, Boolean editRoleOnly, int mask, Object defaultValue) {
      if (defaultValue != null) {
         throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: onCreatorItemClick");
      }

      // Bit 4 clears found and bit 8 clears editRoleOnly, so mask 12 passes both as null and mask
      // 0 passes both unchanged.
      if ((mask & 4) != 0) {
         found = null;
      }

      if ((mask & 8) != 0) {
         editRoleOnly = null;
      }

      listener.onCreatorItemClick(position, item, found, editRoleOnly);
   }

}

/*
 * Groups the click callbacks for team-creator screens: search-result rows, creator rows and role
 * rows. Creator clicks can also go through CreatorItemClickDefaults, which applies the
 * dispatcher's mask rules before invoking the listener.
 */
package com.bralalix.newstudios.videodetail.team;

import com.ns.module.common.bean.TeamAddCreatorBean;
import com.ns.module.common.bean.TeamCreatorRoleBean;
import com.bralalix.newstudios.videodetail.team.role.TeamCreatorRoleProps;

import org.jetbrains.annotations.Nullable;

public interface ITeamCreatorListener {

    interface OnSearchItemListener {
        void onSearchItemClick(int position, @Nullable TeamAddCreatorBean searchItem);
    }

    interface OnCreatorItemListener {
        /**
         * found and editRoleOnly may both be null, for example when CreatorItemClickDispatcher
         * clears them through mask bits 4 and 8.
         */
        void onCreatorItemClick(int position, @Nullable TeamCreatorRoleProps item, @Nullable Boolean found, @Nullable Boolean editRoleOnly);

        public static final class CreatorItemClickDefaults {
            public static void dispatchCreatorItemClick(
                OnCreatorItemListener $dispatchReceiver, int position, TeamCreatorRoleProps item, Boolean found, Boolean editRoleOnly, int mask, Object handler
            ) {
                // Passes every argument unchanged, so a non-null handler throws and set mask bits
                // null the Boolean arguments exactly as in CreatorItemClickDispatcher.
                CreatorItemClickDispatcher.dispatchCreatorItemClick($dispatchReceiver, position, item, found, editRoleOnly, mask, handler);
            }
        }
    }

    interface OnRoleItemListener {
        void onRoleItemClick(int position, @Nullable TeamCreatorRoleBean item);
    }

}

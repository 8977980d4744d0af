/*
 * Binds a forward-target group into a picker row and reports taps along with the bound group. A
 * group with a face URL shows that image directly. Otherwise a composite avatar is built from up
 * to four members, fetched asynchronously through GroupChatService and kept in a static map keyed
 * by group ID. On bind, the composite view is tagged with the group ID, and the fetch callback
 * draws only if the tag still matches, because the row may have been rebound to another group by
 * then.
 */
package com.bralalix.newstudios.main.message.v2.select.creator;

import clickaspect.ViewClickTracker;

import android.text.TextUtils;
import android.view.View;

import androidx.annotation.NonNull;

import com.bralalix.newstudios.viewholder.OnHolderBindDataListener;
import com.ns.module.common.bean.ForwardGroupTarget;
import com.ns.module.common.image.ImageLoader2;
import com.ns.module.common.views.AvatarWithVView;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.tencent.imsdk.v2.V2TIMGroupMemberFullInfo;
import com.tencent.imsdk.v2.V2TIMGroupMemberInfo;
import com.bralalix.newstudios.R;
import com.bralalix.newstudios.databinding.ItemMessageSelectGroupBinding;
import com.bralalix.newstudios.main.home.viewholder.BaseCardViewBindingHolder;
import com.bralalix.newstudios.main.message.group.GroupAvatarView;
import com.bralalix.newstudios.main.message.group.GroupChatService;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ItemSelectGroupHolder extends BaseCardViewBindingHolder<ItemMessageSelectGroupBinding>
        implements OnHolderBindDataListener<ForwardGroupTarget> {

    /**
     * Static, so a member pick is shared by every row for the same group and outlives holder
     * recycling; this class only adds entries and never removes them.
     */
    private static final Map<String, List<GroupAvatarView.Member>> AVATAR_CACHE = new HashMap<>();
    private final ItemMessageSelectGroupBinding binding;
    private ForwardGroupTarget group;

    public ItemSelectGroupHolder(ItemMessageSelectGroupBinding binding) {
        super(binding);
        this.binding = binding;
        itemView.setOnClickListener(v -> {
            ViewClickTracker.onViewClick(v);
            // A tap before the first bind is not reported, because group is still null then.
            if (group != null) {
                itemClickListener.onSelectMessageGroupClick(getBindingAdapterPosition(), group);
            }
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
    }

    /**
     * Returns the first non-empty value among name card, friend remark and nickname, else the user
     * ID; with no name card and a remark of Ann, the result is Ann.
     */
    private static String getMemberDisplayName(V2TIMGroupMemberFullInfo info) {
        if (!TextUtils.isEmpty(info.getNameCard())) {
            return info.getNameCard();
        }
        if (!TextUtils.isEmpty(info.getFriendRemark())) {
            return info.getFriendRemark();
        }
        if (!TextUtils.isEmpty(info.getNickName())) {
            return info.getNickName();
        }
        return info.getUserID();
    }

    /**
     * 0:owner; 1:administrator; 2:member
     */
    private static int getRoleRank(V2TIMGroupMemberFullInfo info) {
        // Owners rank first, then admins; any other role counts as an ordinary member.
        if (info.getRole() == V2TIMGroupMemberInfo.V2TIM_GROUP_MEMBER_ROLE_OWNER) {
            return 0;
        } else if (info.getRole() == V2TIMGroupMemberInfo.V2TIM_GROUP_MEMBER_ROLE_ADMIN) {
            return 1;
        } else {
            return 2;
        }
    }

    @Override
    public void onBindData(int position, @NonNull ForwardGroupTarget value) {
        group = value;
        binding.name.setText(value.getName());
        binding.avatar.setMode(AvatarWithVView.withMode(AvatarWithVView.AVATAR_32_V_10, AvatarWithVView.V_NONE));
        // Marks which group this view now belongs to, so a late fetch result for a previous group
        // is not drawn into it.
        binding.groupAvatar.setTag(value.getGroupId());
        // Step 1: render icon from faceUrl if exists (immediate on bind)
        if (!TextUtils.isEmpty(value.getFaceUrl())) {
            binding.groupAvatar.setVisibility(View.GONE);
            binding.avatar.setVisibility(View.VISIBLE);
            ImageLoader2.loadAvatarWithPlaceholder(itemView.getContext(), value.getFaceUrl(), binding.avatar.getAvatar(), R.drawable.group_conversation_default_avatar);
            // Returning here skips the member path, so a group with a face URL never starts a
            // member fetch.
            return;
        }

        binding.avatar.setVisibility(View.GONE);
        binding.groupAvatar.setVisibility(View.VISIBLE);

        // Step 2: use cached members, else fetch them and update asynchronously
        List<GroupAvatarView.Member> cached = AVATAR_CACHE.get(value.getGroupId());
        // Only a non-empty list counts as a cache hit.
        if (cached != null && !cached.isEmpty()) {
            binding.groupAvatar.setMembers(cached);
            return;
        }

        // The loading state stays until the callback resolves. Every bind without a cache hit
        // starts a new fetch, even if one for the same group is still running.
        binding.groupAvatar.showLoading();
        GroupChatService.getInstance().getAllMembers(value.getGroupId(), (members, error) -> {
            if (error != null || members == null || members.isEmpty()) {

                // On failure or an empty result, the view is touched only if it still shows this
                // group. It then prefers members cached by another fetch in the meantime, or else
                // shows a name preview with 4 as the second argument.
                if (value.getGroupId().equals(binding.groupAvatar.getTag())) {
                    List<GroupAvatarView.Member> cached2 = AVATAR_CACHE.get(value.getGroupId());
                    if (cached2 != null && !cached2.isEmpty()) {
                        binding.groupAvatar.setMembers(cached2);
                    } else {
                        binding.groupAvatar.setPreview(value.getName(), 4);
                    }
                }
                return;
            }

            // Sorts the fetched list in place by role rank; List.sort is stable, so members of the
            // same role keep the service's order.
            members.sort((a, b) -> Integer.compare(getRoleRank(a), getRoleRank(b)));
            List<GroupAvatarView.Member> selected = new ArrayList<>();
            for (V2TIMGroupMemberFullInfo info : members) {
                selected.add(new GroupAvatarView.Member(getMemberDisplayName(info), info.getFaceUrl()));
                // Caps the pick at four: an owner, one admin and ten members yield the owner, the
                // admin and the first two members.
                if (selected.size() == 4) {
                    break;
                }
            }
            if (selected.isEmpty()) {
                return;
            }

            // Cached before the tag check, so later binds of this group reuse the pick even if
            // this row has moved on.
            AVATAR_CACHE.put(value.getGroupId(), selected);
            if (value.getGroupId().equals(binding.groupAvatar.getTag())) {
                binding.groupAvatar.setMembers(selected);
            }
        });
    }
}

/*
 * Builds one-line subtitle text for creator cards and user profiles by joining optional segments
 * with " · ": occupation, location name, follower count and, in one variant, popularity. Each
 * method keeps a StringBuilder that stays null until the first non-empty segment arrives, so the
 * separator goes only between segments and never leads. Location names come from
 * UserInfoFormatter, and labels come from string resources or literals. Segments whose source is
 * empty or whose count is zero are left out, and when nothing is left the result is empty or a
 * fallback text.
 */
package com.ns.module.common.utils;

import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.ns.module.common.ResourceIds;
import com.ns.module.common.bean.CreatorCardBean;
import com.ns.module.common.bean.FetchUserInfo;
import com.ns.module.common.bean.UserCountBean;

public class CreatorInfoTextUtils {
    /**
     * Segment order is occupation, location, then followers, shown only when isShowFollowerCount
     * is true. For example, occupation "Designer", location "Beijing" and 1200 followers give
     * "Designer · Beijing · <follower label> 1200". The raw long is appended here with no
     * formatting.
     */
    public static String buildCreatorSubtitle(Context context, @NonNull CreatorCardBean creatorCardBean, boolean isShowFollowerCount) {
        String personalVocation = creatorCardBean.getOccupation();
        // Null means no segment has been written yet, and each later segment tests this to choose
        // between creating the builder and adding a separator.
        StringBuilder stringBuilder = null;
        if (!TextUtils.isEmpty(personalVocation)) {
            stringBuilder = new StringBuilder();
            stringBuilder.append(personalVocation);
        }
        // The creator's location is wrapped in a fresh FetchUserInfo only so the shared
        // UserInfoFormatter can turn it into a display name.
        FetchUserInfo fetchUserInfo = new FetchUserInfo();
        fetchUserInfo.setLocation(creatorCardBean.getLocation());
        String location = UserInfoFormatter.getLocationName(fetchUserInfo);
        if (!TextUtils.isEmpty(location)) {
            if (stringBuilder == null) {
                stringBuilder = new StringBuilder();
            } else {
                stringBuilder.append(" ");
                stringBuilder.append("·");
                stringBuilder.append(" ");
            }
            stringBuilder.append(location);
        }
        if (isShowFollowerCount) {
            UserCountBean count = creatorCardBean.getCount();
            if (count != null) {
                long followerCount = count.getCount_follower();
                // A zero count drops the whole follower segment, label included, while any
                // non-zero value, negative or not, is shown.
                if (followerCount != 0) {
                    if (stringBuilder == null) {
                        stringBuilder = new StringBuilder();
                    } else {
                        stringBuilder.append(" ");
                        stringBuilder.append("·");
                        stringBuilder.append(" ");
                    }

                    String followerStr = context.getResources().getString(ResourceIds.StringRes2.description_creator_follower);
                    stringBuilder.append(followerStr);
                    stringBuilder.append(" ");
                    stringBuilder.append(followerCount);
                }
            }
        }
        // With no occupation, no location and no shown followers, the caller gets "" and not null.
        if (stringBuilder == null) {
            return "";
        }
        return stringBuilder.toString();
    }

    /**
     * Same as buildCreatorSubtitle, except that counts go through CommonUtils.formatPlayCount and
     * a popularity segment is appended last.
     */
    public static String buildCreatorSubtitleWithPopularity(Context context, @NonNull CreatorCardBean creatorCardBean, boolean isShowFollowerCount) {
        String personalVocation = creatorCardBean.getOccupation();
        StringBuilder stringBuilder = null;
        if (!TextUtils.isEmpty(personalVocation)) {
            stringBuilder = new StringBuilder();
            stringBuilder.append(personalVocation);
        }
        FetchUserInfo fetchUserInfo = new FetchUserInfo();
        fetchUserInfo.setLocation(creatorCardBean.getLocation());
        String location = UserInfoFormatter.getLocationName(fetchUserInfo);
        if (!TextUtils.isEmpty(location)) {
            if (stringBuilder == null) {
                stringBuilder = new StringBuilder();
            } else {
                stringBuilder.append(" ");
                stringBuilder.append("·");
                stringBuilder.append(" ");
            }
            stringBuilder.append(location);
        }
        if (isShowFollowerCount) {
            UserCountBean count = creatorCardBean.getCount();
            if (count != null) {
                long followerCount = count.getCount_follower();
                if (followerCount != 0) {
                    if (stringBuilder == null) {
                        stringBuilder = new StringBuilder();
                    } else {
                        stringBuilder.append(" ");
                        stringBuilder.append("·");
                        stringBuilder.append(" ");
                    }

                    String followerStr = context.getResources().getString(ResourceIds.StringRes2.description_creator_follower);
                    stringBuilder.append(followerStr);
                    stringBuilder.append(" ");
                    stringBuilder.append(CommonUtils.formatPlayCount(followerCount));
                }
            }
        }
        // Popularity is read straight from the count bean and does not depend on
        // isShowFollowerCount, so it can appear while followers are hidden. A null count bean
        // leaves popularity at 0, which skips the segment.
        long popularity = 0;
        UserCountBean count = creatorCardBean.getCount();
        if (count != null) {
            popularity = count.getCount_popularity();
        }
        if (popularity != 0) {
            if (stringBuilder == null) {
                stringBuilder = new StringBuilder();
            } else {
                stringBuilder.append(" ");
                stringBuilder.append("·");
                stringBuilder.append(" ");
            }

            // The popularity label is a hard-coded literal and not a string resource, unlike the
            // follower label above.
            String popularityStr = "人气";
            stringBuilder.append(popularityStr);
            stringBuilder.append(" ");
            stringBuilder.append(CommonUtils.formatPlayCount(popularity));
        }
        if (stringBuilder == null) {
            return "";
        }
        return stringBuilder.toString();
    }

    /**
     * Here location comes before occupation, and the builder itself is returned so callers can
     * keep appending. fetchUserInfo must be non-null because getOccupation is called on it.
     */
    public static StringBuilder buildUserSubtitle(Context context, FetchUserInfo fetchUserInfo, boolean isShowEmptyText) {
        String location = UserInfoFormatter.getLocationName(fetchUserInfo);
        String personalVocation = fetchUserInfo.getOccupation();
        StringBuilder stringBuilder = null;
        if (!TextUtils.isEmpty(location)) {
            stringBuilder = new StringBuilder(location);
        }
        if (!TextUtils.isEmpty(personalVocation)) {
            if (stringBuilder != null) {
                stringBuilder.append(" ")
                        .append("·")
                        .append(" ")
                        .append(personalVocation);
            } else {
                stringBuilder = new StringBuilder();
                stringBuilder.append(personalVocation);
            }
        }
        // The result is never null: if both parts are empty, an empty builder is returned, and it
        // holds the resource fallback text only when isShowEmptyText is true.
        if (stringBuilder == null) {
            stringBuilder = new StringBuilder();
            if (isShowEmptyText) {
                String emptySubtitleText = context.getResources().getString(ResourceIds.StringRes2.empty_user_province_occupation);
                stringBuilder.append(emptySubtitleText);
            }
        }
        return stringBuilder;
    }
}

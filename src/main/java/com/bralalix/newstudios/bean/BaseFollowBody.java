/*
 * Holds a follow entry type and maps the two known type strings to tip text from string resources.
 */
package com.bralalix.newstudios.bean;

import android.content.Context;

import com.bralalix.newstudios.R;

public class BaseFollowBody {

    public static final String APPROVE = "approve_article";
    public static final String PUBLISH = "publish_article";

    private String type;

    /**
     * Looks up the tip through the application context's resources. Any type other than APPROVE or
     * PUBLISH, including null, leaves strId at -1 and yields an empty string instead of a lookup.
     */
    public static String getFollowTip(String type, Context context) {
        int strId = -1;
        if (APPROVE.equals(type)) {
            strId = R.string.follow_approve_tip;
        } else if (PUBLISH.equals(type)) {
            strId = R.string.follow_publish_tip;
        }
        if (strId != -1) {
            return context.getApplicationContext().getResources().getString(strId);
        }
        return "";
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }
}

package com.dorrono.libs.ccplayer.core.view;

import android.content.Context;

import com.dorrono.libs.ccplayer.core.data.SearchQuery;
import com.dorrono.libs.ccplayer.core.inter.CommitOrJumpVisitorInfo;

import java.util.List;

/**
 * The visitor form over the full-screen (landscape) player: the same form, half the screen wide.
 */
public class LandscapeVisitorInfoDialog extends PortraitVisitorInfoDialog {

    public LandscapeVisitorInfoDialog(Context context, String vid, String imageUrl, String jumpUrl, String title,
                                      String visitorId, int isJump, List<SearchQuery> messages,
                                      CommitOrJumpVisitorInfo listener) {
        super(context, vid, imageUrl, jumpUrl, title, visitorId, isJump, messages, listener);
    }

    @Override
    protected int windowWidth() {
        return getContext().getResources().getDisplayMetrics().widthPixels / 2;
    }
}

/*
 * Screen that explains the default group avatar rules, using a dark theme and the toolbar color
 * for the status bar. After inflating the layout it sets the title, builds member lists of one to
 * four placeholder names and hands each list to a GroupAvatarView preview, so each view renders
 * the avatar for that group size.
 */
package com.bralalix.newstudios.main.message.group;

import android.os.Bundle;

import androidx.compose.runtime.internal.StabilityInferred;

import com.ns.module.common.base.BaseMagicActivity;
import com.bralalix.newstudios.R;

import java.util.List;

import kotlin.collections.CollectionsKt;

import org.jetbrains.annotations.Nullable;

@StabilityInferred(parameters = 0)
public final class GroupAvatarRulesActivity extends BaseMagicActivity {

    public static final int $stable = 8;

    @Override
    protected boolean shouldUseDarkTheme() {
        return true;
    }

    @Override
    protected void setStatusBarTheme(boolean dark) {
        super.setStatusBarTheme(dark);
        // Set after the base call so the toolbar color replaces whatever status bar color the base
        // theme applied.
        ui.setStatusBarColor(getResources().getColor(R.color.colorToolbar));
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_group_avatar_rules);
        // Runs after setContentView so the inflated layout's views already exist when they are
        // bound.
        ui.bindView(true);
        titleText.setText("默认群头像规则");

        List<GroupAvatarView.Member> members1 = CollectionsKt.listOf(
                new GroupAvatarView.Member("我", null)
        );
        // plus returns a new list and leaves its input as it was, so the lists grow one name at a
        // time to sizes 1, 2, 3 and 4.
        List<GroupAvatarView.Member> members2 = CollectionsKt.plus(
                members1,
                new GroupAvatarView.Member("林", null)
        );
        List<GroupAvatarView.Member> members3 = CollectionsKt.plus(
                members2,
                new GroupAvatarView.Member("陈", null)
        );
        // The large preview reuses the three-member list, while the four rule views show sizes one
        // through four.
        List<GroupAvatarView.Member> members4 = CollectionsKt.plus(
                members3,
                new GroupAvatarView.Member("周", null)
        );

        ((GroupAvatarView) findViewById(R.id.avatar_rule_preview)).setMembers(members3);
        ((GroupAvatarView) findViewById(R.id.avatar_rule_one)).setMembers(members1);
        ((GroupAvatarView) findViewById(R.id.avatar_rule_two)).setMembers(members2);
        ((GroupAvatarView) findViewById(R.id.avatar_rule_three)).setMembers(members3);
        ((GroupAvatarView) findViewById(R.id.avatar_rule_four)).setMembers(members4);
    }
}

/*
 * Routes the two choices of the user detail communication dialog: a paid talk goes through
 * CommunicationLauncher's confirm flow, and a private message goes to the fragment's cooperate
 * contact. The paid path needs the fragment's current activity to be a ProgressBaseActivity, so
 * that the launcher's show and dismiss callbacks can drive its progress indicator and its message
 * callback can reach the fragment's toast.
 */
package com.bralalix.newstudios.userinfo;

import androidx.fragment.app.FragmentActivity;

import com.ns.module.common.base.ProgressBaseActivity;
import com.bralalix.newstudios.userinfo.communication.CommunicationLauncher;

import kotlin.Unit;

class CommunicationClickListener implements UserDetailCommunicationDialog.OnCommunicationClickListener {

    final UserDetailFragment fragment;
    final FragmentActivity activity;

    CommunicationClickListener(final UserDetailFragment fragment, final FragmentActivity activity) {
        this.fragment = fragment;
        this.activity = activity;
    }

    @Override
    public void onPayTalkClick() {
        // Without a current activity that supports progress, the click does nothing: no dialog
        // appears and nothing is reported.
        if (fragment.getCurrentActivity() == null) {
            return;
        }
        if (!(fragment.getCurrentActivity() instanceof ProgressBaseActivity)) {
            return;
        }
        ProgressBaseActivity currentActivity = (ProgressBaseActivity) fragment.getCurrentActivity();
        // Each lambda returns Unit.INSTANCE because the launcher takes Kotlin function types,
        // which Java code must satisfy with an explicit Unit result.
        new CommunicationLauncher().navigateToConfirm(activity, fragment.userId, () -> {
            currentActivity.showProgress2();
            return Unit.INSTANCE;
        }, () -> {
            currentActivity.dismissProgress2();
            return Unit.INSTANCE;
        }, s -> {
            fragment.toast(s);
            return Unit.INSTANCE;
        });
    }

    @Override
    public void onPrivateMessageClick() {
        fragment.openCooperateContact();
    }
}

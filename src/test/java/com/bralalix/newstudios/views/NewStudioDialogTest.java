package com.bralalix.newstudios.views;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Bundle;
import android.os.Looper;

import androidx.appcompat.app.AppCompatActivity;

import com.bralalix.newstudios.R;
import com.ns.module.common.views.ActionItem;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import java.util.Collections;

/**
 * NewStudioDialog, whose content and action listeners come only from its builder: a screen
 * restored from its saved state (as after rotation or a process restart) does not show it again empty.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class NewStudioDialogTest {

    @Test
    public void aRestoredScreenDoesNotShowTheDialogAgainEmpty() {
        ActivityController<AppCompatActivity> first = Robolectric.buildActivity(AppCompatActivity.class);
        first.get().setTheme(R.style.AppTheme);
        first.setup();
        ActionItem ok = new ActionItem();
        ok.setTitle("OK");
        new NewStudioDialog.NewStudioDialogBuilder(first.get()).setTitle("Title")
                .setActions(Collections.singletonList(ok)).build()
                .show(first.get().getSupportFragmentManager(), "dialog");
        shadowOf(Looper.getMainLooper()).idle();
        assertNotNull(first.get().getSupportFragmentManager().findFragmentByTag("dialog"));

        Bundle saved = new Bundle();
        first.pause().saveInstanceState(saved).stop().destroy();
        ActivityController<AppCompatActivity> second = Robolectric.buildActivity(AppCompatActivity.class);
        second.get().setTheme(R.style.AppTheme);
        second.setup(saved);
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(second.get().getSupportFragmentManager().findFragmentByTag("dialog"));
    }
}

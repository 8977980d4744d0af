/*
 * Timer task that CitySelectView schedules after an index touch; it runs on the timer thread and
 * posts its work to the UI thread, so the view's context must be an Activity.
 */
package com.bralalix.newstudios.views.select;

import android.app.Activity;

import java.util.TimerTask;

class HideIndexTask extends TimerTask {

    final CitySelectView view;

    HideIndexTask(CitySelectView view) {
        this.view = view;
    }

    @Override
    public void run() {
        ((Activity) view.context).runOnUiThread(() -> {
        });
    }
}

/*
 * A base class for the startup screens that ties immersive mode to visibility. It enters immersive
 * mode through the inherited ui helper on every resume and leaves it on every pause, so the mode
 * holds only while the fragment is in the foreground.
 */
package com.bralalix.newstudios.startup;

import android.view.WindowManager;

import me.galterix.sbeauty.container.BaseFragment;

public abstract class StartupFragment extends BaseFragment {
    private void hideStatusBar() {
        getActivity().getWindow().setFlags(
                WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
    }

    private void showStatusBar() {
        getActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
    }

    @Override
    public void onPause() {
        super.onPause();
        ui.exitImmersiveMode();
    }

    @Override
    public void onResume() {
        super.onResume();
        ui.enterImmersiveMode();
    }

}

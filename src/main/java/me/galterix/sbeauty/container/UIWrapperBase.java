package me.galterix.sbeauty.container;

import android.content.ComponentCallbacks;
import android.view.View;

/**
 * A screen that carries a UIHelper: BaseActivity or BaseFragment.
 */
public interface UIWrapperBase extends ComponentCallbacks {
    UIHelper getUIHelper();

    /** The root view of the screen's content, or null before it exists. */
    View getView();
}

package me.galterix.sbeauty.container;

import android.view.View;

/**
 * A screen that carries a UIHelper: BaseActivity or BaseFragment.
 */
public interface UIWrapperBase extends android.content.ComponentCallbacks {
    UIHelper getUIHelper();

    /** The root view of the screen's content, or null before it exists. */
    View getView();
}

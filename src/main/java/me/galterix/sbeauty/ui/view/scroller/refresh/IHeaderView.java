package me.galterix.sbeauty.ui.view.scroller.refresh;

import android.view.View;

/**
 * The header RefreshLayout shows above its content: the view itself, its height in pixels (also
 * the pull distance that arms a refresh) and one callback per header state.
 */
public interface IHeaderView {

    View getView();

    int getHeaderHeight();

    /** IDLE: pulled less than the header height. */
    void onPrepared();

    /** READY: pulled past the header height; releasing starts the refresh. */
    void onReady();

    /** REFRESHING. */
    void onRefreshing();

    /** COMPLETE: the refresh has finished. */
    void onCompleted();
}

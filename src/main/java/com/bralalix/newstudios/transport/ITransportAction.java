/*
 * Operations a transport screen exposes: reading the edit and select-all flags, updating the
 * selection title, select-all label and edit button, toggling modes, and showing or hiding a
 * progress dialog.
 */
package com.bralalix.newstudios.transport;

import com.ns.module.common.views.SimpleProgressDialog;

public interface ITransportAction {
    boolean isEditMode();

    boolean isSelectAll();

    void onEditModeTitleChanged(int selectSize);

    void onSelectAllStateChanged(boolean selectAll);

    void selectAll();

    void toggleEditMode();

    SimpleProgressDialog showProgressBar();

    void dismissProgressBar();

    void onEditButtonVisible(boolean visible);
}

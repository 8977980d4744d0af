/*
 * Two-method callback for confirming or cancelling, with no arguments or result.
 */
package com.bralalix.newstudios.form.handler;

public interface FormDialogHandler {
     void onConfirm();

     void onCancel();
}

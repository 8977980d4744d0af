/*
 * Callback that receives an int action code, declared for fragment dismissal.
 */
package com.ns.module.common.views.dialog;

public interface OnFragmentDismissListener {
    void onFragmentDismiss(int action);
}

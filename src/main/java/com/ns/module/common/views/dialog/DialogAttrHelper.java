/*
 * Passes width, height and gravity on to an IBaseDialogFragment, choosing the gravity from a flag
 * mask before calling the fragment's own setDialogAttr.
 */
package com.ns.module.common.views.dialog;

 public final class DialogAttrHelper {
    /** Without a gravity the dialog is centred (17). */
    public static void setDialogAttr(IBaseDialogFragment iBaseDialogFragment, int width, int height) {
        setDialogAttr(iBaseDialogFragment, width, height, null, 4, null);
    }

    public static void setDialogAttr(IBaseDialogFragment iBaseDialogFragment, int width, int i, Integer num, int i2, Object obj) {
        // Any non-null trailing argument throws before the fragment is touched.
        if (obj != null) {
            throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: setDialogAttr");
        }
        // 未传 gravity 时默认为 17 (居中)
        if ((i2 & 4) != 0) {
            num = 17;
        }
        // When bit 4 is clear, the given gravity is passed through unchanged, including null.
        iBaseDialogFragment.setDialogAttr(width, i, num);
    }
}

/*
 * Static hooks that IFormHelper's default methods delegate to; both return without doing anything.
 */
package com.bralalix.newstudios.form.helper;

public final class FormHelperUtils {
    public static void handleForm(IFormHelper formHelper) {
    }

    public static void applyDraftUpdate(IFormHelper formHelper, long draftId) {
    }

}

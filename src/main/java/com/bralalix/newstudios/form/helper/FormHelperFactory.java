/*
 * Maps a form type code to the helper for that mode: 1 base, 2 edit, 3 draft, 4 pick-video, 5
 * VideoFormHelper and 6 VideoDetailFormHelper. For codes 1 to 4, the code equals the created
 * helper's getFormType.
 */
package com.bralalix.newstudios.form.helper;

import com.bralalix.newstudios.form.IFormDelegate;
import com.bralalix.newstudios.form.VideoDetailFormActivity;

public class FormHelperFactory {

    public static IFormHelper createFormHelper(int fromType, IFormDelegate formDelegate) {
        // Code 6 needs a VideoDetailFormActivity delegate; any other delegate type throws
        // ClassCastException.
        if (6 == fromType) {
            return new VideoDetailFormHelper(
                    (VideoDetailFormActivity) formDelegate
            );
        } else if (2 == fromType) {
            return EditFormHelper.create(formDelegate);
        } else if (3 == fromType) {
            return DraftFormHelper.create(formDelegate);
        } else if (4 == fromType) {
            return PickVideoFormHelper.create(formDelegate);
        } else if (1 == fromType) {
            return BaseFormHelper.createBaseHelper(formDelegate);
        } else if (5 == fromType) {
            return VideoFormHelper.create(formDelegate);
        }
        // Any other code, such as 0 or 7, returns null, so callers must check the result.
        return null;
    }
}

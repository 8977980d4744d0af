/*
 * Video card that hides the author and shows an enabled role group.
 */
package com.bralalix.newstudios.viewholder;

import android.view.View;

public class ItemOpenVideoCardHolder extends ItemVideoCardHolder {

    public ItemOpenVideoCardHolder(View itemView) {
        super(itemView);
        setAuthorVisible(false);
        setRoleGroupVisible(true);
        setRoleEnabled(true);
    }
}

package com.bralalix.newstudios.videodetail.player;

import com.dorrono.libs.player2.player.QualityLevel;
import com.dorrono.libs.player2.utils.QualityUtils;
import com.bralalix.newstudios.views.DialogStyle;

/**
 * Converts between a player QualityLevel and the quality menu item (DialogStyle) that carries it,
 * in the fields MenuItemConverter uses. The menu item also gets the level's quality label in
 * colorName, which VideoQualityPicker.isHighResolution reads.
 */
public final class QualityConverter {

    private QualityConverter() {
    }

    /**
     * A null level gives null.
     */
    public static DialogStyle fromQualityLevel(QualityLevel level) {
        if (level == null) {
            return null;
        }
        DialogStyle menuItem = MenuItemConverter.toMenuItem(level);
        menuItem.colorName = QualityUtils.getQualityLabel(level);
        return menuItem;
    }

    /**
     * A null menu item gives null.
     */
    public static QualityLevel toQualityLevel(DialogStyle menuItem) {
        if (menuItem == null) {
            return null;
        }
        return MenuItemConverter.toLevel(menuItem);
    }
}

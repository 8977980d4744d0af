/*
 * Converts between a player QualityLevel and a DialogStyle menu item. It maps frameRate to
 * dimensionRatio, rank to textSize, width to topMargin and height to bottomMargin, and toLevel
 * reverses the same mapping.
 */
package com.bralalix.newstudios.videodetail.player;

import com.dorrono.libs.player2.player.QualityLevel;
import com.bralalix.newstudios.views.DialogStyle;

public class MenuItemConverter {

    public static DialogStyle toMenuItem(QualityLevel level) {
        DialogStyle menuItem = new DialogStyle();
        menuItem.dimensionRatio = level.frameRate;
        menuItem.textSize = level.rank;
        menuItem.topMargin = level.width;
        menuItem.bottomMargin = level.height;
        return menuItem;
    }

    /**
     * Only these four fields are carried across, so a round trip keeps just frameRate, rank, width
     * and height.
     */
    public static QualityLevel toLevel(DialogStyle menuItem) {
        QualityLevel level = new QualityLevel();
        level.frameRate = menuItem.dimensionRatio;
        level.rank = menuItem.textSize;
        level.width = menuItem.topMargin;
        level.height = menuItem.bottomMargin;
        return level;
    }

}

/*
 * Mutable holder for a list of quality levels; the list is stored and returned as given, without a
 * copy.
 */
package com.dorrono.libs.player2.player;

import java.util.List;

public class PlayList {
    private List<QualityLevel> qualityLevels;

    public List<QualityLevel> getQualityLevels() {
        return qualityLevels;
    }

    public void setQualityLevels(List<QualityLevel> qualityLevels) {
        this.qualityLevels = qualityLevels;
    }
}

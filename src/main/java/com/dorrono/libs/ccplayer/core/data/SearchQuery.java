package com.dorrono.libs.ccplayer.core.data;

import org.json.JSONObject;

/**
 * One field of the visitor form that the player's visitor message asks for: its id, its label and
 * the hint shown in the empty input.
 */
public class SearchQuery {
    private final String id;
    private final String title;
    private final String hint;

    public SearchQuery(JSONObject json) {
        this.id = json.optString("visitorMesId");
        this.title = json.optString("visitorTitle");
        this.hint = json.optString("visitorTip");
    }

    public String getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getHint() {
        return hint;
    }
}

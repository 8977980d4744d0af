/*
 * Captures ArrayList<String> as a Gson type, so that a JSON array can be read back as a typed list
 * of strings.
 */
package com.bralalix.newstudios.videodetail;

import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;

class StringListToken extends TypeToken<ArrayList<String>> {
    final VideoDetailActivity2 activity;

    StringListToken(final VideoDetailActivity2 activity) {
        this.activity = activity;
    }
}

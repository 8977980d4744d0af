/*
 * Reacts to a playback-quality choice by restarting the owner fragment's player at the new
 * definition while keeping its position and speed.
 */
package com.bralalix.newstudios.edu;

import android.view.View;
import android.widget.Toast;

import com.dorrono.libs.ccplayer.core.CcPlayerManager;
import com.dorrono.libs.ccplayer.core.inter.SelectDefinition;

import java.io.IOException;

class DefinitionSelector implements SelectDefinition {
    final CourseCCPlayerFragment owner;

    DefinitionSelector(final CourseCCPlayerFragment owner) {
        this.owner = owner;
    }

    @Override
    public void selectedDefinition(String definitionText, int definition) {
        owner.definitionText.setText(definitionText);
        try {
            owner.definition = definition;
            // Captured before reset() and stored on the owner as the pending seek position.
            owner.pendingSeekPosition = owner.player.getCurrentPosition();
            owner.loadingLayout.setVisibility(View.VISIBLE);
            owner.hideOverlays();
            owner.player.reset();
            owner.player.setSurface(owner.surface);
            CcPlayerManager.getInstance().getDrmServer().reset();
            owner.player.setDefaultDefinition(definition);
            owner.player.setDefinition(owner.activity, definition);
            // Speed is reapplied 100 ms later instead of at once. The null check skips this if the
            // owner's loading layout has been cleared by then.
            owner.loadingLayout.postDelayed(() -> {
                if (owner.loadingLayout != null) {
                    owner.player.setSpeed(owner.playSpeed);
                }
            }, 100);
        } catch (IOException e) {
            // On failure the loading indicator is hidden and a short toast is shown. The label set
            // above still shows the new definition text.
            e.printStackTrace();
            owner.loadingLayout.setVisibility(View.GONE);
            Toast.makeText(owner.activity, "清晰度切换失败", Toast.LENGTH_SHORT).show();
        }
    }
}

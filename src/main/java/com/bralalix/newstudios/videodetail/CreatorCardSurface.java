/*
 * Colors a follow button's card to match the header area behind it. attach stores a surface object
 * as a tag on the header view. applyToButton then climbs from the button through its ancestors to
 * the first view holding that tag, and that surface tints the button. The card gets two colors,
 * taken at its top and bottom edges pulled in by the button's inset. Each color fades a
 * description overlay over the page color in proportion to depth within the header, then lays the
 * creator overlay on top.
 */
package com.bralalix.newstudios.videodetail;

import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;

import androidx.core.graphics.ColorUtils;

import com.ns.module.common.views.ArticleDetailFollowButton;
import com.bralalix.newstudios.R;

/**
 * Tints the creator card behind a follow button so it matches the header's
 * page background and description overlay at the button's vertical position.
 */
public final class CreatorCardSurface {

    private final ViewGroup header;
    private final View pageBackground;
    /**
     * Reused on every tint, so mapping the button's rect into header coordinates allocates
     * nothing.
     */
    private final Rect bounds = new Rect();

    private CreatorCardSurface(ViewGroup header, View pageBackground) {
        this.header = header;
        this.pageBackground = pageBackground;
    }

    public static void attach(ViewGroup header, View pageBackground) {
        header.setTag(R.id.video_detail_creator_surface,
                new CreatorCardSurface(header, pageBackground));
    }

    public static boolean applyToButton(ArticleDetailFollowButton button) {
        ViewParent parent = button.getParent();
        // Returns false if no ancestor carries the tag, for example when the button sits outside
        // any attached header.
        while (parent instanceof View) {
            Object surface = ((View) parent)
                    .getTag(R.id.video_detail_creator_surface);
            if (surface instanceof CreatorCardSurface) {
                return ((CreatorCardSurface) surface).tintButton(button);
            }
            parent = parent.getParent();
        }
        return false;
    }

    private boolean tintButton(ArticleDetailFollowButton button) {
        // Zero heights mean layout has not happened yet, and only a plain color drawable gives a
        // single page color to blend from; in these cases the button is left untouched and false
        // is returned.
        if (header.getHeight() <= 0
                || button.getHeight() <= 0
                || !(pageBackground.getBackground()
                instanceof ColorDrawable)) {
            return false;
        }

        bounds.set(0, 0, button.getWidth(), button.getHeight());
        header.offsetDescendantRectToMyCoords(button, bounds);
        int pageColor = ((ColorDrawable) pageBackground.getBackground())
                .getColor();
        int descriptionOverlay = header.getResources().getColor(
                R.color.video_detail_description_overlay);
        int creatorOverlay = header.getResources().getColor(
                R.color.video_detail_creator_card_overlay);
        int backgroundInset = button.getCardBackgroundInset();

        button.setCardBackgroundColors(
                blendOverlay(bounds.top + backgroundInset, pageColor,
                        descriptionOverlay, creatorOverlay),
                blendOverlay(bounds.bottom - backgroundInset, pageColor,
                        descriptionOverlay, creatorOverlay));
        return true;
    }

    private int blendOverlay(int y, int pageColor, int overlay,
            int creatorOverlay) {
        // Clamped depth ratio: with a header 1000 px tall, y = 250 gives 0.25, so an overlay of
        // alpha 200 is scaled to 50; y above the top or past the bottom pins to 0 or 1.
        float progress = Math.max(0f, Math.min(1f,
                y / (float) header.getHeight()));
        int scaledOverlay = ColorUtils.setAlphaComponent(overlay,
                Math.round(Color.alpha(overlay) * progress));
        int description = ColorUtils.compositeColors(scaledOverlay, pageColor);
        return ColorUtils.compositeColors(creatorOverlay, description);
    }
}

package me.galterix.sbeauty.ui.view.vmenudialog;

/**
 * One row of a {@link VMenuDialog}: the text shown and its text color.
 */
public class VMenuDialogItem {
    private final CharSequence content;
    private final int color;

    public VMenuDialogItem(CharSequence content, int color) {
        this.content = content;
        this.color = color;
    }

    public CharSequence getContent() {
        return content;
    }

    public int getColor() {
        return color;
    }
}

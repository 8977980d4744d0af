package com.ns.module.note;

/**
 * Resource ids of the note module's list screens, grouped by the names its callers use. Every field is the id of the
 * resource of the same name in {@link R}; a group name tells the kind of resource.
 */
public final class AppResources {

    private AppResources() {
    }

    public static final class DrawableRes {
        public static final int item_note_top_item_hot_icon = R.drawable.item_note_top_item_hot_icon;
        public static final int item_note_top_item_pick_icon = R.drawable.item_note_top_item_pick_icon;
        public static final int item_note_top_item_week_icon = R.drawable.item_note_top_item_week_icon;

        private DrawableRes() {
        }
    }

    public static final class DrawableRes2 {
        public static final int item_note2_top_item_hot_bg = R.drawable.item_note2_top_item_hot_bg;
        public static final int item_note2_top_item_pick_bg = R.drawable.item_note2_top_item_pick_bg;
        public static final int item_note2_top_item_week_bg = R.drawable.item_note2_top_item_week_bg;
        public static final int note_card_view_icon = R.drawable.note_card_view_icon;

        private DrawableRes2() {
        }
    }

    public static final class id {
        public static final int section_description = R.id.section_description;
        public static final int section_icon = R.id.section_icon;
        public static final int section_title = R.id.section_title;

        private id() {
        }
    }

    public static final class Layout2 {
        public static final int discovery2_creators_loading = R.layout.discovery2_creators_loading;
        public static final int item_note2_top_item = R.layout.item_note2_top_item;

        private Layout2() {
        }
    }

    public static final class NoteColors {
        public static final int grey500 = R.color.grey500;

        private NoteColors() {
        }
    }

    public static final class StyleRes {
        public static final int Discovery2LoadingStyle = R.style.Discovery2LoadingStyle;

        private StyleRes() {
        }
    }
}

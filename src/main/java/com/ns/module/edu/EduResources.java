package com.ns.module.edu;

/**
 * Resource ids of the course (edu) module, grouped by the names its callers use. Every field is the id of the
 * resource of the same name in {@link R}; a group name tells the kind of resource.
 */
public final class EduResources {

    private EduResources() {
    }

    public static final class colorInt {
        public static final int refresh_loading_color = R.color.refresh_loading_color;

        private colorInt() {
        }
    }

    public static final class ColorRes2 {
        public static final int edu_decoration_background = R.color.edu_decoration_background;
        public static final int grey200 = R.color.grey200;
        public static final int grey400 = R.color.grey400;
        public static final int grey500 = R.color.grey500;
        public static final int grey6 = R.color.grey6;
        public static final int grey800 = R.color.grey800;
        public static final int img_place_holder = R.color.img_place_holder;
        public static final int primary200 = R.color.primary200;
        public static final int refresh_loading_color = R.color.refresh_loading_color;

        private ColorRes2() {
        }
    }

    public static final class dimenPx {
        public static final int refresh_progress_top_offset = R.dimen.refresh_progress_top_offset;

        private dimenPx() {
        }
    }

    public static final class DimenRes {
        public static final int refresh_progress_top_offset = R.dimen.refresh_progress_top_offset;

        private DimenRes() {
        }
    }

    public static final class Drawables {
        public static final int edu_course_duration = R.drawable.edu_course_duration;
        public static final int edu_course_duration_disable = R.drawable.edu_course_duration_disable;

        private Drawables() {
        }
    }

    public static final class Gifs {
        public static final int avatar_placeholder = R.mipmap.avatar_placeholder;
        public static final int course_chapter_playing = R.drawable.course_chapter_playing;
        public static final int edu_mark_free = R.drawable.edu_mark_free;
        public static final int my_course_top_arrow = R.drawable.my_course_top_arrow;
        public static final int personal_header_bg = R.mipmap.personal_header_bg;

        private Gifs() {
        }
    }

    public static final class Id {
        public static final int b = R.id.b;
        public static final int container = R.id.container;
        public static final int description = R.id.description;
        public static final int difficulty = R.id.difficulty;
        public static final int difficulty_arrow = R.id.difficulty_arrow;
        public static final int difficulty_container = R.id.difficulty_container;
        public static final int difficulty_content = R.id.difficulty_content;
        public static final int difficulty_label = R.id.difficulty_label;
        public static final int empty = R.id.empty;
        public static final int filter = R.id.filter;
        public static final int find_course = R.id.find_course;
        public static final int item_cate_filter_label = R.id.item_cate_filter_label;
        public static final int l_b = R.id.l_b;
        public static final int learn = R.id.learn;
        public static final int left = R.id.left;
        public static final int left_b = R.id.left_b;
        public static final int like = R.id.like;
        public static final int order_all = R.id.order_all;
        public static final int order_hot = R.id.order_hot;
        public static final int order_new = R.id.order_new;
        public static final int r_learn = R.id.r_learn;
        public static final int recyclerView = R.id.recyclerView;
        public static final int recycler_view = R.id.recycler_view;
        public static final int refreshLayout = R.id.refreshLayout;
        public static final int refresh_layout = R.id.refresh_layout;
        public static final int right = R.id.right;
        public static final int right_vip = R.id.right_vip;
        public static final int search_empty_state = R.id.search_empty_state;
        public static final int search_empty_state_icon = R.id.search_empty_state_icon;
        public static final int search_empty_state_text = R.id.search_empty_state_text;
        public static final int search_error_state = R.id.search_error_state;
        public static final int search_loading_state = R.id.search_loading_state;
        public static final int search_result_state = R.id.search_result_state;
        public static final int search_state = R.id.search_state;
        public static final int selected = R.id.selected;
        public static final int share = R.id.share;
        public static final int state_layout = R.id.state_layout;
        public static final int style_container = R.id.style_container;
        public static final int text = R.id.text;
        public static final int title = R.id.title;
        public static final int top = R.id.top;
        public static final int vip = R.id.vip;

        private Id() {
        }
    }

    public static final class id {
        public static final int author_container = R.id.author_container;
        public static final int banner_view = R.id.banner_view;
        public static final int count = R.id.count;
        public static final int cover = R.id.cover;
        public static final int duration = R.id.duration;
        public static final int graduate = R.id.graduate;
        public static final int home_banner_view = R.id.home_banner_view;
        public static final int intro = R.id.intro;
        public static final int left = R.id.left;
        public static final int lock = R.id.lock;
        public static final int mark = R.id.mark;
        public static final int play = R.id.play;
        public static final int playing = R.id.playing;
        public static final int select = R.id.select;
        public static final int selected = R.id.selected;
        public static final int state = R.id.state;
        public static final int supplier = R.id.supplier;
        public static final int tag_container = R.id.tag_container;
        public static final int title = R.id.title;
        public static final int top_line = R.id.top_line;
        public static final int trial = R.id.trial;

        private id() {
        }
    }

    public static final class layout {
        public static final int item_course_chapter = R.layout.item_course_chapter;
        public static final int item_course_chapter_section = R.layout.item_course_chapter_section;
        public static final int item_course_chapter_title = R.layout.item_course_chapter_title;
        public static final int item_edu_ad_banner_item_layout = R.layout.item_edu_ad_banner_item_layout;
        public static final int item_edu_ad_banner_layout = R.layout.item_edu_ad_banner_layout;
        public static final int item_edu_banner_item_layout = R.layout.item_edu_banner_item_layout;
        public static final int item_edu_banner_layout = R.layout.item_edu_banner_layout;
        public static final int item_edu_course_layout = R.layout.item_edu_course_layout;
        public static final int item_edu_fill_card_layout = R.layout.item_edu_fill_card_layout;
        public static final int item_edu_filter_select = R.layout.item_edu_filter_select;

        private layout() {
        }
    }

    public static final class Layout2 {
        public static final int edu_course_detail_nav = R.layout.edu_course_detail_nav;
        public static final int edu_dialog_detail_lc_rl = R.layout.edu_dialog_detail_lc_rl;
        public static final int edu_dialog_detail_lc_ry = R.layout.edu_dialog_detail_lc_ry;
        public static final int fragment_course = R.layout.fragment_course;
        public static final int fragment_edu = R.layout.fragment_edu;
        public static final int fragment_search_edu = R.layout.fragment_search_edu;
        public static final int item_cate_filter_expand_label = R.layout.item_cate_filter_expand_label;
        public static final int item_edu_filter_select = R.layout.item_edu_filter_select;

        private Layout2() {
        }
    }

    public static final class StringRes {
        public static final int edu_search_hint = R.string.edu_search_hint;
        public static final int search_input_empty = R.string.search_input_empty;

        private StringRes() {
        }
    }

    public static final class Strings {
        public static final int my_course = R.string.my_course;
        public static final int qq_appid = R.string.qq_appid;
        public static final int sina_appid = R.string.sina_appid;
        public static final int wechat_appid = R.string.wechat_appid;

        private Strings() {
        }
    }
}

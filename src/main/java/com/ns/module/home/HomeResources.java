package com.ns.module.home;

/**
 * Resource ids of the home module, grouped by the names its callers use. Every field is the id of the
 * resource of the same name in {@link R}; a group name tells the kind of resource.
 */
public final class HomeResources {

    private HomeResources() {
    }

    public static final class ContainerIds {
        public static final int dialog_bottom_height_container = R.id.dialog_bottom_height_container;
        public static final int dorrono_video_tips = R.id.dorrono_video_tips;
        public static final int filter_container = R.id.filter_container;
        public static final int filter_item = R.id.filter_item;
        public static final int filter_scroll = R.id.filter_scroll;
        public static final int homeRefreshViewContent = R.id.homeRefreshViewContent;
        public static final int home_filter_layout = R.id.home_filter_layout;
        public static final int layerRecyclerView = R.id.layerRecyclerView;
        public static final int layerRefreshLayout = R.id.layerRefreshLayout;
        public static final int navigation_bar = R.id.navigation_bar;
        public static final int other_list_content = R.id.other_list_content;
        public static final int refreshLayout = R.id.refreshLayout;
        public static final int state_layout = R.id.state_layout;
        public static final int video_detail_share_layout = R.id.video_detail_share_layout;

        private ContainerIds() {
        }
    }

    public static final class LayoutIds {
        public static final int custom_tab_label_edit_own_unmovable_layout = R.layout.custom_tab_label_edit_own_unmovable_layout;
        public static final int custom_tab_label_more_layout = R.layout.custom_tab_label_more_layout;
        public static final int custom_tab_label_own_layout = R.layout.custom_tab_label_own_layout;
        public static final int custom_tab_title_layout = R.layout.custom_tab_title_layout;
        public static final int fragment_home_list_layer = R.layout.fragment_home_list_layer;
        public static final int fragment_video_card2 = R.layout.fragment_video_card2;
        public static final int item_home_list_filter_item = R.layout.item_home_list_filter_item;

        private LayoutIds() {
        }
    }

    public static final class string {
        public static final int complete = R.string.complete;
        public static final int edit = R.string.edit;
        public static final int tab_more_category_explain = R.string.tab_more_category_explain;
        public static final int tab_more_category_title = R.string.tab_more_category_title;
        public static final int tab_more_empty_category_explain = R.string.tab_more_empty_category_explain;
        public static final int tab_own_category_edit_explain = R.string.tab_own_category_edit_explain;
        public static final int tab_own_category_explain = R.string.tab_own_category_explain;
        public static final int tab_own_category_title = R.string.tab_own_category_title;

        private string() {
        }
    }
}

/*
 * Holds one page of mention-search results: paging counters (offset, limit, next_offset, has_more,
 * total) plus a nullable list of Item entries, each a set of nullable display fields. Every
 * accessor only stores or returns its field, so nothing ties next_offset to offset plus limit, or
 * has_more to total; callers must read these as given. An empty page and a missing list differ:
 * items may be null, so callers null-check before iterating.
 */
package com.ns.module.common.bean;

import java.util.List;

import org.jetbrains.annotations.Nullable;

public final class NSAIChatMentionSearchResult {
    /**
     * Defaults to false until set, so a result that never had it set reads as the last page.
     */
    private boolean has_more;
    /**
     * Null and empty are distinct states; getItems returns whatever reference setItems stored,
     * with no copy or substitution.
     */
    @Nullable
    private List<Item> items;
    private int limit;
    private int next_offset;
    private int offset;
    /**
     * Kept as long while offset, limit and next_offset are int, so a total past Integer.MAX_VALUE
     * still fits here but cannot be mirrored by an offset.
     */
    private long total;

    public final boolean getHas_more() {
        return this.has_more;
    }

    @Nullable
    public final List<Item> getItems() {
        return this.items;
    }

    public final int getLimit() {
        return this.limit;
    }

    public final int getNext_offset() {
        return this.next_offset;
    }

    public final int getOffset() {
        return this.offset;
    }

    public final long getTotal() {
        return this.total;
    }

    public final void setHas_more(boolean has_more) {
        this.has_more = has_more;
    }

    public final void setItems(@Nullable List<Item> items) {
        this.items = items;
    }

    public final void setLimit(int limit) {
        this.limit = limit;
    }

    public final void setNext_offset(int next_offset) {
        this.next_offset = next_offset;
    }

    public final void setOffset(int offset) {
        this.offset = offset;
    }

    public final void setTotal(long total) {
        this.total = total;
    }

    /**
     * One search hit, with every field nullable so an absent value stays distinguishable from
     * zero, false or an empty string.
     */
    public static final class Item {
        /**
         * Boxed Integer: assigning a null from getAuthor_type to an int unboxes and throws
         * NullPointerException.
         */
        @Nullable
        private Integer author_type;
        @Nullable
        private String avatar;
        @Nullable
        private String cover;
        @Nullable
        private String description;
        @Nullable
        private String display_name;
        @Nullable
        private String duration;
        @Nullable
        private String id;
        @Nullable
        private String meta;
        @Nullable
        private String resolution;
        @Nullable
        private String stock_verify_type;
        @Nullable
        private String subtitle;
        @Nullable
        private String type;
        /**
         * Boxed Boolean with three states (true, false, null); a test such as if
         * (item.getVerified()) throws NullPointerException when unset, so compare with
         * Boolean.TRUE.equals instead.
         */
        @Nullable
        private Boolean verified;
        /**
         * Boxed like author_type, so an unset flag is null rather than 0.
         */
        @Nullable
        private Integer vip_flag;

        @Nullable
        public final Integer getAuthor_type() {
            return this.author_type;
        }

        @Nullable
        public final String getAvatar() {
            return this.avatar;
        }

        @Nullable
        public final String getCover() {
            return this.cover;
        }

        @Nullable
        public final String getDescription() {
            return this.description;
        }

        @Nullable
        public final String getDisplay_name() {
            return this.display_name;
        }

        @Nullable
        public final String getDuration() {
            return this.duration;
        }

        @Nullable
        public final String getId() {
            return this.id;
        }

        @Nullable
        public final String getMeta() {
            return this.meta;
        }

        @Nullable
        public final String getResolution() {
            return this.resolution;
        }

        @Nullable
        public final String getStock_verify_type() {
            return this.stock_verify_type;
        }

        @Nullable
        public final String getSubtitle() {
            return this.subtitle;
        }

        @Nullable
        public final String getType() {
            return this.type;
        }

        @Nullable
        public final Boolean getVerified() {
            return this.verified;
        }

        @Nullable
        public final Integer getVip_flag() {
            return this.vip_flag;
        }

        public final void setAuthor_type(@Nullable Integer author_type) {
            this.author_type = author_type;
        }

        public final void setAvatar(@Nullable String avatar) {
            this.avatar = avatar;
        }

        public final void setCover(@Nullable String cover) {
            this.cover = cover;
        }

        public final void setDescription(@Nullable String description) {
            this.description = description;
        }

        public final void setDisplay_name(@Nullable String display_name) {
            this.display_name = display_name;
        }

        public final void setDuration(@Nullable String duration) {
            this.duration = duration;
        }

        public final void setId(@Nullable String id) {
            this.id = id;
        }

        public final void setMeta(@Nullable String meta) {
            this.meta = meta;
        }

        public final void setResolution(@Nullable String resolution) {
            this.resolution = resolution;
        }

        public final void setStock_verify_type(@Nullable String stock_verify_type) {
            this.stock_verify_type = stock_verify_type;
        }

        public final void setSubtitle(@Nullable String subtitle) {
            this.subtitle = subtitle;
        }

        public final void setType(@Nullable String type) {
            this.type = type;
        }

        public final void setVerified(@Nullable Boolean verified) {
            this.verified = verified;
        }

        public final void setVip_flag(@Nullable Integer vip_flag) {
            this.vip_flag = vip_flag;
        }
    }
}

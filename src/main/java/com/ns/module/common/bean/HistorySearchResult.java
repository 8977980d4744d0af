/*
 * Binds BaseListResult to VideoCardBean items and adds nothing else; being final, it cannot be
 * subclassed.
 */
package com.ns.module.common.bean;

public final class HistorySearchResult extends BaseListResult<VideoCardBean> {
}

/*
 * Handles the result of an asynchronous creator-filter request for RelationFollowAFragment. While
 * the fragment still has a view, it builds a FilterBean from the result and the fragment's filter
 * key, stores it on the fragment, and calls the filter module's advanced-button handler. Both
 * resolve and reject always return false.
 */
package com.bralalix.newstudios.relation;

import com.ns.module.common.bean.CreatorFilterResultV2;
import com.ns.module.common.bean.FilterBean;

import me.galterix.utils.async.resolver.DirectResolver;

public final class FilterResultResolver implements DirectResolver<CreatorFilterResultV2, Boolean> {

    final RelationFollowAFragment fragment;

    FilterResultResolver(RelationFollowAFragment fragment) {
       this.fragment = fragment;
    }

    @Override
    public Boolean resolve(CreatorFilterResultV2 result) {
        if (fragment.getView() == null) {
            return false;
        }

        FilterBean filterBean = RelationFilterBuilder.buildFilterBean(RelationFollowAFragment.getFilterKey(fragment), result);
        RelationFollowAFragment.setFilterBean(fragment, filterBean);

        RelationFilterModule2 filterModule = RelationFollowAFragment.getFilterModule(fragment);

        if (filterModule != null) {
            filterModule.onAdvancedButtonClick();
        }

        return false;
    }

    @Override
    public Boolean reject(Exception reason) {
        return false;
    }
}

package com.ns.module.common.bean;

/**
 * A list of FetchUserInfo entries, carried as the payload of VisitorRecordsServerResult.
 */
public final class VisitorRecordsResult extends BaseListResult<FetchUserInfo> {


    public VisitorRecordsResult() {
        // all superclass parameters take their defaults
        super();
    }
}

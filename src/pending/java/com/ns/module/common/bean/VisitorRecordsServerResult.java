/*
 * Fixes BaseResult's payload type to VisitorRecordsResult, a list result of FetchUserInfo.
 */
package com.ns.module.common.bean;

public final class VisitorRecordsServerResult extends BaseResult<VisitorRecordsResult> {

}

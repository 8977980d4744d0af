/*
 * List response whose items are ServerDraftBean records, built on BaseListResult.
 */
package com.ns.module.common.bean;

public class ServerDraftListResult extends BaseListResult<ServerDraftBean> {}

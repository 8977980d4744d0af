/*
 * BaseListBean of AuditCheckBean items; adds no members of its own.
 */
package com.ns.module.common.bean;

public final class ArticleAuditCheckListResult extends BaseListBean<AuditCheckBean> {
}

/*
 * Empty class with no fields or methods; only its type is used.
 */
package com.ns.module.common.bean;

public class ReportBean {
}

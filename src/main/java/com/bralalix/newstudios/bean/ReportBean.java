/*
 * Declares a class with no fields or methods, so instances carry no data.
 */
package com.bralalix.newstudios.bean;

public class ReportBean {
}

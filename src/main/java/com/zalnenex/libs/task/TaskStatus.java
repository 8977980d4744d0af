/*
 * Integer status codes, numbered upward from INIT as 1 through COMPLETE as 6, with a lookup that
 * turns a code into its constant's name.
 */
package com.zalnenex.libs.task;

public class TaskStatus {
    public static final int INIT = 1;
    public static final int PENDING = INIT + 1;
    public static final int RUNNING = PENDING + 1;
    public static final int ERROR = RUNNING + 1;
    public static final int ABORT = ERROR + 1;
    public static final int COMPLETE = ABORT + 1;

    public static String statusName(int status) {
        if (status == INIT) {
            return "INIT";
        } else if (status == PENDING) {
            return "PENDING";
        } else if (status == RUNNING) {
            return "RUNNING";
        } else if (status == ERROR) {
            return "ERROR";
        } else if (status == ABORT) {
            return "ABORT";
        } else if (status == COMPLETE) {
            return "COMPLETE";
        }
        // Any code outside 1 to 6 gets an empty name.
        return "";
    }
}

/*
 * Exception that carries a status value; STATUS_INIT, STATUS_RUNNING and STATUS_DONE are the named
 * values, and getStatus() returns whatever the constructor received.
 */
package com.bokecc.common.error;

public class StatusException extends BaseException {

    public static final int STATUS_INIT     = 1;
    public static final int STATUS_RUNNING  = 2;
    public static final int STATUS_DONE     = 3;

    private int status;

    private static final long serialVersionUID = 1L;

    public StatusException(int status){
        this.status = status;
    }

    public int getStatus() {
        return this.status;
    }

}

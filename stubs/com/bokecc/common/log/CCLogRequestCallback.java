// Stand-in for the CC (bokecc) common SDK library (not served here): the result of a log upload.
package com.bokecc.common.log;

public interface CCLogRequestCallback<T> {
    void onSuccess(T result);

    void onFailure(int code, String message);
}

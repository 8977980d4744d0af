/*
 * Base for download workers that holds four public events: bytes read, stopped, failed and
 * completed. Subclasses assign these fields from their own emitters.
 */
package com.dorrono.libs.download2.internal;

import com.dorrono.libs.disposable.BaseDisposable;
import com.dorrono.libs.disposable.Event;
import com.dorrono.libs.download2.util.NSDownloadException;

abstract class DownloadEvents extends BaseDisposable {
    public Event<Integer> bytesReadEvent;
    public Event<Object> stoppedEvent;
    public Event<NSDownloadException> failedEvent;
    public Event<Long> completedEvent;
}

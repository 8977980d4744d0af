// Stand-in for the ByteDance AppLog (DataFinder) SDK (not served here): its event tracker, as
// app/tracking/EventBuilder uses it (the app id, the SDK's logger, receive(event)). Nothing is sent.
package tracker;

import com.bytedance.bdtracker.o;

public class Tracker {
    public final String appId;
    public final Logger logger = new Logger();

    public Tracker(String appId) {
        this.appId = appId;
    }

    public void receive(o event) {
        logger.debug(4, "receive: {}", new Object[]{event});
    }

    public static class Logger {
        public void debug(int level, String message, Object[] args) {
        }
    }
}

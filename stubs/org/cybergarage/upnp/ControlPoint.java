// Stand-in for CyberLink for Java UPnP (org.cybergarage, not served here): the DLNA control point. Discovery starts
// but no device is ever found here, so listeners are kept and never called.
package org.cybergarage.upnp;

import org.cybergarage.upnp.device.DeviceChangeListener;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class ControlPoint {
    private final List<DeviceChangeListener> deviceChangeListeners = new CopyOnWriteArrayList<>();

    public boolean start() {
        return true;
    }

    // Nothing was opened by start(), so stopping only drops the listeners.
    public boolean stop() {
        deviceChangeListeners.clear();
        return true;
    }

    public void addDeviceChangeListener(DeviceChangeListener listener) {
        deviceChangeListeners.add(listener);
    }

    public void removeDeviceChangeListener(DeviceChangeListener listener) {
        deviceChangeListeners.remove(listener);
    }
}

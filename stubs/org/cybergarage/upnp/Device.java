// Stand-in for CyberLink for Java UPnP (org.cybergarage, not served here): a UPnP device. No device is ever found here,
// so none is made outside this package; one would have no services.
package org.cybergarage.upnp;

public class Device {
    private final String deviceType;
    private final String udn;
    private final String friendlyName;

    Device(String deviceType, String udn, String friendlyName) {
        this.deviceType = deviceType;
        this.udn = udn;
        this.friendlyName = friendlyName;
    }

    public String getDeviceType() {
        return deviceType;
    }

    public String getUDN() {
        return udn;
    }

    public String getFriendlyName() {
        return friendlyName;
    }

    public Service getService(String serviceType) {
        return null;
    }
}

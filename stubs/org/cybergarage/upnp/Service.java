// Stand-in for CyberLink for Java UPnP (org.cybergarage, not served here): a service of a device, which has no actions here.
package org.cybergarage.upnp;

public class Service {
    Service() {
    }

    public Action getAction(String name) {
        return null;
    }
}

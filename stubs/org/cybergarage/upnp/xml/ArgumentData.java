// Stand-in for CyberLink for Java UPnP (org.cybergarage, not served here): the value carried by an argument's XML node.
package org.cybergarage.upnp.xml;

public class ArgumentData {
    private String value = "";

    public String getValue() {
        return value;
    }
}

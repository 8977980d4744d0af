// Stand-in for CyberLink for Java UPnP (org.cybergarage, not served here): an XML node with the data attached to it.
package org.cybergarage.xml;

public class Node {
    private Object userData;

    public Object getUserData() {
        return userData;
    }
}

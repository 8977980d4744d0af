// Stand-in for CyberLink for Java UPnP (org.cybergarage, not served here): one argument of an action, with its XML node.
package org.cybergarage.upnp;

import org.cybergarage.xml.Node;

public class Argument {
    private final String name;
    private final Node argumentNode;

    Argument(String name, Node argumentNode) {
        this.name = name;
        this.argumentNode = argumentNode;
    }

    public String getName() {
        return name;
    }

    public Node getArgumentNode() {
        return argumentNode;
    }
}

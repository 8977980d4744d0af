// Stand-in for CyberLink for Java UPnP (org.cybergarage, not served here): an action's arguments.
package org.cybergarage.upnp;

import java.util.ArrayList;

public class ArgumentList extends ArrayList<Argument> {
    public Argument getArgument(int index) {
        return get(index);
    }
}

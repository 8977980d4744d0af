// Stand-in for CyberLink for Java UPnP (org.cybergarage, not served here): a control action. There is no device to send
// it to here, so posting fails and no output arrives.
package org.cybergarage.upnp;

import java.util.HashMap;
import java.util.Map;

public class Action {
    private final Map<String, String> argumentValues = new HashMap<>();
    private final ArgumentList outputArgumentList = new ArgumentList();

    Action() {
    }

    public void setArgumentValue(String name, String value) {
        argumentValues.put(name, value);
    }

    public String getArgumentValue(String name) {
        return argumentValues.get(name);
    }

    public boolean postControlAction() {
        return false;
    }

    public ArgumentList getOutputArgumentList() {
        return outputArgumentList;
    }
}

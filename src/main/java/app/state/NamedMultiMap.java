/*
 * Pairs a name with a map from keys to string lists; the given map is stored and returned as the
 * same object, never copied.
 */
package app.state;

import java.util.List;
import java.util.Map;

public class NamedMultiMap {
    private String name;
    private Map<String, List<String>> values;

    public NamedMultiMap(String n, Map<String, List<String>> mv) {
        name = n;
        values = mv;
    }

    public String getName() {
        return name;
    }

    public Map<String, List<String>> getValues() {
        return values;
    }
}

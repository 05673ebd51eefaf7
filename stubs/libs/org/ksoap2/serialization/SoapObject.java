/*
 * Stand-in for the ksoap2 library (org.ksoap2.serialization), which no registry serves here.
 * Written from this app's callers: only the members they use.
 */
package org.ksoap2.serialization;

import java.util.ArrayList;
import java.util.List;

/** A named SOAP element with ordered, named properties (a SoapPrimitive or a nested SoapObject). */
public class SoapObject {
    private final String namespace;
    private final String name;
    private final List<String> names = new ArrayList<String>();
    private final List<Object> values = new ArrayList<Object>();

    public SoapObject(String namespace, String name) {
        this.namespace = namespace;
        this.name = name;
    }

    public String getNamespace() {
        return namespace;
    }

    public String getName() {
        return name;
    }

    public SoapObject addProperty(String propertyName, Object value) {
        names.add(propertyName);
        values.add(value);
        return this;
    }

    /** The value of the first property with that name, or null when there is none. */
    public Object getProperty(String propertyName) {
        int i = names.indexOf(propertyName);
        return i < 0 ? null : values.get(i);
    }

    public Object getProperty(int index) {
        return values.get(index);
    }

    public String getPropertyName(int index) {
        return names.get(index);
    }

    public int getPropertyCount() {
        return values.size();
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder(name).append("{");
        for (int i = 0; i < names.size(); i++) {
            sb.append(names.get(i)).append('=').append(values.get(i)).append("; ");
        }
        return sb.append('}').toString();
    }
}

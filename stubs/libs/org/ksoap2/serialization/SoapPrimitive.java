/*
 * Stand-in for the ksoap2 library (org.ksoap2.serialization), which no registry serves here.
 * Written from this app's callers: only the members they use.
 */
package org.ksoap2.serialization;

/** The text content of a SOAP element that has no child elements. */
public class SoapPrimitive {
    private final String namespace;
    private final String name;
    private final String value;

    public SoapPrimitive(String namespace, String name, String value) {
        this.namespace = namespace;
        this.name = name;
        this.value = value;
    }

    public String getNamespace() {
        return namespace;
    }

    public String getName() {
        return name;
    }

    @Override
    public String toString() {
        return value;
    }
}

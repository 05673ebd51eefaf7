/*
 * Stand-in for the ksoap2 library (org.ksoap2), which no registry serves here. Written from this
 * app's callers: only the members they use.
 */
package org.ksoap2;

import org.kxml2.kdom.Element;

/** A SOAP envelope: header elements to send, the body to send and the body received. */
public class SoapEnvelope {
    public static final int VER11 = 110;
    public static final String ENV = "http://schemas.xmlsoap.org/soap/envelope/";

    public final int version;
    public Element[] headerOut;
    public Object bodyOut;
    public Object bodyIn;

    public SoapEnvelope(int version) {
        this.version = version;
    }
}

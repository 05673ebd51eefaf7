/*
 * Stand-in for the ksoap2 library (org.ksoap2.serialization), which no registry serves here.
 * Written from this app's callers: only the members they use.
 */
package org.ksoap2.serialization;

import org.ksoap2.SoapEnvelope;

/** The envelope the app fills with one SoapObject and reads the answer from. */
public class SoapSerializationEnvelope extends SoapEnvelope {
    /** ASP.NET services: parameters go out unqualified in the method's namespace. */
    public boolean dotNet;

    public SoapSerializationEnvelope(int version) {
        super(version);
    }

    public void setOutputSoapObject(Object soapObject) {
        bodyOut = soapObject;
    }

    /** The first property of the answer's body, e.g. the primitive under {@code <Method>Result}. */
    public Object getResponse() {
        if (!(bodyIn instanceof SoapObject)) {
            return null;
        }
        SoapObject body = (SoapObject) bodyIn;
        return body.getPropertyCount() == 0 ? null : body.getProperty(0);
    }
}

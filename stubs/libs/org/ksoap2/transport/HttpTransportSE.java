/*
 * Stand-in for the ksoap2 library (org.ksoap2.transport), which no registry serves here. Written
 * from this app's callers: only the members they use.
 */
package org.ksoap2.transport;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import org.ksoap2.SoapEnvelope;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapPrimitive;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.kxml2.io.KXmlParser;
import org.kxml2.io.KXmlSerializer;
import org.kxml2.kdom.Element;
import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;
import org.xmlpull.v1.XmlSerializer;

/** Posts a SOAP 1.1 envelope over HTTP(S) and parses the answer into the envelope's bodyIn. */
public class HttpTransportSE {
    private final String url;
    public boolean debug;
    public String requestDump;
    public String responseDump;

    public HttpTransportSE(String url) {
        this.url = url;
    }

    public void call(String soapAction, SoapEnvelope envelope) throws IOException, XmlPullParserException {
        byte[] request = write(envelope);
        if (debug) {
            requestDump = new String(request, "UTF-8");
        }
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        connection.setRequestMethod("POST");
        connection.setDoOutput(true);
        connection.setConnectTimeout(20000);
        connection.setReadTimeout(20000);
        connection.setRequestProperty("Content-Type", "text/xml;charset=utf-8");
        connection.setRequestProperty("SOAPAction", "\"" + soapAction + "\"");
        OutputStream out = connection.getOutputStream();
        out.write(request);
        out.close();
        int code = connection.getResponseCode();
        InputStream in = code >= 400 ? connection.getErrorStream() : connection.getInputStream();
        if (in == null) {
            throw new IOException("HTTP " + code);
        }
        ByteArrayOutputStream answer = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        for (int n; (n = in.read(buffer)) > 0; ) {
            answer.write(buffer, 0, n);
        }
        in.close();
        connection.disconnect();
        if (debug) {
            responseDump = answer.toString("UTF-8");
        }
        envelope.bodyIn = read(answer.toByteArray());
        // A SOAP fault that comes with an HTTP error status is thrown right here as an IOException
        // carrying its faultstring. ksoap2 instead parses the fault into a SoapFault kept in
        // bodyIn, which SoapSerializationEnvelope.getResponse then throws. A fault sent with a
        // status below 400 stays a plain SoapObject in this stub.
        if (code >= 400 && envelope.bodyIn instanceof SoapObject
                && "Fault".equals(((SoapObject) envelope.bodyIn).getName())) {
            Object reason = ((SoapObject) envelope.bodyIn).getProperty("faultstring");
            throw new IOException(reason == null ? "HTTP " + code : reason.toString());
        }
    }

    private static byte[] write(SoapEnvelope envelope) throws IOException {
        boolean dotNet = envelope instanceof SoapSerializationEnvelope && ((SoapSerializationEnvelope) envelope).dotNet;
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        XmlSerializer xml = new KXmlSerializer();
        xml.setOutput(bytes, "UTF-8");
        xml.startDocument("UTF-8", null);
        xml.setPrefix("soap", SoapEnvelope.ENV);
        xml.startTag(SoapEnvelope.ENV, "Envelope");
        if (envelope.headerOut != null) {
            xml.startTag(SoapEnvelope.ENV, "Header");
            for (Element header : envelope.headerOut) {
                header.write(xml);
            }
            xml.endTag(SoapEnvelope.ENV, "Header");
        }
        xml.startTag(SoapEnvelope.ENV, "Body");
        if (envelope.bodyOut instanceof SoapObject) {
            writeObject(xml, (SoapObject) envelope.bodyOut, dotNet);
        }
        xml.endTag(SoapEnvelope.ENV, "Body");
        xml.endTag(SoapEnvelope.ENV, "Envelope");
        xml.endDocument();
        return bytes.toByteArray();
    }

    private static void writeObject(XmlSerializer xml, SoapObject object, boolean dotNet) throws IOException {
        String ns = object.getNamespace() == null ? "" : object.getNamespace();
        if (dotNet) {
            xml.setPrefix("", ns);
        }
        xml.startTag(ns, object.getName());
        for (int i = 0; i < object.getPropertyCount(); i++) {
            String childNs = dotNet ? ns : "";
            Object value = object.getProperty(i);
            xml.startTag(childNs, object.getPropertyName(i));
            if (value instanceof SoapObject) {
                writeObject(xml, (SoapObject) value, dotNet);
            } else if (value != null) {
                xml.text(value.toString());
            }
            xml.endTag(childNs, object.getPropertyName(i));
        }
        xml.endTag(ns, object.getName());
    }

    /** The first element inside soap:Body, as a SoapObject tree. */
    private static Object read(byte[] answer) throws IOException, XmlPullParserException {
        XmlPullParser xml = new KXmlParser();
        xml.setFeature(XmlPullParser.FEATURE_PROCESS_NAMESPACES, true);
        xml.setInput(new java.io.ByteArrayInputStream(answer), "UTF-8");
        while (xml.next() != XmlPullParser.END_DOCUMENT) {
            if (xml.getEventType() == XmlPullParser.START_TAG && "Body".equals(xml.getName())) {
                while (xml.next() != XmlPullParser.START_TAG) {
                    if (xml.getEventType() == XmlPullParser.END_TAG) {
                        return null;
                    }
                }
                return readElement(xml, true);
            }
        }
        throw new IOException("no SOAP body in the answer");
    }

    /** Reads the element the parser stands on: below the body, text only gives a SoapPrimitive. */
    private static Object readElement(XmlPullParser xml, boolean body) throws IOException, XmlPullParserException {
        String ns = xml.getNamespace();
        String name = xml.getName();
        SoapObject object = new SoapObject(ns, name);
        StringBuilder text = new StringBuilder();
        boolean children = false;
        while (xml.next() != XmlPullParser.END_TAG) {
            if (xml.getEventType() == XmlPullParser.START_TAG) {
                children = true;
                String childName = xml.getName();
                object.addProperty(childName, readElement(xml, false));
            } else if (xml.getEventType() == XmlPullParser.TEXT) {
                text.append(xml.getText());
            }
        }
        return children || body ? object : new SoapPrimitive(ns, name, text.toString());
    }
}

/*
 * The shop server stand-in (stubs/server): a small working replacement for the SOAP gateway at
 * https://admin.shop.example/MobileGateWay/<service>.asmx that the app talks to, which cannot be
 * had here. It listens on 127.0.0.1:443 with a self-signed certificate for admin.shop.example
 * (shop.p12); the JVM settings -Djdk.net.hosts.file=stubs/server/hosts and
 * -Djavax.net.ssl.trustStore=stubs/server/shop.p12 point the app's calls at it. It also serves the
 * placeholder images under /Upload/. No SMS or payment service exists here: verification codes
 * and reset passwords are written to the log.
 * Alone: java -cp target/test-classes shopserver.ShopServer   (from the project folder, as root)
 */
package shopserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.KeyStore;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.Executors;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;
import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Element;
import org.w3c.dom.Node;

/**
 * Every SOAP post under /MobileGateWay/ is parsed with namespaces on. The first element inside
 * Body names the operation, and its child elements become parameters, skipping any that are empty
 * or marked xsi:nil or xsi:null "true". The operation and parameters go to the shared Shop, and
 * the JSON it returns comes back escaped inside a <name>Response/<name>Result envelope. A null
 * result or any parse failure gives a 500 soap:Fault instead. Requests under /Upload/ are answered
 * from files in the same folder as seed.txt and shop.p12, always with the image/png content type.
 */
public final class ShopServer {
    private static final String ENV = "http://schemas.xmlsoap.org/soap/envelope/";
    private static final String XSI = "http://www.w3.org/2001/XMLSchema-instance";
    private static ShopServer running;

    private final File dir;
    private final HttpsServer server;
    private volatile Shop shop;

    private ShopServer(File dir) throws Exception {
        this.dir = dir;
        shop = seeded();
        char[] password = "shopstub".toCharArray();
        KeyStore keys = KeyStore.getInstance("PKCS12");
        try (InputStream in = new FileInputStream(new File(dir, "shop.p12"))) {
            keys.load(in, password);
        }
        KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        kmf.init(keys, password);
        SSLContext ssl = SSLContext.getInstance("TLS");
        ssl.init(kmf.getKeyManagers(), null, null);
        server = HttpsServer.create(new InetSocketAddress("127.0.0.1", 443), 0);
        server.setHttpsConfigurator(new HttpsConfigurator(ssl));
        server.createContext("/MobileGateWay/", this::soap);
        server.createContext("/Upload/", this::file);
        server.setExecutor(Executors.newFixedThreadPool(4));
        server.start();
    }

    /** Starts the server once for this JVM, from the folder named by -Dshopserver.dir (default stubs/server). */
    public static synchronized ShopServer start() throws Exception {
        if (running == null) {
            running = new ShopServer(new File(System.getProperty("shopserver.dir", "stubs/server")));
        }
        return running;
    }

    /** Forgets all that was done since the start: the state is the seed data again. */
    public void reset() throws IOException {
        shop = seeded();
    }

    /** The latest verification code "sent" to the phone (the log line a tester reads). */
    public String lastCode(String phone) {
        return shop.lastCode(phone);
    }

    private Shop seeded() throws IOException {
        try (InputStream seed = new FileInputStream(new File(dir, "seed.txt"))) {
            return new Shop(seed);
        }
    }

    private void soap(HttpExchange exchange) throws IOException {
        String method = null;
        Map<String, String> params = new HashMap<String, String>();
        try (InputStream in = exchange.getRequestBody()) {
            DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
            factory.setNamespaceAware(true);
            Element envelope = factory.newDocumentBuilder().parse(new ByteArrayInputStream(in.readAllBytes())).getDocumentElement();
            Element call = firstChild((Element) envelope.getElementsByTagNameNS(ENV, "Body").item(0));
            method = call.getLocalName();
            for (Element p = firstChild(call); p != null; p = next(p)) {
                boolean nil = "true".equals(p.getAttributeNS(XSI, "nil")) || "true".equals(p.getAttributeNS(XSI, "null"));
                String value = p.getTextContent();
                if (!nil && !value.isEmpty()) {
                    params.put(p.getLocalName(), value);
                }
            }
        } catch (Exception e) {
            method = null;
        }
        String json = method == null ? null : shop.call(method, params);
        String body;
        int code = 200;
        if (json == null) {
            code = 500;
            body = "<soap:Fault><faultcode>soap:Client</faultcode><faultstring>unknown operation "
                    + (method == null ? "" : escape(method)) + "</faultstring></soap:Fault>";
        } else {
            body = "<" + method + "Response xmlns=\"http://www.shop.example/\"><" + method + "Result>" + escape(json)
                    + "</" + method + "Result></" + method + "Response>";
        }
        byte[] answer = ("<?xml version=\"1.0\" encoding=\"utf-8\"?><soap:Envelope xmlns:soap=\"" + ENV + "\"><soap:Body>"
                + body + "</soap:Body></soap:Envelope>").getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "text/xml; charset=utf-8");
        exchange.sendResponseHeaders(code, answer.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(answer);
        }
    }

    private void file(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        File file = new File(dir, path);
        if (path.contains("..") || !file.isFile()) {
            exchange.sendResponseHeaders(404, -1);
            exchange.close();
            return;
        }
        byte[] data = Files.readAllBytes(file.toPath());
        exchange.getResponseHeaders().set("Content-Type", "image/png");
        exchange.sendResponseHeaders(200, data.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(data);
        }
    }

    private static Element firstChild(Element parent) {
        for (Node n = parent.getFirstChild(); n != null; n = n.getNextSibling()) {
            if (n instanceof Element) {
                return (Element) n;
            }
        }
        return null;
    }

    private static Element next(Element element) {
        for (Node n = element.getNextSibling(); n != null; n = n.getNextSibling()) {
            if (n instanceof Element) {
                return (Element) n;
            }
        }
        return null;
    }

    private static String escape(String text) {
        return text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
    }

    public static void main(String[] args) throws Exception {
        start();
        Shop.LOG.info("shop server listening on https://127.0.0.1:443 (admin.shop.example)");
    }
}

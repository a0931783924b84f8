/*
 * Stand-in server (not part of the app): one small HTTPS server on this machine that answers the
 * made-up hosts the app and the SDK parts call (api.example, shop.example, ..., upload-server.example)
 * and the few real ones that can't be had here (the merchant-hash server, maps geocoding).
 * The JVM's hosts file points those names at stub.ip; the certificate is made at build time.
 * One router: each area registers its paths; the Store keeps the state. A row {"times": n} a test
 * puts in the "outages" table under a path makes that path's next n calls answer 503.
 */
package stubserver;

import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.FileInputStream;
import java.io.InputStream;
import java.net.InetSocketAddress;
import java.security.KeyStore;
import java.security.Provider;
import java.security.Security;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.Executors;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

public final class StubServer {

  /** One endpoint: computes the reply from the call and the store. */
  public interface Route {
    Reply handle(Call call) throws Exception;
  }

  private static StubServer running;

  public final Store store;
  private final Map<String, Route> routes = new LinkedHashMap<>();
  private final HttpsServer server;

  private StubServer(Store store) throws Exception {
    this.store = store;
    LocationArea.register(this);
    GatewayArea.register(this);
    EventsArea.register(this);
    AccountArea.register(this);
    UploadArea.register(this);
    MenuArea.register(this);
    OrderArea.register(this);
    PaymentArea.register(this);
    KitchenArea.register(this);
    ProfileArea.register(this);
    server = HttpsServer.create(new InetSocketAddress(System.getProperty("stub.ip", "127.0.0.1"), 443), 50);
    server.setHttpsConfigurator(new HttpsConfigurator(sslContext()));
    server.createContext("/", exchange -> {
      Call call = new Call(exchange);
      Reply reply;
      try {
        Route route = find(call.path);
        JsonObject outage = store.table("outages").get(call.path);
        if (outage != null && outage.get("times").getAsInt() > 0) {
          outage.addProperty("times", outage.get("times").getAsInt() - 1);
          reply = Reply.status(503, "down for a moment");
        } else {
          reply = route == null ? Reply.status(404, "no such path: " + call.path) : route.handle(call);
        }
      } catch (Exception e) {
        e.printStackTrace();
        reply = Reply.status(500, String.valueOf(e));
      }
      call.send(reply);
    });
    server.setExecutor(Executors.newCachedThreadPool(r -> {
      Thread t = new Thread(r, "stub-server");
      t.setDaemon(true);
      return t;
    }));
  }

  /** Starts the server once for this JVM (it holds port 443) and returns it. */
  public static synchronized StubServer start() {
    if (running == null) {
      try {
        running = new StubServer(Store.seeded());
        running.server.start();
      } catch (Exception e) {
        throw new IllegalStateException("stand-in server did not start", e);
      }
    }
    return running;
  }

  /** Registers a path (exact, or a prefix when it ends with '*'). */
  public void route(String path, Route route) {
    routes.put(path, route);
  }

  private Route find(String path) {
    Route exact = routes.get(path);
    if (exact != null) {
      return exact;
    }
    for (Map.Entry<String, Route> e : routes.entrySet()) {
      String key = e.getKey();
      if (key.endsWith("*") && path.startsWith(key.substring(0, key.length() - 1))) {
        return e.getValue();
      }
    }
    return null;
  }

  private static SSLContext sslContext() throws Exception {
    KeyStore keyStore = KeyStore.getInstance("PKCS12");
    char[] pass = "changeit".toCharArray();
    try (InputStream in = new FileInputStream(System.getProperty("stub.keystore", "target/stub/keystore.p12"))) {
      keyStore.load(in, pass);
    }
    KeyManagerFactory kmf = KeyManagerFactory.getInstance("SunX509");
    kmf.init(keyStore, pass);
    SSLContext context = SSLContext.getInstance("TLS", "SunJSSE");
    context.init(kmf.getKeyManagers(), null, null);
    // The JDK's TLS server can't set itself up while Robolectric's Conscrypt is the first
    // provider, so its first engine is made with Conscrypt out of the list for a moment.
    Provider first = Security.getProviders()[0];
    boolean conscrypt = first.getName().toLowerCase().contains("conscrypt");
    if (conscrypt) {
      Security.removeProvider(first.getName());
    }
    try {
      context.createSSLEngine().getSupportedCipherSuites();
      context.getServerSocketFactory();
    } finally {
      if (conscrypt) {
        Security.insertProviderAt(first, 1);
      }
    }
    return context;
  }
}

// Part of the stand-in for the app's JSON backend, host side only (tests, the runner): sends the app's HTTP to StubServer.
package stubserver;

import app.network.ApiClient;

import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;

/**
 * The app's URLs name placeholder hosts; every request the app's {@link ApiClient} sends is rewritten to the
 * server's 127.0.0.1 address with its path and query kept. No app code changes for this.
 */
public final class AppRouting {

    private AppRouting() {
    }

    /** Sends every request of ApiClient.getInstance() to the given server. */
    public static void pointAppAt(StubServer server) {
        pointAppAt(server.port());
    }

    /** Sends every request of ApiClient.getInstance() to http://127.0.0.1:port (path and query kept). */
    public static void pointAppAt(final int port) {
        ApiClient.getInstance().client = new OkHttpClient.Builder()
                .addInterceptor(chain -> {
                    HttpUrl url = chain.request().url().newBuilder().scheme("http").host("127.0.0.1").port(port).build();
                    return chain.proceed(chain.request().newBuilder().url(url).build());
                })
                .build();
    }
}

/*
 * Builds the shared HTTP settings once, when the class is first loaded. The result is a
 * main-looper Handler, retry and cache defaults, and an OkHttpClient with a logging interceptor,
 * 60-second timeouts and a TLS socket factory. Trust managers come from c_2.a, which is given an
 * empty certificate array; when that returns null, the platform default trust store is used
 * instead. The first X509TrustManager found backs the SSLContext. Any checked crypto exception is
 * rethrown as AssertionError, so class initialisation fails outright rather than leaving settings
 * unassigned.
 */
package app.http;

import okhttp3.OkHttpClient;

import Z0.c_2;

import android.os.Handler;
import android.os.Looper;

import java.io.InputStream;
import java.security.KeyManagementException;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.util.concurrent.TimeUnit;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

public abstract class HttpConfig {

    /**
     * Assigned exactly once, at the end of the static block, so readers only ever see the fully
     * built object.
     */
    public final static HttpSettings settings;

    static {
        HttpSettings s = new HttpSettings();
        // Bound to the main looper, so anything posted through it runs on the UI thread.
        Handler handler = new Handler(Looper.getMainLooper());
        s.mainHandler = handler;

        s.retryCount = 3;
        s.cacheTime = -1L;
        s.cacheMode = 2;

        OkHttpClient.Builder builder = new OkHttpClient.Builder();

        a1.a logging = new a1.a();
        logging.a = 1;
        logging.c = Logger.getLogger("OkGo");
        logging.a = 1;
        logging.b = Level.INFO;
        builder.addInterceptor(logging);

        // All three timeouts below are 60000 ms, that is 60 seconds each.
        TimeUnit unit = TimeUnit.MILLISECONDS;
        builder.readTimeout(60000, unit);
        builder.writeTimeout(60000, unit);
        builder.connectTimeout(60000, unit);

        // An empty array, so c_2.a receives no custom certificates.
        final InputStream[] certificates = new InputStream[0];

        SSLSocketFactory ssl;
        X509TrustManager tm;
        try {
            TrustManager[] trustManagers = c_2.a(certificates);
            if (trustManagers == null) {
                TrustManagerFactory tmf = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
                // A null KeyStore makes the factory use the system's default trust anchors.
                tmf.init((KeyStore) null);
                trustManagers = tmf.getTrustManagers();
            }
            {
                X509TrustManager x = null;
                // Takes the first X509TrustManager only; if there is none, tm stays null and the
                // check further down throws.
                for (TrustManager manager : trustManagers) {
                    if (manager instanceof X509TrustManager) {
                        x = (X509TrustManager) manager;
                        break;
                    }
                }
                tm = x;
            }
            SSLContext sslContext = SSLContext.getInstance("TLS");
            sslContext.init(null, new TrustManager[]{tm}, null);
            ssl = sslContext.getSocketFactory();
        } catch (NoSuchAlgorithmException e) {
            throw new AssertionError(e);
        } catch (KeyManagementException e) {
            throw new AssertionError(e);
        } catch (KeyStoreException e) {
            throw new AssertionError(e);
        }

        if (ssl == null) {
            throw new NullPointerException("sslSocketFactory == null");
        }
        if (tm == null) {
            throw new NullPointerException("trustManager == null");
        }
        // OkHttpClient needs the socket factory and its matching trust manager together, which is
        // why both are checked for null first.
        builder.sslSocketFactory(ssl, tm);

        s.client = builder.build();


        settings = s;
    }

}

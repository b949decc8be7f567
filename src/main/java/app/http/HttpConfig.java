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

/**
 * Holds the one HttpSettings built in the static initializer. Any exception thrown there fails
 * class initialization, so later uses of HttpConfig fail too.
 */
public abstract class HttpConfig {

    public final static HttpSettings settings;

    static {
        HttpSettings s = new HttpSettings();
        Handler handler = new Handler(Looper.getMainLooper());
        s.mainHandler = handler;

        s.retryCount = 3;
        s.cacheTime = -1L;
        s.cacheMode = 2;

        OkHttpClient.Builder b = new OkHttpClient.Builder();

        a1.a l = new a1.a();
        l.a = 1;
        l.c = Logger.getLogger("OkGo");
        l.a = 1;
        l.b = Level.INFO;
        b.addInterceptor(l);

        TimeUnit unit = TimeUnit.MILLISECONDS;
        b.readTimeout(60000, unit);
        b.writeTimeout(60000, unit);
        b.connectTimeout(60000, unit);

        // The certificate array is empty. If c_2.a returns null for it, the platform's default
        // trust managers are used instead.
        final InputStream[] certificates = new InputStream[0];

        SSLSocketFactory ssl;
        X509TrustManager tm;
        try {
            TrustManager[] ks = c_2.a(certificates);
            if (ks == null) {
                TrustManagerFactory tmf = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
                tmf.init((KeyStore) null);
                ks = tmf.getTrustManagers();
            }
            {
                X509TrustManager x = null;
                // Keeps the first X509TrustManager found. If there is none, tm stays null and the
                // check below throws.
                for (TrustManager xx : ks) {
                    if (xx instanceof X509TrustManager) {
                        x = (X509TrustManager) xx;
                        break;
                    }
                }
                tm = x;
            }
            SSLContext s2 = SSLContext.getInstance("TLS");
            s2.init(null, new TrustManager[]{tm}, null);
            ssl = s2.getSocketFactory();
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
        b.sslSocketFactory(ssl, tm);

        s.client = b.build();


        settings = s;
    }

}

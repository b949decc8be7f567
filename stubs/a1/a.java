// Stand-in for the logging interceptor of the OkGo library (com.lzy.okgo's HttpLoggingInterceptor,
// shrunk to a1.a), which no registry here serves. a is the level (0 logs nothing), b the
// java.util.logging Level, c the Logger. It logs the request line and the response code and passes
// the chain on.
package a1;

import java.io.IOException;
import java.util.logging.Level;
import java.util.logging.Logger;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

public final class a implements Interceptor {
    public int a;
    public Level b = Level.INFO;
    public Logger c;

    @Override
    public Response intercept(Interceptor.Chain chain) throws IOException {
        Request request = chain.request();
        boolean log = a > 0 && c != null;
        Level level = b != null ? b : Level.INFO;
        if (log) {
            c.log(level, "--> " + request.method() + " " + request.url());
        }
        Response response = chain.proceed(request);
        if (log) {
            c.log(level, "<-- " + response.code() + " " + request.url());
        }
        return response;
    }
}

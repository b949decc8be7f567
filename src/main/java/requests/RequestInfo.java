package requests;

/**
 * What to fetch for one download: the URL and the request mode (0 is a plain GET).
 */
public final class RequestInfo {
    public final String url;
    public final int mode;

    public RequestInfo(String url, int mode) {
        this.url = url;
        this.mode = mode;
    }
}

package records;

import requests.RequestInfo;

/**
 * One download, as kept by DownloadStore. size is the total length (-1 while unknown), currentSize
 * the bytes already in the file at path, percent the progress out of 100.
 */
public final class DownloadRecord {
    public static final int NONE = 0;
    public static final int WAITING = 1;
    public static final int LOADING = 2;
    public static final int PAUSE = 3;
    public static final int ERROR = 4;
    public static final int FINISH = 5;

    public String key;
    public String url;
    public String folder;
    public String fileName;
    public String path;
    public volatile int state;
    public volatile long size = -1L;
    public volatile long currentSize;
    public volatile int percent;
    public RequestInfo request;

    /**
     * Progress out of 100 from the two sizes; 0 while the total is unknown.
     */
    public final int computePercent() {
        long total = size;
        if (total <= 0) {
            return 0;
        }
        return (int) Math.min(100L, currentSize * 100L / total);
    }
}

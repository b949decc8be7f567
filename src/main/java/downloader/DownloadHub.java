package downloader;

import download.DownloadRegistry;

/**
 * Holds the one registry of the process, made on first use.
 */
public final class DownloadHub {
    public static final DownloadRegistry registry = new DownloadRegistry();

    private DownloadHub() {
    }
}

package download;

import com.privevio.dtzs.rg_DaTiZhuShou;

import java.util.concurrent.ConcurrentHashMap;

import jobs.DownloadJob;
import jobs.TaskFactory;

/**
 * The live jobs by key (the URL text), the factory that gives them their session and threads, and
 * the default folder (the app files dir, read when the registry is made).
 */
public final class DownloadRegistry {
    public final ConcurrentHashMap<String, DownloadJob> tasks = new ConcurrentHashMap<>();
    public final TaskFactory factory = new TaskFactory();
    public String folder;

    public DownloadRegistry() {
        rg_DaTiZhuShou app = rg_DaTiZhuShou.instance;
        if (app != null) {
            folder = app.getFilesDir().getPath();
        }
    }
}

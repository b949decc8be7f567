/*
 * A resumable single-file download driven by start and pause. start marks the record WAITING,
 * saves it and hands transfer to the registry's executor. transfer runs download under runLock,
 * which sends the request, picks the resume offset and streams the bytes to the file while saving
 * progress and notifying the handlers' callbacks. The shared generation counter is what stops a
 * transfer: each start captures a new value, and the transfer checks it before each write and
 * before reporting. The record is saved through DownloadStore at every state or percent change.
 */
package jobs;

import android.util.Log;

import downloader.DownloadHub;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.RandomAccessFile;
import java.util.ArrayList;
import java.util.Map;

import okhttp3.Call;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

import persistence.DownloadStore;

import progress.TaskCallback;

import records.DownloadRecord;

/**
 * One download of info.url into info.path on a background thread. pause() cancels the transfer and
 * keeps the partial file; start() again asks for the rest with a Range header and appends on 206,
 * or starts over on 200. A record with no bytes yet (or a finished one) starts from 0 and
 * truncates the file. Every start and pause bumps generation, so a stopped transfer writes nothing
 * more; transfers of one job run one after the other under runLock.
 */
public final class DownloadJob {
    /**
     * The transfer thread reads and updates this record in place; its state, sizes and percent are
     * what save persists.
     */
    public DownloadRecord info;
    /**
     * When null, each transfer asks the registry's factory for a new client.
     */
    public OkHttpClient session;
    /**
     * Copied into a list before each round of notifications; null means there are no callbacks.
     */
    public Map<Object, TaskCallback> handlers;

    public final Object runLock = new Object();
    /**
     * volatile so the transfer thread sees a bump from pause at its next check without taking the
     * job's lock.
     */
    public volatile int generation;
    public volatile boolean running;
    public volatile Call call;

    /**
     * synchronized with pause so running and generation change together, and a second start while
     * running does nothing. A finished record is reset to 0 bytes so download truncates the file
     * and fetches it again.
     */
    public final synchronized void start() {
        if (running) {
            return;
        }
        if (info.state == DownloadRecord.FINISH) {
            info.currentSize = 0L;
        }
        running = true;
        // gen is captured for the task. If pause runs before transfer begins, transfer sees a
        // mismatch and returns without downloading.
        final int gen = ++generation;
        info.state = DownloadRecord.WAITING;
        save();
        DownloadHub.registry.factory.executor.execute(new Runnable() {
            @Override
            public void run() {
                transfer(gen);
            }
        });
    }

    /**
     * Bumps generation even when nothing is running. Cancelling the call makes a blocked execute
     * or read throw, and transfer then treats it as a stop rather than an error because the
     * generation no longer matches. A finished record keeps FINISH.
     */
    public final synchronized void pause() {
        generation++;
        running = false;
        Call activeCall = call;
        if (activeCall != null) {
            activeCall.cancel();
        }
        if (info.state != DownloadRecord.FINISH) {
            info.state = DownloadRecord.PAUSE;
        }
        save();
    }

    final void transfer(int gen) {
        // After a quick pause and start, the new transfer waits here until the old one fails its
        // generation check and exits. The file is closed before the new transfer opens it.
        synchronized (runLock) {
            if (gen != generation) {
                return;
            }
            try {
                download(gen);
            } catch (Throwable e) {
                // Only the current generation reports an error, so an exception caused by pause's
                // cancel ends as a stop.
                if (gen == generation) {
                    Log.w("OkGo", "download failed: " + info.url, e);
                    info.state = DownloadRecord.ERROR;
                    save();
                    for (TaskCallback cb : callbacks()) {
                        cb.error(info, e);
                    }
                } else {
                    stopped();
                }
            } finally {
                call = null;
                synchronized (this) {
                    // running is cleared only if no later start has bumped generation, so an old
                    // transfer ending cannot mark a newer one as stopped.
                    if (gen == generation) {
                        running = false;
                    }
                }
            }
        }
    }

    private void download(int gen) throws IOException {
        DownloadRecord record = info;
        File file = target();
        long from = record.currentSize;
        // The resume offset is 0 when nothing was saved or the file is gone. If the record claims
        // more bytes than the file holds, it is clipped: currentSize 5000 with a 4096-byte file
        // resumes at 4096.
        if (from <= 0 || !file.exists()) {
            from = 0L;
        } else if (file.length() < from) {
            from = file.length();
        }
        OkHttpClient client = session != null ? session : DownloadHub.registry.factory.createSession();
        String url = record.request != null ? record.request.url : record.url;
        // The loop repeats at most once; only a 416 on the first attempt with an offset above 0
        // retries, from 0.
        for (int attempt = 0; ; attempt++) {
            Request.Builder requestBuilder = new Request.Builder().url(url);
            if (from > 0) {
                requestBuilder.header("Range", "bytes=" + from + "-");
            }
            Call currentCall = client.newCall(requestBuilder.build());
            call = currentCall;
            // The generation is checked after the call is published, so a pause landing between
            // the two either cancels through call or is caught here.
            if (gen != generation) {
                currentCall.cancel();
                return;
            }
            try (Response resp = currentCall.execute()) {
                int code = resp.code();
                // The server refuses the range (the file changed or is complete): ask for all of it.
                if (code == 416 && from > 0 && attempt == 0) {
                    from = 0L;
                    continue;
                }
                if (code != 200 && code != 206) {
                    throw new IOException("HTTP " + code + " for " + url);
                }
                // A 200 answer to a ranged request carries the whole file, so writing restarts at
                // 0.
                if (code != 206) {
                    from = 0L;
                }
                ResponseBody body = resp.body();
                long len = body.contentLength();
                // The size is the offset plus the body length: resuming at 4096 with 6000 bytes
                // left gives 10096. It is -1 when the length is unknown, and for a 206 a positive
                // total from Content-Range replaces it.
                record.size = len < 0 ? -1L : from + len;
                if (code == 206) {
                    long total = totalOf(resp.header("Content-Range"));
                    if (total > 0) {
                        record.size = total;
                    }
                }
                record.currentSize = from;
                record.state = DownloadRecord.LOADING;
                record.percent = record.computePercent();
                save();
                notifyProgress(gen, record.percent);
                File dir = file.getParentFile();
                if (dir != null) {
                    dir.mkdirs();
                }
                try (InputStream in = body.byteStream();
                     RandomAccessFile out = new RandomAccessFile(file, "rw")) {
                    // setLength cuts off any bytes past the offset, or the whole file on a fresh
                    // start, so stale data from an older run never remains at the end.
                    out.setLength(from);
                    out.seek(from);
                    byte[] buf = new byte[8192];
                    int read;
                    while ((read = in.read(buf)) != -1) {
                        if (gen != generation) {
                            stopped();
                            return;
                        }
                        out.write(buf, 0, read);
                        record.currentSize += read;
                        int newPercent = record.computePercent();
                        // Saving and notifying happen only when computePercent's value changes,
                        // not on every 8 KB chunk.
                        if (newPercent != record.percent) {
                            record.percent = newPercent;
                            save();
                            notifyProgress(gen, newPercent);
                        }
                    }
                }
                // The read loop can also end because a cancel closed the stream, so the generation
                // is checked again before marking the download finished.
                if (gen != generation) {
                    stopped();
                    return;
                }
                // When the length was unknown, the bytes actually received become the size.
                if (record.size < 0) {
                    record.size = record.currentSize;
                }
                record.percent = 100;
                record.state = DownloadRecord.FINISH;
                save();
                for (TaskCallback cb : callbacks()) {
                    cb.finish(record);
                }
                return;
            }
        }
    }

    /**
     * The file to write: the record's path, else folder/fileName, else data.db in the registry folder.
     */
    public final File target() {
        DownloadRecord record = info;
        if (record.path == null || record.path.isEmpty()) {
            String folder = record.folder != null ? record.folder : DownloadHub.registry.folder;
            // The chosen path is stored in the record, so later calls and saves reuse it.
            record.path = new File(folder, record.fileName != null ? record.fileName : "data.db").getAbsolutePath();
        }
        return new File(record.path);
    }

    /**
     * The total after the slash of "bytes a-b/total", or -1.
     */
    static long totalOf(String contentRange) {
        if (contentRange == null) {
            return -1L;
        }
        int slash = contentRange.lastIndexOf('/');
        try {
            return slash < 0 ? -1L : Long.parseLong(contentRange.substring(slash + 1).trim());
        } catch (NumberFormatException e) {
            return -1L;
        }
    }

    private void notifyProgress(int gen, int percent) {
        if (gen != generation) {
            return;
        }
        for (TaskCallback cb : callbacks()) {
            cb.progress(info, percent);
        }
    }

    private ArrayList<TaskCallback> callbacks() {
        Map<Object, TaskCallback> handlerMap = handlers;
        return handlerMap == null ? new ArrayList<TaskCallback>() : new ArrayList<>(handlerMap.values());
    }

    /**
     * A transfer stopped by pause: keep the bytes so far, and the paused state unless a new start
     * has already taken over.
     */
    private void stopped() {
        synchronized (this) {
            // start sets running to true inside this same lock, so if a newer start has already
            // taken over, its WAITING state is left alone.
            if (!running && info.state != DownloadRecord.FINISH) {
                info.state = DownloadRecord.PAUSE;
            }
        }
        save();
    }

    private void save() {
        // A storage failure is logged and never stops the transfer or the caller.
        try {
            DownloadStore.instance.addTask(info);
        } catch (RuntimeException e) {
            Log.w("OkGo", "cannot save download record", e);
        }
    }
}

package progress;

import com.privevio.dtzs.rg_DaTiZhuShou;

import records.DownloadRecord;

/**
 * What a job calls for its progress and its end. Each call reads listener under this object's
 * lock and hands it the values on the main thread; with no listener nothing happens.
 */
public final class TaskCallback {

    public interface Listener {
        void onProgress(DownloadRecord record, int percent);

        void onFinish(DownloadRecord record);

        void onError(DownloadRecord record, Throwable error);
    }

    public Listener listener;

    public final void progress(final DownloadRecord record, final int percent) {
        post(record, percent, null, 0);
    }

    public final void finish(DownloadRecord record) {
        post(record, 100, null, 1);
    }

    public final void error(DownloadRecord record, Throwable error) {
        post(record, record.percent, error, 2);
    }

    private void post(final DownloadRecord record, final int percent, final Throwable error, final int mode) {
        final Listener target;
        synchronized (this) {
            target = listener;
        }
        if (target == null) {
            return;
        }
        rg_DaTiZhuShou.runOnMainThread(new Runnable() {
            @Override
            public void run() {
                switch (mode) {
                    case 0:
                        target.onProgress(record, percent);
                        break;
                    case 1:
                        target.onFinish(record);
                        break;
                    default:
                        target.onError(record, error);
                        break;
                }
            }
        });
    }
}

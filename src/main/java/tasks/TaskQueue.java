package tasks;

import android.os.HandlerThread;

/**
 * A background thread with its own looper, for work off the main thread.
 */
public final class TaskQueue extends HandlerThread {
    public final int id;

    public TaskQueue(int id) {
        super("TaskQueue-" + id);
        this.id = id;
        setDaemon(true);
    }
}

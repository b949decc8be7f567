package threading;

/**
 * The application's main looper and the handler that posts to it.
 */
public final class MainThread {
    public final int mode;
    public final boolean flag;
    public Object looper;
    public Object handler;

    public MainThread(int mode, boolean flag) {
        this.mode = mode;
        this.flag = flag;
    }
}

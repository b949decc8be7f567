package support;

/**
 * The holder that an adapter is waiting to be attached to.
 */
public final class AdapterHost {
    public final int mode;
    public final Object holder;

    public AdapterHost(int mode, Object holder) {
        this.mode = mode;
        this.holder = holder;
    }
}

package services;

import java.util.HashMap;

/**
 * Params handed to a service start, kept under an int key that the start intent carries.
 */
public final class ServiceRegistry {
    public HashMap pending;
    public int lastKey;

    public final synchronized int register(Object[] params) {
        lastKey++;
        pending.put(lastKey, params);
        return lastKey;
    }

    /** Takes the params of a key out of the registry; null for an unknown key. */
    public final synchronized Object[] dispatch(int key) {
        return (Object[]) pending.remove(key);
    }
}

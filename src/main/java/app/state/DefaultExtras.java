/*
 * Extras that start as a copy of the Defaults instance's map.
 */
package app.state;

public final class DefaultExtras extends BaseExtras {
    public DefaultExtras() {
        BaseExtras initialExtras = Defaults.INSTANCE;
        extras.putAll(initialExtras.extras);
    }
}

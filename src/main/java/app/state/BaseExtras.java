/*
 * Base type holding one shared ordered map of extras for its subclasses.
 */
package app.state;

import java.util.LinkedHashMap;

public abstract class BaseExtras {

    public final LinkedHashMap extras = new LinkedHashMap();
}

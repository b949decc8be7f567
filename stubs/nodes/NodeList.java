// Compile-only stand-in for a library locked linked list that only unreachable code names.
package nodes;

import app.dialog.SavedStateController;

public class NodeList {
    public SavedStateController head;

    public void lock() {
    }

    public void unlock() {
    }

    public void unlink(SavedStateController node, SavedStateController previous) {
    }
}

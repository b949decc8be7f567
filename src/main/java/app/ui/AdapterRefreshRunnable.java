/*
 * Runnable that refreshes an ItemAdapter on whichever thread runs it. Mode 0 attaches the adapter
 * to its pending spinner; any other mode calls notifyDataSetChanged.
 */
package app.ui;

public final class AdapterRefreshRunnable implements Runnable {

    public final int mode;
    public final ItemAdapter adapter;


    public AdapterRefreshRunnable(ItemAdapter adapter2, int m) {
        this.mode = m;
        this.adapter = adapter2;
    }

    @Override
    public final void run() {

        // Exceptions are swallowed, so a failed refresh never escapes the posted task.
        try {
            switch (mode) {
                case 0:
                    adapter.attachAdapter();
                    break;
                default:
                    adapter.notifyDataSetChanged();
                    break;
            }
        } catch (Exception e) {
        }

    }
}

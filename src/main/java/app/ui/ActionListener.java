/*
 * Callback for a holder's click, receiving the holder and the int stored with it.
 */
package app.ui;

public interface ActionListener {

    void onItemClick(BaseViewHolder holder, int data);
}

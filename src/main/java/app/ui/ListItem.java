/*
 * Row data for ItemAdapter: a primary and a secondary line of text.
 */
package app.ui;

public final class ListItem {
    public String primaryText;
    public String secondaryText;
}

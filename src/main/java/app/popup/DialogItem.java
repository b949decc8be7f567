/*
 * One button's data: its label, a type value, and the handler run on click.
 */
package app.popup;

/**
 * One dialog button.
 */
public final class DialogItem {
    public String text;
    public int type;
    public DialogActionHandler handler;
}

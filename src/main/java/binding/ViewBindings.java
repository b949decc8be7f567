/*
 * Holds the search window's view holders and an owning object so code can reach them later. op is
 * fixed at construction, and the other fields are filled in afterwards.
 */
package binding;

import app.ui.BaseViewHolder;

/**
 * The search window's views, kept on its root view's tag.
 */
public final class ViewBindings {
    public final int op;
    public Object activity;
    public BaseViewHolder root;
    public BaseViewHolder header;
    public BaseViewHolder searchInput;
    public BaseViewHolder searchButton;
    public BaseViewHolder toggleButton;
    public BaseViewHolder spinner;
    public BaseViewHolder contentText;
    public BaseViewHolder prevButton;
    public BaseViewHolder pageText;
    public BaseViewHolder nextButton;
    public BaseViewHolder closeButton;

    public ViewBindings(int op) {
        this.op = op;
    }
}

/*
 * Receives clicks from the search screen's buttons and spinner and hands them to
 * SearchScreen.handleAction, which does all the work. SearchScreen creates one instance per
 * control, with indices 0 to 5, and registers each together with an action code.
 */
package lookup;

import app.ui.ActionListener;
import app.ui.BaseViewHolder;
import app.ui.TextViewHolder;

public final class ButtonAction implements ActionListener
{
    public final SearchScreen owner;
    public final int actionId; // index given by SearchScreen when registering this listener

    /**
     * Every branch casts holder to TextViewHolder, so a holder of any other type throws
     * ClassCastException before handleAction runs. What happens next depends only on the
     * actionType passed in, not on actionId.
     */
    @Override
    public void onItemClick(BaseViewHolder holder, int actionType)
    {
        final TextViewHolder button;
        
        switch (actionId)
        {
            case 0:
            	button = (TextViewHolder) holder;
                owner.handleAction(actionType);
                return;
                
            case 1:
            	button = (TextViewHolder) holder;
                owner.handleAction(actionType);
                return;
                
            case 2:
            	button = (TextViewHolder) holder;
                owner.handleAction(actionType);
                return;
                
            case 3:
            	button = (TextViewHolder) holder;
                owner.handleAction(actionType);
                return;
                
            default:
            	button = (TextViewHolder) holder;
                owner.handleAction(actionType);
                return;
        }
    }

    public ButtonAction(SearchScreen screen, int caseIndex)
    {
        actionId = caseIndex;
        owner = screen;
    }
}

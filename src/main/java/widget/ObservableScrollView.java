/*
 * A ScrollView that records the vertical position from each onScrollChanged call, so
 * getScrollOffset can return the latest value.
 */
package widget;

import android.content.Context;
import android.widget.ScrollView;

public abstract class ObservableScrollView extends ScrollView
{
	public int scrollOffset;

	public int getScrollOffset()
	{
		return scrollOffset;
	}

	@Override
	public final void onScrollChanged(int left, int top, int oldLeft, int oldTop)
	{
		super.onScrollChanged(left, top, oldLeft, oldTop);
		scrollOffset = top;
	}

	public ObservableScrollView(Context context)
	{
		super(context);
	}
}

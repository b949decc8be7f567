package widget;

import android.content.Context;
import android.widget.ScrollView;

/**
 * Scroll view that records its latest vertical offset.
 */
public abstract class ObservableScrollView extends ScrollView
{
	public int scrollOffset;

	public int getScrollOffset()
	{
		return scrollOffset;
	}

	@Override
	public final void onScrollChanged(int l, int t, int oldl, int oldt)
	{
		super.onScrollChanged(l, t, oldl, oldt);
		// Stored after the base class has handled the change.
		scrollOffset = t;
	}

	public ObservableScrollView(Context context)
	{
		super(context);
	}
}

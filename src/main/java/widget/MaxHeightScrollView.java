package widget;

import android.content.Context;

public final class MaxHeightScrollView extends ObservableScrollView
{
	/** The maximum height in pixels. */
	public int maxHeight;

	@Override
	public final void onMeasure(int widthMeasureSpec, int heightMeasureSpec)
	{
		// height requested by the layout params
		int height = getLayoutParams().height;

		// A positive layout height within maxHeight is used exactly; wrap or match parent
		// (negative) and taller heights are capped at maxHeight.
		if (height > 0 && height <= this.maxHeight)
		{
			// create a height spec with the exact height
			heightMeasureSpec = MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY);
		}
		else
		{
			// create a height spec with the max height
			heightMeasureSpec = MeasureSpec.makeMeasureSpec(maxHeight, MeasureSpec.AT_MOST);
		}

		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
	}

	public void setMaxHeight(int maxHeight)
	{
		// Skips relayout when the value is unchanged.
		if (this.maxHeight != maxHeight)
		{
			this.maxHeight = maxHeight;
			requestLayout();
		}
	}

	public MaxHeightScrollView(Context context)
	{
		super(context);
	}
}

package com.zendenia.app;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.AbsListView;

/**
 * The home screen's list. It sits in the home screen's ScrollView with the slider and the buttons,
 * so it measures all its rows and leaves the scrolling to that ScrollView.
 */
public class EndlessListView_home extends EndlessListView {

	public EndlessListView_home(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST));
	}

	/**
	 * Every row is laid out, so the end is always in view; the featured products come whole in the
	 * first answer, so it asks for no more.
	 */
	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
	}
}

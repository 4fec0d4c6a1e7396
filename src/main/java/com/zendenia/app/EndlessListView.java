package com.zendenia.app;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import java.util.List;

/**
 * A list that asks its listener for more data when its end comes into view, showing the loading
 * view at its end until the data arrives. It stops asking once a load brought nothing.
 */
public class EndlessListView extends ListView implements AbsListView.OnScrollListener {

	public interface EndlessListener {
		void loadData();
	}

	private View footer;
	private boolean isLoading = false;
	private boolean noMore = false;
	private EndlessListener listener;
	private ArrayAdapter<String> adapter;

	public EndlessListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOnScrollListener(this);
	}

	public void setLoadingView(int layout) {
		footer = LayoutInflater.from(getContext()).inflate(layout, this, false);
	}

	public void setListener(EndlessListener listener) {
		this.listener = listener;
	}

	public void setAdapter(ArrayAdapter<String> adapter) {
		super.setAdapter(adapter);
		this.adapter = adapter;
	}

	public void addNewData(List<String> data) {
		removeFooterView(footer);
		adapter.addAll(data);
		isLoading = false;
		noMore = data.isEmpty();
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
		if (listener == null || adapter == null || adapter.getCount() == 0 || isLoading || noMore) {
			return;
		}
		if (firstVisibleItem + visibleItemCount >= totalItemCount) {
			isLoading = true;
			addFooterView(footer);
			listener.loadData();
		}
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
	}
}

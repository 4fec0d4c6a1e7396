/*
 * Serves each URL in the list as one pager page: instantiateItem builds an ImageView, hands it to
 * ImageLoader with its URL and adds it to the container, and destroyItem takes that same view out
 * again. The view doubles as the page key, so isViewFromObject compares by identity.
 */
package com.zendenia.adapter;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import java.util.ArrayList;
import java.util.List;

/** The pages of the product's photo pager: one picture a page. */
public class ImageAdapter extends PagerAdapter {

	private final Context context;
	private final List<String> urls;
	private final ImageLoader imageLoader;

	public ImageAdapter(Context context, List<String> urls) {
		this.context = context;
		// Copied, so the page count stays fixed even if the caller later changes its own list.
		this.urls = new ArrayList<String>(urls);
		imageLoader = new ImageLoader(context.getApplicationContext());
	}

	@Override
	public int getCount() {
		return urls.size();
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		return view == object;
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		ImageView imageView = new ImageView(context);
		imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
		imageLoader.DisplayImage(urls.get(position), imageView);
		container.addView(imageView);
		return imageView;
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		container.removeView((View) object);
	}
}

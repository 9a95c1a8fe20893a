package com.facebook.ads;

import android.content.Context;
import android.view.View;

/**
 * Stand-in for the ad network's banner, which is not rebuilt: it keeps the banner's id and shows
 * a solid bar.
 */
public class AdView extends View {

	public final String placementId;

	public AdView(Context context, String placementId) {
		super(context);
		this.placementId = placementId;
		setBackgroundColor(0xFF37474F);
	}
}

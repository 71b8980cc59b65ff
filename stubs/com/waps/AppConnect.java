/*
 * Stand-in for the offer-wall ad service's AppConnect, which is not served: only the members the
 * app calls, no network. showOffers only shows that it was asked.
 */
package com.waps;

import android.content.Context;
import android.widget.Toast;

public class AppConnect {
	private static AppConnect instance;

	public static AppConnect getInstance(Context context) {
		if (instance == null) {
			instance = new AppConnect();
		}
		return instance;
	}

	public void showOffers(Context context) {
		Toast.makeText(context, "应用推荐（替身，无广告服务）", Toast.LENGTH_SHORT).show();
	}
}

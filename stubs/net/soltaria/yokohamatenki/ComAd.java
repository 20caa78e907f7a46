/*
 * Stand-in for the ad banner, which can't be had here. Every screen builds one into its ad_layout
 * (the third argument is 1 on the top and radar screens, 0 elsewhere); it shows no ad and calls
 * nothing outside, so the layout stays empty.
 */
package net.soltaria.yokohamatenki;

import android.content.Context;
import android.widget.RelativeLayout;

public class ComAd {
	public ComAd(Context context, RelativeLayout adLayout, int type) {
	}
}

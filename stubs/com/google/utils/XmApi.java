/*
 * Stand-in for a bundled third-party ad/analytics SDK (com.google.utils.XmApi) that no package
 * registry serves. PandoraM calls only these two lifecycle hooks; this stand-in does nothing in
 * them, so the game runs without the SDK. It is not the SDK and shows no ads.
 */
package com.google.utils;

import android.app.Activity;

public final class XmApi {
	private XmApi(){}

	public static void onCreate(Activity activity){
	}

	public static void onResume(Activity activity){
	}
}

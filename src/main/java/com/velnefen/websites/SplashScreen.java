/*
 * Shows the splash layout for splashTime (2000 ms), then opens BookMarkActivity and finishes
 * itself. The delayed runnable and its handler are kept in fields so that onBackPressed can cancel
 * the pending launch.
 */
package com.velnefen.websites;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;

public class SplashScreen extends Activity {
	
	
	Runnable runnable;
	Handler handler;
	private long ms=0;
	private long splashTime=2000;
	private boolean splashActive = true;
	private boolean paused=false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_splash);
		launchBookmarks();
	}
	 @Override
	 public void onBackPressed() {
		super.onBackPressed();
		// Without removing the callback, the runnable would still open the bookmark screen after
		// the user has left.
		handler.removeCallbacks(runnable);
		finish();
	 }

	
	// Opens the bookmark screen after a short delay
	void launchBookmarks(){
		handler = new Handler();
			runnable = new Runnable(){
				@Override
				public void run() {
					startActivity(new Intent(getApplicationContext(), BookMarkActivity.class));
					finish();
				}
			};
		handler.postDelayed(runnable, splashTime);                      
	}
	
}

// Stand-in for the third-party ws.zaldevan.slidingmenu library, which no registry serves: only the
// members that this app calls, with a side menu that slides in over the content and back out.
package ws.zaldevan.slidingmenu;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

public class SlidingMenuActivity extends Activity {
	private int menuLayout;
	private int contentLayout;
	private int animationDuration;
	private boolean menuOpen = false;
	private View menuFrame;

	/**
	 * Must be called before onCreate, which inflates both layouts into their frames.
	 */
	public void setLayoutIds(int menuLayout, int contentLayout) {
		this.menuLayout = menuLayout;
		this.contentLayout = contentLayout;
	}

	public void setAnimationDuration(int duration) {
		animationDuration = duration;
	}

	/**
	 * Taken for the app's call; this stand-in has one animation, a slide from the left.
	 */
	public void setAnimationType(int type) {
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.ws_zaldevan_slideovermenu);
		menuFrame = findViewById(R.id.ws_zaldevan_slidingmenu_menu_frame);
		getLayoutInflater().inflate(menuLayout, (ViewGroup) menuFrame);
		getLayoutInflater().inflate(contentLayout,
				(ViewGroup) findViewById(R.id.ws_zaldevan_slidingmenu_content_frame));
	}

	/**
	 * Opens the closed menu or closes the open one, sliding it over the set duration.
	 */
	public void toggleMenu() {
		menuOpen = !menuOpen;
		float hidden = -menuFrame.getLayoutParams().width;
		menuFrame.setVisibility(View.VISIBLE);
		menuFrame.setTranslationX(menuOpen ? hidden : 0);
		menuFrame.animate().translationX(menuOpen ? 0 : hidden)
				.setDuration(animationDuration).withEndAction(new Runnable() {
					@Override
					public void run() {
						if (!menuOpen) {
							menuFrame.setVisibility(View.GONE);
						}
					}
				});
	}
}

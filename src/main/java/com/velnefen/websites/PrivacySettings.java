/*
 * Shows the terms screen once. When the private "MyPref" preferences hold a non-empty "accept"
 * value, onCreate goes straight to SplashScreen and finishes. Otherwise the user either accepts,
 * which stores "done" under "accept" and moves on to SplashScreen, or closes the screen. The saved
 * value is only tested for emptiness, so any non-empty string counts as acceptance.
 */
package com.velnefen.websites;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.method.ScrollingMovementMethod;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

public class PrivacySettings  extends Activity implements View.OnClickListener{
	
	Button button_accept,button_close;
	TextView textView2;
	SharedPreferences pref;
	SharedPreferences.Editor editor;
	

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_privacy);
		
		textView2 = (TextView) findViewById(R.id.textView2);
		textView2.setMovementMethod(new ScrollingMovementMethod());
		
		button_accept = (Button) findViewById(R.id.button_accept);
		button_accept.setOnClickListener(this);
		
		button_close = (Button) findViewById(R.id.button_close);
		button_close.setOnClickListener(this);
		
		pref = getApplicationContext().getSharedPreferences("MyPref", MODE_PRIVATE);
		editor = pref.edit();
		
		// Terms already accepted: skip straight to the splash screen
		if (!pref.getString("accept", "").equalsIgnoreCase("")) {
		    Intent i = new Intent(this, SplashScreen.class);
		    startActivity(i);
		    finish();
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.button_accept:
			editor.putString("accept", "done");
			// commit writes synchronously, so the flag is saved before the next screen starts and
			// the terms are skipped on every later launch.
			editor.commit();
			
			Intent intent = new Intent(this, SplashScreen.class);
		    startActivity(intent);
		    finish();
			break;
		case R.id.button_close:
			finish();
			break;
		default:
			break;
		}
	}
    @Override
    public void onBackPressed() {
        finish();
        super.onBackPressed();
    }
}

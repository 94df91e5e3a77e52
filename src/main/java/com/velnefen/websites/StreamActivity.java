/*
 * Plays a stored web address full screen in a WebView. onCreate takes the address from a "URL"
 * extra or from the default shared preferences under STREAMPATH. It then loads the address, asks
 * for one in a dialog when it is empty, or, with no network, shows a blocking progress dialog and
 * polls through handler until a network appears. setUrl is the one place that changes and persists
 * streamPath, and loadStreamPath loads whatever streamPath holds at that moment, so setUrl must
 * come first. Back steps through the web view's history before leaving.
 */
package com.velnefen.websites;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.StrictMode;
import android.preference.PreferenceManager;
import android.util.Log;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.EditText;
import android.widget.ProgressBar;

public class StreamActivity extends Activity {
	
	String LocalFile;
	ProgressDialog progressDialog;
	WebView webView;
	WebSettings webSettings;
	NetworkInfo networkInfo;
	private ConnectivityManager connectivityManager;
	/**
	 * Preference key for the last address; it lives in the default shared preferences, so it
	 * survives across launches.
	 */
	public  static String STREAMPATH = "StreamPath";
	SharedPreferences preferences;
	Context context;
	String streamPath = "";
	ProgressBar progressBar1;
	/**
	 * Created with the activity, so posted runnables run on the main thread; onDestroy clears
	 * every pending one.
	 */
	Handler handler = new Handler();
	 
   @Override
   @SuppressLint("NewApi")
   public boolean onKeyDown(int keyCode, KeyEvent event) {
	  // Only the ACTION_DOWN of the back key is consumed here; other keys and actions fall through
	  // to the default handling.
	  if (event.getAction() == KeyEvent.ACTION_DOWN) {
	  switch(keyCode) {
	  case KeyEvent.KEYCODE_BACK:
	  // Back navigates inside the web view before leaving the screen
	  if (webView.canGoBack()) {
		  webView.goBack();
	  } else {
		  onBackPressed();
	  }
	  return true;
	  default:
	  break;
	  }
	  }
	   return super.onKeyDown(keyCode, event);
	  
	  
   }
   
	@SuppressLint("NewApi")
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		context = this.getApplicationContext();
		preferences = PreferenceManager.getDefaultSharedPreferences(context);
		// requestWindowFeature has to run before setContentView, which adds the content.
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,    WindowManager.LayoutParams.FLAG_FULLSCREEN);
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		setContentView(R.layout.activity_stream);
		
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.FROYO) {
	        StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder()
	                .permitAll().build();
	        StrictMode.setThreadPolicy(policy);
	    }
		progressBar1 = (ProgressBar) findViewById(R.id.progressBar1);
		// progressBar1 must be assigned before initData, because the page-finished callback hides
		// it. initData must also run before any loadStreamPath call, which uses webView.
		initData();
		
		// A "URL" extra replaces and persists the stored path. Without extras, the last saved
		// path is used. Both branches below stream streamPath, so it is read before either.
		Bundle bundle = this.getIntent().getExtras();
		if (bundle != null) {
			setUrl(bundle.getString("URL"));
		}
		streamPath = preferences.getString(STREAMPATH, "");
		
		// The dialog cannot be cancelled, so the screen stays blocked until waitForConnection
		// finds a connection and hides it.
		if (!CheckInternetConnection()) {
			progressDialog = new ProgressDialog(this);
			progressDialog.setCancelable(false);
			String message = "Connecting to Internet";
			if (CheckInternetConnection() ) {
				message = "Streaming Video";
			}
			progressDialog.setMessage(message);
			progressDialog.show();
			waitForConnection();
		} else {
			// An empty path, meaning no extra and nothing saved, makes the screen ask the user for
			// an address instead of loading one.
			if (!"".equals(streamPath)) {
				loadStreamPath();
			} else {
				OpenDialog();
			}
		}
	}
	
	/**
	 * Looks up and configures the web view: JavaScript, plugins, wide viewport with overview mode
	 * so pages are scaled to fit, file access, a black background and no scroll bars. The client
	 * set here hides progressBar1 once a page finishes.
	 */
	public void initData(){
		connectivityManager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
		networkInfo = connectivityManager.getActiveNetworkInfo();
		 
		webView = (WebView) findViewById(R.id.webview);
		webView.setWebViewClient(new WebViewClient() {  
			   @Override  
			   public void onPageFinished(WebView view, String url) {  
			    super.onPageFinished(view, url);
			    progressBar1.setVisibility(View.GONE);
			   }
		});
		webSettings = webView.getSettings();
		webSettings.setJavaScriptEnabled(true);
		webSettings.setPluginsEnabled(true);
		webSettings.setSavePassword(true);
		webSettings.setLoadWithOverviewMode(true);
		webSettings.setUseWideViewPort(true);
		webSettings.setAllowFileAccess(true);
		
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB){
			webView.setLayerType(WebView.LAYER_TYPE_SOFTWARE, null);
		}
		webView.setBackgroundColor(Color.BLACK);
		webView.setVerticalScrollBarEnabled(false);
		webView.setHorizontalScrollBarEnabled(false);
	}
	
	private boolean CheckInternetConnection1() {
		networkInfo = connectivityManager.getActiveNetworkInfo();
		return networkInfo != null && networkInfo.isAvailable() && networkInfo.isConnected();
	}

	/**
	 * Returns true when the Wi-Fi network, the mobile network or the active network reports
	 * available, checked in that order, with the first match winning. It tests availability, not
	 * an established connection.
	 */
	public boolean CheckInternetConnection() {
		ConnectivityManager connMgr = (ConnectivityManager) this.getApplicationContext().getSystemService(Context.CONNECTIVITY_SERVICE);
     	NetworkInfo ni = connMgr.getActiveNetworkInfo();
     	NetworkInfo wifi = connMgr.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
     	NetworkInfo mobile = connMgr.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
     	boolean internetflag = false;

    	 if (wifi.isAvailable()) {
    		 internetflag =true;
        } else if (mobile != null && mobile.isAvailable()) {
        	internetflag =true;
        }
     	else if (!(ni == null) && ni.isAvailable()) {
    		 internetflag =true;
    	 }
    	 else {
    		 internetflag =false;
    	 }
    	 
    	 return internetflag;
	}
	
	// Polls every 20 seconds until a connection is available, then starts streaming
	public void waitForConnection() {
		
		try {
			// Each check schedules the next one, 20000 ms (20 s) apart, so one chain keeps polling
			// until a check succeeds or the screen is destroyed.
			handler.postDelayed(new Runnable() {
				@Override
				public void run() {
					// On success the chain stops: the dialog is hidden and streamPath is loaded.
					// On failure the dialog is shown again and another check is scheduled.
					if (CheckInternetConnection() ) {
						progressDialog.hide();
						loadStreamPath();
					} else {
						progressDialog.show();
						waitForConnection();
					}
				}
			}, 20000);
		} catch (Exception e) {
			Log.d("On error Progressbar catch","Progressbar");
			waitForConnection();
		}
		
		
	}
	
	/**
	 * Loads streamPath as it currently is, so setUrl must run first whenever the address changes.
	 */
	private void loadStreamPath() {
		webView.loadUrl(streamPath);
	}

	@Override
	protected void onDestroy() {
		// Passing null removes every pending callback and message, which ends any
		// waitForConnection chain before the views are gone.
		handler.removeCallbacksAndMessages(null);
		super.onDestroy();
	}

	@Override
    public void onBackPressed() {
        super.onBackPressed();
        // Replaces the current page with a blank one so its content stops before the activity
        // finishes.
        webView.loadUrl("about:blank");
        finish();
    }
	public void OpenDialog() {
		AlertDialog.Builder alert = new AlertDialog.Builder(this);

		alert.setTitle("BookMark");
		alert.setMessage("Enter URL:");
		// Set an EditText view to get user input
		final EditText input = new EditText(this);
		
		if(streamPath.contains("http://")) {
			input.setHint("http://www.site.example");
			input.setText(streamPath);
		} else {
			input.setHint("http://www.site.example");
			input.setText("http://"+streamPath);
		}
		
		alert.setView(input);

		alert.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
		@Override
		public void onClick(DialogInterface dialog, int whichButton) {
			// Persists the entered text through setUrl first, because loadStreamPath reads
			// streamPath.
			setUrl(input.getText().toString());
			loadStreamPath();
		  }
		});

		alert.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int whichButton) {
				  
			  }
		});

		alert.show();
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.activity_stream, menu);
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// Handle item selection
		switch (item.getItemId()) {
		// The edit item blanks the page and finishes this screen.
		case R.id.opteditUrl:
			webView.loadUrl("about:blank");
			finish();
		  break;
		default:
		break;
		}
		return super.onOptionsItemSelected(item);
	}
	
	 /**
	  * Updates the field and the saved preference together with a synchronous commit, so the next
	  * launch without extras reopens this address.
	  */
	 public void setUrl(String url) {
		  streamPath = url;
		  SharedPreferences.Editor editor = preferences.edit();
		  editor.putString(STREAMPATH, streamPath);
		  editor.commit();
	 }

	public class myWebClient extends WebViewClient {
		@Override
		public void onPageFinished(WebView view, String url) {
			super.onPageFinished(view, url);
		}
	}

}

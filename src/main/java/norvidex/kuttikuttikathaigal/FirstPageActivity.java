package norvidex.kuttikuttikathaigal;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.StrictMode;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ProgressBar;

import java.io.Serializable;
import java.util.List;

import norvidex.kuttikuttikathaigal.adapter.RssReaderListAdapter;
import norvidex.kuttikuttikathaigal.helper.RssFeedStructure;
import norvidex.kuttikuttikathaigal.helper.XmlHandler;

/**
 * 
 * This class will display the first page with a button,  on clicking the button the 
 * list of stories  will be displayed
 * 
 */
public class FirstPageActivity extends Activity {
	Button firstPageButton;
	ProgressBar progressBar;
	List <RssFeedStructure>  rssStr;
	private RssReaderListAdapter _adapter;

	RssFeedTask rssTask =  new RssFeedTask();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_first_page);

		// StrictMode exists only from API level 9, so older releases skip the policy change.
		if (Build.VERSION.SDK_INT > Build.VERSION_CODES.FROYO)
		{
			// Allow network access on the main thread.
			StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
			StrictMode.setThreadPolicy(policy);
		}

		firstPageButton = findViewById(R.id.firstpageButton);
		// Stays unclickable until the feed task's onPostExecute enables it.
		firstPageButton.setClickable(false);
		
		progressBar=findViewById(R.id.progressbar_Horizontal);
		progressBar.setProgress(0);

		rssTask.setProgressBar(progressBar);
		rssTask.execute();
		
		firstPageButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(final View v) {
				//Once the KuttyKatha index is clicked the data is displayed only if it contains the data.

				if (rssStr == null){
					//If data is not loaded yet then display progress dialog box
					final ProgressDialog  waitDialog = new ProgressDialog(FirstPageActivity.this);
					waitDialog.setMessage("Please wait...");
					waitDialog.show();
					// After this five-second wait, posted so that the main thread is not blocked, the
					// list is checked again; if it is still null the click opens nothing.
					final View.OnClickListener click = this;
					v.postDelayed(new Runnable() {
						@Override
						public void run() {
							if (isDestroyed()) return;
							waitDialog.dismiss();
							if (rssStr != null) click.onClick(v);
						}
					}, 5000);
					return;
				}
				if (rssStr != null){
						Intent intent = new Intent(getApplicationContext(), KuttiKathaiIndex.class);
						// KuttiKathaiIndex reads the list back under the "listData" key; the list
						// from XmlHandler is an ArrayList, which is Serializable.
						intent.putExtra("listData", (Serializable) rssStr);
						if (intent != null){
							startActivity(intent);
						}
				}

			}
		});

	}

	/**
	 * Loads the feed and writes the result straight into rssStr; the String it returns is always
	 * the empty response.
	 */
	private class RssFeedTask extends AsyncTask<String, Integer, String> {
		int myProgress;
		ProgressBar bar;
		String  response = "";
		private ProgressDialog dialog;
		
		public void setProgressBar(ProgressBar bar) {
			this.bar = bar;
		}

		@Override
		protected void onPreExecute() {	    	
			dialog = new ProgressDialog(FirstPageActivity.this);
			progressBar.setVisibility(View.VISIBLE);
			super.onPreExecute();
			myProgress = 0;           	
			firstPageButton.setClickable(false);       	  
		}
		
		@Override 
		protected String doInBackground(String... urls) {
			try{
				// Publishes 0 once; the bar is not advanced after this.
				publishProgress(myProgress);
				String  feed= System.getProperty("feed.url", "https://stories-feed.example/feed/");
				XmlHandler rh = new XmlHandler();
				rssStr = rh.getLatestArticles(feed);
			}catch(Exception e)
			{
				Log.e("Exception while parsing", e.getMessage());
				// Cancelled rather than rethrown, so onPostExecute does not run and the app does not crash.
				cancel(false);
			}
			return response;
		}

		@Override
		protected void onPostExecute(String result) {
			progressBar.setVisibility(View.INVISIBLE);
			firstPageButton.setClickable(true);
		}

		@Override
		protected void onProgressUpdate(Integer... values) {
			super.onProgressUpdate(values);
			if (bar != null)
				bar.setProgress(values[0]);		 
		} 
	}

	@Override
	protected void onDestroy(){
		super.onDestroy();	    	  
		// A task still pending or running is cancelled with interruption; one that has finished is
		// kept.
		if(rssTask!=null && rssTask.getStatus() != AsyncTask.Status.FINISHED )
		{
			rssTask.cancel(true);
			rssTask=null;
		}
	}

}

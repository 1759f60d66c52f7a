/*
 * Holds the welcome screen for three seconds on a background thread, then starts VersionCheckTask
 * on the UI thread; the result passed along is always null.
 */
package com.talnevel.app;

import android.os.AsyncTask;

class SplashDelayTask extends AsyncTask<String, Void, String> {
	
	final WelcomeActivity activity;
	
	SplashDelayTask(WelcomeActivity inActivity){
		this.activity = inActivity;
	}

	@Override
	protected String doInBackground(String... params){
		// Pause for 3 seconds
        try {
			Thread.sleep(3000L);
		} catch (InterruptedException e) {
			// An interrupted sleep ends the delay early, and the version check still starts.
			e.printStackTrace();
		}

		return null;
	}

	@Override
	protected void onPostExecute(String result) {
		
		startNextActivity(result);
	}
	
	protected void startNextActivity(String result) {
			
			new VersionCheckTask(activity).execute();
		
		super.onPostExecute(result);
	}

}

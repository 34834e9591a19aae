/*
 * Broadcast receiver for connectivity changes: getIntentFilter supplies the filter to register it
 * with, and onReceive asks ConnectivityManager for the active network, logs the state, and
 * notifies sync.SyncManager when a network is connected or connecting.
 */
package app.eventlog;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.util.Log;

import androidx.annotation.NonNull;

public class ConnectivityReceiver extends BroadcastReceiver {

	@NonNull
	public IntentFilter getIntentFilter() {
		IntentFilter intentFilter = new IntentFilter();
		intentFilter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
		return intentFilter;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		if (connectivityManager != null) {
			NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
			// A null NetworkInfo means no active network, so it counts as not connected and sync
			// is not notified.
			if (networkInfo != null && networkInfo.isConnectedOrConnecting()) {
				Log.i("ConnectivityReceiver", "Connected to the internet");
				sync.SyncManager.onNetworkAvailable(context);
			} else {
				Log.i("ConnectivityReceiver", "Not connected to the internet");
			}
		}
	}
}

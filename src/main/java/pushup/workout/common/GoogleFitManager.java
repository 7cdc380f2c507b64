/*
 * Connects a GoogleApiClient for the Fitness history, sessions and config APIs with write access
 * to activity data, and starts workout session syncs. The stored requestCode both tags resolution
 * activities and selects what follows a connection: 1000 (startSignIn) only signs in, while 1001
 * (startSync) starts a sync thread once onConnected fires. When connecting fails with a
 * resolution, the activity result must be passed to handleActivityResult, which saves the chosen
 * account and reconnects. Results reach the FitCallback, where 1000 and 1001 also appear as error
 * codes.
 */
package pushup.workout.common;

import android.annotation.TargetApi;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.IntentSender;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.widget.Toast;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GooglePlayServicesUtil;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.Scope;
import com.google.android.gms.fitness.Fitness;
import com.google.android.gms.fitness.data.Session;
import com.google.android.gms.fitness.request.SessionInsertRequest;

import java.util.Date;
import java.util.concurrent.TimeUnit;

import pushup.workout.pushups.entity.Workouts;
import pushup.workout.pushups.prefs.PreferenceStore;

public class GoogleFitManager implements GoogleApiClient.ConnectionCallbacks, GoogleApiClient.OnConnectionFailedListener 
{
	
	static String TAG = "GoogleFitManager";
	private static String SESSION_NAME = "Push Ups";
    final TaskHandler handler;
    Context context;
    GoogleApiClient client;
    FitCallback callback;
    /**
     * Serves both as the activity request code for dialogs and resolutions and as the mode flag
     * read in onConnected.
     */
    private int requestCode = 1000;
    /**
     * True while a resolution activity is open, so repeated failures do not launch a second one;
     * connect and handleActivityResult clear it.
     */
    private boolean resolving = false;
    
    public GoogleFitManager(Context pContext,FitCallback callback)
    {
        handler = new TaskHandler(this);       
        this.context = pContext;
        this.callback = callback;
        client = new GoogleApiClient.Builder(context)
                .addApi(Fitness.HISTORY_API)
                .addApi(Fitness.SESSIONS_API)
                .addApi(Fitness.CONFIG_API)
                .addScope(new Scope("https://www.googleapis.com/auth/fitness.activity.write"))
                .addConnectionCallbacks(this)
                .addOnConnectionFailedListener(this)
                .build(); 
    }
    
    public void connect(int pRequestCode)
    {    	
    	// Clears the guard so this attempt may start a new resolution.
    	resolving = false;
      this.requestCode = pRequestCode;
      client.connect();  	
    } 

    
    @TargetApi(Build.VERSION_CODES.ECLAIR)
	public void disconnect()
    {
      if (isConnected()) {
        // Runs only when connected, since the config request goes through this client.
        Fitness.ConfigApi.disableFit(this.getClient());
        client.disconnect();
      }
    }
    
    public boolean isConnected() {
      return client.isConnected();
    }
    
    public GoogleApiClient getClient()
    {
      return client;
    }

	private boolean checkPlayServices() {
		// Returns false for any status other than SUCCESS, after showing the Play Services dialog
		// when the user can fix the problem, or a toast when not.
		int statusCode = GooglePlayServicesUtil.isGooglePlayServicesAvailable(context);
        if (statusCode != ConnectionResult.SUCCESS)
        {
            if (GooglePlayServicesUtil.isUserRecoverableError(statusCode))
            	this.showErrorDialog(statusCode);
            else
            	Toast.makeText(context, "This device is not supported.", Toast.LENGTH_LONG).show();                
            return false;
        }
		return true;
	}

    public void showErrorDialog(int statusCode)
    {
      // Without an Activity no dialog is shown; any throwable from building or showing it is
      // ignored.
      if(context instanceof Activity)	
        try {
          Dialog dialog = GooglePlayServicesUtil.getErrorDialog(statusCode, (Activity) context, requestCode);
          dialog.show();
        } catch (Throwable t) {      
        }
    }

    @Override
    public void onConnectionFailed(ConnectionResult result) 
    {
    	Log.e(TAG, "" + result.getErrorCode());
      // With no resolution the failure is final: show the error dialog and report the raw error
      // code.
      if (!result.hasResolution()) {        
        this.showErrorDialog(result.getErrorCode());       
        if(callback != null)
          callback.onConnectionFailed(result.getErrorCode());        
        return;
      }
      // Only one resolution at a time, and only from an Activity; otherwise the failure is dropped
      // with no callback.
      if (!resolving && context instanceof Activity) {
        try {          
        	resolving = true;
          result.startResolutionForResult((Activity) context, requestCode);
        } catch (IntentSender.SendIntentException e) {
          // If the resolution intent cannot be sent, connecting is retried; resolving stays true,
          // so a later failure that has a resolution does nothing.
          client.connect();         
        }
      }
    }

    @Override
    public void onConnected(Bundle connectionHint)
    {
    	Log.e(TAG, "Connection Succeed!");  
      if(callback != null)        
        callback.onConnected();      
      // 1001 marks a connection begun by startSync, so the sync continues after sign-in; with 1000
      // the flow stops here.
      if (this.requestCode == 1001) {      
    	  Log.e(TAG, "Begain sync");    	
        this.startSync();
      }
    }

    @Override
    public void onConnectionSuspended(int cause) 
    {    	
    	Log.e(TAG, "Connection Failed!");
      if(callback != null)
        callback.onConnectionFailed(cause);     
    }

    public void handleActivityResult(int requestCode, int resultCode, Intent data) {
      // Results for other request codes are ignored, so every activity result can be forwarded
      // here.
      if (requestCode == this.requestCode) {     
        resolving = false;
        if (resultCode == Activity.RESULT_OK) {
          if (data != null) {
            Bundle extra = data.getExtras();
            // The account name is saved only when the result carries the authAccount extra.
            if (extra != null && extra.containsKey("authAccount")) {
              String account = extra.getString("authAccount");
              PreferenceStore.setGoogleAccount(context, account);
            }
          }
          // Avoids starting a second connect while one is already in progress.
          if (!client.isConnecting() && !client.isConnected()) {
            client.connect();
          }
        } else {
          // A cancelled or failed resolution is reported as error 1001, whichever mode was active.
          if(callback!=null)
            callback.onConnectionFailed(1001);          
        }
      }
    }

    public void startSignIn() 
    {
      requestCode = 1000;
      // Sets sign-in mode; if already connected, nothing else happens and no callback fires.
      if (!checkPlayServices()) {  
        Log.e(TAG, "Google drive service is not available.");   
        if (this.callback != null)
        callback.onConnectionFailed(1000);      
      } else {
        if (!isConnected()) {
          connect(this.requestCode);
        }
      }
    }

    public void startSync()
    {
    	 requestCode = 1001;
    	 if (!checkPlayServices()) {   		 
    	   Log.e(TAG, "Google drive service is not available.");
         if (this.callback != null)          
         callback.onSyncFailed(1000);      
       } else {
         // When not connected, the sync runs later from onConnected, because requestCode is now
         // 1001.
         if (!isConnected()) {
           connect(this.requestCode);
         } else {           
           // Runs the sync off the calling thread, passing this manager to the task.
           Thread mSyncThread = new Thread(new FitSessionSyncTask(this));
           mSyncThread.start();
         }
       }
    }
    
    
    /**
     * Builds a strength-training session spanning the workout's start and end times, wrapped in an
     * insert request; returns null when any step throws, so callers must check the result.
     */
    SessionInsertRequest buildInsertRequest(Workouts workout) {
      SessionInsertRequest insertRequest = null;
      try 
      {
        Log.e(TAG,workout.toString());
        Date startTime = DateUtil.toDate(workout.getStartTime());        
        Date endTime = DateUtil.toDate(workout.getEndTime());
        final Session session = new Session.Builder()
            .setActivity("strength_training")
            .setName(SESSION_NAME)
            .setDescription("Push Ups")            
            .setIdentifier(""+workout.getStartTime())
            .setStartTime(startTime.getTime(), TimeUnit.MILLISECONDS)
            .setEndTime(endTime.getTime(), TimeUnit.MILLISECONDS)
            .build();
        insertRequest = new SessionInsertRequest.Builder().setSession(session).build();        
      } catch (Exception ex) {
        ex.printStackTrace();
      }     
      return insertRequest;
    } 
}

/*
 * Builds the expanded view of a collage push notification: one main image plus three smaller
 * images, each with an optional title and its own deep link. The constructor copies the URLs,
 * titles, deep links and layout gravity out of the message data map. getBigView then inflates a
 * layout chosen by gravity, fills in text and click intents, and starts the background downloads.
 * putCollageImagesTask fetches all four bitmaps, writes them into the cached mBigView and passes
 * this notification to SmartNotificationManager.notify again. Taps on the three images come back
 * through performAction, which opens the matching deep link.
 */
package com.pelrivo.breakingpush.smartnotification;

import android.app.PendingIntent;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.AsyncTask;
import android.view.View;
import android.widget.RemoteViews;

import com.pelrivo.breakingpush.NotificationType;
import com.pelrivo.breakingpush.R;
import com.pelrivo.breakingpush.smartnotification.utils.CollageGravity;
import com.pelrivo.breakingpush.utils.PushLog;
import com.squareup.picasso.Picasso;

import org.apache.commons.lang3.StringUtils;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public class CollageNotification extends SmartNotification {
    private static final String TAG = CollageNotification.class.getSimpleName();

	/**
	 * Selects which of the gravity layouts getBigView inflates; every constructor path sets it,
	 * with BOTTOM as the fallback.
	 */
	private CollageGravity gravity;

	/**
	 * Becomes index 0 of the downloaded bitmap list; whether it is present is all that hasDetails
	 * checks.
	 */
	private String mainImageURL;
	private String image1URL;
	private String image1Title;
	private String image2URL;
	private String image2Title;
	private String image3URL;
	private String image3Title;

	/**
	 * Opened for taps on collage images 1, 2 and 3 respectively; when one is empty, that tap is
	 * left to the superclass's performAction.
	 */
	private String deepLink1;
	private String deepLink2;
	private String deepLink3;
	
	public CollageNotification(Context ctx, int id, Map<String,String> data){
		super(ctx,id,data);
		this.mainImageURL = data.get(NotificationConstants.DATA_KEY_IMAGE_URL);
		this.image1URL = data.get(NotificationConstants.DATA_KEY_COLLAGE_IMAGE1_URL);
		this.image1Title = data.get(NotificationConstants.DATA_KEY_COLLAGE_IMAGE1_TITLE);
		this.image2URL = data.get(NotificationConstants.DATA_KEY_COLLAGE_IMAGE2_URL);
		this.image2Title = data.get(NotificationConstants.DATA_KEY_COLLAGE_IMAGE2_TITLE);
		this.image3URL = data.get(NotificationConstants.DATA_KEY_COLLAGE_IMAGE3_URL);
		this.image3Title = data.get(NotificationConstants.DATA_KEY_COLLAGE_IMAGE3_TITLE);
		
		this.deepLink1 = data.get(NotificationConstants.DATA_KEY_DEEP_LINK1);
		this.deepLink2 = data.get(NotificationConstants.DATA_KEY_DEEP_LINK2);
		this.deepLink3 = data.get(NotificationConstants.DATA_KEY_DEEP_LINK3);
		
		// The name is matched case-insensitively, so "left" becomes LEFT. Locale.ROOT keeps
		// uppercasing independent of the device locale; in a Turkish locale "right" would
		// otherwise become "RİGHT". A name that is not a CollageGravity constant makes valueOf
		// throw IllegalArgumentException, which is logged and replaced by BOTTOM.
		if(StringUtils.isNotEmpty(data.get(NotificationConstants.DATA_KEY_COLLAGE_GRAVITY))){
			try {
				this.gravity = CollageGravity.valueOf(data.get(NotificationConstants.DATA_KEY_COLLAGE_GRAVITY).toUpperCase(Locale.ROOT));
			} catch (Exception e) {
				PushLog.w(TAG,"Wrong gravity parameter sent from server. Error:" + e.getMessage());
				this.gravity = CollageGravity.BOTTOM;
			}
		}else{
			this.gravity = CollageGravity.BOTTOM;
		}
	}
	

	
	/**
	 * Opens a deep link URI in whichever activity handles it, and falls back to the app's own
	 * launcher activity.
	 */
	private void openDeepLink(String deeplink){
		// Closes the notification shade and other system dialogs first, so the opened screen is
		// not left behind them.
		context.sendBroadcast(new Intent(Intent.ACTION_CLOSE_SYSTEM_DIALOGS));
		try {
			Intent intent = new Intent(Intent.ACTION_VIEW);
			intent.setData(Uri.parse(deeplink));
			// Starting an activity from a context that is not an Activity requires
			// FLAG_ACTIVITY_NEW_TASK.
			intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			context.startActivity(intent);
		} catch (ActivityNotFoundException e) {
			//The url is malformed. Then start only application without going to deeplink location
			PushLog.e(SmartNotificationManager.TAG,"Malformed DeepLink found - deepLink:" + deeplink +" Error:" + e.getMessage());
			// No activity handles the URI, so the app is opened at its launcher entry and the link
			// itself is dropped.
			Intent launchIntent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
    		launchIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
    		context.startActivity(launchIntent);
		}
	}
	

	/**
	 * Builds the expanded RemoteViews only on the first call and caches it in mBigView. Later
	 * calls return that same object, which the background tasks keep updating after this method
	 * has returned.
	 */
	@Override
	RemoteViews getBigView() {
		// We need details for the Big View. So if they aren't available to show there is no meaning on continue the view creation
		if (!showDetails || !hasDetails()) return null;

		if(mBigView == null){
			int bigViewResourceLayoutID = 0;
			// A server-named layout is looked up by resource name. getIdentifier returns 0 when no
			// such layout exists, and then the generic collage layout is used rather than a
			// gravity-specific one.
			if(StringUtils.isNotEmpty(customBigViewLayout)){
				PushLog.v(TAG,"Custom big view layout set : " + customBigViewLayout);
				bigViewResourceLayoutID = context.getResources().getIdentifier(customBigViewLayout, "layout", context.getPackageName());
				if(bigViewResourceLayoutID <= 0) {
					PushLog.w(TAG, "Could not find big view custom layout. Using default layout for");
					bigViewResourceLayoutID = R.layout.collage_notification_big;
				}
			}else{
				// Without a custom layout, gravity decides the layout, and any constant not listed
				// here falls through to the bottom layout.
				switch (gravity) {
				case LEFT:
					bigViewResourceLayoutID = R.layout.collage_notification_big_left;
					break;
				case RIGHT:
					bigViewResourceLayoutID = R.layout.collage_notification_big_right;
					break;
				case TOP:
					bigViewResourceLayoutID = R.layout.collage_notification_big_top;
					break;
				case BOTTOM:
				default:
					bigViewResourceLayoutID = R.layout.collage_notification_big_bottom;
					break;
				}
			}

			mBigView = new RemoteViews(context.getPackageName(), bigViewResourceLayoutID);

			
			// A value starting with "http" is downloaded in the background. Any other value is
			// treated as a drawable name, and a name that does not resolve leaves the layout's own
			// icon in place.
			if(StringUtils.isNotEmpty(iconURL)){
				if(iconURL.startsWith("http")){
					//Download icon from server
					increamentRunningTasks();
					new putIconTask().execute();
				}else{
					int icResource = context.getResources().getIdentifier(iconURL, "drawable",  context.getPackageName());
					if(icResource > 0){
						mBigView.setImageViewResource(R.id.notification_icon,icResource);
					}
				}
			}
			
			if(StringUtils.isNotEmpty(title)){
				mBigView.setTextViewText(R.id.notification_title, title);
			}else{
				mBigView.setViewVisibility(R.id.notification_title, View.GONE);
			}
			
			mBigView.setTextViewText(R.id.notification_message, message);
			
			// An empty title is set to GONE, so its text view takes no space in the layout.
			if(StringUtils.isNotEmpty(image1Title)){
				mBigView.setTextViewText(R.id.collage_notification_image1_title, image1Title);
			}else{
				mBigView.setViewVisibility(R.id.collage_notification_image1_title, View.GONE);
			}
			
			if(StringUtils.isNotEmpty(image2Title)){
				mBigView.setTextViewText(R.id.collage_notification_image2_title, image2Title);
			}else{
				mBigView.setViewVisibility(R.id.collage_notification_image2_title, View.GONE);
			}
			
			if(StringUtils.isNotEmpty(image3Title)){
				mBigView.setTextViewText(R.id.collage_notification_image3_title, image3Title);
			}else{
				mBigView.setViewVisibility(R.id.collage_notification_image3_title, View.GONE);
			}
			
			if(showTime){
				mBigView.setViewVisibility(R.id.notification_time, View.VISIBLE);
				mBigView.setTextViewText(R.id.notification_time, time);
			}else{
				mBigView.setViewVisibility(R.id.notification_time, View.GONE);
			}

			// The button picture follows the same http-or-drawable rule as the icon. A tap
			// broadcasts to SmartNotificationActionReceiver with imageButtonData and the
			// notification id.
			if(showImageButton){

				if(StringUtils.isNotEmpty(imageButtonResource)){
					if(imageButtonResource.startsWith("http")) {
						//Download image form server
						increamentRunningTasks();
						new putImageButton().execute();
					}else{
						int imgBtnResource = context.getResources().getIdentifier(imageButtonResource, "drawable",  context.getPackageName());
						if(imgBtnResource > 0){
							mBigView.setImageViewResource(R.id.image_button,imgBtnResource);
						}
					}
				}

				Intent imageButtonIntent = new Intent(context, SmartNotificationActionReceiver.class);
				// Appending the id keeps the PendingIntents of different notifications apart,
				// because PendingIntent matching ignores extras. For id 42 the action is
				// "IMAGE_BUTTON_CLICK.42".
				imageButtonIntent.setAction(NotificationEventInternal.IMAGE_BUTTON_CLICK.name() + "." + id);
				imageButtonIntent.putExtra("action_data",imageButtonData);
				imageButtonIntent.putExtra("id",id);
				PendingIntent imageButtonPendingIntent = PendingIntent.getBroadcast(context, getRandomRequestCode(), imageButtonIntent, PendingIntent.FLAG_UPDATE_CURRENT);
				mBigView.setOnClickPendingIntent(R.id.image_button,imageButtonPendingIntent);

			}else{
				mBigView.setViewVisibility(R.id.image_button,View.GONE);
			}
			
			// The running-task count is raised before the collage download starts, and
			// putCollageImagesTask.onPostExecute lowers it again.
			increamentRunningTasks();
			new putCollageImagesTask().execute();
				
			// When enabled, the toggle broadcasts HIDE_DETAILS for this id; otherwise the toggle
			// view is removed.
			if(toggleDetails){
				Intent hideDetailsIntent = new Intent(context, SmartNotificationActionReceiver.class);
				hideDetailsIntent.setAction(NotificationEventInternal.HIDE_DETAILS.name() + "." + id);
				hideDetailsIntent.putExtra("id",id);
				PendingIntent hideDetailsPendingIntent = PendingIntent.getBroadcast(context, getRandomRequestCode(), hideDetailsIntent, PendingIntent.FLAG_UPDATE_CURRENT);
				mBigView.setOnClickPendingIntent(R.id.notification_detail_toggle,hideDetailsPendingIntent);
			}else{
				mBigView.setViewVisibility(R.id.notification_detail_toggle,View.GONE);
			}
			
			// Each collage image gets its own action name, which performAction maps back to
			// deepLink1, deepLink2 or deepLink3.
			Intent articleOneIntent = new Intent(context, SmartNotificationActionReceiver.class);
			articleOneIntent.setAction(NotificationEventInternal.COLLAGE_ARTICLE_ONE_CLICK.name() + "." + id);
			articleOneIntent.putExtra("id",id);
			PendingIntent articleOnePendingIntent = PendingIntent.getBroadcast(context, getRandomRequestCode(), articleOneIntent, PendingIntent.FLAG_UPDATE_CURRENT);
			mBigView.setOnClickPendingIntent(R.id.collage_notification_image1,articleOnePendingIntent);
			
			Intent articleTwoIntent = new Intent(context, SmartNotificationActionReceiver.class);
			articleTwoIntent.setAction(NotificationEventInternal.COLLAGE_ARTICLE_TWO_CLICK.name() + "." + id);
			articleTwoIntent.putExtra("id",id);
			PendingIntent articleTwoPendingIntent = PendingIntent.getBroadcast(context, getRandomRequestCode(), articleTwoIntent, PendingIntent.FLAG_UPDATE_CURRENT);
			mBigView.setOnClickPendingIntent(R.id.collage_notification_image2,articleTwoPendingIntent);
			
			Intent articleThreeIntent = new Intent(context, SmartNotificationActionReceiver.class);
			articleThreeIntent.setAction(NotificationEventInternal.COLLAGE_ARTICLE_THREE_CLICK.name() + "." + id);
			articleThreeIntent.putExtra("id",id);
			PendingIntent articleThreePendingIntent = PendingIntent.getBroadcast(context, getRandomRequestCode(), articleThreeIntent, PendingIntent.FLAG_UPDATE_CURRENT);
			mBigView.setOnClickPendingIntent(R.id.collage_notification_image3,articleThreePendingIntent);
		}
			
		return mBigView; 
	}
	
	/**
	 * Downloads the main image and the three collage images in one background pass and installs
	 * them together. The list positions 0 to 3 must match the view ids used in onPostExecute.
	 */
	private class putCollageImagesTask extends AsyncTask<String, Void, List<Bitmap>> {

        @Override
        protected List<Bitmap> doInBackground(String... param) {
        	try {
				// RequestCreator.get() loads synchronously and throws when called on the main
				// thread, so these calls belong in doInBackground.
				Picasso pc = Picasso.get();
				
				List<Bitmap> images = new ArrayList<Bitmap>();
				// The downloads run one after another. A single IOException discards all four, so
				// the collage is either filled completely or not at all.
				images.add(0, pc.load(mainImageURL).get());
				images.add(1, pc.load(image1URL).get());
				images.add(2, pc.load(image2URL).get());
				images.add(3, pc.load(image3URL).get());
				
				return images;
			} catch (IOException e) {
				e.printStackTrace();
				return null;
			}
        }

       @Override
        protected void onPostExecute(List<Bitmap> resultBitmaps) {
    	   
    	   // The count is lowered before anything else, so it stays balanced even when mBigView is
    	   // null or the download failed.
    	   decreamentRunningTasks();
    	   if(mBigView != null){

    		   // The list is null when downloading the images failed
    		   if(resultBitmaps != null){
    			   mBigView.setImageViewBitmap(R.id.collage_notification_main_image, resultBitmaps.get(0));
    			   mBigView.setImageViewBitmap(R.id.collage_notification_image1, resultBitmaps.get(1));
    			   mBigView.setImageViewBitmap(R.id.collage_notification_image2, resultBitmaps.get(2));
    			   mBigView.setImageViewBitmap(R.id.collage_notification_image3, resultBitmaps.get(3));
    		   }

			   // Runs on failure too, with the image views left as getBigView set them.
			   SmartNotificationManager.getInstance(context).notify(context,CollageNotification.this);
    	   }
        }

    }

	@Override
	boolean hasDetails() {
		// Only the main image URL decides this; the three collage URLs are not checked.
		return StringUtils.isNotEmpty(mainImageURL);
	}

	@Override
	public NotificationType getType() {
		return NotificationType.COLLAGE;
	}
	
	@Override
	void performAction(NotificationEventInternal action, String reference) {
		// An article tap whose deep link is empty falls through to the superclass like any other
		// action.
		if(action == NotificationEventInternal.COLLAGE_ARTICLE_ONE_CLICK && StringUtils.isNotEmpty(deepLink1)){
			openDeepLink(deepLink1);
		}else if(action == NotificationEventInternal.COLLAGE_ARTICLE_TWO_CLICK && StringUtils.isNotEmpty(deepLink2)){
			openDeepLink(deepLink2);
		}else if(action == NotificationEventInternal.COLLAGE_ARTICLE_THREE_CLICK && StringUtils.isNotEmpty(deepLink3)){
			openDeepLink(deepLink3);
		}else{
			super.performAction(action, reference);
		}

	}
	
}

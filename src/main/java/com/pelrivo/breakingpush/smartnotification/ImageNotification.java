/*
 * Builds the expanded view of an image push notification: the usual title, message, time, icon and
 * image button, plus one large image fetched from the URL in the message data. getBigView builds
 * and caches mBigView, shows a configured placeholder drawable in the image slot when it resolves,
 * and starts putArticleImageTask. When the download finishes, the task puts the bitmap into
 * mBigView and passes this notification to SmartNotificationManager.notify again.
 */
package com.pelrivo.breakingpush.smartnotification;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.view.View;
import android.widget.RemoteViews;

import com.pelrivo.breakingpush.ConfigurationManager;
import com.pelrivo.breakingpush.NotificationType;
import com.pelrivo.breakingpush.R;
import com.pelrivo.breakingpush.utils.PushLog;
import com.squareup.picasso.Picasso;

import org.apache.commons.lang3.StringUtils;

import java.io.IOException;
import java.util.Map;

public class ImageNotification extends SmartNotification {
    private static final String TAG = ImageNotification.class.getSimpleName();

	private String imageURL;
	/**
	 * Drawable name from ConfigurationManager, read once at construction and shown in the image
	 * slot before any download result arrives.
	 */
	private String imagePlaceholderRes;
	
	public ImageNotification(Context ctx, int id, Map<String,String> data){
		super(ctx,id,data);

		this.imageURL = data.get(NotificationConstants.DATA_KEY_IMAGE_URL);
		this.imagePlaceholderRes = ConfigurationManager.getImagePlaceholderResource();
	}

	/**
	 * Builds mBigView on the first call only and returns the cached view after that, while
	 * putArticleImageTask keeps updating it.
	 */
	@Override
	RemoteViews getBigView() {
		// We need details for the Big View. So if they aren't available to show there is no meaning on continue the view creation
		if (!showDetails || !hasDetails()) return null;

		if(mBigView == null){
			int bigViewResourceLayoutID = 0;
			// An unknown custom layout name, for which getIdentifier gives 0, falls back to the
			// default image layout.
			if(StringUtils.isNotEmpty(customBigViewLayout)){
				PushLog.v(TAG,"Custom big view layout set : " + customBigViewLayout);
				bigViewResourceLayoutID = context.getResources().getIdentifier(customBigViewLayout, "layout", context.getPackageName());
				if(bigViewResourceLayoutID <= 0) {
					PushLog.w(TAG, "Could not find big view custom layout. Using default layout for");
					bigViewResourceLayoutID = R.layout.image_notification_big;
				}
			}else{
				bigViewResourceLayoutID = R.layout.image_notification_big;
			}
			
			mBigView = new RemoteViews(context.getPackageName(), bigViewResourceLayoutID);
			
			// Icon values starting with "http" are downloaded; anything else is treated as a
			// drawable name and ignored when it does not resolve.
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
			
			if(showTime){
				mBigView.setViewVisibility(R.id.notification_time, View.VISIBLE);
				mBigView.setTextViewText(R.id.notification_time, time);
			}else{
				mBigView.setViewVisibility(R.id.notification_time, View.GONE);
			}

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
				// Including the notification id in the action keeps each notification's
				// PendingIntent distinct, because PendingIntent matching ignores extras.
				imageButtonIntent.setAction(NotificationEventInternal.IMAGE_BUTTON_CLICK.name() + "." + id);
				imageButtonIntent.putExtra("action_data",imageButtonData);
				imageButtonIntent.putExtra("id",id);
				PendingIntent imageButtonPendingIntent = PendingIntent.getBroadcast(context, getRandomRequestCode(), imageButtonIntent, PendingIntent.FLAG_UPDATE_CURRENT);
				mBigView.setOnClickPendingIntent(R.id.image_button,imageButtonPendingIntent);
			}else{
				mBigView.setViewVisibility(R.id.image_button,View.GONE);
			}
			
			// The download counts as a running task; putArticleImageTask.onPostExecute lowers the
			// count again.
			increamentRunningTasks();
			new putArticleImageTask().execute();
			
			// The image view starts hidden. It is shown only for a placeholder that resolves or,
			// later, for a downloaded bitmap; with neither, the slot stays collapsed.
			mBigView.setViewVisibility(R.id.image_notification_big_image,View.GONE);
			if(StringUtils.isNotEmpty(imagePlaceholderRes)){
				int phResource = context.getResources().getIdentifier(imagePlaceholderRes, "drawable",  context.getPackageName());
				if(phResource > 0){
					mBigView.setViewVisibility(R.id.image_notification_big_image,View.VISIBLE);
					mBigView.setImageViewResource(R.id.image_notification_big_image,phResource);
				}
			}
			
			if(toggleDetails){
				Intent hideDetailsIntent = new Intent(context, SmartNotificationActionReceiver.class);
				hideDetailsIntent.setAction(NotificationEventInternal.HIDE_DETAILS.name() + "." + id);
				hideDetailsIntent.putExtra("id",id);
				PendingIntent hideDetailsPendingIntent = PendingIntent.getBroadcast(context, getRandomRequestCode(), hideDetailsIntent, PendingIntent.FLAG_UPDATE_CURRENT);
				mBigView.setOnClickPendingIntent(R.id.notification_detail_toggle,hideDetailsPendingIntent);
			}else{
				mBigView.setViewVisibility(R.id.notification_detail_toggle,View.GONE);
			}
		}
			
		return mBigView; 
	}
	
	/**
	 * Fetches the single big image off the main thread, since Picasso's synchronous get() refuses
	 * to run on it.
	 */
	private class putArticleImageTask extends AsyncTask<String, Void, Bitmap> {

        @Override
        protected Bitmap doInBackground(String... param) {
        	try {
				Picasso pc = Picasso.get();
				return pc.load(imageURL).get();
			} catch (IOException e) {
				// A failed download is reported as a null bitmap instead of being thrown, so
				// onPostExecute still runs and balances the task count.
				e.printStackTrace();
				return null;
			}
        }

       @Override
        protected void onPostExecute(Bitmap resultBitmap) {

    	   // Lowered first, so the count stays balanced even when mBigView is null and nothing
    	   // else happens.
    	   decreamentRunningTasks();
    	   if(mBigView != null){
    		   // On failure, the placeholder or the hidden slot is left as getBigView set it.
    		   if(resultBitmap != null){
    			    mBigView.setViewVisibility(R.id.image_notification_big_image,View.VISIBLE);
        			mBigView.setImageViewBitmap(R.id.image_notification_big_image, resultBitmap);
        	   }
    		   
    		   //Refreshing notification after receiving big image
    		   SmartNotificationManager.getInstance(context).notify(context,ImageNotification.this);
    	   }
        }

    }

	@Override
	boolean hasDetails() {
		// The big view exists only for messages that carry an image URL.
		return StringUtils.isNotEmpty(imageURL);
	}

	@Override
	public NotificationType getType() {
		return NotificationType.IMAGE;
	}

	
}

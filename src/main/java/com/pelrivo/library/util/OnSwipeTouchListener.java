/*
 * Turns flings on a view into four swipe callbacks. onTouch feeds each event to a GestureDetector
 * whose listener picks the dominant axis and direction, then calls the matching overridable
 * method. That method's return value decides whether the touch is consumed.
 */
package com.pelrivo.library.util;

import android.util.Log;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

public class OnSwipeTouchListener implements View.OnTouchListener
{

	private final GestureDetector gestureDetector;

	public OnSwipeTouchListener()
	{
		gestureDetector = new GestureDetector(new GestureListener());
	}

	@Override
	public boolean onTouch(View v, MotionEvent event)
	{
		Log.v("Swipe", "onTouch - event : " + event.getAction());
		return gestureDetector.onTouchEvent(event);
	}

	/**
	 * Returns false here; subclasses override the swipe methods and return true to consume the
	 * fling.
	 */
	public boolean onSwipeTop()
	{
		return false;
	}

	public boolean onSwipeRight()
	{
		return false;
	}

	public boolean onSwipeLeft()
	{
		return false;
	}

	public boolean onSwipeBottom()
	{
		return false;
	}

	private final class GestureListener extends GestureDetector.SimpleOnGestureListener
	{

		private static final int SWIPE_THRESHOLD = 100;
		private static final int SWIPE_VELOCITY_THRESHOLD = 100;

		@Override
		public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY)
		{
			boolean result = false;
			try
			{
				float diffY = e2.getY() - e1.getY();
				float diffX = e2.getX() - e1.getX();
				// Example: diffX=150, diffY=-40 and velocityX=300 give a right swipe; with
				// diffX=80 nothing fires, since both distance and velocity must exceed 100.
				if (Math.abs(diffX) > Math.abs(diffY))
				{
					if (Math.abs(diffX) > SWIPE_THRESHOLD && Math.abs(velocityX) > SWIPE_VELOCITY_THRESHOLD)
					{
						if (diffX > 0)
						{
							result = onSwipeRight();
						} else
						{
							result = onSwipeLeft();
						}
					}
				} else
				{
					if (Math.abs(diffY) > SWIPE_THRESHOLD && Math.abs(velocityY) > SWIPE_VELOCITY_THRESHOLD)
					{
						if (diffY > 0)
						{
							result = onSwipeBottom();
						} else
						{
							result = onSwipeTop();
						}
					}
				}
			} catch (Exception exception)
			{
				// Any exception during the check leaves result false, so the fling is not
				// consumed.
				exception.printStackTrace();
			}
			return result;
		}
	}
}

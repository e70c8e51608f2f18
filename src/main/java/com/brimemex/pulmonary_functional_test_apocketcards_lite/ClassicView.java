/*
 * Activity that shows the progress_dialog layout, loads a fixed page into its WebView and watches
 * touches on that view for horizontal flings. Touch events go from the listener to a
 * GestureDetector, whose MyGestureDetector shows a toast naming the swipe direction.
 */
package com.brimemex.pulmonary_functional_test_apocketcards_lite;

import android.app.Activity;
import android.os.Bundle;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.Toast;

public class ClassicView extends Activity implements View.OnClickListener{
  
  private static final int SWIPE_MAX_OFF_PATH = 250;
	private static final int SWIPE_MIN_DISTANCE = 120;
	private static final int SWIPE_THRESHOLD_VELOCITY = 200;
	private GestureDetector gestureDetector;
	View.OnTouchListener gestureListener;
	private WebView webView;

	class MyGestureDetector extends GestureDetector.SimpleOnGestureListener {
		@Override
		public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX,
				float velocityY) {
			try {
				// A fling is ignored if it moved more than 250 px vertically; otherwise it needs
				// over 120 px of horizontal travel and over 200 px/s horizontal speed. For
				// example, moving from x=400 to x=250 is 150 px leftward, so at 300 px/s it shows
				// Left Swipe. Any exception is swallowed, and false is returned so the fling is
				// not consumed.
				if (Math.abs(e1.getY() - e2.getY()) > SWIPE_MAX_OFF_PATH)
					return false;
				// right to left swipe
				if (e1.getX() - e2.getX() > SWIPE_MIN_DISTANCE && Math.abs(velocityX) > SWIPE_THRESHOLD_VELOCITY) {
					Toast.makeText(ClassicView.this, "Left Swipe",
							Toast.LENGTH_SHORT).show();
				} else if (e2.getX() - e1.getX() > SWIPE_MIN_DISTANCE
						&& Math.abs(velocityX) > SWIPE_THRESHOLD_VELOCITY) {
					// left to right swipe
					Toast.makeText(ClassicView.this, "Right Swipe",
							Toast.LENGTH_SHORT).show();
				}
			} catch (Exception e) {
			}
			return false;
		}
	}

	/** Called when the activity is first created. */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.progress_dialog);
		webView = (WebView) findViewById(R.id.webViewLoading);
		webView.loadUrl("http://app-host.example");
		gestureDetector = new GestureDetector(new MyGestureDetector());
		gestureListener = new View.OnTouchListener() {
			public boolean onTouch(View v, MotionEvent event) {
				return gestureDetector.onTouchEvent(event);
			}
		};

		webView.setOnClickListener(this);
		webView.setOnTouchListener(gestureListener);
	}

	public void onClick(View v) {

	}
}

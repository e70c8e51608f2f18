package com.brimemex.pulmonary_functional_test_apocketcards_lite;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

/**
 * Drives Layout as a person would: starts it from the manifest, taps views and list rows, and
 * flings web views, reading back what the screens show.
 */
class AppDriver {
	final ActivityController<Layout> controller = Robolectric.buildActivity(Layout.class).setup();
	final Layout layout = controller.get();

	AppDriver() {
		click(R.id.btnStart);
	}

	View view(int id) {
		return layout.findViewById(id);
	}

	void click(int id) {
		view(id).performClick();
		idle();
	}

	/** Taps row position of a list, counting group and child rows as they are shown. */
	void tapRow(int listId, int position) {
		AdapterView<?> list = (AdapterView<?>) view(listId);
		list.performItemClick(null, position, position);
		idle();
	}

	/** A 150 ms fling of dx pixels across and dy down, far and fast enough for a swipe. */
	void fling(int id, float dx, float dy) {
		fling(view(id), dx, dy);
		idle();
	}

	static void fling(View v, float dx, float dy) {
		long t = SystemClock.uptimeMillis();
		v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 300, 300, 0));
		for (int i = 1; i <= 3; i++)
			v.dispatchTouchEvent(MotionEvent.obtain(t, t + 50 * i,
					i == 3 ? MotionEvent.ACTION_UP : MotionEvent.ACTION_MOVE,
					300 + dx * i / 3, 300 + dy * i / 3, 0));
	}

	String url(int webViewId) {
		return shadowOf((WebView) view(webViewId)).getLastLoadedUrl();
	}

	String text(int id) {
		return ((TextView) view(id)).getText().toString();
	}

	int image(int id) {
		return shadowOf(((ImageView) view(id)).getDrawable()).getCreatedFromResId();
	}

	boolean shown(int id) {
		return view(id).getVisibility() == View.VISIBLE;
	}

	static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}
}

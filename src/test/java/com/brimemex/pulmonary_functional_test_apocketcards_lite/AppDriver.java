/*
 * Test helper that builds Layout through Robolectric, taps past the splash, and offers small
 * actions (clicks, row taps, flings, Wi-Fi state) and readers (row labels, last loaded URL, tab
 * image, visibility). Each action idles the main looper so posted work has run before a test
 * asserts, and openTools also drains the worker thread's looper. Tests create one as an instance
 * field, so every test starts on the home list.
 */
package com.brimemex.pulmonary_functional_test_apocketcards_lite;

import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiManager;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.AdapterView;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.TextView;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.lang.reflect.Field;

/**
 * Drives Layout as a person would: starts it from the manifest, taps views and list rows, and
 * flings web views, reading back what the screens show.
 */
class AppDriver {
	/**
	 * setup() runs create, start and resume, so the views exist before the constructor clicks
	 * Start.
	 */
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
		// The position also serves as the id, and the view is null. On an expandable list the
		// position is flat: with group 1 expanded, its children take positions 2, 3 and so on.
		list.performItemClick(null, position, position);
		idle();
	}

	/** A 150 ms fling of dx pixels across and dy down, far and fast enough for a swipe. */
	void fling(int id, float dx, float dy) {
		fling(view(id), dx, dy);
		idle();
	}

	static void fling(View v, float dx, float dy) {
		// Sends one DOWN at (300,300), then three events 50 ms apart, each a third of the way,
		// with the last one UP. For dx -200 the x values are 300, 233.3, 166.7 and 100.
		long t = SystemClock.uptimeMillis();
		v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 300, 300, 0));
		for (int i = 1; i <= 3; i++)
			v.dispatchTouchEvent(MotionEvent.obtain(t, t + 50 * i,
					i == 3 ? MotionEvent.ACTION_UP : MotionEvent.ACTION_MOVE,
					300 + dx * i / 3, 300 + dy * i / 3, 0));
	}

	/** The labels of the rows that a list shows. */
	String[] rows(int listId) {
		AdapterView<?> list = (AdapterView<?>) view(listId);
		// Counts only the rows laid out as child views, so a list longer than the screen is read
		// only in part.
		String[] labels = new String[list.getChildCount()];
		for (int i = 0; i < labels.length; i++)
			labels[i] = ((TextView) list.getChildAt(i).findViewById(R.id.txtMainlabel)).getText()
					.toString();
		return labels;
	}

	String url(int webViewId) {
		return shadowOf((WebView) view(webViewId)).getLastLoadedUrl();
	}

	String text(int id) {
		return ((TextView) view(id)).getText().toString();
	}

	int image(int id) {
		// Reads back the drawable's resource id, so tests can compare it with R.drawable values.
		return shadowOf(((ImageView) view(id)).getDrawable()).getCreatedFromResId();
	}

	boolean shown(int id) {
		return view(id).getVisibility() == View.VISIBLE;
	}

	void wifi(boolean enabled, boolean connected) {
		((WifiManager) layout.getSystemService(Context.WIFI_SERVICE)).setWifiEnabled(enabled);
		shadowOf((ConnectivityManager) layout.getSystemService(Context.CONNECTIVITY_SERVICE))
				.setNetworkInfo(ConnectivityManager.TYPE_WIFI, ShadowNetworkInfo.newInstance(
						connected ? NetworkInfo.DetailedState.CONNECTED
								: NetworkInfo.DetailedState.DISCONNECTED,
						ConnectivityManager.TYPE_WIFI, 0, true, connected));
	}

	/** Opens the tools tab once the worker thread is ready, and waits for the list it loads. */
	void openTools() throws Exception {
		// mChildHandler is private and null until the worker thread sets it, so this polls up to
		// 500 × 10 ms = 5 s. If it is still null, getLooper below throws.
		Field field = Layout.class.getDeclaredField("mChildHandler");
		field.setAccessible(true);
		for (int i = 0; i < 500 && field.get(layout) == null; i++)
			Thread.sleep(10);
		click(R.id.tabTools);
		// Runs the load queued on the worker, then idles the main looper so its results reach the
		// list.
		shadowOf(((Handler) field.get(layout)).getLooper()).idle();
		idle();
	}

	/** The tools list as shown, e.g. "News (1)[a, b] Header (1)[c]". */
	String tools() {
		ExpandableListAdapter adapter = ((ExpandableListView) view(R.id.expandblelistTools))
				.getExpandableListAdapter();
		StringBuilder shown = new StringBuilder();
		for (int g = 0; g < adapter.getGroupCount(); g++) {
			// Groups are separated by spaces, with each group's children in brackets separated by
			// commas. Group labels already carry their count, as in "News (1)".
			shown.append(g == 0 ? "" : " ").append(adapter.getGroup(g)).append("[");
			for (int c = 0; c < adapter.getChildrenCount(g); c++)
				shown.append(c == 0 ? "" : ", ").append(adapter.getChild(g, c));
			shown.append("]");
		}
		return shown.toString();
	}

	static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}
}

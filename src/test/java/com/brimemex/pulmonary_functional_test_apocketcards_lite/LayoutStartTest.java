/*
 * Checks the first screen sequence: Layout set up by Robolectric shows its splash, and a click on
 * Start hides it, shows the home layout, and fills the home list with home_list_row_1 to
 * home_list_row_4 in that order.
 */
package com.brimemex.pulmonary_functional_test_apocketcards_lite;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The app's start: Layout from the manifest's launcher entry, the splash, and Start.
 */
@RunWith(RobolectricTestRunner.class)
public class LayoutStartTest {
	@Test
	public void startHidesSplashAndShowsHomeList() {
		Layout layout = Robolectric.buildActivity(Layout.class).setup().get();
		View splash = layout.findViewById(R.id.linlayoutSplash);
		assertEquals(View.VISIBLE, splash.getVisibility());

		layout.findViewById(R.id.btnStart).performClick();
		// Idling runs whatever the click posted before visibility is checked.
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(View.GONE, splash.getVisibility());
		assertEquals(View.VISIBLE, layout.findViewById(R.id.linlayoutHome).getVisibility());
		ListView home = (ListView) layout.findViewById(R.id.listHome);
		int[] rows = { R.string.home_list_row_1, R.string.home_list_row_2, R.string.home_list_row_3,
				R.string.home_list_row_4 };
		// getChildCount counts laid-out rows, so this also requires all four rows to fit on
		// screen.
		assertEquals(rows.length, home.getChildCount());
		for (int i = 0; i < rows.length; i++) {
			TextView label = (TextView) home.getChildAt(i).findViewById(R.id.txtMainlabel);
			assertEquals(layout.getString(rows[i]), label.getText().toString());
		}
	}
}

/*
 * Each test gets a fresh AppDriver already past the splash, moves through home rows, tabs,
 * buttons, list taps and flings, and checks the visible layout, the web view's last loaded URL and
 * the header text. Pages are asset files named by group and child, such as 2.1.html for child 1 of
 * the second group, and about-us entries map to A_1 to A_4. groups and childs come from the same
 * string arrays the lists show, so label checks follow resource edits.
 */
package com.brimemex.pulmonary_functional_test_apocketcards_lite;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.webkit.WebView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/**
 * The reading screens, from Layout's home list and tabs: table of contents, zoom, classic view,
 * about us, and the ClassicView activity.
 */
@RunWith(RobolectricTestRunner.class)
public class ReadingScreensTest {
	private static final String ASSET = "file:///android_asset/";
	private final AppDriver app = new AppDriver();
	private final String[] groups = app.layout.getResources().getStringArray(R.array.groupParents);
	/**
	 * childs are the labels of the second group's children. Its child 0 is page 2.0.html, which is
	 * also the group's own page.
	 */
	private final String[] childs = app.layout.getResources().getStringArray(R.array.groupChilds_1);

	private void assertTocPage(String page, String header) {
		assertEquals(ASSET + page, app.url(R.id.webviewToc));
		assertEquals(header, app.text(R.id.txtGroupHeader));
	}

	@Test
	public void homeRowsAndTabsOpenTheirScreens() {
		// Home rows 0, 1 and 3 open the table of contents, the classic view and about us. The tab
		// is clicked first so each pass starts from home.
		int[] rows = { 0, 1, 3 };
		int[] screens = { R.id.linlayoutToc, R.id.linlayoutClassicview, R.id.linlayoutAboutus };
		for (int i = 0; i < rows.length; i++) {
			app.click(R.id.tabHome);
			assertTrue(app.shown(R.id.linlayoutHome));
			app.tapRow(R.id.listHome, rows[i]);
			assertTrue(app.shown(screens[i]));
			assertFalse(app.shown(R.id.linlayoutHome));
		}
		int[] tabs = { R.id.tabHome, R.id.tabToc, R.id.tabClassic };
		int[] tabScreens = { R.id.linlayoutHome, R.id.linlayoutToc, R.id.linlayoutClassicview };
		// Row i is the clicked tab. It shows its pressed image while the others stay focussed, and
		// the tools tab stays focussed throughout.
		int[][] images = {
				{ R.drawable.home_tab_pressed, R.drawable.toc_tab_focussed, R.drawable.classic_tab_focussed },
				{ R.drawable.home_tab_focussed, R.drawable.toc_tab_pressed, R.drawable.classic_tab_focussed },
				{ R.drawable.home_tab_focussed, R.drawable.toc_tab_focussed, R.drawable.classic_tab_pressed } };
		for (int i = 0; i < tabs.length; i++) {
			app.click(tabs[i]);
			for (int j = 0; j < tabs.length; j++) {
				assertEquals(i == j, app.shown(tabScreens[j]));
				assertEquals(images[i][j], app.image(tabs[j]));
			}
			assertEquals(R.drawable.tools_tab_focussed, app.image(R.id.tabTools));
		}
	}

	@Test
	public void tocOpensGroupAndChildPagesAndPagesThroughThem() {
		app.tapRow(R.id.listHome, 0);
		assertArrayEquals(groups, app.rows(R.id.expandblelistToc));

		// Group 0 has no children, so tapping it opens 1.0.html at once and hides the sub bar.
		app.tapRow(R.id.expandblelistToc, 0);
		assertTocPage("1.0.html", groups[0]);
		assertFalse(app.shown(R.id.linlayoutsubToc));
		// Next at group level moves to group 1's first page, 2.0.html, whose sub header is
		// childs[0]. The sub buttons then step within that group's children.
		app.click(R.id.btnTocNext);
		assertTocPage("2.0.html", groups[1]);
		assertEquals(childs[0], app.text(R.id.txtSubGroupHeader));
		app.click(R.id.btnTocSubNext);
		assertEquals(ASSET + "2.1.html", app.url(R.id.webviewToc));
		assertEquals(childs[1], app.text(R.id.txtSubGroupHeader));
		app.click(R.id.btnTocSubPrev);
		assertEquals(ASSET + "2.0.html", app.url(R.id.webviewToc));
		app.click(R.id.btnTocPrev);
		assertTocPage("1.0.html", groups[0]);

		// child 1 of the second group, tapped in the list: rows are group 0, group 1, its children
		app.click(R.id.tabToc);
		app.tapRow(R.id.expandblelistToc, 1);
		app.tapRow(R.id.expandblelistToc, 3);
		assertTocPage("2.1.html", groups[1]);
		assertEquals(childs[1], app.text(R.id.txtSubGroupHeader));
		assertTrue(app.shown(R.id.linlayoutsubToc));
		// a middle child has both a next and a prev child
		assertTrue(app.shown(R.id.btnTocSubNext));
		assertTrue(app.shown(R.id.btnTocSubPrev));
	}

	@Test
	public void tocStopsBeforeStoreLinkAndReturnsToListAndHome() {
		app.tapRow(R.id.listHome, 0);
		app.tapRow(R.id.expandblelistToc, 0);
		// Three clicks reach 4.0.html, group 3, the last page. The fourth click and the forward
		// fling leave it there, and the next button is hidden, because the row after it is the
		// store link.
		for (int i = 0; i < 4; i++)
			app.click(R.id.btnTocNext);
		assertTocPage("4.0.html", groups[3]);
		assertFalse(app.shown(R.id.btnTocNext));
		app.fling(R.id.webviewToc, -200, 0);
		assertTocPage("4.0.html", groups[3]);

		for (int i = 0; i < 3; i++)
			app.click(R.id.btnTocPrev);
		assertTocPage("1.0.html", groups[0]);
		// Prev from the first page goes back to the list and its header, and a further prev leaves
		// for home.
		app.click(R.id.btnTocPrev);
		assertTrue(app.shown(R.id.expandblelistToc));
		assertFalse(app.shown(R.id.webviewToc));
		assertEquals(app.layout.getString(R.string.toc_header), app.text(R.id.txtGroupHeader));
		app.click(R.id.btnTocPrev);
		assertTrue(app.shown(R.id.linlayoutHome));
		assertFalse(app.shown(R.id.linlayoutToc));
	}

	@Test
	public void tocFlingsCrossBetweenGroupsWithAndWithoutChildren() {
		app.tapRow(R.id.listHome, 0);
		app.tapRow(R.id.expandblelistToc, 0);
		// Forward flings walk through group 1's children one page at a time, then through the
		// childless groups 3.0 and 4.0.
		String[] forward = { "2.0.html", "2.1.html", "2.2.html", "3.0.html", "4.0.html" };
		for (String page : forward) {
			app.fling(R.id.webviewToc, -200, 0);
			assertEquals(ASSET + page, app.url(R.id.webviewToc));
		}
		assertFalse(app.shown(R.id.linlayoutsubToc));
		assertFalse(app.shown(R.id.btnTocNext));
		app.fling(R.id.webviewToc, 200, 0);
		assertTocPage("3.0.html", groups[2]);
		// back from a group without children lands on the last child of the one before
		app.fling(R.id.webviewToc, 200, 0);
		assertTocPage("2.2.html", groups[1]);
		assertEquals(childs[2], app.text(R.id.txtSubGroupHeader));
		assertTrue(app.shown(R.id.linlayoutsubToc));
		// a fling that drifts too far down is a scroll
		app.fling(R.id.webviewToc, 200, 300);
		assertEquals(ASSET + "2.2.html", app.url(R.id.webviewToc));
	}

	@Test
	public void zoomOpensTheCurrentTocPage() {
		app.tapRow(R.id.listHome, 0);
		// With nothing expanded, row 2 is group 2, whose page is 3.0.html.
		app.tapRow(R.id.expandblelistToc, 2);
		app.click(R.id.btnZoomView);
		Intent zoom = shadowOf(app.layout).getNextStartedActivity();
		assertEquals(ZoomWebView.class.getName(), zoom.getComponent().getClassName());
		assertEquals(ASSET + "3.0.html", zoom.getStringExtra("html_page"));
		// Robolectric only records the started intent, so the zoom activity is built from it here.
		ZoomWebView page = Robolectric.buildActivity(ZoomWebView.class, zoom).setup().get();
		WebView web = (WebView) page.findViewById(R.id.webviewTocZoom);
		assertEquals(ASSET + "3.0.html", shadowOf(web).getLastLoadedUrl());
		assertTrue(web.getSettings().getBuiltInZoomControls());
	}

	@Test
	public void classicViewShowsItsPageLeavesForHomeAndRefitsOnRotation() {
		app.tapRow(R.id.listHome, 1);
		assertEquals(ASSET + "1.png", app.url(R.id.webviewClassicview));
		assertEquals("Classic View - 1", app.text(R.id.txtClassicHeader));
		// the only page: neither next nor a forward fling moves
		app.click(R.id.btnClassicNext);
		app.fling(R.id.webviewClassicview, -200, 0);
		assertEquals("Classic View - 1", app.text(R.id.txtClassicHeader));

		((WebView) app.view(R.id.webviewClassicview)).loadUrl("about:blank");
		RuntimeEnvironment.setQualifiers("+land");
		app.controller.configurationChange();
		// The same instance afterwards shows Layout handled the configuration change itself
		// instead of being recreated.
		assertSame(app.layout, app.controller.get());
		assertEquals(ASSET + "1.png", app.url(R.id.webviewClassicview));

		app.click(R.id.btnClassicPrev);
		assertTrue(app.shown(R.id.linlayoutHome));
		assertFalse(app.shown(R.id.linlayoutClassicview));
	}

	@Test
	public void aboutUsListsEntriesAndPagesThroughThem() {
		String[] entries = app.layout.getResources().getStringArray(R.array.aboutUs);
		app.tapRow(R.id.listHome, 3);
		assertArrayEquals(entries, app.rows(R.id.listAboutus));

		// Row 1 opens A_2.html, so the page number is the row plus one.
		app.tapRow(R.id.listAboutus, 1);
		assertEquals(ASSET + "A_2.html", app.url(R.id.webviewAboutus));
		assertEquals(entries[1], app.text(R.id.txtAboutUsHeader));
		app.click(R.id.btnAboutUsNext);
		assertEquals(ASSET + "A_3.html", app.url(R.id.webviewAboutus));
		// Next reached A_3 and this fling reaches A_4, the last entry, so the next button hides.
		// Prev and a right fling then step back to A_3 and A_2.
		app.fling(R.id.webviewAboutus, -200, 0);
		assertEquals(entries[3], app.text(R.id.txtAboutUsHeader));
		assertFalse(app.shown(R.id.btnAboutUsNext));
		app.click(R.id.btnAboutUsPrev);
		assertEquals(ASSET + "A_3.html", app.url(R.id.webviewAboutus));
		app.fling(R.id.webviewAboutus, 200, 0);
		assertEquals(ASSET + "A_2.html", app.url(R.id.webviewAboutus));

		// Tapping the header returns to the entry list and restores the about-us header.
		app.click(R.id.txtAboutUsHeader);
		assertTrue(app.shown(R.id.listAboutus));
		assertFalse(app.shown(R.id.webviewAboutus));
		assertEquals(app.layout.getString(R.string.about_us_header), app.text(R.id.txtAboutUsHeader));
		app.click(R.id.btnAboutUsPrev);
		assertTrue(app.shown(R.id.linlayoutHome));
	}

	@Test
	public void aboutUsStopsAtFirstAndLastEntries() {
		app.tapRow(R.id.listHome, 3);
		app.tapRow(R.id.listAboutus, 3);
		// A forward fling on the last entry stays on A_4, and a back fling on the first stays on
		// A_1.
		app.fling(R.id.webviewAboutus, -200, 0);
		assertEquals(ASSET + "A_4.html", app.url(R.id.webviewAboutus));
		app.tapRow(R.id.listAboutus, 0);
		app.fling(R.id.webviewAboutus, 200, 0);
		assertEquals(ASSET + "A_1.html", app.url(R.id.webviewAboutus));
		assertFalse(app.shown(R.id.listAboutus));
		// From an entry page, prev returns to the list rather than home.
		app.click(R.id.btnAboutUsPrev);
		assertTrue(app.shown(R.id.listAboutus));
		assertFalse(app.shown(R.id.webviewAboutus));
	}

	@Test
	public void classicViewActivityLoadsItsPageAndToastsSwipes() {
		// ClassicView is a separate activity. A left fling with a drift of 40 still counts as a
		// swipe, while one drifting 300 raises no toast.
		ClassicView classic = Robolectric.buildActivity(ClassicView.class).setup().get();
		WebView web = (WebView) classic.findViewById(R.id.webViewLoading);
		assertEquals("http://app-host.example", shadowOf(web).getLastLoadedUrl());
		AppDriver.fling(web, -200, 40);
		assertEquals("Left Swipe", ShadowToast.getTextOfLatestToast());
		AppDriver.fling(web, 200, 0);
		assertEquals("Right Swipe", ShadowToast.getTextOfLatestToast());
		// Clearing the toasts lets a count of 0 prove the steep fling showed nothing.
		ShadowToast.reset();
		AppDriver.fling(web, -200, 300);
		assertEquals(0, ShadowToast.shownToastCount());
	}
}

/*
 * Covers where the tools tab gets its list. With Wi-Fi on but not connected it shows the bundled
 * list and copies it to android_app_list.xml at the storage root. With Wi-Fi off it shows that
 * copy unchanged. When connected it shows and saves the list served over HTTP by a local
 * HttpServer. It also checks that tool rows start an installed app or open its store page, and
 * that store links without a connection show a dialog whose buttons open Wi-Fi settings or dismiss
 * it.
 */
package com.brimemex.pulmonary_functional_test_apocketcards_lite;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.ResolveInfo;
import android.os.Environment;
import android.provider.Settings;

import com.sun.net.httpserver.HttpServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import java.io.File;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

/**
 * The tools tab and its sources, the tool and store links, and the Wi-Fi dialog.
 */
@RunWith(RobolectricTestRunner.class)
public class ToolsTabTest {
	/**
	 * Written in AppDriver.tools' format: group labels with their counts, and children in
	 * brackets.
	 */
	private static final String BUNDLED = "News (2)[New cards on lung volumes, Interpretation charts updated]"
			+ " Respiratory Cards (2)[Spirometry Cards, Blood Gas Cards]"
			+ " Reference Tools (2)[Predicted Values, Drug Dosing]";
	private static final String STORE = "market://details?id=com.brimemex.pulmonary_functional_test_apocketcards";
	private final AppDriver app = new AppDriver();
	/**
	 * The copy sits at the storage root, where the tab both reads and writes it.
	 */
	private final File copy = new File(Environment.getExternalStorageDirectory(), "android_app_list.xml");

	/** A list of one news text and one dict of one app. */
	static String list(String news, String header, String app, String link) {
		// Also used by FileManagerTest, so both suites parse the same minimal shape: one news text
		// and one dict of one app.
		return "<bbi><news>" + news + "</news><dict><header>" + header + "</header><app><app_name>"
				+ app + "</app_name><app_price>Free</app_price><app_status>new</app_status>"
				+ "<app_icon>icon</app_icon><app_link>" + link + "</app_link></app></dict></bbi>";
	}

	private String read(File file) throws Exception {
		return new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8);
	}

	@Test
	public void wifiNotConnectedShowsBundledListAndCopiesIt() throws Exception {
		app.wifi(true, false);
		app.openTools();
		assertEquals(BUNDLED, app.tools());
		assertFalse(app.shown(R.id.linlayoutToolsLoading));
		// After loading, the copy holds the bundled XML.
		assertTrue(read(copy).contains("<header>Reference Tools</header>"));
	}

	@Test
	public void wifiOffShowsTheCopyAndWritesNothing() throws Exception {
		String saved = list("From the copy", "Saved", "Saved App", "com.example.saved");
		Files.write(copy.toPath(), saved.getBytes(StandardCharsets.UTF_8));
		app.wifi(false, false);
		app.openTools();
		assertEquals("News (1)[From the copy] Saved (1)[Saved App]", app.tools());
		// An unchanged copy shows this path reads without writing.
		assertEquals(saved, read(copy));
	}

	@Test
	public void wifiConnectedShowsPublishersListAndSavesIt() throws Exception {
		String served = list("From the publisher", "Latest", "Latest App", "com.example.latest");
		HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 80), 0);
		server.createContext("/android/lists/android_app_list.xml", exchange -> {
			byte[] body = served.getBytes(StandardCharsets.UTF_8);
			exchange.sendResponseHeaders(200, body.length);
			exchange.getResponseBody().write(body);
			exchange.close();
		});
		server.start();
		try {
			app.wifi(true, true);
			app.openTools();
		} finally {
			server.stop(0);
		}
		assertEquals("News (1)[From the publisher] Latest (1)[Latest App]", app.tools());
		// The served body is saved byte for byte.
		assertEquals(served, read(copy));
	}

	@Test
	public void toolLinkStartsInstalledAppOrOpensStoreOrAsksForWifi() throws Exception {
		// Registers a launcher activity under this package. Tapping Spirometry Cards later starts
		// it, showing the tab matches a child's link to an installed package.
		ResolveInfo launcher = new ResolveInfo();
		launcher.activityInfo = new ActivityInfo();
		launcher.activityInfo.name = "com.example.cards.spirometry.Start";
		launcher.activityInfo.applicationInfo = new ApplicationInfo();
		launcher.activityInfo.applicationInfo.packageName = "com.example.cards.spirometry";
		launcher.activityInfo.packageName = "com.example.cards.spirometry";
		shadowOf(app.layout.getPackageManager()).addResolveInfoForIntent(
				new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER), launcher);
		app.wifi(true, false);
		app.openTools();
		// rows: News, its 2 children, Respiratory Cards, its 2 children, Reference Tools
		app.tapRow(R.id.expandblelistTools, 0);
		app.tapRow(R.id.expandblelistTools, 1);
		// News children have no app behind them, so tapping one starts nothing.
		assertNull(shadowOf(app.layout).getNextStartedActivity());
		app.tapRow(R.id.expandblelistTools, 3);
		app.tapRow(R.id.expandblelistTools, 4);
		Intent started = shadowOf(app.layout).getNextStartedActivity();
		assertEquals(Intent.ACTION_MAIN, started.getAction());
		assertTrue(started.hasCategory(Intent.CATEGORY_LAUNCHER));
		// The flags must match exactly, with no other flags added.
		assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED,
				started.getFlags());
		assertEquals("com.example.cards.spirometry.Start", started.getComponent().getClassName());

		app.wifi(true, true);
		// Blood Gas Cards has no registered launcher, so with a connection its tap opens the store
		// page for its package.
		app.tapRow(R.id.expandblelistTools, 5);
		assertEquals("market://details?id=com.example.cards.bloodgas",
				shadowOf(app.layout).getNextStartedActivity().getDataString());
		app.wifi(true, false);
		// The same tap without a connection shows the Wi-Fi dialog instead.
		app.tapRow(R.id.expandblelistTools, 5);
		assertNull(shadowOf(app.layout).getNextStartedActivity());
		assertTrue(ShadowAlertDialog.getLatestAlertDialog().isShowing());
	}

	@Test
	public void storeLinksOpenFullVersionWhenConnected() {
		app.wifi(true, true);
		app.click(R.id.btnBuyUpgrade);
		assertEquals(STORE, shadowOf(app.layout).getNextStartedActivity().getDataString());
		app.tapRow(R.id.listHome, 0);
		// With nothing expanded, row 4 of the table of contents is the store link, and it opens
		// the same full-version page as the upgrade button.
		app.tapRow(R.id.expandblelistToc, 4);
		Intent store = shadowOf(app.layout).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, store.getAction());
		assertEquals(STORE, store.getDataString());
	}

	@Test
	public void storeLinksAskForWifiWhenOffOrNotConnected() {
		app.wifi(false, false);
		app.click(R.id.btnBuyUpgrade);
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals(app.layout.getString(R.string.wifi_not_connected_title),
				shadowOf(dialog).getTitle().toString());
		assertEquals(app.layout.getString(R.string.wifi_not_connected_message),
				shadowOf(dialog).getMessage().toString());
		// The positive button opens the system Wi-Fi settings.
		dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		AppDriver.idle();
		assertEquals(Settings.ACTION_WIFI_SETTINGS,
				shadowOf(app.layout).getNextStartedActivity().getAction());

		app.wifi(true, false);
		app.tapRow(R.id.listHome, 0);
		app.tapRow(R.id.expandblelistToc, 4);
		dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertTrue(dialog.isShowing());
		// The negative button only dismisses the dialog, so no activity starts.
		dialog.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
		AppDriver.idle();
		assertFalse(dialog.isShowing());
		assertNull(shadowOf(app.layout).getNextStartedActivity());
	}
}

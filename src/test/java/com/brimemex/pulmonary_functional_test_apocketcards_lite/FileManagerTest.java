/*
 * Robolectric tests of FileManager against emulated external storage and the telephony service,
 * plus Layout's private entryCount reached by reflection. parse writes XML to list.xml at the
 * storage root, imports it and turns each row into its Arrays.toString form, so expectations read
 * as plain strings. Its XML comes from ToolsTabTest.list, keeping the shape identical to the tools
 * tab tests.
 */
package com.brimemex.pulmonary_functional_test_apocketcards_lite;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Context;
import android.os.Environment;
import android.telephony.TelephonyManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.lang.reflect.Method;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * FileManager's own calls on the app's context, and the list rules the tools tab rests on.
 */
@RunWith(RobolectricTestRunner.class)
public class FileManagerTest {
	private final Application context = RuntimeEnvironment.getApplication();
	private final FileManager fileManager = new FileManager(context);
	private final File root = Environment.getExternalStorageDirectory();

	private File write(File file, String text) throws Exception {
		// Creates missing folders, so a file can be written into the app folder before that folder
		// exists.
		file.getParentFile().mkdirs();
		Files.write(file.toPath(), text.getBytes(StandardCharsets.UTF_8));
		return file;
	}

	/** Each entry of the parsed list, its fields joined. */
	private List<String> parse(String text) throws Exception {
		File file = write(new File(root, "list.xml"), text);
		List<String> rows = new ArrayList<String>();
		for (String[] row : fileManager.importAppsListXmlFile(file.getPath(), 1))
			rows.add(Arrays.toString(row));
		return rows;
	}

	@Test
	public void getIMEIReturnsTheDeviceId() {
		// The permission is granted before the device id is set and read through FileManager.
		shadowOf(context).grantPermissions(Manifest.permission.READ_PHONE_STATE);
		shadowOf((TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE))
				.setDeviceId("490154203237518");
		assertEquals("490154203237518", fileManager.getIMEI());
	}

	@Test
	public void getAppXmlFilesListsXmlFilesOfTheAppFolder() throws Exception {
		// app_name "Lung Function Cards - Lite" with "-" removed and spaces made "_"
		File folder = new File(root, "Lung_Function_Cards__Lite");
		// Three outcomes: "-1" while the folder is absent, "-2" when it holds only non-XML files,
		// and otherwise the XML file names.
		assertArrayEquals(new String[] { "-1" }, fileManager.getAppXmlFiles());
		write(new File(folder, "notes.txt"), "notes");
		assertArrayEquals(new String[] { "-2" }, fileManager.getAppXmlFiles());
		write(new File(folder, "saved.xml"), "<bbi/>");
		assertArrayEquals(new String[] { "saved.xml" }, fileManager.getAppXmlFiles());
	}

	@Test
	public void isFileexistsOnSdAndDeleteAnswerForPresentAndAbsentFiles() throws Exception {
		String path = write(new File(root, "old.xml"), "<bbi/>").getPath();
		assertTrue(fileManager.isFileexistsOnSd(path));
		assertTrue(fileManager.delete(path));
		assertFalse(fileManager.isFileexistsOnSd(path));
		assertFalse(fileManager.delete(path));
	}

	@Test
	public void importReadsALocalList() throws Exception {
		// A news row is its label with count, the count, then the text. A dict row is its header
		// with count, the count, then name, price, status, icon and link. Replacing "Free" with
		// "0.99" shows the price is copied as written.
		assertEquals(Arrays.asList("[News (1), 1, Read here]",
				"[Local (1), 1, Local App, 0.99, new, icon, com.example.local]"),
				parse(ToolsTabTest.list("Read here", "Local", "Local App", "com.example.local")
						.replace("Free", "0.99")));
	}

	@Test
	public void importKeepsOnlyWhatParsesUnderABbiRoot() throws Exception {
		String list = ToolsTabTest.list("Kept", "First", "First App", "com.example.first");
		// Replacing "bbi>" renames both root tags, which gives no rows. Cutting the last 20
		// characters leaves the XML unclosed, which also gives none.
		assertEquals(0, parse(list.replace("bbi>", "apps>")).size());
		assertEquals(0, parse(list.substring(0, list.length() - 20)).size());
		// the second dict's app has no price: the news and the first dict are kept
		String broken = list.replace("</bbi>", "<dict><header>Second</header><app><app_name>Second App"
				+ "</app_name></app></dict></bbi>");
		assertEquals(Arrays.asList("[News (1), 1, Kept]",
				"[First (1), 1, First App, Free, new, icon, com.example.first]"), parse(broken));
	}

	@Test
	public void entryCountCutsCountsToTheEntriesPresent() throws Exception {
		// entryCount is private and static, so it is reached by reflection and invoked on a null
		// target.
		Method entryCount = Layout.class.getDeclaredMethod("entryCount", String[].class, int.class,
				int.class);
		entryCount.setAccessible(true);
		String[] dict = { "Apps (9)", "9", "a", "1", "new", "icon", "com.example.a", "b" };
		// The dict claims 9 entries but holds one app after its two header fields, so the count is
		// cut to 1. A non-numeric count gives 0, too few fields for one app give 0, and news
		// claiming 5 with two texts gives 2.
		assertEquals(1, entryCount.invoke(null, dict, 6, 5));
		dict[1] = "many";
		assertEquals(0, entryCount.invoke(null, dict, 6, 5));
		assertEquals(0, entryCount.invoke(null, new String[] { "Apps (1)", "1", "a" }, 6, 5));
		assertEquals(2, entryCount.invoke(null, new String[] { "News (5)", "5", "x", "y" }, 2, 1));
	}
}

/*
 * Tests the OBB expansion-file handling behind the script bridge. Each test builds a zip in
 * memory, writes it into the app's OBB folder as the main file for version 3, and calls
 * isObbFileExist or unzipObbFile with JSON giving the version, byte size and target folder.
 * Unzipping reports back through messages to the scripts. waitFor keeps the main looper running
 * until a message that starts with "OBB.onUnzipObbFile" arrives, and lastMessage then gives the
 * final answer.
 */
package com.util;

import static org.cocos2dx.lib.ScriptBridge.call;
import static org.cocos2dx.lib.ScriptBridge.lastMessage;
import static org.cocos2dx.lib.ScriptBridge.waitFor;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Locale;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import org.cocos2dx.lib.ScriptBridge;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ObbHelperTest {

	/**
	 * Entries whose names end in .png get these bytes and all other entries get TEXT, so each
	 * extracted file can be checked against the content its name implies.
	 */
	private static final byte[] PNG = {(byte) 0x89, 'P', 'N', 'G', 0, 1, 2};
	private static final byte[] TEXT = "hello obb".getBytes(StandardCharsets.UTF_8);

	private Activity activity;
	private File target;

	@Before
	public void setUp() {
		// A device has external storage with the app's OBB folder; Robolectric has it once it is added.
		ShadowEnvironment.addExternalDir("sdcard");
		// start() returns an activity after setup, with its Cocos2dxSdk already registered as the
		// bridge's receiver.
		activity = ScriptBridge.start();
		// The folder the unzip writes into, under the app's private files directory.
		target = new File(activity.getFilesDir(), "game/res");
	}

	/** Places the bytes as main.3.com.taldenor.qy.google.obb; answers the request for it. */
	private String obb(byte[] bytes) throws IOException {
		Files.write(new File(activity.getObbDir(), "main.3.com.taldenor.qy.google.obb").toPath(), bytes);
		// fileSize is the exact number of bytes just written, so the request matches the file on
		// disk.
		return "{path:'" + target + "', isMain:true, fileVersion:3, fileSize:" + bytes.length + "}";
	}

	/**
	 * Each name becomes one zip entry, with content chosen by its extension.
	 */
	private static byte[] zip(String... names) throws IOException {
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		try (ZipOutputStream zip = new ZipOutputStream(bytes)) {
			for (String name : names) {
				zip.putNextEntry(new ZipEntry(name));
				zip.write(name.endsWith(".png") ? PNG : TEXT);
			}
		}
		return bytes.toByteArray();
	}

	@Test
	public void obbCountsOnlyWithItsVersionAndExactSize() throws Exception {
		byte[] bytes = zip("res/a.png", "data/b.txt");
		obb(bytes);
		assertEquals("1", call("isObbFileExist", "{isMain:true, fileVersion:3, fileSize:" + bytes.length + "}"));
		// A size one byte larger, version 4, or a request without version and size all give "0".
		// Only the exact version and byte length give "1".
		assertEquals("0", call("isObbFileExist", "{isMain:true, fileVersion:3, fileSize:" + (bytes.length + 1) + "}"));
		assertEquals("0", call("isObbFileExist", "{isMain:true, fileVersion:4, fileSize:" + bytes.length + "}"));
		assertEquals("0", call("isObbFileExist", "{isMain:true}"));
	}

	@Test
	public void unzipWithoutThePermissionSendsTheDenial() throws Exception {
		// READ_EXTERNAL_STORAGE is not granted, so the call answers with the denial and the target
		// folder is never created.
		call("unzipObbFile", obb(zip("res/a.png", "data/b.txt")));
		assertEquals("OBB.onReadObbFilePermissionDenied()", lastMessage());
		assertFalse(target.exists());
	}

	@Test
	public void unzipWritesEveryEntryInsideTheTarget() throws Exception {
		shadowOf(activity.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
		// "../escaped.txt" would land beside target if written as named. The test checks that no
		// such file appears there.
		call("unzipObbFile", obb(zip("res/a.png", "data/b.txt", "../escaped.txt")));
		waitFor(() -> String.valueOf(lastMessage()).startsWith("OBB.onUnzipObbFile"));
		// After every entry is written, the last message is progress 100 with six decimals.
		assertEquals("OBB.onUnzipObbFileProgress(100.000000)", lastMessage());
		assertArrayEquals(PNG, Files.readAllBytes(new File(target, "res/a.png").toPath()));
		assertArrayEquals(TEXT, Files.readAllBytes(new File(target, "data/b.txt").toPath()));
		assertFalse(new File(target.getParentFile(), "escaped.txt").exists());
	}

	@Test
	public void rootFilesAndDottedFoldersUnzipUnderAnyLocale() throws Exception {
		// A German default locale is set, and root-level files and folders whose names contain
		// dots must still extract to the same paths.
		Locale.setDefault(Locale.GERMANY);
		shadowOf(activity.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
		call("unzipObbFile", obb(zip("top.txt", "v1.2/LICENSE", "v1.2/c.png")));
		waitFor(() -> String.valueOf(lastMessage()).startsWith("OBB.onUnzipObbFile"));
		assertEquals("OBB.onUnzipObbFileProgress(100.000000)", lastMessage());
		assertArrayEquals(TEXT, Files.readAllBytes(new File(target, "top.txt").toPath()));
		assertArrayEquals(PNG, Files.readAllBytes(new File(target, "v1.2/c.png").toPath()));
	}

	@Test
	public void aFileThatIsNoZipEndsInTheError() throws Exception {
		shadowOf(activity.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
		// The raw TEXT bytes are not a zip, so reading fails and the error message is the last one
		// sent.
		call("unzipObbFile", obb(TEXT));
		waitFor(() -> lastMessage() != null);
		assertEquals("OBB.onUnzipObbFileError()", lastMessage());
	}
}

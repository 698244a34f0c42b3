package com.google.android.vending.expansion.zipfile;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

/**
 * Stand-in for the APK expansion zip library: reads the expansion file through java.util.zip.
 */
public class ZipResourceFile {

	public static final class ZipEntryRO {
		public final String mFileName;
		public final long mUncompressedLength;

		ZipEntryRO(ZipEntry entry) {
			mFileName = entry.getName();
			mUncompressedLength = entry.getSize();
		}
	}

	private final ZipFile mZipFile;

	public ZipResourceFile(String zipFileName) throws IOException {
		mZipFile = new ZipFile(zipFileName);
	}

	public ZipEntryRO[] getAllEntries() {
		List<ZipEntryRO> entries = new ArrayList<ZipEntryRO>();
		for (ZipEntry entry : Collections.list(mZipFile.entries())) {
			entries.add(new ZipEntryRO(entry));
		}
		return entries.toArray(new ZipEntryRO[0]);
	}

	public InputStream getInputStream(String assetPath) throws IOException {
		ZipEntry entry = mZipFile.getEntry(assetPath);
		// Here a missing entry throws IOException, whereas the library's ZipResourceFile returns
		// null instead.
		if (entry == null) {
			throw new IOException("no entry " + assetPath);
		}
		return mZipFile.getInputStream(entry);
	}
}

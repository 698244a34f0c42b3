/*
 * Checks for and unpacks an app's expansion (.obb) file, and reports each outcome to the script
 * side as a call string sent through AndroidNDKHelper.SendMessage. The file name comes from main
 * or patch, a version and the package name. It lives in the app's obb folder, and it counts as
 * present only when its byte size matches exactly. unzipObbFile checks for the file, then for read
 * permission, then starts a background task. That task totals the uncompressed sizes, extracts
 * each entry under the target folder while publishing progress, and finally sends either 100 or an
 * error. Entries whose path would land outside the folder are skipped.
 */
package com.util;

import android.Manifest;
import android.annotation.TargetApi;
import android.content.Context;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Environment;
import android.os.SystemClock;

import com.easyndk.classes.AndroidNDKHelper;
import com.google.android.vending.expansion.zipfile.ZipResourceFile;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Locale;
import java.util.concurrent.Executors;

/**
 * Helper for obb file
 */
public class ObbHelper {
	
	/**
	 * Returns true only when the file exists and its length equals fileSize.
	 */
	public static boolean isObbFileExist(Context c, boolean isMain, int fileVersion, long fileSize) {
		return xAPKFilesDelivered(c, isMain, fileVersion, fileSize);
	}
	
	public static void unzipObbFile(final Context c, final String decompressFolderName, final boolean isMain, final int fileVersion, final long fileSize) {
		// When the file is absent or the wrong size, the method returns without sending any
		// message.
		if (xAPKFilesDelivered(c, isMain, fileVersion, fileSize)) {
			if (!PermissionUtil.checkPermissions(c, new String[] {Manifest.permission.READ_EXTERNAL_STORAGE})) {
				// The permission is not requested here.
				reportStorageReadPermissionDenied();
			} else {
				// Starts the task and returns at once, so the result arrives later through
				// messages.
				unzipXAPKZipFile(c, decompressFolderName, isMain, fileVersion, fileSize);
			}
		}
	}
	
	public static void unzipXAPKZipFile(final Context c, final String decompressFolderName, final boolean isMain, final int fileVersion, final long fileSize) {
		// Progress values are the bytes remaining and the total, and the result is true on
		// success.
		AsyncTask<Void, Long, Boolean> unzipTask = new AsyncTask<Void, Long, Boolean>() {

			@Override
			protected void onPreExecute() {
			}

			@Override
			protected Boolean doInBackground(Void... params) {
				XAPKFile xf = new XAPKFile(isMain, fileVersion, fileSize);
				String fileName = getExpansionAPKFileName(c,
						xf.mIsMain, xf.mFileVersion);
				
				// Checked again on the worker thread, where a missing or wrong-sized file ends the
				// task with false, which sends the error message.
				if (!doesFileExist(c, fileName, xf.mFileSize)) {
					return false;
				}
				
				// Turns the bare file name into the full path under the obb folder.
				fileName = generateSaveFileName(c, fileName);
				// A 256 KiB read buffer, reused for every entry.
				byte[] buf = new byte[0x040000];
				
				try {
					ZipResourceFile zrf = new ZipResourceFile(fileName);
					ZipResourceFile.ZipEntryRO[] entries = zrf.getAllEntries();
					/**
					 * First calculate the total uncompressed length
					 */
					long totalUncompressedLength = 0;
					// Progress counts bytes written rather than bytes read.
					for (ZipResourceFile.ZipEntryRO entry : entries) {
						// The sum becomes the denominator of the percentage. For example, entries
						// of 100 and 300 bytes give 400.
						totalUncompressedLength += entry.mUncompressedLength;
					}
					
					long totalBytesRemaining = totalUncompressedLength;
					/**
					 * Then iterate through the entries and decompress them
					 */
					for (ZipResourceFile.ZipEntryRO entry : entries) {
						long length = entry.mUncompressedLength;
						
						DataInputStream dis = null;
						DataOutputStream dos = null;
						
						// This is null for entries that escape the folder or that name a folder.
						// Such entries are skipped and their bytes are never subtracted, so the
						// published percent can stay below 100 until onPostExecute sends 100.
						String distFilename = getUnzipSaveName(c, decompressFolderName, entry.mFileName);
						if (distFilename != null) {
							try {
								dos = new DataOutputStream(new FileOutputStream(distFilename));
								dis = new DataInputStream(zrf.getInputStream(entry.mFileName));
								long startTime = SystemClock.uptimeMillis();
								
								// The loop runs on the entry's declared uncompressed length rather
								// than stopping at end of stream.
								while (length > 0) {
									// A read may return fewer bytes than the buffer holds, so the
									// counters subtract the actual count.
									int len = dis.read(buf);
									dos.write(buf, 0, len);
									length -= len;
									totalBytesRemaining -= len;
									
									// Progress is published once at least a millisecond has passed
									// since this entry started, so reads within the first
									// millisecond publish nothing.
									if (SystemClock.uptimeMillis() - startTime > 0) {
										publishProgress(totalBytesRemaining, totalUncompressedLength);
									}
								}
							} finally {
								// Closing in finally releases each entry's streams even when an
								// IOException escapes to the outer catch.
								if (dis != null) {
									dis.close();
								}
								if (dos != null) {
									dos.close();
								}
							}
						} // if (distFilename != null)
					} // for
				} catch (IOException e) {
					// Any IOException stops the remaining entries, while files already written
					// stay on disk.
					e.printStackTrace();
					return false;
				}
				
				return true;
			}

			@Override
			protected void onProgressUpdate(Long... values) {
				// For example, a total of 400 with 100 remaining gives 300 completed, which is 75
				// percent.
				float total = values[1];
				float completed = total - values[0];
				float percent = (completed / total) * 100;
				updateUnzipObbFileProgress(percent);
			}

			@Override
			protected void onPostExecute(Boolean result) {
				// A success always ends with 100, whatever value was published last.
				if (result) {
					updateUnzipObbFileProgress(100);
				} else {
					unzipError();
				}
			}
		};
		// A new cached thread pool is made for each call.
		unzipTask.executeOnExecutor(Executors.newCachedThreadPool());
	}
	
	
	static void updateUnzipObbFileProgress(float percent) {
		// %f prints six decimals, so 75 becomes OBB.onUnzipObbFileProgress(75.000000), with a
		// dot and Latin digits whatever the device's locale. The string is sent as a script call.
		String luaCb = String.format(Locale.US, "OBB.onUnzipObbFileProgress(%f)", percent);

		AndroidNDKHelper.SendMessage(luaCb);
	}
	
	static void reportStorageReadPermissionDenied() {
		// This message carries no argument, since only the denial is reported.
		String luaCb = "OBB.onReadObbFilePermissionDenied()";
		AndroidNDKHelper.SendMessage(luaCb);
	}
	
	static void unzipError() {
		String luaCb = "OBB.onUnzipObbFileError()";
		AndroidNDKHelper.SendMessage(luaCb);
	}
	
	/**
	 * Given the unzip file name, return the real save file name.  
	 * If failed, return null
	 */
	static String getUnzipSaveName(Context c, String datapath, String fileName) {
		// The entry name is joined to the target folder before the containment check.
		String absFileName = datapath + File.separator + fileName;
		// An entry such as ../x resolves outside the folder, so it gets null and the caller skips
		// it.
		if (!isInsideFolder(datapath, absFileName)) {
			return null;
		}
		// For a/b/c.txt, start is 3 and end is 5, which gives a real file name of c.
		int start = fileName.lastIndexOf(File.separator);
		int end = fileName.lastIndexOf(".");
		String realFileName = null;
		// Nested entries get their parent folders created before the file is opened.
		if (start != -1) {
			String path = fileName.substring(0, start);
			File dir = new File(datapath + File.separator + path);
			if (!dir.exists()) {
				dir.mkdirs();
			}
		} else {
			// A file at the archive's root goes straight into the target folder.
			new File(datapath).mkdirs();
		}
		// The dot must come after the last separator. For dir.v2/file, end 3 is less than start 6,
		// so the name stays null.
		if (end > start) {
			realFileName = fileName.substring(start + 1, end);
		}
		
		// A name with no dot in its file part, or nothing before that dot, is created as a folder
		// and returns null, so it is never written as a file.
		if (realFileName == null || realFileName.length() == 0) {
			File dir = new File(absFileName);
			if (!dir.exists()) {
				dir.mkdirs();
			}
			absFileName = null;
		}
		return absFileName;
	}
	
	private static boolean isInsideFolder(String datapath, String path) {
		try {
			// Canonical paths resolve .. parts and links before the two are compared.
			String base = new File(datapath + File.separator).getCanonicalPath();
			String target = new File(path).getCanonicalPath();
			// The trailing separator stops /data/out2 from passing as inside /data/out.
			String prefix = base.endsWith(File.separator) ? base : base + File.separator;
			return target.equals(base) || target.startsWith(prefix);
		} catch (IOException e) {
			// A path that cannot be resolved is treated as outside the folder.
			return false;
		}
	}
	
	public static boolean xAPKFilesDelivered(Context c, boolean isMain, int fileVersion, long fileSize) {
		XAPKFile xf = new XAPKFile(isMain, fileVersion, fileSize);
		String fileName = getExpansionAPKFileName(c, xf.mIsMain, xf.mFileVersion);
		return doesFileExist(c, fileName, xf.mFileSize);
	}
	
	public static String getExpansionAPKFileName(Context c, boolean mainFile, int versionCode) {
		// For example, main, version 5 and package com.example.game give
		// main.5.com.example.game.obb.
		return (mainFile? "main." : "patch.") + versionCode + "." + c.getPackageName() + ".obb";
	}
	
	public static String generateSaveFileName(Context c, String fileName) {
		return getSaveFilePath(c) + File.separator + fileName;
	}
	
	private static final String EXP_PATH = File.separator + "Android"
			+ File.separator + "obb" + File.separator;
	
	@TargetApi(Build.VERSION_CODES.HONEYCOMB)
	public static String getSaveFilePath(Context c) {
		// KitKat and later use the app's obb folder. Earlier releases build <external
		// storage>/Android/obb/<package>.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
			return c.getObbDir().toString();
		} else {
			File root = Environment.getExternalStorageDirectory();
			return root.toString() + EXP_PATH + c.getPackageName(); 
		}
	}
	
	public static boolean doesFileExist(Context c, String fileName, long fileSize) {
		File fileForNewFile = new File(generateSaveFileName(c, fileName));
	    // The size must match exactly, so a file of any other length counts as absent.
	    return fileForNewFile.exists() && fileForNewFile.length() == fileSize;
	}
	
	/**
	 * Describes an APK expansion file: main or patch, its version and size.
	 */
	private static class XAPKFile {
		/**
		 * A plain value holder whose fields are set once in the constructor.
		 */
		public final boolean mIsMain;
		public final int mFileVersion;
		public final long mFileSize;
	
		XAPKFile(boolean isMain, int fileVersion, long fileSize) {
			mIsMain = isMain;
			mFileVersion = fileVersion;
			mFileSize = fileSize;
		}
	}
}

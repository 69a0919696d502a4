package com.evranix.util;

import android.annotation.TargetApi;
import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.os.StatFs;
import android.provider.MediaStore;
import android.util.Log;
import android.webkit.MimeTypeMap;

import com.evranix.applicationmain.Gobal;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.ByteArrayOutputStream;
import java.io.Closeable;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutput;
import java.io.ObjectOutputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLConnection;

/**
 * Static helpers for cache directories, object persistence, copying and downloading. Most failures
 * are logged or swallowed rather than thrown, so callers get at most a null or false result.
 */
public class FileUtils {

	private static final String TAG = "FileUtils";

	public static final String BUBBLY_CACHE_DIR = "data/bubbly";
	
	/**
	 * Evaluated once when the class loads, so a later change of the external storage location is
	 * not picked up.
	 */
	public static final String OLD_ANIMATION_PATH = Environment.getExternalStorageDirectory() + "/" + BUBBLY_CACHE_DIR + "/.animation/";

	private static Context application;
	
	/**
	 * Shared lock so a persistObject write and a getPersistedObject read never interleave within
	 * this process.
	 */
	private static Object syncObject = new Object();

	public static void setApplicationContext(Context application) {
		FileUtils.application = application;
	}
	
	/**
	 * Get the application context, falling back to the global application context if none was set.
	 */
	private static Context getApplicationContext() {
		// Falls back to the global context and caches it; a later setApplicationContext call
		// replaces it.
		if (application == null)
			application = Gobal.getAppContext();
		return application;
	}
	/**
	 * Get the useable space on the device in bytes. If the OS doesn't support Build.VERSION_CODES.GINGERBREAD then
	 * compute it from the file system statistics of the given path.
	 */
	@TargetApi(9)
	public static long getUseableSpace(File f) {
		// API 9 and above use File.getUsableSpace; older releases use StatFs block counts.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.GINGERBREAD) {
			return f.getUsableSpace();
		}
		StatFs stats = new StatFs(f.getAbsolutePath());
		return stats.getAvailableBlocks() * stats.getBlockSize();
	}
	/**
	 * Delete a file by path.
	 * @param path The path of the file to delete.
	 */
	public static void delete(String path) {
		// A null or empty path is ignored without logging.
		if (path != null && path.length() > 0)
			delete(new File(path));
	}

	/**
	 * Delete this file. If it failes, output an error to the log.
	 */
	public static void delete(File f) {
		// A missing file is skipped silently; a non-empty directory fails to delete and logs an
		// error.
		if (f.exists()) {
			if (f.delete())
				Logger.d(TAG, "Deleted file " + f);
			else
				Logger.e(TAG, "Failed to delete file " + f);
		}
	}
	
	/** Serialise the object to a file referenced by the filename parameter. */
	public static void persistObject(String fileName, Object obj) {
		synchronized (syncObject) {
			ObjectOutputStream os = null;
			FileOutputStream fos = null;
			BufferedOutputStream bos = null;
			try {
				File file = new File(fileName);
				fos = new FileOutputStream(file);
				bos = new BufferedOutputStream(fos);
				os = new ObjectOutputStream(bos);
				// On an IOException the file may be left truncated or partly written; the
				// exception is only printed.
				os.writeObject(obj);
			} catch (IOException iex) {
				iex.printStackTrace();
			} finally {
				// The cast selects the Closeable overload, since ObjectOutputStream matches both
				// closeSafely signatures. Streams close outermost first so buffered bytes are
				// flushed before the file stream closes.
				closeSafely((Closeable) os);
				closeSafely(bos);
				closeSafely(fos);
			}
		}
	}

	/** Get back a serialised object from a filename. */
	public static Object getPersistedObject(String fileName) {

		synchronized (syncObject) {
			ObjectInputStream ois = null;
			FileInputStream fis = null;
			try {
				File file = new File(fileName);
				Logger.d(TAG, "File to read is " + file.getAbsolutePath());
				fis = new FileInputStream(file);
				ois = new ObjectInputStream(fis);
				// Any failure, including a missing file or an unknown class, is logged and yields
				// null, so callers cannot tell an absent file from an unreadable one.
				return ois.readObject();
			} catch (Exception ex) {
				Logger.logException(ex);
			} finally {
				closeSafely(ois);
				closeSafely(fis);
			}
			return null;
		}
	}

	/**
	 * Delete all temporary files created by the app from the 
	 * audio and image cache directories.
	 */
	public static void deleteTemporaryFiles() {
		deleteTemporaryFiles(getAudioCacheDir());
		deleteTemporaryFiles(getImageCacheDir());
	}
	
	public static void deletePre_3_6_0_StickerFiles() {
		deleteRecursively(new File(OLD_ANIMATION_PATH));
	}

	/**
	 * Delete all temporary audio files from a directory.
	 * @param root
	 */
	private static void deleteTemporaryFiles(File root) {
		if (root.exists()) {
			Logger.i(TAG, "Clearing temporary files from: " + root);
			File[] files = root.listFiles();
			if (files != null)
				for (File f : files) {
					String path = f.getName();
					// Only top-level files with these case-sensitive suffixes are removed, in both
					// directories; subdirectories and other files stay.
					if (path.endsWith(".wav") || path.endsWith(".aac") || path.endsWith(".m4a"))
						delete(f);
				}
		}
	}

	/**
	 * Delete a file or directory recursively.
	 * @param f The file to delete.
	 */
	public static void deleteRecursively(File f) {
		if (f != null && f.exists()) {
			// An unwritable entry is skipped, and its parent directory then stays, because delete
			// only removes empty directories.
			if (f.canWrite()) {
				if (f.isDirectory()) {
					Logger.d(TAG, "Deleting directory: " + f);
					File[] files = f.listFiles();
					if (files != null)
						for (File child : files)
							deleteRecursively(child);
				} else
					Logger.d(TAG, "Deleting file: " + f);
				// Children were deleted first so that a directory is empty by the time delete is
				// called on it.
				f.delete();
			} else
				Logger.w(TAG, "Cannot delete: " + f);
		} else
			Logger.w(TAG, "File doesn't exist: " + f);
	}

	/**
	 * Returns true if there is at least one file in this directory (or its subdirectories). 
	 */
	public static boolean hasAnyFiles(File f) {
		if (f != null && f.exists()) {
			if (f.isDirectory()) {
				File[] files = f.listFiles();
				// An unreadable directory counts as empty.
				if (files == null)
					return false;
				for (File child : files) {
					if (child.isDirectory()) {
						// Empty subdirectories do not count; only a plain file somewhere below
						// returns true.
						if (hasAnyFiles(child))
							return true;
					} else
						return true;
				}
				return false;
			} else
				// the file exists
				return true;
		} else
			// the file doesn't exist
			return false;
	}
	
	/**
	 * Get the directory for all data files.
	 * Falls back to the internal app cache directory if external storage is not available. 
	 */
	public static File getCacheDir() {

		// If we can save to the SDCard, do so.
		if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
			// getExternalCacheDir can return null even while storage reports mounted, hence the
			// internal fallback.
			File ext = getApplicationContext().getExternalCacheDir();
			if (ext != null)
				return ext;
		} 
		
		return getApplicationContext().getCacheDir();
	}
	
	/** 
	 * Get the directory for the current user's data.
	 */
	public static File getUserCacheDir() {
		File cache = getCacheDir();
		// Not created here; the audio and image getters call mkdirs on their own subdirectories.
		return new File(cache, "FriendChat");
	}
	
	/** Get the directory for audio data in the current user's cache. */
	public static File getAudioCacheDir() {
		File audio = new File(getUserCacheDir(), "audio");
		// The mkdirs result is ignored, so the directory may still not exist if creation fails.
		audio.mkdirs();
		return audio;
	}
	
	/**
	 * Get the directory for stickers in the cache. 
	 */
	public static File getStickerDir() {
		File sticker = new File(getCacheDir(), "stickers");
		sticker.mkdirs();
		return sticker;
	}
	
	public static File getFileDir() {
		File file = new File(getCacheDir(), "file");
		file.mkdirs();
		
		return file;
	}
	
	/** Get the directory for image data in the current user's cache. */
	public static File getImageCacheDir() {
		File images = new File(getUserCacheDir(), "images");
		images.mkdirs();
		return images;
	}


	/**
	 * Safely close an object that implements the Closeable interface.
	 * For example, input and output streams.
	 * The difference between using this method and close() is that when close()
	 * throws an exception, it is suppressed here.
	 */
	public static void closeSafely(Closeable closeable) {
		if (closeable != null) {
			try {
				closeable.close();
			} catch (IOException ioe) {
			}
		}
	}

	
	/** 
	 * Safely close an ObjectOutput.
	 */
	public static void closeSafely(ObjectOutput co) {
		if (co != null) {
			try {
				co.close();
			} catch (IOException ioe) {
			}
		}
	}
	public static void saveBitmap(Bitmap bmp, String filename) {
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		File f = new File(filename);
		FileOutputStream fo = null;
		try {
			// The whole JPEG is encoded in memory at quality 100 before the file is opened; an
			// existing file is overwritten.
			bmp.compress(Bitmap.CompressFormat.JPEG, 100, bytes);
			f.createNewFile();
			fo = new FileOutputStream(f);
			fo.write(bytes.toByteArray());
			fo.flush();
		} catch (IOException e) {
			Logger.logException(e);
		} finally {
			closeSafely(fo);
		}
	}
	/**
	 * Errors are only logged, so a caller cannot detect a failed or partial copy. An existing
	 * destination is overwritten.
	 */
	public static void copyFile(String srcPath, String destFile) {
		InputStream in = null;
		OutputStream out = null;
		try{
			in = new FileInputStream(srcPath);
			out = new FileOutputStream(destFile);

			byte[] buf = new byte[1024];
			int len;
			while((len = in.read(buf)) != -1) {
				out.write(buf, 0, len);
			}
			out.flush();
		}catch(FileNotFoundException e) {
			Log.e("tag", e.getMessage());
		}catch(Exception e) {
			Log.e("tag", e.getMessage());
		}finally {
			closeSafely(in);
			closeSafely(out);
		}
	}
	public static boolean downloadFile(File path, String url) {
		InputStream is = null;
		FileOutputStream fos = null;
		try {
			URL u = new URL(url);

			URLConnection conn = u.openConnection();

			conn.connect();
			// Reading the stream lets HttpURLConnection follow redirects, so getURL then returns
			// the final address.
			conn.getInputStream();

			// Get the redirected url
			u = new URL(conn.getURL().toString());
			((HttpURLConnection) u.openConnection()).connect();

			is = new BufferedInputStream(u.openStream());

			String fileName = url.substring(url.lastIndexOf("/")+1);
			File file = new File(path, fileName);
			fos = new FileOutputStream(file , false);
			byte[] buffer = new byte[1024*100];
			int length = -1;
			while( (length = is.read(buffer)) != -1) {
				fos.write(buffer, 0, length);
			}

			fos.flush();
			return true;
		} catch (FileNotFoundException e) {
			return false;
		} catch (Exception ex) {
			Logger.logException(ex);
			return false;
		} finally {
			closeSafely(fos);
			closeSafely(is);
		}
	}
	
	/**
	 * Extract the file name without the path.
	 */
	public static String getFileName(String path) {
		// "/a/b.txt" gives "b.txt"; with no slash, lastIndexOf is -1 and the whole string is
		// returned.
		return path.substring(path.lastIndexOf("/")+1);
	}
	
	public static String getMimeType(String url) 
	{
		String type = null;
		String extension = MimeTypeMap.getFileExtensionFromUrl(url);
		if (extension != null) 
		{
			// Stays null when no MIME type is known for the extension.
			type = MimeTypeMap.getSingleton().getMimeTypeFromExtension(extension.toLowerCase());
		}
		return type;
	}
	/**
	 * The caller owns the returned cursor, which may be null, and must close it. It holds only the
	 * DATA column for external files whose MIME type is that of pdf, docx, doc or xls.
	 */
	public static Cursor getFiles(Context context) 
	{
		int fileSearched = 0;
		ContentResolver cr = context.getContentResolver();
		Uri uri = MediaStore.Files.getContentUri("external");

		String[] projection = { MediaStore.Files.FileColumns.DATA };
		
		MimeTypeMap mime = MimeTypeMap.getSingleton();

		String pdf = mime.getMimeTypeFromExtension("pdf");
		String docx = mime.getMimeTypeFromExtension("docx");
		String doc = mime.getMimeTypeFromExtension("doc");
		String xls = mime.getMimeTypeFromExtension("xls");
		
		String selection = MediaStore.Files.FileColumns.MIME_TYPE+"=? or "+ MediaStore.Files.FileColumns.MIME_TYPE+"=? or " +
				 MediaStore.Files.FileColumns.MIME_TYPE+"=? or "+ MediaStore.Files.FileColumns.MIME_TYPE+"=?";
		String[] selectionArgs = new String[] { pdf, docx, doc, xls};

		Cursor cur = cr.query(uri, projection, selection, selectionArgs,
				(String) null);

		Log.d("VIDEO", "Total count of FILES: " + fileSearched);

		return cur;
	}
		
		
} // class

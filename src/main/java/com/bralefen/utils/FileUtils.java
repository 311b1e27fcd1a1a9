/*
 * Static helpers for device files: existence checks, directory creation, text and asset reading,
 * zip extraction that rejects entries escaping the target, MD5 checks, copying and depth-first
 * deletion. Most path getters build on getRootPath, which resolves a per-app root once through
 * initRootDir and caches it in appDir with a trailing "/". Derived folders such as crop, temp and
 * photo are created on demand and get a .nomedia marker. The deprecated getters instead root paths
 * under the public DCIM album folder, or the cache directory when external storage is not mounted,
 * and create directories as a side effect.
 */
package com.bralefen.utils;

import android.content.Context;
import android.content.res.AssetManager;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Environment;
import android.text.TextUtils;
import android.util.Log;

import androidx.core.content.FileProvider;

import com.bralefen.env.AppEnv;

import java.io.BufferedReader;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

import net.lingala.zip4j.ZipFile;
import net.lingala.zip4j.model.FileHeader;

import java.util.List;

public class FileUtils {
	/**
	 * Root path with a trailing "/", null until the first getRootPath call; every
	 * getRootPath-based getter appends to it without adding a separator.
	 */
	private static String appDir;
	private static final String fileSeparator = File.separator;

	/**
	 * Folder names are read from string resources once, when the class is first loaded, so
	 * resources must be resolvable at that moment.
	 */
	public static final String albumFolder = StringUtils.getString(
			R.string.album_folder);
	static final String appFolder = StringUtils.getString(
			R.string.app_folder);
	static final String mediaFolder = StringUtils.getString(
			R.string.media_folder);

	/**
	 * 判断文件是否存在
	 */
	public static boolean isPathExists(String filePath) {
		boolean isExist = false;
		// A null or empty path yields false without touching the file system.
		if (TextUtils.isEmpty(filePath))
			return isExist;
		
		File file = new File(filePath);
		if (file.exists()) {
			isExist = true;
		}
		return isExist;
	}

	/**
	 * 确认目录可以使用
	 */
	public static void ensureDirectory(String dirName) {
		File f = new File(dirName);
		if (!f.exists()) {
			// The mkdirs result is not checked, and a regular file already at the path counts as
			// present.
			f.mkdirs();
		}
	}

	/**
	 * 读取一个文本文件
	 */
	public static String readTextFile(String filePath) {
		StringBuilder sb = null;
		try {
			// Reads in 1024-char chunks with the platform default charset; on any read failure the
			// error is logged and whatever was collected so far is returned, e.g. "" for a missing
			// file.
			sb = new StringBuilder();
			BufferedReader br = null;
			try {
				br = new BufferedReader(new FileReader(new File(filePath)));
				char[] buff = new char[1024];
				int len;
				while ((len = br.read(buff)) != -1) {
					sb.append(buff, 0, len);
				}
			} catch (Exception e) {
				Log.e("FileUtils", "readTextFile " + filePath + " failed!");
				e.printStackTrace();
			} finally {
				try {
					br.close();
				} catch (Exception e) {
				}
			}
		} catch (OutOfMemoryError e) {
			// Running out of memory on a very large file returns an empty string instead of
			// partial text.
			return "";
		}
		return sb.toString();
	}

	/**
	 * 解压zip文件
	 * 
	 * @param zipFilePath
	 *            zip文件路径
	 * @param targetDir
	 *            解压到的目标目录
	 */
	public static boolean unzipFile(String zipFilePath, String targetDir) {
		boolean ret = true;

		try {
			ZipFile zf = new ZipFile(zipFilePath);
			// Every entry is checked before anything is written, so a single bad entry aborts the
			// whole extraction and nothing is extracted.
			if (!entriesStayInside(zf, targetDir)) {
				return false;
			}
			zf.extractAll(targetDir);
		} catch (Exception e) {
			e.printStackTrace();
			// Open or extraction failures are reported only as false, the same result as a
			// rejected entry.
			ret = false;
		}
		return ret;
	}

	private static boolean entriesStayInside(ZipFile zf, String targetDir) throws Exception {
		List headers = zf.getFileHeaders();
		// A null header list is treated as nothing to check.
		if (headers == null) {
			return true;
		}
		String base = new File(targetDir).getCanonicalPath();
		// The trailing separator makes the prefix test exact: with base /data/out, an entry
		// resolving to /data/outside fails because it does not start with /data/out/.
		String prefix = base.endsWith(File.separator) ? base : base + File.separator;
		for (Object header : headers) {
			String name = ((FileHeader) header).getFileName();
			// Canonicalising after joining collapses ".." segments, so "../x" resolves to the
			// parent of base and is rejected, while "./" resolves to base itself and is allowed.
			String entryPath = new File(base, name).getCanonicalPath();
			if (!entryPath.equals(base) && !entryPath.startsWith(prefix)) {
				return false;
			}
		}
		return true;
	}

	public static void scanMediaFile(String filePath) {
		// Asks the media scanner to index this one path using the app context; a null MIME type
		// lets the scanner infer it, and the empty callback means callers never learn when the
		// scan finishes.
		MediaScannerConnection.scanFile(AppEnv.getContext(), new String[]{filePath}, null, new MediaScannerConnection.OnScanCompletedListener() {
			@Override
			public void onScanCompleted(String s, Uri uri) {

			}
		});
	}

	public static boolean verifyFileChecksum(File file, String checksum) {
		if (file == null || !file.exists()) {
			return false;
		}

		String md5 = SecurityUtils.fileMd5(file);
		// Compared case-insensitively so an upper-case hex checksum matches; a null digest or null
		// checksum also gives false.
		if (md5 == null || !md5.equalsIgnoreCase(checksum)) {
			return false;
		}

		return true;
	}

	public static void clearDirectory(File folder) {
		if (folder == null || !folder.exists() || !folder.isDirectory()) {
			return;
		}

		// Only the children are deleted and the folder itself stays; listFiles returns null on an
		// I/O error, in which case nothing is removed.
		File[] files = folder.listFiles();
		if (files != null && files.length > 0) {
			for (File file : files) {
				if (file.exists()) {
					deleteRecursively(file);
				}
			}
		}
	}

	public static boolean copyAssetToFile(Context context, String assetFilePath, String destFilePath) {
		FileOutputStream fos = null;
		InputStream is = null;
		try {
			File desFile = new File(destFilePath);
			if (!desFile.exists()) {
				desFile.createNewFile();
			}

			fos = new FileOutputStream(desFile.getAbsolutePath());
			is = context.getAssets().open(assetFilePath);

			int available = is.available();
			long desFileLength = desFile.length();
			if (available == desFileLength) {
				return true;
			} else {
				// Copies in 1024-byte chunks until read returns 0 or -1; both streams are closed
				// in finally, and any exception yields false.
				byte[] buffer = new byte[1024];
				int countRead = is.read(buffer);
				while (countRead > 0) {
					fos.write(buffer, 0, countRead);
					countRead = is.read(buffer);
				}
				fos.flush();
				return true;
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (is != null) {
				try {
					is.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
			if (fos != null) {
				try {
					fos.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
		return false;
	}

	public static boolean copyFile(File srcFile, File destFile) {
		FileOutputStream out = null;
		FileInputStream in = null;
		try {
			// Missing parent folders are created first; a destination with no parent makes
			// getParentFile null, which lands in the catch and returns false.
			if (!destFile.getParentFile().exists()) {
				destFile.getParentFile().mkdirs();
			}

			if (!destFile.exists()) {
				destFile.createNewFile();
			}

			// FileOutputStream truncates an existing destination, so the copy overwrites rather
			// than appends.
			out = new FileOutputStream(destFile);
			in = new FileInputStream(srcFile);

			DataInputStream dataIS = new DataInputStream(in);
			DataOutputStream dataOS = new DataOutputStream(out);

			byte[] buf = new byte[1024];
			int n = dataIS.read(buf);
			while (-1 != n) {
				dataOS.write(buf, 0, n);
				n = dataIS.read(buf);
			}

			// Closing here covers success; the finally block closes again so failure paths also
			// release both streams.
			out.close();
			in.close();
			return true;
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (in != null) {
				try {
					in.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
			if (out != null) {
				try {
					out.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
		return false;
	}
	
	public static void createDirectory(String path) {
		File file = new File(path);
		if (!file.exists()) {
			file.mkdirs();
		}
	}

	public static void ensureFile(String path) {
		File file = new File(path);
		if (!file.exists()) {
			try {
				file.createNewFile();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
	}

	public static void createNoMediaFile(String parentPath) {
		// A .nomedia marker makes the media scanner skip the folder; a parentPath already ending
		// in "/" gives "//.nomedia", which File treats as a single separator.
		String noMediaFile = parentPath + File.separator + ".nomedia";
		ensureFile(noMediaFile);
	}

	public static void deleteRecursively(File file) {
            if (file == null || !file.exists()) {
                return;
            }

            // Children go first because File.delete fails on a non-empty directory; delete results
            // are ignored.
            if (file.isDirectory()) {
                File[] files = file.listFiles();
                if (files != null && files.length > 0) {
                    for (File f : files) {
                        if (f.exists()) {
                            deleteRecursively(f);
                        }
                    }
                }
            }

            file.delete();
	}

	public static void deletePath(String path) {
		File file = new File(path);
		
        if (file.exists()) {
			if (file.isDirectory()) {
				// Same depth-first order as deleteRecursively, recursing through absolute path
				// strings instead of File objects.
				File[] files = file.listFiles();
				if (files != null && files.length > 0) {
					files = file.listFiles();
					if (files != null && files.length > 0) {
						for (File f : files) {
							deletePath(f.getAbsolutePath());
						}
					}
				}
			}
			file.delete();
		}
	}

        /**
	 * This method is deprecated, and it creates directories.
	 * Don't use this method.
	 */
    @Deprecated
	public static String getAppFolderPath() {
		// Resolves to <DCIM or cache>/<album folder>/<app folder>, creating both levels through
		// getExternalRootPath.
		String path = getExternalRootPath() + File.separator + appFolder;
		File dir = new File(path);
		if(!dir.exists())
			dir.mkdirs();
		return path;
	}

    /**
	 * This method is deprecated, and it creates directories.
	 * Don't use this method.
	 */
    @Deprecated
	public static String getCameraPath() {
        String path;
        // Without mounted external storage the folder lives in the app cache directory, so a path
        // is still returned.
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            path = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM)
                    .getAbsolutePath() + File.separator + "Camera";
        } else {
            path = AppEnv.getContext().getCacheDir() + File.separator + "Camera";
        }
        File dir = new File(path);
        if (!dir.exists()) {
            dir.mkdirs();
        }
        return path;
	}

    public static String getCropImagePath() {
        // getRootPath already ends in "/", so no separator is added: root /r/ gives
        // /r/crop/<millis>.jpg.
        String path = getRootPath() + "crop";
        File dir = new File(path);
        if (!dir.exists()) {
            dir.mkdirs();
        }
        createNoMediaFile(path);
        // Only the name is built and the jpg is not created; two calls in the same millisecond
        // return the same path.
        path = path + File.separator + System.currentTimeMillis() + ".jpg";
        return path;
    }
	
	public static String getGiftFolderPath() {
		String rootPath = getRootPath();
		// Unlike the neighbouring getters, this creates neither the folder nor a .nomedia file,
		// and the result ends in a separator.
		rootPath += "gift_folder" + fileSeparator;
		return rootPath;
	}

    /**
	 * This method is deprecated, and it creates directories.
	 * Don't use this method.
	 */
    @Deprecated
	public static String getGalleryPath() {
		String rootPath = getExternalRootPath();
		rootPath += fileSeparator + "WDGallery";
		ensureDirectory(rootPath);
		return rootPath;
	}

    /**
	 * This method is deprecated, and it creates directories.
	 * Don't use this method.
	 */
    @Deprecated
	public static String getGalleryPhotoPath() {
		String rootPath = getGalleryPath();
		rootPath += fileSeparator + "photo";
		ensureDirectory(rootPath);
		return rootPath;
	}

    /**
	 * This method is deprecated, and it creates directories.
	 * Don't use this method.
	 */
    @Deprecated
	public static String getGalleryVideoPath() {
		String rootPath = getGalleryPath();
		rootPath += fileSeparator + "video";
		ensureDirectory(rootPath);
		return rootPath;
	}

	public static Uri getFileUri(Context context, File file) {
		// The authority is the app package name plus ".fileProvider" and must match a FileProvider
		// declared in the manifest; a file outside its configured paths makes getUriForFile throw
		// IllegalArgumentException.
		return FileProvider.getUriForFile(AppEnv.getContext(), AppEnv.getPackageName2() + ".fileProvider", file);
	}

	public static String getLogCachePath() {
		// Only the path is returned; nothing is created here.
		return getRootPath() + "logcache";
	}

	/**
	 * This method is deprecated, and it creates directories.
	 * Don't use this method.
	 */
	@Deprecated
	public static String getExternalRootPath() {
		String path;
		if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
			path = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM)
					.getAbsolutePath() + File.separator + albumFolder;
		} else {
			path = AppEnv.getContext().getCacheDir() + File.separator + albumFolder;
		}
		File dir = new File(path);
		if (!dir.exists()) {
			dir.mkdirs();
		}
		return path;
	}

	public static String getRootPath() {
		// The first call resolves and caches the root, and later calls reuse it.
		if (appDir == null) {
			initRootDir();
		}
		return appDir;
	}
	
	public static String readAssetText(Context context, String filename) {

		InputStream inputStream = null;
		InputStreamReader inputStreamReader = null;
		BufferedReader reader = null;
		AssetManager am = context.getAssets();
		String data = "";
		try {
			inputStream = am.open(filename);
			inputStreamReader = new InputStreamReader(inputStream);
			reader = new BufferedReader(inputStreamReader);
			String line = "";
			// readLine strips line terminators and lines are joined with nothing between them, so
			// "a\nb" yields "ab"; an IOException returns what was read so far.
			while ((line = reader.readLine()) != null) {
				data += line;
			}
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			try {
				// Closing the reader also closes the wrapped streams, so the raw stream is closed
				// directly only when the reader was never built.
				if (reader != null) {
					reader.close();
				} else if (inputStream != null) {
					inputStream.close();
				}
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		return data;

	}
	
	public static String createPhotoFilePath(Context context){
		String fileName = System.currentTimeMillis() + ".jpg";
		// Creates an empty file at <root>/photo/<millis>.jpg so the path exists before it is
		// handed out.
		String path = getPhotoPath(context) + File.separator + fileName;
		if (path != null) {
			File file = new File(path);
			File parentFile = new File(file.getParent());
			if (!parentFile.exists()) {
				parentFile.mkdirs();
			}
			if (!file.exists()) {
				try {
					file.createNewFile();
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}
		return path;
	}

	public static String getTempPath(){
		// Root already ends in "/", so this gives <root>temp/ with a trailing separator, which
		// createNoMediaFile turns into temp//.nomedia.
		String path = getRootPath() + "temp/";
		File dir = new File(path);
		if (!dir.exists()) {
			dir.mkdirs();
		}
		createNoMediaFile(path);
		return path;
	}

	public static String getPhotoPath(Context context) {
		String rootPath = getRootPath();
		// The root already ends in "/", so this yields e.g. /r//photo, which File treats like
		// /r/photo.
		String path = rootPath + File.separator + "photo";
		File dir = new File(path);
		if (!dir.exists()) {
			dir.mkdirs();
		}
		createNoMediaFile(path);
		return path;
	}

	/**
	 * This method is deprecated, and it creates directories.
	 * Don't use this method.
	 */
	@Deprecated
	public static String getMediaPath() {
		String path = getExternalRootPath() + File.separator + mediaFolder;
		File dir = new File(path);
		if (!dir.exists()) {
			dir.mkdirs();
		}
		return path;
	}

	private static void initRootDir() {
		Context context = AppEnv.getContext();
		if (appDir == null) {
			try {
				// Prefers the app-specific external files folder named after the product,
				// accepting it only if it exists and is readable and writable after mkdirs.
				File folder = context.getExternalFilesDir(AppEnv.productName);
				// getExternalFilesDir returns null when shared storage is unavailable; the
				// resulting NullPointerException is caught and the internal fallback below is
				// used.
				folder.mkdirs();
				if (folder.exists() && folder.canRead() && folder.canWrite()) {
					if (folder.getAbsolutePath().endsWith("/")) {
						appDir = folder.getAbsolutePath();
					} else {
						appDir = folder.getAbsolutePath() + "/";
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
			}

			// Falls back to <filesDir>/<product>/; the last branch runs only without a context.
			if (appDir == null) {
				if (context != null) {
					File f = context.getFilesDir();
					if (f.getAbsolutePath().endsWith("/")) {
						appDir = f.getAbsolutePath() + AppEnv.productName + "/";
					} else {
						appDir = f.getAbsolutePath() + "/" + AppEnv.productName
								+ "/";
					}
				} else {
					appDir = "/sdcard/" + AppEnv.productName + "/";
				}
			}
		}

		// The chosen root is created if missing, and a regular file occupying it is deleted and
		// replaced by a directory.
		File file = new File(appDir);
		if (!file.exists()) {
			file.mkdirs();
		} else if (!file.isDirectory()) {
			deleteRecursively(file);
			file.mkdirs();
		}
	}
}

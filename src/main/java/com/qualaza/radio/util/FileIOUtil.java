/*
 * Reads and writes small text files in app-private storage, saves bitmaps as JPEG, and builds and
 * queries the external folder tree laid out in Configuration. Each subfolder method calls
 * createAppPath first, so the root exists before any child is made. Every create method returns
 * false when no card is mounted. I/O errors are swallowed or printed, not thrown, so callers learn
 * of failure only from a null or false result.
 */
package com.qualaza.radio.util;

import android.content.Context;
import android.graphics.Bitmap;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.OutputStreamWriter;

/**
 * 文件操作工具类，包含文件的读写，文件夹的创建
 * 
 */
public class FileIOUtil {

	// 程序保存数据

	/**
	 * 保存数据至应用私有目录下的文件
	 * 
	 * @param path
	 * @param data
	 */
	public static void saveFile(Context context, String path, String data) {
		// An empty or null path or data writes nothing, so an existing file keeps its old content.
		if (path != null && path.length() > 0 && data != null
				&& data.length() > 0) {
			OutputStream os;
			try {
				// MODE_PRIVATE replaces any existing content rather than appending.
				os = context.openFileOutput(path, Context.MODE_PRIVATE);
				OutputStreamWriter osw = new OutputStreamWriter(os);
				osw.write(data);
				// Closing the writer flushes its buffer; without it the text may never reach the
				// file. Text is encoded with the platform default charset.
				osw.close();
				os.close();
			} catch (FileNotFoundException e) {
			} catch (IOException e) {

			}
		}
	}

	/**
	 * 当前应用目录下读取本地文件至String类型
	 * 
	 * @param path
	 * @return
	 */
	public static String loadLocalFile(Context context, String path) {
		// Stays null when the file is missing or reading fails, so callers must check for null.
		String data = null;
		try {
			InputStream is = context.openFileInput(path);
			data = convertInputStreamToString(is);
			is.close();
		} catch (IOException e) {
			e.printStackTrace();
		}
		return data;
	}

	/**
	 * InputStream转换为String类型
	 * 
	 * @param is
	 * @return
	 */
	public static String convertInputStreamToString(InputStream is) {
		String str = null;
		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		int oneByte;
		try {
			// Copies the stream one byte at a time into memory until read returns -1 at end of
			// stream.
			while ((oneByte = is.read()) != -1)
				baos.write(oneByte);
			// Decodes with the platform default charset. On a read error null is returned and the
			// bytes already read are dropped.
			str = baos.toString();
		} catch (IOException e) {
			e.printStackTrace();
		}

		return str;
	}

	// 创建文件目录

	public static boolean createAppPath() {
		boolean result = false;
		// Without a mounted card nothing is created and false is returned.
		if (Configuration.SDCARD_IS_EXIST) {
			File libFile = new File(Configuration.APP_PATH);
			if (!libFile.exists()) {
				// The media marker is made only when the root is newly created; if the root
				// already exists, true is returned without checking for the marker. mkdir makes a
				// single level, so it fails if a parent is missing.
				if (libFile.mkdir()) {
					File noMedia = new File(Configuration.NOMEDIA);
					if (!noMedia.exists()) {
						result = noMedia.mkdir();
					} else {
						result = true;
					}
				}
			} else {
				result = true;
			}
		}
		return result;
	}

	public static boolean createPhotoPath() {

		boolean isPhotoExist = false;
		// True if the folder already existed or was just made, false if the root or the folder
		// could not be made.
		if (createAppPath()) {
			File file = new File(Configuration.PHOTO_PATH);
			if (!file.exists()) {
				isPhotoExist = file.mkdir();
			} else {
				isPhotoExist = true;
			}
		}
		return isPhotoExist;
	}

	public static boolean createDownloadPath() {
		boolean isDownloadExist = false;
		if (createAppPath()) {
			File file = new File(Configuration.AUDIO_DOWNLOAD_PATH);
			if (!file.exists()) {
				isDownloadExist = file.mkdir();
			} else {
				isDownloadExist = true;
			}
		}
		return isDownloadExist;
	}

	public static boolean createAudioSnapshotPath() {
		boolean isAudioSnapshotExist = false;
		if (createAppPath()) {
			File file = new File(Configuration.AUDIO_SNAPSHOT_PATH);
			if (!file.exists()) {
				isAudioSnapshotExist = file.mkdir();
			} else {
				isAudioSnapshotExist = true;
			}
		}
		return isAudioSnapshotExist;
	}

	/**
	 * bitmap包装为jpg文件并指定路径
	 * 
	 * @param photoPath
	 *            jpg路径
	 * @param bitmap
	 *            bitmap对象
	 */
	public static void saveBitmap2jpg(String photoPath, Bitmap bitmap) {
		// The result of createNewFile is ignored; an existing file is kept and then truncated when
		// the stream opens it.
		File f = new File(photoPath);
		try {
			f.createNewFile();
		} catch (IOException e1) {
			e1.printStackTrace();
		}
		FileOutputStream fOut = null;
		try {
			fOut = new FileOutputStream(f);
		} catch (FileNotFoundException e) {
			e.printStackTrace();
			return;
		}
		// Quality 100 is the highest JPEG setting; the boolean result of compress is not checked.
		bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fOut);
		try {
			fOut.flush();
		} catch (IOException e) {
			e.printStackTrace();
		}
		try {
			fOut.close();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	public static String[] audioFileList() {
		File file = new File(Configuration.AUDIO_DOWNLOAD_PATH);
		// Returns bare names, not full paths, and null if the folder does not exist or is not a
		// directory.
		String[] fileNames = file.list();
		return fileNames;
	}

	public static boolean audioIsDownloaded(String filename) {
		boolean isExist = false;
		// Plain concatenation works because AUDIO_DOWNLOAD_PATH already ends with a separator.
		File file = new File(Configuration.AUDIO_DOWNLOAD_PATH + filename);
		isExist = file.exists();
		return isExist;
	}

	public static void deleteAudio(String fileName) {
		File file = new File(Configuration.AUDIO_DOWNLOAD_PATH, fileName);
		// The result is ignored, so deleting a missing file is a silent no-op.
		file.delete();
	}
}

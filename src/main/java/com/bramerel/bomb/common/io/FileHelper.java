/*
 * Copies files and app assets and writes bitmaps as JPEG; each public method reports failure
 * through its return value, printing and swallowing the exception. Both copy paths share copyFile,
 * and every opened stream is closed in finally through Streams.safeClose.
 */
package com.bramerel.bomb.common.io;

import android.content.Context;
import android.content.res.AssetManager;
import android.graphics.Bitmap;

import com.bramerel.bomb.common.util.Streams;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class FileHelper {
	
	/**
	 * Wraps the path in a File and defers to the File overload.
	 */
	public String copyFileToDir(String srcPath, String dstFolderPath, String filename){
		File srcFile = new File(srcPath);
		return copyFileToDir(srcFile, dstFolderPath, filename);
	}
	
	/**
	 * Always appends .jpg to filename and truncates any existing file of that name. Returns null
	 * when the copy fails.
	 */
	public String copyFileToDir(File srcFile, String dstFolderPath, String filename){
		File destinationFile = null;
		InputStream in = null;
		OutputStream out = null;

		try {
			File dstFolder = new File(dstFolderPath);
			// The mkdirs result is ignored; a folder that cannot be made surfaces as an
			// IOException further on.
			dstFolder.mkdirs();

			destinationFile = new File(dstFolder, filename + ".jpg");

			destinationFile.createNewFile();

			in = new BufferedInputStream(new FileInputStream(srcFile));
			out = new BufferedOutputStream(new FileOutputStream(destinationFile));

			copyFile(in, out);
			// Flushed here, not only on close, so a failure to write the tail reaches the catch.
			out.flush();

		} catch (IOException e) {
			e.printStackTrace();
			return null;
		} finally {
			// Output is closed first, then input, on success and failure alike.
			Streams.safeClose(out);
			Streams.safeClose(in);
		}

		return destinationFile.getAbsolutePath();
	}
	
	/**
	 * Returns false when the file cannot be opened or the picture is not fully written.
	 */
	public boolean saveImageToTempFile(Bitmap pictureBitmap, File pictureFile){
		OutputStream fileOutputStream = null;
		try {
			fileOutputStream = new BufferedOutputStream(new FileOutputStream(pictureFile));
			// Quality 100 gives the least JPEG loss; compress returns false when the bitmap could
			// not be written.
			boolean saved = pictureBitmap.compress(Bitmap.CompressFormat.JPEG, 100, fileOutputStream);
			fileOutputStream.flush();
			return saved;
		} catch (Exception e) {
			e.printStackTrace();
			return false;
		} finally {
			Streams.safeClose(fileOutputStream);
		}
	}
	
	public boolean copyAsset(Context context, String fileName, File destination) {
		AssetManager assetManager = context.getAssets();

		InputStream in = null;
		OutputStream out = null;
		try {
			
			in = assetManager.open(fileName);
			// Unlike copyFileToDir, this stream is unbuffered and writes to destination as given,
			// adding no extension.
			out = new FileOutputStream(destination);

			copyFile(in, out);
			out.flush();
			return true;
		} catch(IOException e) {
			e.printStackTrace();
			return false;
		} finally {
			Streams.safeClose(in);
			Streams.safeClose(out);
		}
	}
	
	private void copyFile(InputStream in, OutputStream out) throws IOException {
		// Writes only the count each read returns, so a 2500-byte stream read as 1024, 1024 and
		// 452 bytes copies exactly 2500; -1 ends the loop.
		byte[] buffer = new byte[1024];
		int read;
		while((read = in.read(buffer)) != -1){
			out.write(buffer, 0, read);
		}
	}
}

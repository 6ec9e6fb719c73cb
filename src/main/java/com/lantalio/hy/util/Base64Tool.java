/*
 * Base64-encodes byte streams, strings and PNG or JPEG image files, decodes Base64 text back to a
 * string, and writes a string to a text file, all through one lazily created shared instance.
 * Output uses Android's Base64.DEFAULT flags, so the encoded text contains line breaks.
 */
package com.lantalio.hy.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Base64;

import com.lantalio.hy.debug.FileTool;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

public class Base64Tool {
	private static Base64Tool base64Tool = null;

	private Base64Tool() {

	}

	public static Base64Tool getInstance() {
		if (base64Tool == null)
			base64Tool = new Base64Tool();
		return base64Tool;
	}

	// 流编码
	public String encode(InputStream in) {
		// Copies the stream in 1024-byte chunks until read returns -1; if a read throws, the bytes
		// gathered so far are still encoded, so a failed read gives a partial result rather than
		// null.
		ByteArrayOutputStream bos = new ByteArrayOutputStream();
		byte[] b = new byte[1024];
		int n = 0;
		try {
			while ((n = in.read(b)) != -1) {
				bos.write(b, 0, n);

			}

		} catch (IOException e) {

			LogTool.e("TEST", e.getMessage());
		}
		return Base64.encodeToString(bos.toByteArray(), Base64.DEFAULT);
	}

	// 字符串编码
	public String encode(String str) {
		return Base64.encodeToString(str.getBytes(), Base64.DEFAULT);
	}

	// 图片编码
	public String imgToBase64(String filePath) {
		Bitmap bitmap = null;
		if (filePath != null && filePath.length() > 0) {
			bitmap = BitmapFactory.decodeFile(filePath);
		}
		if (bitmap == null) {
			return null;
		}
		// The extension picks the format case-insensitively: "photo.PNG" gives PNG and "a.jpeg"
		// gives JPEG, while "a.jpg" or a name without a dot reaches the else branch and returns
		// null even though the bitmap decoded.
		String ext = getExtensonName(filePath);
		Bitmap.CompressFormat format = Bitmap.CompressFormat.PNG;
		if (ext.equalsIgnoreCase("jpeg")) {
			format = Bitmap.CompressFormat.JPEG;
		} else if (ext.equalsIgnoreCase("png")) {
			format = Bitmap.CompressFormat.PNG;
		} else {
			return null;
		}
		ByteArrayOutputStream out = null;
		try {
			out = new ByteArrayOutputStream();
			// The decoded bitmap is recompressed at quality 100, so the Base64 text encodes the
			// recompressed image, not the file's original bytes.
			bitmap.compress(format, 100, out);
			out.flush();

		} catch (Exception e) {
			return null;
		} finally {
			try {
				out.close();
			} catch (IOException e) {
				LogTool.e("TEST", e.getMessage());
			}
		}
		byte[] imgBytes = out.toByteArray();

		return Base64.encodeToString(imgBytes, Base64.DEFAULT);

	}

	/**
	 * Returns the text after the last dot, or an empty string when the name has no dot.
	 */
	private String getExtensonName(String filename) {
		int dot = filename.lastIndexOf(".");
		if (dot == -1) {
			return "";
		}
		return filename.substring(dot + 1);
	}

	public void writeFile(String sr) {
		FileTool fileTool = FileTool.getInstance();
		PathTool pathTool = PathTool.getInstance();
		// The string's bytes, in the platform default charset, go to Base64.txt under the path
		// PathTool reports as external.
		fileTool.writeFile(sr.getBytes(), pathTool.getExternalPath(), "Base64.txt");
	}

	public String decode(String str) {
		// Decoded bytes become text in the platform default charset, so this reverses
		// encode(String) only for text in that same charset.
		byte[] bytes = Base64.decode(str.getBytes(), Base64.DEFAULT);
		return new String(bytes);
	}
}

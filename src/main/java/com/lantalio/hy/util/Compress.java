package com.lantalio.hy.util;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

public class Compress {
	private String zipFileName;
	private String location;

	public Compress(String zipFileName, String location) {
		this.zipFileName = zipFileName;
		this.location = location;
	}

	/**
	 * Zips the whole location directory into zipFileName inside it, deleting an older archive
	 * first. Errors are logged, not thrown.
	 */
	public void zip() {
		File fileTarget = new File(location);
		ZipOutputStream zos = null;
		try {
			File file = new File(location + File.separator + zipFileName);
			if (file.exists()) {
				file.delete();
			}
			zos = new ZipOutputStream(new FileOutputStream(file));
			zip(zos, fileTarget, "");

		} catch (Exception e) {
			LogTool.e("TEST", e.getMessage());
		} finally {
			if (zos != null) {
				try {
					zos.close();
				} catch (IOException e) {
					LogTool.e("TEST", e.getMessage());
				}
			}
		}

	}

	private void zip(ZipOutputStream zos, File file, String dir) {

		try {
			if (file.isDirectory()) {
				File[] fileList = file.listFiles();
				ZipEntry ze = new ZipEntry(dir + "/");
				zos.putNextEntry(ze);
				// Only entries below the root get a folder prefix: a root child is "x", and a
				// child of "a" is "a/x".
				dir = dir.length() == 0 ? "" : dir + "/";
				for (int i = 0; i < fileList.length; i++) {
					zip(zos, fileList[i], dir + fileList[i].getName());
				}
			} else if (file.exists()) {
				int n = 0;
				ZipEntry ze = new ZipEntry(dir);
				zos.putNextEntry(ze);
				FileInputStream fis = new FileInputStream(file);
				while ((n = fis.read()) != -1) {
					zos.write(n);
				}

				fis.close();
			}

		} catch (Exception e) {
			// Each call catches its own failure, so an unreadable file skips only that entry.
			LogTool.e("TEST", e.getMessage());
		}

	}
}

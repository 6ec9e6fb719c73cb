/*
 * Rewrites links to font and SVG resources in files under a directory so they point at
 * replaceDomain, with the original host carried in a wagon_domain query parameter, and turns such
 * links back into their original form. startReplaceFiles walks the tree recursively and hands each
 * file to replaceFile, which rewrites it line by line only when isNeedReplace accepts its name.
 * getOriginalUrl undoes the rewrite for a single URL. The shared instance holds replaceDomain,
 * which supplies the host written into every rewritten link.
 */
package com.lantalio.hy.util;

import android.os.Handler;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class CrossDomainReplace {
	private static CrossDomainReplace mCrossDomainReplace = null;

	/**
	 * Group 1 is the host up to the first slash, group 2 the path through the first svg, svgz,
	 * eot, ttf or woff extension plus any trailing non-space text, and group 4 the closing quote,
	 * parenthesis or whitespace, which must be present for a match.
	 */
	private final String regexReplace = "//(\\S+?)/(\\S+?\\.(svg|svgz|eot|ttf|woff)\\S*?)(\"|'|\\)|\\s)";
	
	/**
	 * Group 2 is the path before the marker, and group 4 is the original host between
	 * "?wagon_domain=" and the next "?".
	 */
	private final String regexReduction = "//(\\S+?)/(\\S+?)(\\?wagon_domain=(\\S+?)\\?)";
	
	private String replaceDomain = "";

	private Map<String, String> urlsReplace = new HashMap<String, String>();
	
	private Map<String, String> urlsReduction = new HashMap<String, String>();

	private Handler mHandler = null;

	private static int count = 0;

	private List<String> resourceList = new ArrayList<String>();

	public List<String> getResourceList() {
		return resourceList;
	}

	private CrossDomainReplace() {
		// These extensions duplicate the alternation hard-coded in regexReplace; editing one list
		// does not change the other.
		resourceList.add("svg");
		resourceList.add("svgz");
		resourceList.add("eot");
		resourceList.add("ttf");
		resourceList.add("woff");
	}

	public static CrossDomainReplace getInstance() {
		if (mCrossDomainReplace == null)
			mCrossDomainReplace = new CrossDomainReplace();
		return mCrossDomainReplace;
	}

	private boolean isNeedReplace(String url) {
		return false;
	}

	public void setHandler(Handler handler) {
		mHandler = handler;
	}

	private void replaceFile(File file) {

		if (isNeedReplace(file.getName())) {
			BufferedReader reader = null;
			// Output goes to temp.html beside the source, and each line is written with "\n"
			// appended, so line endings become LF and the file gains a trailing newline.
			File file2 = new File(file.getParent(), "temp.html");
			FileOutputStream fileOutputStream = null;
			boolean ok = false;
			try {
				reader = new BufferedReader(new InputStreamReader(new FileInputStream(file)));

				fileOutputStream = new FileOutputStream(file2);

				String line = null;
				while ((line = reader.readLine()) != null) {
					line = replace(line);
					fileOutputStream.write(line.getBytes());
					fileOutputStream.write("\n".getBytes());
				}
				ok = true;
			} catch (Exception e) {
				LogTool.e("TEST", e.getMessage());
			} finally {
				if (reader != null) {
					try {
						reader.close();
					} catch (IOException e) {
						LogTool.e("TEST", e.getMessage());
					}
				}
				if (fileOutputStream != null) {
					try {
						fileOutputStream.close();
					} catch (IOException e) {
						LogTool.e("TEST", e.getMessage());
					}
				}

				// The original is replaced only after a complete copy; if reading or writing
				// fails, ok stays false and the source file is left as it was.
				if (ok) {
					file.delete();
					file2.renameTo(file);
				}
			}

		}

	}

	// 将资源地址改到replaceDomain下，原域名放入wagon_domain参数
	private String replace(String line) {
		Pattern p = Pattern.compile(regexReplace, Pattern.CASE_INSENSITIVE);
		Matcher matcher = p.matcher(line);		
		// replaceDomain is pasted into the replacement string, so a "$" or "\" in it would be read
		// as a group reference or an escape. With domain D, url(//cdn.x.com/f/a.woff) becomes
		// url(//D/f/a.woff?wagon_domain=cdn.x.com?).
		String contentCopy = matcher.replaceAll("//"+replaceDomain+"\\/$2?wagon_domain=$1?$4");
		return contentCopy;

	}
	
	// 根据wagon_domain参数还原原始地址
	public String getOriginalUrl(String url){
		if (url.indexOf("?wagon_domain") > -1){
			String contentCopy = url.replaceAll(regexReduction, "//$4/$2");
			return contentCopy;
		}
		return url;
	}

	private void replaceFiles(File dir) {
		File[] files = dir.listFiles();
		// listFiles returns null for a non-directory or an I/O error; that case and an empty
		// directory both end this branch of the walk.
		if (files == null || files.length == 0) {
			return;
		}
		for (File file : files) {
			if (file.isDirectory()) {
				replaceFiles(file);
			} else {
				replaceFile(file);
			}
		}
	}

	public void startReplaceFiles(File dir) {
		replaceFiles(dir);
	}

}

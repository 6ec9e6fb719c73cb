package com.lantalio.hy.debug.fragment.util;

import com.lantalio.hy.debug.fragment.bean.HyBridNameInfo;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class HyBridFileNameParser {

	/**
	 * Lists the ".qp" files of the folder whose names read "&lt;name&gt;_&lt;version&gt;_&lt;time&gt;.qp"
	 * (the name may hold "_"); other files are skipped. A missing folder gives an empty list.
	 */
	public static List<HyBridNameInfo> parser(File dir) {
		List<HyBridNameInfo> list = new ArrayList<HyBridNameInfo>();
		File[] files = dir.listFiles();
		if (files == null) {
			return list;
		}
		for (File file : files) {
			HyBridNameInfo info = parse(file.getName());
			if (info != null) {
				list.add(info);
			}
		}
		return list;
	}

	public static HyBridNameInfo parse(String fileName) {
		if (!fileName.endsWith(".qp")) {
			return null;
		}
		String base = fileName.substring(0, fileName.length() - 3);
		int timeAt = base.lastIndexOf('_');
		int versionAt = timeAt > 0 ? base.lastIndexOf('_', timeAt - 1) : -1;
		if (versionAt <= 0) {
			return null;
		}
		HyBridNameInfo info = new HyBridNameInfo();
		try {
			info.version = Integer.parseInt(base.substring(versionAt + 1, timeAt));
		} catch (NumberFormatException e) {
			return null;
		}
		info.fileName = fileName;
		info.name = base.substring(0, versionAt);
		info.time = base.substring(timeAt + 1);
		return info;
	}
}

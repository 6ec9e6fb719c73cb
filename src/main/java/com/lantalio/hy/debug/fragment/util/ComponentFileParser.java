/*
 * Marks components as online when the folder holds an update file for them, taking the file path
 * and version from the file name.
 */
package com.lantalio.hy.debug.fragment.util;

import com.lantalio.hy.debug.fragment.bean.ComponetListInfo;

import java.io.File;
import java.util.List;

public class ComponentFileParser {

    /**
     * Marks the components that have an update file in the folder (named "&lt;package&gt;_&lt;version&gt;...")
     * as online, with that file and version.
     */
    public static List<ComponetListInfo> parse(List<ComponetListInfo> list, File dir) {
        File[] files = dir.listFiles();
        // listFiles gives null for a missing or unreadable folder, and the list then comes back
        // untouched.
        if (files == null) {
            return list;
        }
        for (ComponetListInfo info : list) {
            for (File file : files) {
                String name = file.getName();
                String prefix = info.getPackageName() + "_";
                if (name.startsWith(prefix)) {
                    // The version is the run of digits right after the prefix: for package "a.b"
                    // and file "a.b_12_x.zip" it is 12. A name with no digits there is skipped,
                    // and when several files match, the last one listed wins.
                    String version = name.substring(prefix.length()).split("[^0-9]", 2)[0];
                    if (version.length() > 0) {
                        info.setOnLine(true);
                        info.setFilePath(file.getPath());
                        info.setVersion(Integer.parseInt(version));
                    }
                }
            }
        }
        return list;
    }
}

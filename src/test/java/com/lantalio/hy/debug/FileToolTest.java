/*
 * Exercises the FileTool singleton on a temporary folder: writing bytes, appending lines, reading
 * a file and its lines back, zipping the directory with Compress, then deleting the whole tree.
 * TemporaryFolder removes anything left over after the test.
 */
package com.lantalio.hy.debug;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.lantalio.hy.util.Compress;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

@RunWith(RobolectricTestRunner.class)
public class FileToolTest {

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    @Test
    public void filesAreWrittenReadZippedAndDeleted() throws Exception {
        String dir = tmp.getRoot() + "/logs/day1";
        FileTool tool = FileTool.getInstance();
        // The nested directory is created first; the writes below only name it.
        assertTrue(new File(dir).mkdirs());
        tool.writeFile("第一行\n".getBytes("UTF-8"), dir, "a.txt");
        tool.writeFileAppend("line2\n", dir, "b.txt");
        tool.writeFileAppend("line3\n", dir, "b.txt");
        // readFile returns the text without its trailing newline, while readLines gives one entry
        // per appended line.
        assertEquals("第一行", tool.readFile(new File(dir, "a.txt")));
        assertEquals("[line2, line3]", tool.readLines(new File(dir, "b.txt")).toString());

        // Compress writes all.zip into the same directory it zips, and the entries carry bare file
        // names, not paths.
        new Compress("all.zip", dir).zip();
        List<String> names = new ArrayList<String>();
        ZipFile zip = new ZipFile(new File(dir, "all.zip"));
        for (ZipEntry entry : java.util.Collections.list(zip.entries())) {
            names.add(entry.getName());
        }
        zip.close();
        assertTrue(names.toString(), names.contains("a.txt") && names.contains("b.txt"));

        // deleteFolder removes the nested day1 directory with its files and reports true.
        assertTrue(tool.deleteFolder(tmp.getRoot() + "/logs"));
        assertFalse(new File(tmp.getRoot(), "logs").exists());
    }
}

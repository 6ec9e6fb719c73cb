/*
 * Groups file helpers: reading a file as one string or as a list of lines, writing a stream or
 * byte array to a file, appending GBK text, and deleting files or whole directory trees, all
 * through a lazily created singleton. Every method catches its exceptions, logs the message under
 * "TEST" and returns whatever it had built (possibly empty, partial or false) instead of throwing.
 * The delete methods reuse the instance fields file and flag as scratch state, and each call
 * resets them first.
 */
package com.lantalio.hy.debug;

import com.lantalio.hy.util.LogTool;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.util.ArrayList;
import java.util.List;

/**
 * 文件相关操作
 */
public class FileTool {

	private FileTool() {
	}

	private static FileTool fileTool = null;

	/**
	 * Created on the first call and returned unchanged afterwards.
	 */
	public static FileTool getInstance() {
		if (fileTool == null) {
			fileTool = new FileTool();
		}
		return fileTool;
	}

	/**
	 * 读文件 按行拼接成字符串
	 * 
	 * @param file
	 */
	public String readFile(File file) {
		FileInputStream iStream = null;
		StringBuilder stringBuilder = new StringBuilder();
		try {
			iStream = new FileInputStream(file);
			InputStreamReader inputStreamReader = new InputStreamReader(iStream);
			BufferedReader bufferedReader = new BufferedReader(inputStreamReader);
			// t counts lines read, so "\n" goes only between lines. Example: lines "a" and "b"
			// give "a\nb", with no trailing newline, and "\r\n" endings come back as "\n". Bytes
			// are decoded with the platform default charset.
			int t = 0;
			String s;
			while ((s = bufferedReader.readLine()) != null) {
				if (t != 0) {
					stringBuilder.append("\n");
				}
				stringBuilder.append(s);
				t++;
			}
		} catch (Exception e) {
			// A missing or unreadable file yields the text read before the failure, or "" if
			// nothing was read.
			LogTool.e("TEST",e.getMessage());
		} finally {
			if (iStream != null) {
				try {
					iStream.close();
				} catch (IOException e) {
					LogTool.e("TEST",e.getMessage());
				}
			}
		}
		return stringBuilder.toString();
	}

	/**
	 * Same reading as readFile, but each line is kept as a separate list entry; on failure the
	 * lines read so far are returned.
	 */
	public List<String> readLines(File file) {
		FileInputStream iStream = null;
		List<String> strings = new ArrayList<>();
		try {
			iStream = new FileInputStream(file);
			InputStreamReader inputStreamReader = new InputStreamReader(iStream);
			BufferedReader bufferedReader = new BufferedReader(inputStreamReader);
			String s;
			while ((s = bufferedReader.readLine()) != null) {
				strings.add(s);
			}
		} catch (Exception e) {
			LogTool.e("TEST",e.getMessage());
		} finally {
			if (iStream != null) {
				try {
					iStream.close();
				} catch (IOException e) {
					LogTool.e("TEST",e.getMessage());
				}
			}
		}
		return strings;
	}

	/**
	 * 将inputStream写入文件
	 * 
	 * @param iStream
	 * @param targetDirs
	 * @param filename
	 */
	public void writeFile(InputStream iStream, String targetDirs, String filename) {
		FileOutputStream oStream = null;
		try {
			int len = -1;
			byte[] buf = new byte[1024];
			// The target directory must already exist; the path is targetDirs + separator +
			// filename, and an existing file is truncated. The input stream is left open for the
			// caller to close.
			oStream = new FileOutputStream(new File(targetDirs + File.separator + filename));
			// Copies in 1024-byte chunks until read returns -1, writing only len bytes of each
			// chunk.
			while ((len = iStream.read(buf)) != -1) {
				oStream.write(buf, 0, len);
			}
		} catch (Exception e) {
			LogTool.e("TEST",e.getMessage());
		} finally {
			if (oStream != null) {
				try {
					oStream.close();
				} catch (IOException e) {
					LogTool.e("TEST",e.getMessage());
				}
			}
		}
	}

	/**
	 * 写文件
	 * 
	 * @param bytes
	 * @param targetDirs
	 * @param filename
	 */
	public void writeFile(byte[] bytes, String targetDirs, String filename) {
		FileOutputStream oStream = null;
		try {
			// Writes the whole array in one call, replacing any existing content.
			oStream = new FileOutputStream(new File(targetDirs + File.separator + filename));
			oStream.write(bytes);
		} catch (Exception e) {
			LogTool.e("TEST",e.getMessage());
		} finally {
			if (oStream != null) {
				try {
					oStream.close();
				} catch (IOException e) {
					LogTool.e("TEST",e.getMessage());
				}
			}
		}
	}

	public void writeFileAppend(String data, String targetDirs, String filename) {
		OutputStreamWriter osWriter = null;
		try {
			// The true flag appends to the end of an existing file instead of truncating it, and
			// the text is encoded as GBK. Closing osWriter also closes this stream.
			FileOutputStream oStream = new FileOutputStream(new File(targetDirs + File.separator + filename), true);
			osWriter = new OutputStreamWriter(oStream, "gbk");
			osWriter.write(data);
		} catch (Exception e) {
			LogTool.e("TEST",e.getMessage());
		} finally {
			if (osWriter != null) {
				try {
					osWriter.close();
				} catch (IOException e) {
					LogTool.e("TEST",e.getMessage());
				}
			}
		}
	}
	/**
	 * Scratch state shared by the delete methods; callers should rely on their return values, not
	 * on these fields.
	 */
	private File file = null;
	private boolean flag = false;
	
	/** 
	 * 删除文件夹  
	 * @param filePath 要删除的文件夹路径
	 * @return 删除成功 true 删除失败 false 
	 */  
	public boolean deleteFolder(String filePath) {  
	    // A missing path returns false; otherwise the call is routed by type.
	    flag = false;  
	    file = new File(filePath);  
	    if (!file.exists()) {  
	        return flag;  
	    } else {  
	        if (file.isFile()) {  
	            return deleteFile(filePath);  
	        } else {  
	            return deleteDirectory(filePath);  
	        }  
	    }  
	} 
	
	/** 
	 * 删除单个文件 
	 * @param filePath 要删除的文件的路径
	 * @return 删除成功 true 删除失败 false 
	 */  
	public  boolean deleteFile(String filePath) {  
	    flag = false;  
	    file = new File(filePath);  
	    // The isFile test makes a directory path return false here.
	    if (file.isFile() && file.exists()) {  
	        flag = file.delete();  
	    }  
	    return flag;  
	} 
	
	/** 
	 * 删除目录（文件夹）以及目录下的文件 
	 * @param path 要删除的目录的文件路径
	 * @return 删除成功 true 删除失败 false 
	 */  
	public  boolean deleteDirectory(String path) {  
	    //如果path不以文件分隔符结尾，自动添加文件分隔符  
	    if (!path.endsWith(File.separator)) {  
	        path = path + File.separator;  
	    }  
	    File dirFile = new File(path);  
	    //如果dir对应的文件不存在，或者不是一个目录，则退出  
	    if (!dirFile.exists() || !dirFile.isDirectory()) {  
	        return false;  
	    }  
	    flag = true;  
	    //删除文件夹下的所有文件(包括子目录)  
	    File[] files = dirFile.listFiles();  
	    // listFiles returns null on an I/O error, and that aborts the deletion with false.
	    if (files == null) return false;  
	    // Deletes depth-first and stops at the first failure, leaving the remaining entries.
	    // Example: dir holding a.txt and sub/b.txt deletes a.txt, then b.txt, then sub, and
	    // finally dir.
	    for (int i = 0; i < files.length; i++) {  
	        //删除子文件  
	        if (files[i].isFile()) {  
	            flag = deleteFile(files[i].getAbsolutePath());  
	            if (!flag) break;  
	        } //删除子目录  
	        else {  
	            flag = deleteDirectory(files[i].getAbsolutePath());  
	            if (!flag) break;  
	        }  
	    }  
	    if (!flag) return false;  
	    //删除当前目录  
	    if (dirFile.delete()) {  
	        return true;  
	    } else {  
	        return false;  
	    }  
	} 
	
	
}

/*
 * Gives ObjectFileStore the file name and the version written at the file's start.
 */
package com.zalvino.flight.domain.city;

public interface Persistable<T> {

    /**
     * 获取对象的文件名
     */
    public String getFileName();

    /**
     * 对象格式的版本号，写在文件开头
     */
    public int getVersion();

}

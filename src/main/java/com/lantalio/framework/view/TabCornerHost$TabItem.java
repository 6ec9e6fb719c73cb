/*
 * Plain holder for the label text, nickname and content layout id that TabCornerHost.addItem
 * copies into a new item view.
 */
package com.lantalio.framework.view;

/**
 * TabItem转换类
 * 
 */
public class TabCornerHost$TabItem {
	public String name;
	public String nickName;
	public int layoutId;

	public TabCornerHost$TabItem(String name, String nickName, int layoutId) {
		this.name = name;
		this.nickName = nickName;
		this.layoutId = layoutId;
	}
}

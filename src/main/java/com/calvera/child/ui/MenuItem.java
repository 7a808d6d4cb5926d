package com.calvera.child.ui;

/**
 * 主菜单的一项：图标、标题和背景（MainMenuPagerAdapter 读取）
 */
final class MenuItem {

	final int icon;
	final String title;
	final int background;

	MenuItem(int icon, String title, int background) {
		this.icon = icon;
		this.title = title;
		this.background = background;
	}
}

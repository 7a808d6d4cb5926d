/*
 * Single callback interface; onReceive takes no arguments and returns nothing.
 */
package com.calvera.child.bean;

public interface SendBabyNewsListener {
	/**
	 * 发送新消息后，消息入库成功后后的回调
	 */
	public void onReceive(); 
}

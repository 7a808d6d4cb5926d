/*
 * Callback pair: updateStatus receives a SendBabyNews, and onFailure receives a raw List.
 */
package com.calvera.child.bean;

import java.util.List;

  public interface SendResultListener {
		
		/**
		 * 新消息更新进度
		 */
		void updateStatus(SendBabyNews babynews);
		
		/***
		 * 发送消息失败后的回调
		 */
		void onFailure(List list);

	}

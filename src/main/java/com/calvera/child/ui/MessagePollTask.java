package com.calvera.child.ui;

import com.calvera.child.bean.IMParam;
import com.calvera.child.util.Logger;
import com.calvera.child.util.StringUtils;

import java.util.Set;
import java.util.TimerTask;
import java.util.concurrent.Executors;

final class MessagePollTask extends TimerTask {
	
	final ChatActivity activity;
	
	MessagePollTask(ChatActivity micromsgchatactivity){
		super();
		activity = micromsgchatactivity;
	}
	@Override
	public final void run(){
		byte byte0 = 1;
		// An autoRefresh of 0 turns polling off entirely.
		if(activity.autoRefresh == 0)
			byte0 = 0;
		if(byte0 != 0){
			Logger.log("<ChatActivity>", "轮循倒计时完毕开始轮循------>");
			// Skip polling while another load or send task is still running
			if(activity.messageCache.size() > 0){
				Logger.log("<ChatActivity>", "当前有任务在执行，不开启轮循线程----->" + activity.messageCache.size());
				// Pending load threads are only logged. Nothing is cancelled or queued.
				Set set = activity.messageCache.entrySet();
				java.util.Iterator iterator = set.iterator();
				do{
					if(!iterator.hasNext())
						break;
					Object entry = (java.util.Map.Entry<?,?>)iterator.next();
					if(((java.util.Map.Entry)entry).getKey() != null && (((java.util.Map.Entry)entry).getKey() instanceof MessageLoadThread)){
						MessageLoadThread msgThread = (MessageLoadThread)((java.util.Map.Entry)entry).getKey();
						Logger.log("<ChatActivity>", "msgThread.imParam=====>" + msgThread.param);
					}
				} while(true);
			} else{
				Logger.log("<ChatActivity>", "当前没有任务在执行，开启轮循线程----->" + activity.newestTime);
				// Polls for messages newer than newestTime, the input time set once a send is
				// confirmed. With an empty newestTime there is no start point, so nothing is polled.
				if(!StringUtils.isEmpty(activity.newestTime)){
					IMParam param = new IMParam();
					param.setBid(activity.babyId);
					param.setClassid(activity.classId);
					param.setTag(3);
					param.setTime(activity.newestTime);
					param.setFlag("up");
					MessageLoadThread loadThread = new MessageLoadThread(activity, param);
					// The single-thread executor is shared with history loads, so polls and loads
					// run one at a time.
					if(activity.executor == null || activity.executor.isShutdown())
						activity.executor = Executors.newSingleThreadExecutor();
					activity.executor.submit(loadThread);
				}
			}
		}
	}

}

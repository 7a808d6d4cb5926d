/*
 * Tracks the download service binding for LookDynamicFragment. Each connection inserts the
 * DownloadBinder at the front of the fragment's services list, which DownloadDialogListener reads
 * at index 0. A disconnection is only logged and leaves the list unchanged.
 */
package com.calvera.child.ui;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

import com.calvera.child.service.DownloadBinder;
import com.calvera.child.util.Logger;

final class VoiceServiceConnection2 implements ServiceConnection
{
	final LookDynamicFragment owner;
	
	VoiceServiceConnection2(LookDynamicFragment master)
	{
		this.owner = master;
	}
	
	@Override
	public void onServiceDisconnected(ComponentName arg0)
	{
		Logger.info("<LookDynamicFragment>", "onServiceDisconnected=====>" + arg0);
	}
	
	@Override
	public void onServiceConnected(ComponentName name, IBinder service)
	{
		Logger.info("<LookDynamicFragment>", "onServiceConnected----->" + service);
		owner.services.add(0, (DownloadBinder) service);
	}
}

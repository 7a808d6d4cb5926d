/*
 * Click handler for the contact-number dialog that dials the chosen entry.
 */
package com.calvera.child.ui;

import android.content.DialogInterface;

import com.calvera.child.R;
import com.calvera.child.bean.BabyPhoneNum;
import com.calvera.child.common.IntentUtils;
import com.calvera.child.util.ToastUtil;

import java.util.List;

final class DialPhoneClickListener implements
		DialogInterface.OnClickListener {
	final LoadPhoneNumbersTask phoneTask;

	private final List<BabyPhoneNum> phones;

	DialPhoneClickListener(LoadPhoneNumbersTask phoneTask,
			List<BabyPhoneNum> canDialedPhones) {
		this.phoneTask = phoneTask;
		this.phones = canDialedPhones;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		try {
			// which is the dialog item position and indexes canDialedPhones, so that list must be
			// in the same order as the dialog items; if dialing throws, for example on a device
			// without phone support, a tip dialog is shown instead.
			IntentUtils.dial(phoneTask.activity.activity, phones.get(which).getPhone());
		} catch (Exception e) {
			e.printStackTrace();
			ToastUtil.showMessageDialog(phoneTask.activity.activity, R.string.tip,
					"您的设备不支持拨打电话功能~");
		}
	}
}

package com.calvera.child.camera;

/**
 * 录像相关回调接口
 * 
 */
public interface RecordListener {
	/**
	 * 
	 * MethodName: onCameraError
	 * <p>
	 * Description:摄像头错误回调
	 * 
	 * @return void
	 */
	public void onCameraError();

	/**
	 * 
	 * MethodName: onPrepareFailed
	 * <p>
	 * Description:准备失败回调
	 * 
	 * @return void
	 */
	public void onPrepareFailed();

	/**
	 * 
	 * MethodName: onRecordStateChanged
	 * <p>
	 * Description:录像状态改变回调
	 * 
	 * @param state
	 * @return void
	 */
	public void onRecordStateChanged(int state);

	/**
	 * 
	 * MethodName: onCameraUnavailable
	 * <p>
	 * Description:摄像头不可用回调
	 * 
	 * @return void
	 */
	public void onCameraUnavailable();
}

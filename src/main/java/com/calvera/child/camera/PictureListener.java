package com.calvera.child.camera;

/**
 * Receives JPEG bytes from PictureSaveCallback; preview restarts right after this returns.
 */
public interface PictureListener {
	/**
	 * 
	 * <p>
	 * Title:onPictureTaken
	 * </p>
	 * <p>
	 * Description:静态图拍照完成
	 * 
	 * @param image
	 * @return void
	 */
	public void onPictureTaken(byte[] image);
}

package com.calvera.child.camera;

import android.app.Activity;
import android.graphics.ImageFormat;
import android.hardware.Camera;
import android.media.MediaRecorder;
import android.os.Build;
import android.view.SurfaceView;

import com.calvera.child.util.ToastUtil;
import com.calvera.child.util.Logger;

import java.io.IOException;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

/**
 * Wraps one Camera and one MediaRecorder. State values: -1 opening or released, 0 open and idle, 1
 * previewing, 2 recording.
 */
public final class MediaRecorderManager implements Camera.AutoFocusCallback, Camera.ShutterCallback {
	private static int                         sdkVersion   = 0;

	private Activity                           activity;
	private int                                audioEncoder = MediaRecorder.AudioEncoder.AMR_NB;
	private int                                audioSource  = MediaRecorder.AudioSource.MIC;
	private boolean                            autoFocusSupported;
	private float                              bitRateFactor   = 0.1F;
	RecordListener                             callback;
	private Camera                             camera;
	private int                                cameraId        = 0;
	private SurfaceView                        surfaceView;
	private int                                frameRate       = 15;
	private int                                jpegQuality     = 95;
	public PictureListener                     listener;
	private MediaRecorder                      recorder;
	private Camera.PictureCallback             emptyPictureCallback;
	private Camera.PictureCallback             pictureCallback;
	private String                             outputPath;
	private int                                pictureHeight = 640;
	private int                                pictureWidth  = 960;
	private int                                previewHeight;
	private int                                previewMode   = 0;
	private int                                previewWidth;
	private int                                videoEncoder  = MediaRecorder.VideoEncoder.H263;
	private int                                videoHeight   = 480;
	private int                                videoSource   = MediaRecorder.VideoSource.CAMERA;
	private int                                videoWidth    = 640;
	private int                                orientation   = 0;
	private int                                outputFormat  = MediaRecorder.OutputFormat.THREE_GPP;

	/**
	 * Package-visible so PictureSaveCallback can set it back to 0 after a shot.
	 */
	int                                        state         = 0;

	static {
		try {
			sdkVersion = Build.VERSION.SDK_INT;
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}

	public final void setOrientation(int orientation) {
		this.orientation = orientation;
	}

	public final int getOrientation() {
		return orientation;
	}

	public MediaRecorderManager(Activity activity) {
		this.activity = activity;
		pictureCallback = new PictureSaveCallback(this);
		emptyPictureCallback = new NoopPictureCallback(this);
	}

	/**
	 * 
	 * MethodName: setListener
	 * <p>
	 * Description:要在构造之外设置照相回调接口
	 * 
	 * @param listener
	 * @return void
	 */
	public final void setListener(PictureListener listener) {
		this.listener = listener;
	}

	public final int getCameraId() {
		return cameraId;
	}

	/**
	 * 
	 * MethodName: getCameraCount
	 * <p>
	 * Description:获取设备摄像头数量,SDK 9以下不支持多摄像头，返回1
	 * 
	 * @return int
	 */
	public static int getCameraCount() {
		int cameraCount = 1;
		// Below API 9 getNumberOfCameras is not available, so one camera is assumed.
		if (sdkVersion >= Build.VERSION_CODES.GINGERBREAD) {
			cameraCount = Camera.getNumberOfCameras();
		}
		return cameraCount;
	}

	public final boolean isRecording() {
		return this.state == 2;
	}

	/**
	 * 
	 * MethodName: openCamera
	 * <p>
	 * Description:打开摄像头并初始化摄像头参数
	 * 
	 * @return void
	 */
	private void openCamera() {
		// Returns at once while state is -1. If opening fails, state stays -1, so later calls do
		// nothing until reset() sets it to 0.
		if (this.state != -1) {
			this.state = -1;
			if (sdkVersion >= Build.VERSION_CODES.GINGERBREAD) {
				try {
					// Opening by id needs API 9; older devices only open the default camera.
					camera = Camera.open(cameraId);
				} catch (Exception e) {
					e.printStackTrace();
					if (callback != null) {
						callback.onCameraUnavailable();
					}
					return;
				}
			} else {
				try {
					camera = Camera.open();
				} catch (Exception e) {
					e.printStackTrace();
					if (callback != null) {
						callback.onCameraUnavailable();
					}
					return;
				}
			}
			boolean bool = false;
			if (camera != null) {
				camera.setErrorCallback(new CameraErrorCallback(this));
				if (camera != null) {
					if ((camera.getParameters() != null)) {
						List<String> supportedFocusModes = camera.getParameters().getSupportedFocusModes();
						// Autofocus is only used when "auto" mode is offered; capture() relies on
						// this flag.
						if ((supportedFocusModes != null) && (supportedFocusModes.contains("auto"))) {
							bool = true;
						}
					}
				}
				autoFocusSupported = bool;
				Camera.Parameters cameraParam = camera.getParameters();
				if (cameraParam != null) {
					// previewMode 0 configures photo preview and picture size; any other value
					// only sets the video size.
					if (previewMode == 0) {
						List<int[]> frameRates = cameraParam.getSupportedPreviewFpsRange();
						if ((frameRates != null) && (frameRates.size() > 0)) {
							int[] range = null;
							Iterator<int[]> rangeIterator = frameRates.iterator();
							// Only the first range with at least [min, max] entries is applied.
							while (true) {
								if (!rangeIterator.hasNext()) {
									break;
								}
								range = rangeIterator.next();
								if ((range == null) || (range.length <= 1)) {
									continue;
								}
								cameraParam.setPreviewFpsRange(range[0], range[1]);
								break;
							}
						}

						List<Camera.Size> previewSizes = cameraParam.getSupportedPreviewSizes();
						Camera.Size previewSize = null;
						if ((previewSizes != null) && (previewSizes.size() > 0)) {
							// Picks the supported size nearest the requested preview size by
							// squared distance. For a request of 800×480, 800×600 scores 14,400
							// and 640×480 scores 25,600, so 800×600 wins. On a tie the earlier
							// entry stays.
							long min = Long.MAX_VALUE;
							for (Camera.Size tempSize : previewSizes) {

								long temp = (long)(Math.pow(previewWidth - tempSize.width, 2) + Math.pow(previewHeight - tempSize.height, 2));
								if (temp < min) {
									min = temp;
									previewSize = tempSize;
								}
							}
							previewWidth = previewSize.width;
							previewHeight = previewSize.height;
							cameraParam.setPreviewSize(previewWidth, previewHeight);
						} else {
							// With no size list, the camera's current preview size is kept.
							previewWidth = cameraParam.getPreviewSize().width;
							previewHeight = cameraParam.getPreviewSize().height;
						}
						Logger.log("<MediaRecorderManager>", previewWidth + "===拍照模式预览分辨率===" + previewHeight);
						cameraParam.setPictureFormat(ImageFormat.JPEG);
						cameraParam.set("jpeg-quality", jpegQuality);

						List<Camera.Size> pictureSizes = cameraParam.getSupportedPictureSizes();
						if (pictureSizes != null && pictureSizes.size() > 0) {
							// 取得相机支持的图片大小最接近的值
							if (pictureSizes.size() == 1) {
								pictureWidth = pictureSizes.get(0).width;
								pictureHeight = pictureSizes.get(0).height;
							} else {
								// 按面积排序后先判断目标尺寸是否不大于相机支持的最小值
								Collections.sort(pictureSizes, new SizeAreaComparator(this));
								if (pictureWidth * pictureHeight <= pictureSizes.get(
																					0).width * pictureSizes.get(0).height) {
									pictureWidth = pictureSizes.get(0).width;
									pictureHeight = pictureSizes.get(0).height;
								} else if (pictureWidth * pictureHeight >= pictureSizes.get(pictureSizes.size() - 1).width
											* pictureSizes.get(pictureSizes.size() - 1).height) {

									pictureWidth = pictureSizes.get(pictureSizes.size() - 1).width;
									pictureHeight = pictureSizes.get(pictureSizes.size() - 1).height;
								} else {
									// 目标尺寸大于相机支持的最小值，小于相机支持的最大值，则取第一个不小于目标面积的尺寸
									for (Camera.Size size : pictureSizes) {
										if (size.width * size.height >= pictureWidth * pictureHeight) {
											pictureWidth = size.width;
											pictureHeight = size.height;
											break;
										}
									}
								}
							}
							Logger.log("<MediaRecorderManager>", pictureWidth + "<===拍照图片分辨率===>" + pictureHeight);
							cameraParam.setPictureSize(pictureWidth, pictureHeight);
						}
					} else {
						cameraParam.setPreviewSize(videoWidth, videoHeight);
					}
					// All parameter changes are applied together here.
					camera.setParameters(cameraParam);
				} else {
					Logger.log("<MediaRecorderManager>", "获取参数失败" + "parameters=====>" + cameraParam);
				}
				// State returns to 0 even when the parameters could not be read.
				state = 0;
			} else if (callback != null) {
				callback.onCameraUnavailable();
			}
		}
	}

	public final int getVideoWidth() {
		return videoWidth;
	}

	public final int getVideoHeight() {
		return videoHeight;
	}

	public final int getPreviewWidth() {
		return previewWidth;
	}

	public final void setPreviewWidth(int previewWidth) {
		this.previewWidth = previewWidth;
	}

	public final int getPreviewHeight() {
		return previewHeight;
	}

	public final void setPreviewHeight(int previewHeight) {
		this.previewHeight = previewHeight;
	}

	/**
	 * Runs only while previewing. The camera must be unlocked before setCamera. MediaRecorder
	 * requires sources, then output format, then encoders and sizes; any other order throws
	 * IllegalStateException.
	 */
	public final void startRecord() {
		Logger.log("<MediaRecorderManager>", "startRecord=====>");
		if (state == 1) {
			stopPreview();
			if (camera == null) {
				if (callback != null) {
					callback.onCameraUnavailable();
				}
			} else {
				if (callback != null) {
					callback.onRecordStateChanged(0);
				}
				recorder = new MediaRecorder();
				camera.unlock();
				recorder.setCamera(camera);
				recorder.setAudioSource(audioSource);
				recorder.setVideoSource(videoSource);
				recorder.setOutputFormat(outputFormat);
				recorder.setAudioEncoder(audioEncoder);
				recorder.setVideoEncoder(videoEncoder);
				recorder.setVideoFrameRate(frameRate);
				recorder.setVideoSize(videoWidth, videoHeight);
				// Example: 640 × 480 × 15 × 0.1 = 460,800 bit/s.
				int videoBitRate = (int)(videoWidth * videoHeight * frameRate * bitRateFactor);
				Logger.log("<MediaRecorderManager>", "bitRate=====>" + videoBitRate);
				recorder.setVideoEncodingBitRate(videoBitRate);
				recorder.setOnErrorListener(new RecorderErrorListener(this));
				recorder.setOutputFile(outputPath);
				if (sdkVersion >= Build.VERSION_CODES.GINGERBREAD) {
					// setOrientationHint needs API 9.
					recorder.setOrientationHint(orientation);
				}
				recorder.setPreviewDisplay(surfaceView.getHolder().getSurface());
				try {
					recorder.prepare();
				} catch (IllegalStateException e) {
					e.printStackTrace();
					if (callback != null) {
						callback.onPrepareFailed();
					}
					releaseRecorder();
					return;
				} catch (IOException e) {
					if (callback != null) {
						callback.onPrepareFailed();
					}
					e.printStackTrace();
					releaseRecorder();
					return;
				}
				// State becomes 2 only if start succeeds; if it throws, state stays 0 with preview
				// stopped and a toast is shown.
				try {
					recorder.start();
					state = 2;
				} catch (Exception e) {
					e.printStackTrace();
					releaseRecorder();
					if (activity != null) {
						ToastUtil.showToastMessage(activity, "录像失败，暂不支持您的机型，请从本地选择视频上传~");
					}
				}
			}
		}
	}

	private void releaseRecorder() {
		recorder.release();
		recorder = null;
		camera.lock();
	}

	/**
	 * Runs only while recording. If stop throws, outputPath is cleared, so callers get null. The
	 * camera is locked again before preview restarts. onRecordStateChanged gets 1 here and 0 at
	 * start.
	 */
	public final void stopRecord() {
		Logger.log("<MediaRecorderManager>", "stopRecord=====>");
		if (state == 2) {
			if (recorder != null) {
				try {
					recorder.stop();
				} catch (Exception e) {
					e.printStackTrace();
					outputPath = null;
				}
				recorder.reset();
				recorder.release();
				recorder = null;
				camera.lock();
			}
			state = 0;
			startPreview();
			if (callback != null) {
				callback.onRecordStateChanged(1);//录象结束
			}
		}
	}

	/**
	 * Releases the camera, then reopens it with the current cameraId and restarts preview, so a
	 * new id takes effect.
	 */
	public final void release() {
		stopPreview();
		if (camera != null) {
			camera.release();
			camera = null;
		}
		openCamera();
		startPreview();
	}

	public final void setRecordCallback(RecordListener recordListener) {
		callback = recordListener;
	}

	public final void setOutputPath(String outputPath) {
		this.outputPath = outputPath;
	}

	public final String getOutputPath() {
		return outputPath;
	}

	public final void setCameraId(int id) {
		cameraId = id;
	}

	/**
	 * MethodName: reopenCamera
	 * <p>
	 * Description:重启摄像头
	 * 
	 * @return void
	 */
	public final void reopenCamera() {
		openCamera();
	}

	public final void startPreview() {
		// Needs state 0 and an open camera. Without a surface view, the failure is caught and
		// reported through onPrepareFailed.
		if (this.state == 0 && camera != null) {
			try {
				camera.setPreviewDisplay(surfaceView.getHolder());
				camera.startPreview();
				this.state = 1;
			} catch (Exception e) {
				e.printStackTrace();
				if (callback != null) {
					callback.onPrepareFailed();
				}
			}
		}
	}

	public final void stopPreview() {
		if (state == 1) {
			if (camera != null) {
				camera.stopPreview();
				state = 0;
			} else {
				if (callback != null) {
					callback.onCameraUnavailable();
				}
			}
		}
	}

	/**
	 * With state -1, opening, preview, recording and capture all do nothing until reset().
	 */
	public final void markReleased() {
		state = -1;
	}

	public final int getState() {
		return state;
	}

	public final void setSurfaceView(SurfaceView view) {
		if (view == null) {
			throw new NullPointerException("SurfaceView must not be null");
		}
		surfaceView = view;
	}

	/**
	 * Switches to MPEG-4 with AAC and H.264. It must be called before startRecord, which reads
	 * these values.
	 */
	public final void configureEncoders() {
		outputFormat = MediaRecorder.OutputFormat.MPEG_4;
		audioEncoder = MediaRecorder.AudioEncoder.AAC;
		videoEncoder = MediaRecorder.VideoEncoder.H264;
	}

	public final int getOutputFormat() {
		return outputFormat;
	}

	/**
	 * Drops the callback and surface view and releases camera and recorder. State 0 lets
	 * openCamera run again.
	 */
	public final void reset() {
		try {
			callback = null;
			surfaceView = null;
			if (camera != null) {
				camera.release();
				camera = null;
			}
			if (recorder != null) {
				recorder.release();
				recorder = null;
			}
			state = 0;
		} catch (Exception e) {
			e.printStackTrace();
			if (callback != null) {
				callback.onPrepareFailed();
			}
		}
	}

	/**
	 * Shoots only while previewing. Rotation is written right before the shot so the JPEG follows
	 * the latest orientation.
	 */
	private void takePicture() {
		if (camera != null) {
			if (state == 1) {
				Logger.log("<MediaRecorderManager>", "mOrientation=====>" + orientation);
				Camera.Parameters cameraParam = camera.getParameters();
				if (cameraParam != null) {
					cameraParam.setRotation(orientation);
					camera.setParameters(cameraParam);
				}
				// Preview stops after takePicture; PictureSaveCallback restarts it.
				camera.takePicture(this, null, pictureCallback);
			}
		} else if (callback != null) {
			callback.onCameraUnavailable();
		}
	}

	/**
	 * 
	 * <p>
	 * Title:capture
	 * </p>
	 * <p>
	 * Description:照相，支持自动对焦时在对焦完成后拍照
	 * 
	 * @return void
	 */
	public final void capture() {
		// With autofocus, the shot is taken in onAutoFocus whether or not focusing succeeded.
		if (autoFocusSupported) {
			if (camera != null) {
				camera.autoFocus(this);
			}
		} else {
			takePicture();
		}
	}

	public final void onAutoFocus(boolean success, Camera focusedCamera) {
		Logger.log("<MediaRecorderManager>", "自动对焦完成=====>");
		takePicture();
		if (camera != null) {
			camera.cancelAutoFocus();
		}
	}

	@Override
	public final void onShutter() {

	}
}

/*
 * Runs a combined photo and short-video camera screen and hands its results to the message
 * composer. onCreate reads the "isVideo", "photos" and "babys" extras, wires the buttons and
 * builds the MediaRecorderManager, which calls back into this activity as record and picture
 * listener; surfaceCreated then opens the camera and starts the preview. The shutter either
 * captures a still (onPictureTaken saves it and adds its path to photos) or starts and stops
 * recording (onRecordStateChanged reacts). Results from the camera, the album pickers and the
 * photo viewer all leave through finishAndProceed. The mode field and the photos list, which the
 * list adapter shares, are the state most methods read and change.
 */
package com.calvera.child.camera;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.database.Cursor;
import android.media.MediaRecorder;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.SystemClock;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.OrientationEventListener;
import android.view.Surface;
import android.view.SurfaceHolder;
import android.view.SurfaceHolder.Callback;
import android.view.SurfaceView;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.calvera.child.R;
import com.calvera.child.adapter.ImageGridAdapter;
import com.calvera.child.api.AppStorage;
import com.calvera.child.common.AppContext;
import com.calvera.child.ui.NewMsgActivity;
import com.calvera.child.ui.SelectPictureActivity;
import com.calvera.child.ui.ViewPhotosActivity;
import com.calvera.child.util.ActivityStack;
import com.calvera.child.util.ImageUtils;
import com.calvera.child.util.Logger;
import com.calvera.child.util.StringUtils;
import com.calvera.child.util.ToastUtil;
import com.calvera.child.view.LoadingDialog;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;

/**
 * 类描述 : 相机主类
 */
public class CameraActivity extends Activity implements OnClickListener, OnItemClickListener, RecordListener,
        PictureListener, Callback {

    private Button modeSwitchButton;
    TextView hintText;
    private TextView photoModeText;
    private TextView videoModeText;
    private SurfaceView surfaceView;
    private View switchCameraButton;
    private View shutterButton;
    private View albumButton;
    private Button confirmButton;
    private View previewContainer;
    /**
     * Created in surfaceCreated and disabled in surfaceDestroyed and onDestroy, so it only runs
     * while a preview surface exists.
     */
    private OrientationEventListener orientationWatcher;
    /**
     * Created when recording starts (state 0) and finished, cancelled and cleared when it stops
     * (state 1).
     */
    private RecordCountDownTimer countdownTimer;
    /**
     * Only 0 (photo) and 1 (video) are ever assigned; most button handlers branch on it.
     */
    private int mode = 0;// 0为照相，1为录像
    /**
     * Copied from the "babys" extra and forwarded unchanged by finishAndProceed when it starts the
     * message screen.
     */
    private String babyId;
    protected LoadingDialog progressDialog;

    /**
     * Read once in onCreate; above 1 the camera switch button is shown and shown again after each
     * recording.
     */
    private int cameraCount;


    Activity activity = this;
    /**
     * Raw list of image file paths, capped at 9 by the shutter handler; the adapter wraps this
     * same instance, so later updates clear and refill it in place and then refresh the adapter
     * instead of replacing it.
     */
    ArrayList photos;
    ImageGridAdapter photoAdapter;
    ListView photoListView;

    MediaRecorderManager cameraController;
    /**
     * Length in seconds of the chosen video, sent as "videoCounts"; within this class it is set
     * only when a local video is picked.
     */
    int videoDuration;

    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        // The dialog cannot be dismissed by the user; only dismissProgress or onPause close it.
        progressDialog = new LoadingDialog(this, "请稍后...");
        // 用户点击其他位置或按back键时对话框不消失
        progressDialog.setCancelable(false);
        progressDialog.setCanceledOnTouchOutside(false);

        //获取手机屏幕尺寸
        DisplayMetrics displayMetrics = new DisplayMetrics();
        Display defaultDisplay = getWindowManager().getDefaultDisplay();
        defaultDisplay.getMetrics(displayMetrics);
        // Stores the display rotation in the rotation field, which holds -1 until this line runs.
        rotation = defaultDisplay.getRotation();
        Logger.log("<CameraActivity>", "defaultRotation=====>" + rotation);
        Logger.log("<CameraActivity>", displayMetrics.widthPixels + "===手机分辨率==" + displayMetrics.heightPixels);

        setContentView(R.layout.activity_camera);

        // The same manager gets this activity as its record callback and its picture listener, so
        // every capture and recording event comes back here.
        cameraController = new MediaRecorderManager(this);
        cameraController.setRecordCallback(this);
        cameraController.setListener(this);

        surfaceView = (SurfaceView) findViewById(R.id.svCameraPreview);
        // Registering this activity as the holder callback is what drives the camera: the camera
        // opens in surfaceCreated and is released in surfaceDestroyed.
        surfaceView.getHolder().setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);
        surfaceView.getHolder().setKeepScreenOn(true);
        surfaceView.getHolder().addCallback(this);
        cameraController.setSurfaceView(surfaceView);

        switchCameraButton = findViewById(R.id.btnSwitch);
        albumButton = findViewById(R.id.btnAlbum);
        shutterButton = findViewById(R.id.btnShutter);
        hintText = (TextView) findViewById(R.id.tvHint);
        photoListView = (ListView) findViewById(R.id.gvPhoto);
        confirmButton = (Button) findViewById(R.id.btnConfirm);
        photoModeText = (TextView) findViewById(R.id.tvModePhoto);
        videoModeText = (TextView) findViewById(R.id.tvModeVideo);
        previewContainer = findViewById(R.id.preview_container);
        modeSwitchButton = (Button) findViewById(R.id.btnModeSwitch);

        photoListView.setOnItemClickListener(this);

        if (getIntent() != null && getIntent().getStringExtra("babys") != null) {
            babyId = getIntent().getStringExtra("babys");
        }

        // With one camera or none, the switch button is hidden and gets no click listener, so the
        // btnSwitch case in onClick cannot fire.
        cameraCount = cameraController.getCameraCount();
        if (cameraCount > 1) {
            switchCameraButton.setEnabled(true);
            switchCameraButton.setVisibility(View.VISIBLE);
            switchCameraButton.setOnClickListener(this);
        } else {
            switchCameraButton.setEnabled(false);
            switchCameraButton.setVisibility(View.GONE);
        }
        shutterButton.setOnClickListener(this);
        albumButton.setOnClickListener(this);
        confirmButton.setOnClickListener(this);
        photoModeText.setOnClickListener(this);
        modeSwitchButton.setOnClickListener(this);
        videoModeText.setOnClickListener(this);
        // The "isVideo" extra picks the starting mode and sets the same colours, icons and
        // visibility that switchMode sets later.
        if (getIntent() != null) {
            // Video mode starts with a fixed 320x240 surface. Photo mode uses MATCH_PARENT for both
            // sides.
            if (getIntent().getBooleanExtra("isVideo", false)) {
                ViewGroup.LayoutParams params = surfaceView.getLayoutParams();
                params.width = 320;
                params.height = 240;
                surfaceView.setLayoutParams(params);
                mode = 1;
                photoModeText.setTextColor(getResources().getColor(R.color.gray));
                videoModeText.setTextColor(getResources().getColor(R.color.white));
                modeSwitchButton.setBackgroundResource(R.drawable.cam_change_icon_video);
                shutterButton.setBackgroundResource(R.drawable.video_shoot);
                photoListView.setVisibility(View.GONE);
                albumButton.setBackgroundResource(R.drawable.camera_img_repository_video);
                hintText.setVisibility(View.VISIBLE);
                hintText.setText("");
            } else {
                ViewGroup.LayoutParams params = surfaceView.getLayoutParams();
                params.width = ViewGroup.LayoutParams.MATCH_PARENT;
                params.height = ViewGroup.LayoutParams.MATCH_PARENT;
                surfaceView.setLayoutParams(params);
                mode = 0;
                photoModeText.setTextColor(getResources().getColor(R.color.white));
                videoModeText.setTextColor(getResources().getColor(R.color.gray));
                modeSwitchButton.setBackgroundResource(R.drawable.cam_change_icon);
                shutterButton.setBackgroundResource(R.drawable.photo);
                photoListView.setVisibility(View.VISIBLE);
                albumButton.setBackgroundResource(R.drawable.camera_picture);
                hintText.setVisibility(View.GONE);
                hintText.setText("");
            }

            // Without a "photos" extra the screen starts with an empty list, so the adapter always
            // gets a non-null list here.
            photos = getIntent().getStringArrayListExtra("photos");
            if (photos == null) {
                photos = new ArrayList();
            }
            photoAdapter = new ImageGridAdapter(activity, photos);
            photoListView.setAdapter(photoAdapter);
        }
    }

    /**
     * 模式切换
     *
     * @param newMode 模式（0、图片；其他、视频）
     */
    public final void switchMode(int newMode) {
        // Each branch acts only when the mode actually changes, so calling switchMode with the
        // current mode does nothing. After switching, the preview is resized to the preview or
        // video aspect ratio using the container's measured size, so it relies on layout having
        // already run. For example, a 1280x720 preview gives a ratio of about 1.78.
        switch (newMode) {
        case 0:
            if (mode == 1) {
                mode = 0;
                photoModeText.setTextColor(getResources().getColor(R.color.white));
                videoModeText.setTextColor(getResources().getColor(R.color.gray));
                modeSwitchButton.setBackgroundResource(R.drawable.cam_change_icon);
                shutterButton.setBackgroundResource(R.drawable.photo);
                photoListView.setVisibility(View.VISIBLE);
                albumButton.setBackgroundResource(R.drawable.camera_picture);
                cameraController.release();
                hintText.setVisibility(View.GONE);
                hintText.setText("");
                adjustPreviewSize(cameraController.getPreviewWidth() / (float) cameraController.getPreviewHeight(),
                        previewContainer.getMeasuredWidth(), previewContainer.getMeasuredHeight());
            }
            break;
        default:
            if (mode == 0) {
                mode = 1;
                photoModeText.setTextColor(getResources().getColor(R.color.gray));
                videoModeText.setTextColor(getResources().getColor(R.color.white));
                modeSwitchButton.setBackgroundResource(R.drawable.cam_change_icon_video);
                shutterButton.setBackgroundResource(R.drawable.video_shoot);
                albumButton.setBackgroundResource(R.drawable.camera_img_repository_video);
                photoListView.setVisibility(View.GONE);
                cameraController.release();
                hintText.setVisibility(View.VISIBLE);
                hintText.setText("");
                adjustPreviewSize(cameraController.getVideoWidth() / (float) cameraController.getVideoHeight(),
                        previewContainer.getMeasuredWidth(), previewContainer.getMeasuredHeight());
            }
            break;
        }
    }

    @Override
    public void onClick(View v) {
        final int id = v.getId();
        switch (id) {
        case R.id.btnConfirm:
            finishAndProceed();
            break;
        case R.id.btnAlbum:
            if (mode == 0) {
                Intent intent = new Intent(this, SelectPictureActivity.class);
                intent.putStringArrayListExtra("photos", photos);
                startActivityForResult(intent, 901);
            } else {
                try {
                    Intent intent = new Intent();
                    intent.setAction(Intent.ACTION_PICK);
                    intent.setDataAndType(Uri.fromFile(Environment.getExternalStorageDirectory()), "video/*");
                    startActivityForResult(intent, 911);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            break;
        case R.id.tvModePhoto:
            switchMode(0);
            break;
        case R.id.tvModeVideo:
            // Switching to video with photos already taken asks for confirmation first;
            // RecordDialogClickListener is attached to the "确定" button, and "取消" just closes the
            // dialog.
            if (photos == null || photos.size() == 0) {
                switchMode(1);
            }else{
                AlertDialog.Builder builder = new AlertDialog.Builder(CameraActivity.this);
                builder.setTitle("温馨提示");
                builder.setMessage("放弃当前所做的操作吗？");
                builder.setNegativeButton("确定", new RecordDialogClickListener(this));
                builder.setPositiveButton("取消", null);
                builder.show();
            }
            break;
        case R.id.btnModeSwitch:
                if (mode == 0) {
                    switchMode(1);
                } else {
                    switchMode(0);
                }
            break;
        case R.id.btnSwitch:
            // Only id 0 moves to camera 1, and any other id moves back to 0; the controller is
            // released after the id changes.
            int cid = cameraController.getCameraId();
            if (cid == 0) {
                cameraController.setCameraId(1);
                cameraController.release();
            } else {
                cameraController.setCameraId(0);
                cameraController.release();
            }
            break;
        case R.id.btnShutter:
            if (mode == 0) {
                // Photos are capped at 9: with 9 or more paths the shutter only shows a toast.
                if (photos != null && photos.size() >= 9) {
                    ToastUtil.showShortToast(activity, "亲，最多只能拍9张照片哦~");
                } else {
                    // A capture starts only when the controller reports state 1; the shutter stays
                    // disabled until onPictureTaken turns it back on, which blocks double
                    // captures.
                    if (cameraController.getState() == 1) {
                        cameraController.capture();
                        setViewEnabled(v, false);
                    }
                }
            } else {
                // In video mode, state 1 starts a new recording and any other state makes the
                // press stop the current one.
                if (cameraController.getState() == 1) {
                    Logger.log("<CameraActivity>", "开始录制=====>");

                    // Encoders are configured before the output format is read, so the file
                    // extension matches the format the controller reports: MPEG-4 gives a .mp4
                    // file name, anything else gives .3gp.
                    cameraController.configureEncoders();

                    // MPEG-4 输出保存为 .mp4，其他格式保存为 .3gp
                    String videoPath;
                    if (cameraController != null
                            && cameraController.getOutputFormat() == MediaRecorder.OutputFormat.MPEG_4) {
                        final File imagePath =
                                new File(AppStorage.videoDir, String.valueOf(System.currentTimeMillis())
                                        + ".mp4");
                        videoPath = imagePath.getAbsolutePath();
                    } else {
                        final File imagePath =
                                new File(AppStorage.videoDir, String.valueOf(System.currentTimeMillis())
                                        + ".3gp");
                        videoPath = imagePath.getAbsolutePath();
                    }
                    cameraController.setOutputPath(videoPath);
                    cameraController.startRecord();
                    // The switch button stays disabled during recording until onRecordStateChanged
                    // gets state 1.
                    setViewEnabled(switchCameraButton, false);

                } else {
                    Logger.log("<CameraActivity>", "停止录制=====>");
                    cameraController.stopRecord();
                }
            }
            break;

        default:
            break;
        }
    }

    /**
     * If NewMsgActivity is not on the ActivityStack, a new one is started with the results;
     * otherwise the results go back as this activity's RESULT_OK data. Both paths then finish.
     * Photo mode sends "photos", while video mode sends "video" (the output path) and
     * "videoCounts"; only the forward path adds "babys".
     */
    private void finishAndProceed() {
        if (!ActivityStack.getInstance().hasActivity(NewMsgActivity.class)) {
            Intent intent = new Intent(this, NewMsgActivity.class);
            if (mode == 0) {
                intent.putStringArrayListExtra("photos", photos);
            } else {
                if(cameraController != null) {
                    intent.putExtra("video", cameraController.getOutputPath());
                    intent.putExtra("videoCounts",videoDuration);
                    Logger.log("<CameraActivity>", "videoCounts----->"+videoDuration);
                }
            }
            if (!StringUtils.isEmpty(babyId)) {
                intent.putExtra("babys", babyId);
            }
            startActivity(intent);
            finish();
        } else {
            Intent result = new Intent();
            if (mode == 0) {
                result.putStringArrayListExtra("photos", photos);
            } else {
                if(cameraController != null) {
                    result.putExtra("video", cameraController.getOutputPath());
                    result.putExtra("videoCounts",videoDuration);
                    Logger.log("<CameraActivity>", "videoCounts----->"+videoDuration);
                }
            }
            setResult(RESULT_OK, result);
            finish();
        }
    }


    /**
     * 按首选宽高比调整视频预览视图大小，使其适应父布局
     *
     * @param preferred 首选缩放比
     * @param maxWidth 父布局宽
     * @param maxHeight 父布局高
     */
    private void adjustPreviewSize(float preferred, int maxWidth, int maxHeight) {
        // Fits the preferred aspect ratio inside the container. A narrower ratio fills the height,
        // a wider one fills the width. Example: preferred 4/3 (1.333) in a 1080x1920 container
        // (0.5625) is not smaller, so the size is 1080 wide by 1080/1.333 = 810 high; preferred
        // 0.5 in the same container is smaller, so the size is 1920 high by 960 wide.
        int destWidth = 0, destHeight = 0;
        float actual = maxWidth / (float) maxHeight;
        if (preferred < actual) {
            destHeight = maxHeight;
            destWidth = (int) (maxHeight * preferred);
        } else {
            destWidth = maxWidth;
            destHeight = (int) (maxWidth / preferred);
        }
        ViewGroup.LayoutParams params = surfaceView.getLayoutParams();
        params.width = destWidth;
        params.height = destHeight;
        surfaceView.setLayoutParams(params);
    }
    
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // resultCode is never checked; each branch runs only on its request code plus a non-null
        // data intent. Request 901 replaces the list contents with the album selection and starts
        // an ImageCompressTask on this activity.
        if (requestCode == 901 && data != null) {
            Logger.log("<CameraActivity>", "来自相册=====>");
            ArrayList list = data.getStringArrayListExtra("photos");
            if (list != null && list.size() >= 0) {
                photos.clear();
                photos.addAll(list);
                ImageCompressTask task = new ImageCompressTask(this);
                task.start();
            }
        } else if (requestCode == 976 && data != null) {
            Logger.log("<CameraActivity>", "来自图片旋转=====>");
            ArrayList list = data.getStringArrayListExtra("data");
            if (list != null) {
                photos.clear();
                photos.addAll(list);
            }
            photoAdapter.notifyDataSetChanged();
        } else if (requestCode == 911 && data != null) {
            Logger.log("<CameraActivity>", "来自选择本地视频=====>");
            Uri selectedImageUri = data.getData();
            if (selectedImageUri != null) {
                Cursor cursor = getContentResolver().query(selectedImageUri, null, null, null, null);
                try {
                if (cursor != null && cursor.moveToNext()) {
                    String strVideoPath = cursor.getString(cursor.getColumnIndex("_data"));

                    int duration = cursor.getInt(cursor.getColumnIndex("duration"));

                    String videoType = cursor.getString(cursor.getColumnIndex("mime_type"));
                    if (duration >= 0) {
                        Logger.log("<CameraActivity>", "视频原始时长duration----->"+ duration);
                        duration = duration / 1000;
                    }
                    Logger.log("<CameraActivity>", "选取视频strVideoPath----->"+ strVideoPath+"---时长："+duration+"---类型："+videoType);
                    if (cursor != null && !cursor.isClosed())
                        cursor.close();

                    // The checks run in order: the type must be video/mp4 or video/3gpp, the
                    // length must be at most 61 whole seconds (61500 ms gives 61 and passes, 62000
                    // gives 62 and fails), and the path must be non-empty and point to an existing
                    // file.
                    if (!"video/mp4".equals(videoType) && !"video/3gpp".equals(videoType)) {
                        ToastUtil.showShortToast(activity, "亲，您选择的视频不是MP4/3gp格式，请重新选择！");
                    } else if (duration > 61) {
                        ToastUtil.showLong(activity, "亲，您选择的视频大于60秒，请重新选择！");
                    } else if (!StringUtils.isEmpty(strVideoPath)) {
                    	if (new File(strVideoPath).exists()) {
                            cameraController.setOutputPath(strVideoPath);
                            videoDuration = duration;
                            System.out.println("==========>" + Build.MODEL );
                            System.out.println(AppContext.selectLocalVideoErrorList.toString());
                            // On device models listed in AppContext.selectLocalVideoErrorList, the
                            // main thread sleeps 500 ms before handing off the video.
                            if(AppContext.selectLocalVideoErrorList != null && AppContext.selectLocalVideoErrorList.contains(Build.MODEL)){
                                System.out.println("xxxxxxxxxxx");
                                SystemClock.sleep(500);
                            }
                            finishAndProceed();
						} else {
							ToastUtil.showLong(activity, "您选择的视频不存在，可能已被删除！");
						}
                    } 
                }
                } finally {
                    // The cursor may already be closed right after its columns were read, so it is
                    // closed here only if still open; this also covers early exits and exceptions.
                    if (cursor != null && !cursor.isClosed())
                        cursor.close();
                }
            }

        }
    }

    @Override
    protected void onDestroy() {
        // The null check covers the case where no surface was ever created, so no listener exists.
        if (orientationWatcher != null)
            orientationWatcher.disable();
        super.onDestroy();
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        // Order matters: surface and callback are set first, then the requested preview size from
        // the container, then the camera is reopened and the preview started. Only after that is
        // the view resized, using the preview size the controller reports.
        if (cameraController != null) {
            cameraController.setSurfaceView(surfaceView);
            cameraController.setRecordCallback(this);

            cameraController.setPreviewWidth(previewContainer.getMeasuredWidth());
            cameraController.setPreviewHeight(previewContainer.getMeasuredHeight());
            cameraController.reopenCamera();
            cameraController.startPreview();
            adjustPreviewSize(
                    cameraController.getPreviewWidth() / (float) cameraController.getPreviewHeight(),
                    previewContainer.getMeasuredWidth(), previewContainer.getMeasuredHeight());

            // A new orientation listener is made each time the surface is created, after the
            // preview has started.
            orientationWatcher = new CameraOrientationListener(this, activity);
            orientationWatcher.enable();
        }
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
        Logger.log("<CameraActivity>", "surfaceChanged=====>" + width + "---" + height);
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        // A recording in progress is stopped before the preview is torn down. The watcher exists
        // at this point because surfaceCreated creates it whenever the controller is non-null.
        if (cameraController != null) {
            if (cameraController.isRecording())
                cameraController.stopRecord();
            cameraController.markReleased();
            cameraController.stopPreview();
            cameraController.reset();
            orientationWatcher.disable();
        }
    }

    /**
     * Null-tolerant because it is called with views that may be absent, such as the switch button.
     */
    private static void setViewEnabled(View v, boolean enabled) {
        if (v != null)
            v.setEnabled(enabled);
    }

    /**
     * 相机拍照完成
     */
    @Override
    public final void onPictureTaken(byte[] data) {
        Logger.log("<CameraActivity>", "拍照完成=====>");
        // The shutter is re-enabled before any checks, so a failed capture still leaves it usable.
        setViewEnabled(shutterButton, true);
        if (data == null || data.length <= 0) {
            Logger.log("<CameraActivity>", "拍照失败=====>" + data);
            return;
        }
        // The file is named from the current time in milliseconds. If writing fails, the partial
        // file is deleted, so the exists check below skips it and no path is added.
        File file =
                new File(AppStorage.imageDir, String.valueOf(System.currentTimeMillis()) + ".jpg");
        FileOutputStream fos = null;
        BufferedOutputStream bos = null;
        try {
            fos = new FileOutputStream(file);
            bos = new BufferedOutputStream(fos);
            bos.write(data);
            bos.flush();
        } catch (Exception e) {
            e.printStackTrace();
            file.delete();
        } finally {
            if (bos != null) {
                try {
                    bos.flush();
                    bos.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            if (fos != null) {
                try {
                    fos.flush();
                    fos.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        if (file.exists()) {
            // Only images with a positive EXIF rotation go through compressImage, which writes
            // back to the same path with the arguments 768, 350*1024 and the rotation.
            int degree = ImageUtils.getExifRotation(file.getAbsolutePath());
            if (degree > 0)
                ImageUtils.compressImage(file.getAbsolutePath(), file.getAbsolutePath(), 768,
                        350 * 1024, degree);
            // The new path is appended to the shared list; if no adapter exists yet, one is
            // created around that list, otherwise the existing adapter is refreshed.
            photos.add(file.getAbsolutePath());
            if (photoAdapter == null) {
                photoAdapter = new ImageGridAdapter(activity, photos);
                photoListView.setAdapter(photoAdapter);
            }
            else
                photoAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Set in onCreate from the display rotation; -1 before that.
     */
    int rotation = -1;

    /**
     * An orientation of -1 is treated as 0 and the value is reduced mod 360; the switch then
     * matches the second argument against the Surface.ROTATION_* constants. Example: ROTATION_0
     * with orientation 100 gives 90, and ROTATION_90 with 100 gives 180. Cases that match no
     * branch, such as 135 to 224 under ROTATION_180 or any value outside the four constants,
     * return 0.
     */
    public static int computeRotationCompensation(int OrientationOfRotation, int cameraInfoOrientation) {
        int orientation = OrientationOfRotation == -1 ? 0 : OrientationOfRotation;
        orientation %= 360;
        int rotationCompensation = 0;
        switch (cameraInfoOrientation) {
        case Surface.ROTATION_0:

            if (orientation >= 45 && orientation < 135) {
                rotationCompensation = 90;
            } else if (orientation >= 135 && orientation < 225) {
                rotationCompensation = 180;
            } else if (orientation >= 225 && orientation < 315) {
                rotationCompensation = 270;
            }

            break;
        case Surface.ROTATION_90:
            if (orientation < 45) {
                rotationCompensation = 90;
            } else if (orientation < 135) {
                rotationCompensation = 180;
            } else if (orientation < 225) {
                rotationCompensation = 270;
            } else if (orientation >= 225) {
                if (orientation >= 315) {
                    rotationCompensation = 90;
                }
            }

            break;

        case Surface.ROTATION_180:

            if (orientation < 45) {
                rotationCompensation = 180;
            } else if (orientation < 135) {
                rotationCompensation = 270;
            } else if (orientation >= 225 && orientation < 315) {
                rotationCompensation = 90;
            } else if (orientation >= 315) {
                rotationCompensation = 180;
            }

            break;
        case Surface.ROTATION_270:
            if (orientation < 45) {
                rotationCompensation = 270;
            } else if (orientation < 135) {
                rotationCompensation = 0;
            } else if (orientation < 225) {
                rotationCompensation = 90;
            } else if (orientation < 315) {
                rotationCompensation = 180;
            } else {
                rotationCompensation = 270;
            }
            break;
        }

        return Math.abs(rotationCompensation);
    }

    /**
     * Works in the same way but with full 90-degree buckets centred on 0, 90, 180 and 270, where
     * 315 and above fall in the same bucket as below 45. Each step up in orientation lowers the
     * result by 90. Example: ROTATION_0 with 100 gives 270; ROTATION_90 with 100 gives 180; an
     * unknown rotation constant gives 0.
     */
    public static int computeRotationCompensationAlt(int OrientationOfRotation,
            int cameraInfoOrientation) {
        int orientation = OrientationOfRotation == -1 ? 0 : OrientationOfRotation;
        orientation %= 360;
        switch (cameraInfoOrientation) {
        case Surface.ROTATION_0:
            if (orientation < 45) {
                return 0;
            } else if (orientation < 135) {
                return 270;
            } else if (orientation < 225) {
                return 180;
            } else if (orientation < 315) {
                return 90;
            }
            return 0;
        case Surface.ROTATION_90:
            if (orientation < 45) {
                return 270;
            } else if (orientation < 135) {
                return 180;
            } else if (orientation < 225) {
                return 90;
            } else if (orientation < 315) {
                return 0;
            }
            return 270;
        case Surface.ROTATION_180:
            if (orientation < 45) {
                return 180;
            } else if (orientation < 135) {
                return 90;
            } else if (orientation < 225) {
                return 0;
            } else if (orientation < 315) {
                return 270;
            }
            return 180;
        case Surface.ROTATION_270:
            if (orientation < 45) {
                return 90;
            } else if (orientation < 135) {
                return 0;
            } else if (orientation < 225) {
                return 270;
            } else if (orientation < 315) {
                return 180;
            }
            return 90;
        default:
            return 0;
        }
    }

    @Override
    public void onItemClick(AdapterView parent, View view, int position, long id) {
        // Opens the photo viewer at the tapped position with the whole list; its edited list comes
        // back through request 976.
        Intent intent = new Intent(this, ViewPhotosActivity.class);
        intent.putExtra("selection", position);
        intent.putStringArrayListExtra("photos", photos);
        startActivityForResult(intent, 976);
    }

    @Override
    public final void onRecordStateChanged(int state) {
        Logger.log("<CameraActivity>", "状态改变=====>" + state);
        switch (state) {
        case 0:
            Logger.log("<CameraActivity>", "录制视频开始ACTION_START_RECORD=====>");
            albumButton.setVisibility(View.GONE);
            shutterButton.setBackgroundResource(R.drawable.video_shoot_stop);
            if (cameraCount > 1) {
                switchCameraButton.setVisibility(View.GONE);
            }
            confirmButton.setVisibility(View.GONE);
            photoModeText.setVisibility(View.GONE);
            videoModeText.setVisibility(View.GONE);
            modeSwitchButton.setVisibility(View.GONE);
            setViewEnabled(shutterButton, true);

            countdownTimer = new RecordCountDownTimer(this);
            countdownTimer.start();
            break;

        case 1:
            Logger.log("<CameraActivity>", "录制视频完毕ACTION_STOP_RECORD=====>");
            albumButton.setVisibility(View.VISIBLE);
            shutterButton.setBackgroundResource(R.drawable.video_shoot);
            if (cameraCount > 1) {
                switchCameraButton.setVisibility(View.VISIBLE);
            }
            confirmButton.setVisibility(View.VISIBLE);
            modeSwitchButton.setVisibility(View.VISIBLE);
            if (countdownTimer != null) {
                countdownTimer.onFinish();
                countdownTimer.cancel();
                countdownTimer = null;
            }
            setViewEnabled(shutterButton, true);
            setViewEnabled(switchCameraButton, true);

            if (cameraController != null) {
                String path = cameraController.getOutputPath();
                if (!StringUtils.isEmpty(path) && new File(path).exists()) {
                    Logger.log("<CameraActivity>", "录制视频成功=====>" + path);
                    if(!activity.isFinishing())
                        finishAndProceed();
                } else {
                    if (!StringUtils.isEmpty(path)) {
                        Logger.log("<CameraActivity>", "录制视频失败，文件不存在=====>" + path);
                    } else {
                        Logger.log("<CameraActivity>", "录制视频失败，文件为空=====>" + path);
                    }
                }
            }

            break;
        default:
            break;
        }
    }

    @Override
    public final void onPrepareFailed() {
        ToastUtil.showLong(activity, "相机出错，请重试~");
    }

    @Override
    public final void onCameraError() {
        ToastUtil.showLong(activity, "相机出错，请重试~");
        finish();
    }

    @Override
    public final void onCameraUnavailable() {
        ToastUtil.showLong(activity, "打开相机出错，请重试~");
        finish();
    }

    @Override
    protected void onPause() {
        try {
            if (!this.isFinishing() && progressDialog != null && progressDialog.isShowing()) {
                progressDialog.dismiss();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        super.onPause();
    }

    /**
     * Dismisses only while the activity is not finishing and the dialog is showing, with the same
     * exception guard as onPause.
     */
    protected final void dismissProgress() {

        try {
            if (!this.isFinishing() && progressDialog != null && progressDialog.isShowing()) {
                progressDialog.dismiss();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Shows the dialog only if it is not already showing and the activity is not finishing, so
     * repeated calls do not stack it.
     */
    protected final void showProgress() {

        try {
            if (!this.isFinishing() && progressDialog != null && !progressDialog.isShowing()) {
                progressDialog.show();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}

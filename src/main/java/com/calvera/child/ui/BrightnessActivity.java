/*
 * Lets the user rotate an image and change its brightness, then save it as a JPEG and hand the
 * file path back to the calling screen. It reads an index and an image path from the launching
 * intent and starts a BitmapDecodeTask with this activity. The seek bar reports straight to the
 * LightControlView, so this activity's own seek bar callbacks do nothing. The confirm button
 * writes the view's bitmap into the app image directory. It returns that path with the original
 * index, and onDestroy recycles the bitmap if it is still live.
 */
package com.calvera.child.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.SeekBar;

import com.calvera.child.R;
import com.calvera.child.api.AppStorage;
import com.calvera.child.util.ImageUtils;
import com.calvera.child.view.LightControlView;

import java.io.File;

/**
 * 滤镜调整界面
 */
public class BrightnessActivity extends BaseActivity implements
        View.OnClickListener, SeekBar.OnSeekBarChangeListener {
    LightControlView lightView;
    private int imageIndex;
    String imagePath;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_brightness);

        findViewById(R.id.sure).setOnClickListener(this);
        findViewById(R.id.rotate).setOnClickListener(this);
        findViewById(R.id.rotate2).setOnClickListener(this);

        lightView = (LightControlView) findViewById(R.id.light_image);
        SeekBar seekBar = (SeekBar) findViewById(R.id.light_seek);
        // The light view itself is the seek bar listener, so brightness changes never pass through
        // this activity.
        seekBar.setOnSeekBarChangeListener(lightView);
        // Stays -1 when the caller sent no index; it is passed back unchanged in the result.
        imageIndex = getIntent().getIntExtra("index", -1);
        imagePath = getIntent().getStringExtra("imagePath");
        new BitmapDecodeTask(this).execute();
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress,
                                  boolean fromUser) {

    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {

    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.sure:
                // With no bitmap yet there is nothing to save, so the tap is ignored and the
                // screen stays open.
                if (lightView.getBitmap() == null) {
                    break;
                }
                AppStorage.initDirectories(this);
                // The file name is the current time in milliseconds, so later saves do not
                // overwrite earlier ones.
                String filePath = AppStorage.imageDir + System.currentTimeMillis() + ".jpg";
                ImageUtils.saveBitmapRecycle(lightView.getBitmap(), new File(filePath), true);
                // The caller gets the saved path under "data" and the same index it sent, so it
                // can tell which image was edited.
                setResult(RESULT_OK, new Intent().putExtra("data",
                        filePath).putExtra("index", imageIndex));
                finish();
                break;
            case R.id.rotate2:
                lightView.rotate(-90.0f);
                break;
            case R.id.rotate:
                lightView.rotate(90.0f);
                break;
        }
    }


    @Override
    protected final void initViews() {

    }

    @Override
    protected final void initListeners() {

    }

    @Override
    protected void onDestroy(){
        // Checks for null and for an already recycled bitmap, so this only runs if the save path
        // has not already freed it.
        if(lightView.getBitmap()!=null && !lightView.getBitmap().isRecycled()){
            lightView.getBitmap().recycle();
        }
        super.onDestroy();
    }
}

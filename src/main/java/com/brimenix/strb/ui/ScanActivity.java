/*
 * Reads codes from the live camera preview. onResume opens the camera when the camera permission
 * is held, or asks for it and opens the camera from onRequestPermissionsResult. Preview starts
 * only once both the camera and the surface exist, so openCamera and surfaceCreated each start it
 * if the other already happened. Each preview frame goes to the ZXing reader; the first decoded
 * frame sets mScanned, closes the camera and shows the text, and mScanned keeps later onResume
 * calls from reopening it. onPause releases the camera whenever it is open.
 */
package com.brimenix.strb.ui;

import android.Manifest;
import android.content.pm.PackageManager;
import android.hardware.Camera;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.widget.TextView;

import butterknife.InjectView;

import com.brimenix.strb.R;
import com.brimenix.strb.base.BaseActivity;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.PlanarYUVLuminanceSource;
import com.google.zxing.ReaderException;
import com.google.zxing.Result;
import com.google.zxing.common.HybridBinarizer;
import com.networkbench.agent.impl.instrumentation.NBSEventTrace;

import java.io.IOException;

/**
 * 扫一扫：相机预览的每一帧（NV21）交给 ZXing 识别，识别出来就关掉相机并显示扫到的文字。
 * 预览在 surfaceCreated 之后才开始；帧回调在打开相机时就已设好。
 */
public class ScanActivity extends BaseActivity implements SurfaceHolder.Callback, Camera.PreviewCallback {

    protected static final String TAG = ScanActivity.class.getSimpleName();
    private static final int REQ_CODE_CAMERA_PERMISSION = 1;

    @InjectView(R.id.preview_view)
    SurfaceView mPreviewView;
    @InjectView(R.id.result_text)
    TextView mResultText;

    Camera mCamera;
    /**
     * Preview frame size, read once in openCamera; onPreviewFrame needs it because the frame bytes
     * carry no dimensions.
     */
    private int mPreviewWidth;
    private int mPreviewHeight;
    /**
     * Follows the surface lifecycle; openCamera reads it to decide whether preview can start right
     * away.
     */
    private boolean mHasSurface = false;
    /**
     * Set after a successful decode, so that returning to the screen keeps the result shown
     * instead of reopening the camera.
     */
    private boolean mScanned = false;
    /**
     * One reader shared by all frames; it is reset after every decode attempt.
     */
    private final MultiFormatReader mReader = new MultiFormatReader();

    @Override
    protected int getLayoutId() {
        return R.layout.activity_scan;
    }

    @Override
    protected boolean hasBackButton() {
        return true;
    }

    @Override
    protected int getActionBarTitle() {
        return R.string.scan;
    }

    @Override
    public void initView() {
        // The surfaceCreated and surfaceDestroyed callbacks registered here drive mHasSurface.
        mPreviewView.getHolder().addCallback(this);
    }

    @Override
    public void initData() {
    }

    @Override
    public void onResume() {
        super.onResume();
        if (mScanned) {
            return;
        }
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED) {
            openCamera();
        } else {
            ActivityCompat.requestPermissions(this, new String[] {Manifest.permission.CAMERA}, REQ_CODE_CAMERA_PERMISSION);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        closeCamera();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // An empty grantResults counts as denied and shows the no-permission text.
        if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            // onResume 可能已先于授权结果跑过，这里补开
            if (mCamera == null) {
                openCamera();
            }
        } else {
            mResultText.setText(R.string.scan_no_camera_permission);
        }
    }

    @Override
    public void onClick(View v) {
        NBSEventTrace.onClickEvent(v);
        super.onClick(v);
    }

    private void openCamera() {
        mCamera = Camera.open();
        Camera.Size size = mCamera.getParameters().getPreviewSize();
        mPreviewWidth = size.width;
        mPreviewHeight = size.height;
        // The frame callback is set before preview starts, so frames are decoded from the first
        // one on.
        mCamera.setPreviewCallback(this);
        // If the surface is not ready yet, surfaceCreated starts the preview later with the camera
        // opened here.
        if (mHasSurface) {
            startPreview(mPreviewView.getHolder());
        }
    }

    private void startPreview(SurfaceHolder holder) {
        try {
            mCamera.setPreviewDisplay(holder);
            mCamera.startPreview();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    private void closeCamera() {
        if (mCamera != null) {
            // The callback is cleared before stopping and releasing, so no further frame reaches
            // this activity for a released camera.
            mCamera.setPreviewCallback(null);
            mCamera.stopPreview();
            mCamera.release();
            mCamera = null;
        }
    }

    @Override
    public void onPreviewFrame(byte[] data, Camera camera) {
        // The frame is read as NV21: only its first width*height bytes, the luminance plane, are
        // used. The crop is the whole frame with no flip, e.g. a 640x480 preview reads the first
        // 307200 bytes.
        PlanarYUVLuminanceSource source = new PlanarYUVLuminanceSource(data, mPreviewWidth, mPreviewHeight,
                0, 0, mPreviewWidth, mPreviewHeight, false);
        try {
            Result result = mReader.decode(new BinaryBitmap(new HybridBinarizer(source)));
            mScanned = true;
            // Closing the camera here stops further frames, so only the first result is shown.
            closeCamera();
            mResultText.setText(result.getText());
        } catch (ReaderException e) {
            // 这一帧没有可识别的码，等下一帧
        } finally {
            // Runs after every attempt, decoded or not, so each frame starts from a clean reader.
            mReader.reset();
        }
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        mHasSurface = true;
        if (mCamera != null) {
            startPreview(holder);
        }
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        // Only the flag is cleared here; the camera itself is released in onPause.
        mHasSurface = false;
    }
}

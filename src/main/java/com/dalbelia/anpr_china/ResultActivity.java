/*
 * Shows one recognition result. onCreate reads the result fields and frame geometry from the
 * launching Intent, rebuilds a bitmap from the NV21 bytes in MemoryCameraActivity.pictureBytes,
 * crops it to the plate box and brightens it, then fills the text fields and the image view. These
 * steps must run in that order: the bitmap needs the extras, and the views need the bitmap.
 * Confirm leaves for returnTarget, while back and the Back key reopen other screens. Each of these
 * finishes this screen, and onDestroy then recycles the bitmap.
 */
package com.dalbelia.anpr_china;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.ImageFormat;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.YuvImage;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.io.ByteArrayOutputStream;
import java.math.BigDecimal;
import java.util.LinkedList;

public class ResultActivity extends Activity {
    // 确认后跳转的Activity
    Class returnTarget = MainActivity.class;
    // 识别结果
    private String[] resultFields;
    //图像预览帧的高
    private int previewHeight;
    //图像预览帧的宽
    private int previewWidth;
    // 旋转角度
    private int rotation;
    // 是否是照片
    private boolean isPicture = false;
    // 车牌识别结果显示文本框
    private EditText numberEdit;
    private EditText colorEdit;
    private RelativeLayout titleBar;
    private ImageView plateImage;
    private ImageView confirmButton;
    private ImageView backButton;
    private TextView returnTimesTagText;
    private TextView returnTimesText;
    // 车牌图像
    private Bitmap plateBitmap;
    private RelativeLayout pointLayout;
    private TextView confirmText;

    /**
     * BitmapFactory decodes encoded images, not raw NV21, so the frame is compressed to a
     * quality-100 JPEG and decoded back. When pictureBytes is null nothing is built, plateBitmap
     * stays null and the image view is left empty.
     */
    private void showPlateImage() {
        if (MemoryCameraActivity.pictureBytes != null) {
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inPreferredConfig = Bitmap.Config.ARGB_8888;
            options.inPurgeable = true;
            options.inInputShareable = true;
            if (!isPicture) {
                int frameHeight;
                int frameWidth;
                // Preview-frame path with no matrix: for rotation 90 or 360 only the dimensions
                // swap. For example, a 1280x720 preview with rotation 90 is read as 720 wide and
                // 1280 high.
                if (rotation == 90 || rotation == 360) {
                    frameHeight = previewWidth;
                    frameWidth = previewHeight;
                } else {
                    frameHeight = previewHeight;
                    frameWidth = previewWidth;
                }
                YuvImage jpegImg = new YuvImage(
                        MemoryCameraActivity.pictureBytes, ImageFormat.NV21,
                        frameWidth, frameHeight, null);

                ByteArrayOutputStream outputStream = new ByteArrayOutputStream();
                jpegImg.compressToJpeg(new Rect(0, 0, frameWidth, frameHeight), 100,
                        outputStream);
                byte[] jdata = outputStream.toByteArray();
                plateBitmap = BitmapFactory.decodeByteArray(jdata, 0,
                        jdata.length, options);
                plateBitmap = Bitmap.createBitmap(plateBitmap, 0, 0,
                        frameWidth, frameHeight, null, true);

            } else {
                // Photo path: the buffer is read at previewWidth by previewHeight, and the
                // rotation is applied afterwards by the matrix.
                YuvImage jpegImg = new YuvImage(
                        MemoryCameraActivity.pictureBytes, ImageFormat.NV21,
                        previewWidth, previewHeight, null);
                ByteArrayOutputStream outputStream = new ByteArrayOutputStream();
                Matrix matrix = new Matrix();
                // Only 0, 90, 180 and 270 set a rotation; any other value leaves the identity
                // matrix, so the image is not turned.
                if (rotation == 0) {
                    matrix.setRotate(0);
                } else if (rotation == 90) {
                    matrix.setRotate(90);
                } else if (rotation == 180) {
                    matrix.setRotate(180);
                } else if (rotation == 270) {
                    matrix.setRotate(270);
                }
                jpegImg.compressToJpeg(new Rect(0, 0, previewWidth,
                        previewHeight), 100, outputStream);
                byte[] jdata = outputStream.toByteArray();
                plateBitmap = BitmapFactory.decodeByteArray(jdata, 0,
                        jdata.length, options);
                // With a 90 or 270 matrix the result has width and height exchanged (1280x720
                // becomes 720x1280), and the crop below uses these rotated coordinates.
                plateBitmap = Bitmap.createBitmap(plateBitmap, 0, 0,
                        previewWidth, previewHeight, matrix, true);
            }
            // Entries 7 to 10 hold left, top, right and bottom as decimal strings, so the array
            // needs at least eleven entries here. For example, 100, 200, 340, 280 crops 240 by 80
            // at (100, 200). Integer.valueOf throws on non-numeric text, and createBitmap throws
            // if the box passes the bitmap edge. Without entry 7 the whole frame is shown
            // unbrightened.
            if (resultFields[7] != null) {
                // 按车牌区域裁剪
                int left = Integer.valueOf(resultFields[7]);
                int top = Integer.valueOf(resultFields[8]);
                int width = Integer.valueOf(resultFields[9]) - Integer.valueOf(resultFields[7]);
                int height = Integer.valueOf(resultFields[10]) - Integer.valueOf(resultFields[8]);
                plateBitmap = Bitmap.createBitmap(plateBitmap, left, top, width, height);
                // 调整车牌亮度
                adjustBrightness(plateBitmap);
            }

        }
    }

    /**
     * Adds one offset to R, G and B of every pixel, with the offset chosen by a vote over all
     * pixels. 96 is split into equal shares; a pixel above the first threshold subtracts a share,
     * one below adds it, and one above the second threshold subtracts another. The offset
     * therefore lies between about -192 (every pixel above both thresholds) and +96 (every pixel
     * below the first).
     */
    private void adjustBrightness(Bitmap bitmap) {
        BigDecimal targetGray = new BigDecimal(96);
        BigDecimal pixNum = new BigDecimal(bitmap.getWidth() * bitmap.getHeight());
        // 累积应该减去的总值
        BigDecimal resultGray = new BigDecimal(0);
        LinkedList<Integer> list = new LinkedList<Integer>();
        // 遍历图像，计算总值
        BigDecimal valuePerPix = targetGray.divide(pixNum, 6, BigDecimal.ROUND_HALF_UP);
        for (int y = 0; y < bitmap.getHeight(); y++) {
            for (int x = 0; x < bitmap.getWidth(); x++) {
                // getPixel returns the packed ARGB int, not a gray level. For opaque pixels it
                // runs from -16777216 (black) to -1 (white), and its order is dominated by the red
                // byte.
                int gray = bitmap.getPixel(x, y);

                if (gray > -10000000) {
                    resultGray = resultGray.subtract(valuePerPix);
                } else {
                    resultGray = resultGray.add(valuePerPix);
                }
                if (gray > -7000000) {
                    resultGray = resultGray.subtract(valuePerPix);
                }
            }
        }
        System.out.println(list);
        // The cast truncates toward zero, so a total of -37.8 becomes -37.
        int brightness = (int) resultGray.doubleValue();
        System.out.println("brightness=" + brightness);

        // 色彩矩阵
        float[] array = new float[]{1, 0, 0, 0, brightness, 0, 1, 0, 0, brightness, 0, 0, 1, 0, brightness, 0, 0,
                0, 1, 0};
        // The 4x5 matrix is the identity plus brightness in the offset column of the red, green
        // and blue rows. Each colour channel shifts by brightness, clamped to 0-255, and alpha is
        // unchanged.
        ColorMatrix colorMatrix = new ColorMatrix();
        colorMatrix.set(array);
        Paint paint = new Paint();
        paint.setColorFilter(new ColorMatrixColorFilter(colorMatrix));
        // Drawing the bitmap onto a canvas over itself applies the filter in place, so the
        // caller's reference sees the change. The Canvas constructor requires a mutable bitmap.
        Canvas canvas = new Canvas(bitmap);
        canvas.drawBitmap(bitmap, 0, 0, paint);
    }

    /**
     * 跳转Activity
     *
     * @param nextActivity 下一个Activity
     */
    void navigateTo(Class nextActivity) {
        // Starts nextActivity and finishes this screen, so ResultActivity leaves the back stack;
        // callers then call overridePendingTransition.
        Intent intent = new Intent();
        intent.setClass(ResultActivity.this, nextActivity);
        ResultActivity.this.startActivity(intent);
        ResultActivity.this.finish();
    }

    /**
     * 读取通过Intent带过来的数据
     */
    private void readIntentExtras() {
        Intent intent = this.getIntent();
        // Missing extras fall back to null, 0 for sizes and rotation, and false for isPic.
        // resultFields must be non-null with at least two entries, because initViews reads entries
        // 0 and 1 unconditionally.
        resultFields = intent.getStringArrayExtra("fieldvalue");
        previewHeight = intent.getIntExtra("preHeight", 0);
        previewWidth = intent.getIntExtra("preWidth", 0);
        rotation = intent.getIntExtra("rotation", 0);
        isPicture = intent.getBooleanExtra("isPic", false);
    }

    /**
     * 初始化各组件，并添加监听事件
     */
    private void initViews() {
        titleBar = this.findViewById(getResources().getIdentifier("title_bar_about", "id", getApplication().getPackageName()));
        // Under one specific package name the title bar and confirm button take alternate
        // drawables and the confirm text is hidden.
        if (getPackageName().equals("com.sinosecu.plateid.free")) {
            titleBar.setBackgroundResource(getResources().getIdentifier("title_bg", "drawable", getPackageName()));
        }
        numberEdit = this.findViewById(getResources().getIdentifier("text_number_result", "id", getApplication().getPackageName()));
        colorEdit = this.findViewById(getResources().getIdentifier("text_color_result", "id", getApplication().getPackageName()));
        plateImage = this.findViewById(getResources().getIdentifier("image_platid_result", "id", getApplication().getPackageName()));
        confirmButton = this.findViewById(getResources().getIdentifier("button_confirm_result", "id", getApplication().getPackageName()));
        if (getPackageName().equals("com.sinosecu.plateid.free")) {
            confirmButton.setImageResource(getResources().getIdentifier("button_comfirm_result_sinosecu", "drawable", getPackageName()));
        }
        backButton = this.findViewById(getResources().getIdentifier("button_back_result", "id", getApplication().getPackageName()));
        returnTimesTagText = this.findViewById(getResources().getIdentifier("text_return_times_tag_result", "id", getApplication().getPackageName()));
        returnTimesText = this.findViewById(getResources().getIdentifier("text_return_times_result", "id", getApplication().getPackageName()));
        confirmText = this.findViewById(getResources().getIdentifier("text_confirm_result", "id", getApplication().getPackageName()));
        if (getPackageName().equals("com.sinosecu.plateid.free")) {
            confirmText.setVisibility(View.GONE);
        }
        pointLayout = this.findViewById(getResources().getIdentifier("layout_point_result", "id", getApplication().getPackageName()));
        // 返回次数控件默认不显示
        returnTimesTagText.setVisibility(View.INVISIBLE);
        returnTimesText.setVisibility(View.INVISIBLE);
        // plateBitmap may still be null here, which leaves the image view empty.
        numberEdit.setText(resultFields[0]);
        colorEdit.setText(resultFields[1]);
        plateImage.setImageBitmap(plateBitmap);
        confirmButton.setOnClickListener(new ReturnMainClickListener(this));
        backButton.setOnClickListener(new OpenCameraClickListener(this));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        // Still placed before setContentView, as the platform requires for window features.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(getResources().getIdentifier("activity_result", "layout", this.getApplication().getPackageName()));
        this.readIntentExtras();
        this.showPlateImage();
        this.initViews();

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // plateBitmap is null when no frame bytes were present, so recycle runs only on a built
        // bitmap.
        if (plateBitmap != null) {
            plateBitmap.recycle();
        }
        System.gc();
    }

    // 后退键监听
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only the first Back event of a press navigates, so holding the key does not repeat it.
        // The event is still passed on to the superclass.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
            navigateTo(MainActivity.class);
            this.overridePendingTransition(getResources().getIdentifier("zoom_enter", "anim", getApplication().getPackageName()),
                    getResources().getIdentifier("push_down_out", "anim", getApplication().getPackageName()));
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

}

/*
 * Shows a full-screen camera preview, passes preview frames to a native plate recognizer, and
 * opens ResultActivity when a plate is found or, in picture mode, when none is. onCreate measures
 * the screen, builds the views, chooses a rotation and initializes the recognizer. onResume and
 * surfaceCreated open the camera and call setupPreview, which picks a preview size and focus mode
 * and registers this activity for preview frames. onPreviewFrame re-lays out the screen on
 * rotation changes and stores each frame in frameData. handleResult then runs recognizeBytes,
 * showResult and startResultActivity. The crop rectangle, rotationCode and errorCode are shared
 * between the layout code and the recognizer, and frames are recognized only while initCode is 0.
 */
package com.dalbelia.anpr_china;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.ImageFormat;
import android.graphics.Point;
import android.hardware.Camera;
import android.hardware.Camera.Size;
import android.media.MediaPlayer;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Vibrator;
import android.telephony.TelephonyManager;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.Surface;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.Toast;

import com.kernal.lisence.DeviceFP;
import com.kernal.plateid.PlateIDAPI;
import com.kernal.plateid.PreferenceUtils;
import com.kernal.plateid.PreviewCameraView;
import com.kernal.plateid.TH_PlateIDCfg;
import com.kernal.plateid.TH_PlateIDResult;
import com.umeng.analytics.MobclickAgent;

import java.io.IOException;
import java.text.NumberFormat;
import java.util.List;

/**
 * Receives preview frames, surface events and shutter touches itself; the activity is registered
 * as callback for all three in setupPreview and initViews.
 */
public class MemoryCameraActivity extends Activity implements
		Camera.PreviewCallback, SurfaceHolder.Callback, View.OnTouchListener {

	/** 最近一次识别得到的图像数据 */
	public static byte[] pictureBytes = null;
	/** 是否开启声音 */
	private boolean soundEnabled;
	/** 相机 */
	Camera camera;
	/** 振动器 */
	private Vibrator vibrator;
	/** 是否为照相拍摄 */
	boolean picMode;
	/** milliseconds before auto-focus **/
	static final int FOCUS_INTERVAL = 3000;
	/** 屏幕方向 */
	private int orientation;
	/** width of the screen **/
	private int screenWidth = 0;
	/** height of the screen **/
	private int screenHeight = 0;
	/** 支持的预览宽度 */
	private int previewWidth = 0;
	/** 支持的预览高度 */
	private int previewHeight = 0;
	/** 识别初始化的返回值 */
	private int initCode = -1;
	/** 返回的错误码 */
	private int errorCode = -1;
	/** 预览尺寸是否与屏幕比例一致 */
	private boolean aspectMatched = false;
	/** 图片格式 */
	private int imageFormat = 6;
	/** TH_SetImageFormat 的第二个参数 */
	private int imageLayout = 0;
	/** TH_SetImageFormat 的第三个参数 */
	private int imageSampling = 1;
	/** 识别结果字段 */
	private String[] recognizedFields = new String[14];
	/** 上次记录的屏幕旋转值 */
	private static int displayRotation;
	/** 屏幕旋转角度 */
	private int rotation = 0;
	/** 识别到的车牌数量 */
	private int plateCount = 0;
	/** 是否连续对焦 */
	boolean continuousFocus = false;

	/** used to store all views and its parameters **/
	private RelativeLayout.LayoutParams layoutParams;
	/** LayoutParams unit margin **/
	private int marginUnit;
	/** 返回按钮 */
	private ImageView backButton;
	/** 缩放滑块 */
	private SeekBar zoomSeekBar;
	/** 相机预览 */
	private SurfaceView surfaceView;
	/** 预览的 SurfaceHolder */
	private SurfaceHolder surfaceHolder;
	/** 闪光灯按钮 */
	ImageView flashButton;
	/** 当前闪光灯模式 */
	String label;
	/** 快门按钮 */
	private ImageView shutterButton;

	/** 识别时的图像旋转代码 */
	private int rotationCode;
	/** 识别区域 */
	private int cropLeft, cropTop, cropRight, cropBottom;

	/** frame processor **/
	private ActivityJumpThread frameProcessor;
	/** true if there is a frame **/
	boolean hasFrame = false;
	/** 是否暂停识别 */
	public boolean paused = false;
	/** 是否为 saga 设备 */
	private boolean isSagaDevice = isSagaDevice();
	/** 是否为首次 onResume */
	private boolean firstResume = true;
	/** 待识别的帧数据 **/
	com.kernal.plateid.FrameData frameData = new com.kernal.plateid.FrameData();
	// to play beep sound
	MediaPlayer mediaPlayer;
	/**
	 * handler
	 **/
	Handler handler = new Handler();
	/**
	 * whether the frame may be processed when not in continuous focus mode
	 **/
	boolean frameReady = false;

	/** auto-focus task **/
	Runnable focusRunnable = new AutoFocusRunnable(this);

	/** DisplayMetrics of the device **/
	private DisplayMetrics metrics = new DisplayMetrics();

	/** 是否为未识别出车牌的拍照结果 */
	private boolean isPic=false;
	/** 显示照相预览 */
	PreviewCameraView previewView;
	
	/** 数字格式 */
	private NumberFormat numberFormat;

	// 是否精确的识别
	private boolean accurateModel = true;

	// use to store the id of fields.
	private int[] fieldResIds = new int[14];

	/** 播放提示音 */
	private void playBeep(long delayMillis) {

		// The sound setting is read once, in onCreate, from the SOUND_SWITCH preference, which
		// defaults to on.
		if (soundEnabled) {
			String filename = "beep";
			// Resolves the raw resource by name at run time, so a missing "beep" resource gives id
			// 0 rather than a compile error.
			mediaPlayer = MediaPlayer.create(this, getResources()
					// getPackageName() 返回该活动所属的包
					.getIdentifier(filename, "raw", getPackageName()));
			MediaPlayerStarter completionRunnable = new MediaPlayerStarter(
					this);
			// Playback goes through a runnable posted on the handler, so the sound can be started
			// after delayMillis instead of in the current call.
			handler.postDelayed(completionRunnable, delayMillis);
		}
	}

	/** 屏幕大小的动态更新 */
	@SuppressLint("NewApi")
	private void updateScreenSize(Context context) {
		// Fills screenWidth and screenHeight, which setupPreview, the layout methods and the crop
		// math all read; the layout must be redone whenever this runs.
		WindowManager wm = (WindowManager) context
				.getSystemService(Context.WINDOW_SERVICE);
		Display display = wm.getDefaultDisplay();

		// Chooses a display API by platform level.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB_MR2) {
			Point size = new Point();
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
				// getRealSize reports the full physical display, including system bars, while
				// getSize on older levels reports only the area usable by the app.
				display.getRealSize(size);
				screenWidth = size.x;
				screenHeight = size.y;
			} else {
				display.getSize(size);
				screenWidth = size.x;
				screenHeight = size.y;
			}
		} else {
			screenWidth = display.getWidth();
			screenHeight = display.getHeight();
		}
	}

	/** 检查预览设置 **/
	// select preview size depend on screen's width
	@TargetApi(14)
	private void setupPreview(SurfaceHolder holder, int rotation) {

		// Picks the largest supported preview size whose aspect ratio matches the screen, ignoring
		// sizes that are both taller than 960 and wider than 1280. It then applies the size and a
		// focus mode and starts the preview.
		Camera.Parameters parameters = camera.getParameters();
		// 获得摄像头支持的参数列表
		List<Size> sizes = parameters.getSupportedPreviewSizes();
		// 获得预览的数量
		int count = sizes.size();

		// 默认的预览尺寸
		int widthResult = 640;
		// Fallback of 640x480, kept when no size matches the screen ratio; aspectMatched then
		// stays false, and setPreviewSize later letterboxes this size.
		int heightResult = 480;

		// 只有一种预览尺寸时直接使用
		if (count == 1) {
			// With only one supported size there is nothing to compare, so it is used whatever its
			// ratio.
			Size cSize = sizes.get(0);
			widthResult = cSize.width;
			heightResult = cSize.height;
		} else {
			// Because widthResult starts at 640, a candidate narrower than 640 is never picked
			// here. For a 1080x1920 portrait screen (16:9), 1280x720 is taken and 1920x1080 is
			// skipped as too large.
			for (int i = 0; i < count; i++) {
				Size cSize = sizes.get(i);
				int cWidth = cSize.width;
				int cHeight = cSize.height;

				// 4 : 3
				if (((screenWidth < screenHeight) && (screenHeight * 3 == screenWidth * 4))
						|| ((screenWidth > screenHeight)
								&& (screenWidth * 3 == screenHeight * 4))) {

					// 跳过过大的分辨率
					if (!((cHeight > 960) && (cWidth > 1280))) {
						// Higher than the existing
						if (widthResult <= cWidth) {
							// Candidates are compared in landscape form (width > height), so a 4:3
							// preview satisfies width*3 == height*4, e.g. 1280*3 == 960*4.
							if (cWidth * 3 == cHeight * 4) {
								widthResult = cWidth;
								heightResult = cHeight;
								aspectMatched = true;
							}
						}
					}
				}
				// 16 : 9
				else if (((screenWidth < screenHeight) && (screenHeight * 9 == screenWidth * 16))
						|| ((screenWidth > screenHeight)
								&& (screenWidth * 9 == screenHeight * 16))) {

					// 跳过过大的分辨率
					if (!((cHeight > 960) && (cWidth > 1280))) {
						// Higher than the existing
						if ((cWidth * 9 == cHeight * 16)
								&& widthResult <= cWidth) {
							// Worked case: 1280x720 gives 1280*9 == 720*16 == 11520, so it passes
							// the 16:9 test.
							widthResult = cWidth;
							heightResult = cHeight;
							aspectMatched = true;
						}
					}
				}
				// other
				else {
					// 跳过过大的分辨率
					if ((cHeight > 960) && (cWidth > 1280))
						continue;

					// Higher than the existing
					if ((widthResult <= cWidth)) {
						// Landscape screen with an unusual ratio: the candidate must have exactly
						// the screen's width:height ratio.
						if (((screenWidth > screenHeight)
								&& (screenHeight * cWidth == screenWidth * cHeight))) {
							widthResult = cWidth;
							heightResult = cHeight;
							aspectMatched = true;
						}
						// Portrait screen: preview sizes are landscape, so the candidate's width
						// is matched against the screen's height. Example: screen 720x1440 and
						// preview 1440x720 give 720*1440 == 1440*720.
						if (((screenHeight > screenWidth)
								&& (screenWidth * cWidth == screenHeight * cHeight))) {
							widthResult = cWidth;
							heightResult = cHeight;
							aspectMatched = true;
						}
					}
				}
			}
		}

		// These values also drive setPreviewSize, the crop rectangle and the frame dimensions
		// given to the recognizer.
		previewWidth = widthResult;
		previewHeight = heightResult;

		// Logs the chosen preview size.
		System.out.println("预览值：" + previewWidth + "    " + previewHeight);

		// 设置图形格式
		parameters.setPictureFormat(ImageFormat.JPEG);

		// set preview dimensions and rate
		parameters.setPreviewSize(previewWidth, previewHeight);
		// Requests 30 frames per second; the camera may clamp this to a rate it supports.
		parameters.setPreviewFrameRate(30);

		// setup camera auto-focus mode
		// 自动参数对焦模式
		if (parameters.getSupportedFocusModes().contains(
				Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE)
				&& !continuousFocus) {
			// The !continuousFocus guard means a second call, made while continuous mode is
			// already on, drops to the auto branch and sets continuousFocus back to false.
			continuousFocus = true;
			parameters.setFocusMode(Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE);
		} else if (parameters.getSupportedFocusModes().contains(
				Camera.Parameters.FOCUS_MODE_AUTO)) {
			// In auto mode focus is triggered by focusRunnable, which is posted at the end of this
			// method.
			continuousFocus = false;
			parameters.setFocusMode(Camera.Parameters.FOCUS_MODE_AUTO);
		} else {
			// finish() only schedules the close, so the rest of this method still runs and starts
			// the preview.
			Toast.makeText(this, "不支持自定义定时对焦!", Toast.LENGTH_LONG).show();
			finish();
		}

		// The callback is registered before the preview starts, so onPreviewFrame receives frames
		// from the first one onward.
		camera.setPreviewCallback(this);

		// 为相机设定设置
		camera.setParameters(parameters);

		// On devices whose Build.DEVICE is "saga", the preview is stopped before its orientation
		// and surface are changed, then restarted below.
		if (isSagaDevice)
			camera.stopPreview();
		// setPreviewDisplay can throw IOException; it is only logged, and startPreview is still
		// called.
		try {
			camera.setDisplayOrientation(rotation);
			// 设置用于显示拍照摄影的SurfaceHolder对象。
			camera.setPreviewDisplay(holder);
		} catch (IOException e) {
			// Logs the exception and goes on to start the preview.
			e.printStackTrace();
		}
		// Starts the preview with the parameters and orientation set above.
		camera.startPreview();

		// Timed focus is needed only without continuous focus; onPause removes this task through
		// cancelFocus.
		if (!continuousFocus) {
			// Posts the first auto-focus request FOCUS_INTERVAL milliseconds after the preview
			// starts.
			handler.postDelayed(focusRunnable, FOCUS_INTERVAL);
		}
	}

	/** get and set result **/
	void handleResult(com.kernal.plateid.FrameData frameData) {

		// Logs the frame buffer.
		System.out.println("picByte：" + frameData.data);
		// Recognition fills errorCode and plateCount as a side effect, so errorCode must be read
		// after this call, not before.
		recognizedFields = recognizeBytes(frameData.data, frameData.fileName,
				frameData.width, frameData.height, frameData.result, frameData.config);

		// On failure only the error code, as text, is passed on with no image; showResult then
		// opens nothing and resets errorCode to -1.
		if (errorCode != 0){
			 showResult(new String[]{errorCode+""},null);
		 }
		else{
			// On success the fields and the raw frame go to showResult, which may open
			// ResultActivity.
			showResult(recognizedFields, frameData.data);
		}
	}

	// start activity
	void startResultActivity(Class classname, String[] value) {
		// The recognizer is shut down before leaving, and this activity finishes, so it is never
		// reused once another screen is opened.
		uninitSdk();
		// Builds the intent for the next screen; it also serves the back key, which passes
		// MainActivity and null fields.
		Intent intent = new Intent();
		intent.setClass(MemoryCameraActivity.this, classname);
		// Extras carry the result fields, the preview size, the rotation in degrees and the isPic
		// flag; value is null when called from onKeyDown.
		intent.putExtra("fieldvalue", value);
		intent.putExtra("preWidth", previewWidth);
		intent.putExtra("preHeight", previewHeight);
		intent.putExtra("rotation", rotation);
		intent.putExtra("isPic", isPic);
		// Starts the next screen; the image bytes travel separately in the static pictureBytes.
		startActivity(intent);
		// Callers call overridePendingTransition right after this, as the platform requires it
		// just after startActivity or finish.
		this.finish();
	}

	/** show results **/
	private void showResult(String[] recognizedFields, byte[] picByte) {

		// Resource ids of the labels for the 14 result fields, looked up by name, in the same
		// order as recognizeBytes fills indexes 0 to 13.
		fieldResIds = new int[] {
				getResources().getIdentifier("plate_number", "string", getPackageName()),
				getResources().getIdentifier("plate_color", "string", getPackageName()),
				getResources().getIdentifier("plate_color_code", "string", getPackageName()),
				getResources().getIdentifier("plate_type_code", "string", getPackageName()),
				getResources().getIdentifier("plate_reliability", "string", getPackageName()),
				getResources().getIdentifier("plate_brightness_reviews", "string", getPackageName()),
				getResources().getIdentifier("plate_move_orientation", "string", getPackageName()),
				getResources().getIdentifier("plate_leftupper_pointX", "string", getPackageName()),
				getResources().getIdentifier("plate_leftupper_pointY", "string", getPackageName()),
				getResources().getIdentifier("plate_rightdown_pointX", "string", getPackageName()),
				getResources().getIdentifier("plate_rightdown_pointY", "string", getPackageName()),
				getResources().getIdentifier("plate_elapsed_time", "string", getPackageName()),
				getResources().getIdentifier("plate_light", "string", getPackageName()),
				getResources().getIdentifier("plate_car_color", "string", getPackageName()) };

		// Nothing is shown or started on an error code; the reset at the end of the method still
		// runs.
		if (errorCode != 0) {
			String info = "" + errorCode;
		} else {
			// Count of plates in the ';'-separated plate field.
			final int number;

			// Index 0 holds the plate text, and several plates are joined with ';'.
			String plateNum = recognizedFields[0];
			// No plate found: live mode just returns, so later frames are tried again. Picture
			// mode still opens the result screen with the raw frame.
			if (plateNum == null || plateNum.equals("")) {
				// Picture-mode result with no plate.
				if(picMode){
					// Marks the result as a picture without a recognized plate; it is sent to
					// ResultActivity as "isPic".
					isPic=true;
					// Blacks out the preview briefly as a shutter effect; a runnable posted 80 ms
					// later follows it.
					previewView.setBackgroundColor(Color.BLACK);
					handler.postDelayed(new ResetBackgroundRunnable(this), 80);

					// Stops frame delivery before leaving, so no further recognition runs during
					// the transition.
					camera.stopPreview();
					camera.setPreviewCallback(null);

					// With no plate result, the raw preview frame is kept as the image for the
					// result screen.
					pictureBytes = picByte;
					// Plays the shutter sound 3 ms after this call, if sound is enabled.
					playShutterSound(3);
					// Opens ResultActivity with the fields and finishes this activity.
					startResultActivity(ResultActivity.class,recognizedFields);
					// Sets the transition animation, looked up by resource name.
					overridePendingTransition(getResources().getIdentifier("push_up_in", "anim", getPackageName()), getResources().getIdentifier("zoom_exit", "anim", getPackageName()));
				}
				// reset error code
				errorCode = -1;
				// Returns before the multi-plate handling below, which needs a non-empty plate
				// field.
				return;

			}
			// 如果多个车牌号
			String[] allPlates = plateNum.split(";");
			// Plate count used by the branches below.
			number = allPlates.length;
			// At least one plate, so the result screen is opened.
			if (number > 0) {
				// Splits the confidence field per plate.
				String[] parts = recognizedFields[4].split(";");
				// Live mode: beep, stop frames and open the result screen at once.
				if (!picMode) {
					// Plays the beep immediately, if sound is enabled.
					playBeep(0);
					// Stops the preview and frame callbacks before leaving.
					camera.stopPreview();
					camera.setPreviewCallback(null);
					// Opens ResultActivity with the recognized fields.
					startResultActivity(ResultActivity.class, recognizedFields);
					// Sets the transition animation, looked up by resource name.
					overridePendingTransition(getResources().getIdentifier("push_up_in", "anim", getPackageName()), getResources().getIdentifier("zoom_exit", "anim", getPackageName()));
				}
				else{
					// Logs that the picture-mode result is being sent.
					System.out.println("intentSetup");
					// Picture mode: the same brief black shutter effect as above, then the result
					// screen.
					previewView.setBackgroundColor(Color.BLACK);
					// Posts a runnable 80 ms later, after the black background is set.
					handler.postDelayed(new ClearBackgroundRunnable(this), 80);

					// Stops frame delivery before leaving, so no further recognition runs during
					// the transition.
					camera.stopPreview();
					// Clears the preview callback so onPreviewFrame is no longer called.
					camera.setPreviewCallback(null);

					// Plays the shutter sound 3 ms after this call, if sound is enabled.
					playShutterSound(3);
					// 打开识别结果界面
					startResultActivity(ResultActivity.class, recognizedFields);
					// Sets the transition animation, looked up by resource name.
					overridePendingTransition(getResources().getIdentifier("push_up_in", "anim", getPackageName()), getResources().getIdentifier("zoom_exit", "anim", getPackageName()));
				}
			}
			// From here on a summary text is built per plate; it runs after startResultActivity
			// has already been called above.
			if (number == 1) {

				// Recognition time text, or "null" when the field is empty.
				String strtime = "";
				// 识别耗时
				if (recognizedFields[11] != null
						&& !recognizedFields[11].equals(""))
					strtime = strtime + (Integer.parseInt(recognizedFields[11]) / 1000);
				else {
					// Uses the literal text "null" when no time was reported.
					strtime = "null";
				}

				// Builds the summary text for a single plate.
				if (fieldResIds != null) {
					// Summary text for the single plate.
					String strInfo = "";
					// Plate number line.
					strInfo += getString(fieldResIds[0]) + ":"
							+ recognizedFields[0] + ";\n";
					// Plate color line.
					strInfo += getString(fieldResIds[1]) + ":"
							+ recognizedFields[1] + ";\n";
					// Worked example: a time field of "45000" gives 45000 / 1000 = 45, shown as
					// "45ms".
					strInfo += getString(getResources().getIdentifier(
							"recognize_time", "string", getPackageName()))
							+ ":" + strtime + "ms" + ";\n";
				}
			} else {
				// Summary text for several plates.
				String strInfo = "";
				// Time text for the current plate.
				String strtime = "";

				// Each pass splits the joined fields again and takes the i-th entry for plate i.
				for (int i = 0; i < number; i++) {

					// 逐个车牌拼接信息
					String[] plateNumbers = recognizedFields[0].split(";");
					// Plate number line for plate i.
					strInfo += getString(fieldResIds[0]) + ":"
							+ plateNumbers[i] + ";\n";

					// Splits the color field per plate.
					String[] plateColors = recognizedFields[1].split(";");
					// Plate color line for plate i.
					strInfo += getString(fieldResIds[1]) + ":"
							+ plateColors[i] + ";\n";

					// Splits the time field per plate.
					String[] time = recognizedFields[11].split(";");
					// Resets the time text before each plate.
					strtime = "";
					// the time field holds one value per frame, so only the first plate has one
					if (i < time.length && time[i] != null && !time[i].equals(""))
						strtime = strtime + (Integer.parseInt(time[i]) / 1000);
					else {
						// Uses "null" when plate i has no time value.
						strtime = "null";
					}
					// Recognition time line for plate i.
					strInfo += getString(getResources().getIdentifier(
							"recognize_time", "string", getPackageName()))
							+ ":" + strtime + "ms" + ";\n";
					// Blank lines separate one plate's block from the next.
					strInfo += "\n";
					// Second blank line between plate blocks.
					strInfo += "\n";
				}
			}

		}

		// reset error code
		errorCode = -1;
	}

	/**
	 * Runs the native recognizer on one frame inside the crop rectangle and returns 15 strings.
	 * Indexes 0 to 13 describe the first plate, and index 14 is always pResult.
	 */
	private String[] recognizeBytes(byte[] pbyBits, String pszFileName,
			int nWidth, int nHeight, String pResult,
			 TH_PlateIDCfg c_Config) {
		// Stays null when the frame is empty, since the recognizer is then never called.
		TH_PlateIDResult[] plate_result = null;
		// Result array of 15 entries.
		String[] plateResult = new String[15];
		// Result object passed to the recognizer.
		TH_PlateIDResult result = new TH_PlateIDResult();
		// In-out argument: 10 goes in as the number of plates requested, and the number actually
		// found comes back in the same slot.
		int[] iPlateNum = { 10 };
		// Out argument for the error code; -1 remains when the recognizer is not called, so an
		// empty frame counts as a failure.
		int[] pErrorNum = { -1 };
		// Calls the recognizer only for a non-empty frame.
		if (pbyBits != null && pbyBits.length > 0) {
			// Logs the rotation code.
			System.out.println("bRotate:" + rotationCode);
			// The crop rectangle and rotationCode come from the current layout, so they must match
			// the orientation of the frame's bytes.
			plate_result = plateApi.TH_RecogImageByte(pbyBits, nWidth, nHeight,
					result, iPlateNum, cropLeft, cropTop, cropRight,
					cropBottom, pErrorNum, rotationCode, c_Config.scale);
			// Logs that the recognizer call returned.
			System.out.println("下");
		}
		// Shared fields read later by handleResult and showResult.
		errorCode = pErrorNum[0];
		// Number of plates the recognizer reports.
		plateCount = iPlateNum[0];
		// On error only index 14 is filled; the other entries stay null.
		if (pErrorNum[0] != 0) {
			// Keeps pResult in the last slot.
			plateResult[14] =  pResult;

		}
		else {
			// Keeps pResult in the last slot before the plate fields are copied.
			plateResult[14] = pResult;

			// Runs over every reported plate but copies only the first; entries 1 and above leave
			// no trace here.
			for (int j = 0; j < iPlateNum[0]; j++) {

				// Skips missing result entries.
				if (plate_result != null && plate_result[j] != null) {
					// this license plate
					if (j == 0) {

						// Copies the first plate's fields into indexes 0 to 13.
						plateResult[0] = plate_result[j].license;
						plateResult[1] = plate_result[j].color;
						// Numeric fields are stored as decimal text.
						plateResult[2] = intToString(plate_result[j].nColor);
						plateResult[3] = intToString(plate_result[j].nType);
						plateResult[4] = intToString(plate_result[j].nConfidence);
						plateResult[5] = intToString(plate_result[j].nBright);
						plateResult[6] = intToString(plate_result[j].nDirection);
						plateResult[7] = intToString(plate_result[j].left);
						plateResult[8] = intToString(plate_result[j].top);
						plateResult[9] = intToString(plate_result[j].right);
						plateResult[10] = intToString(plate_result[j].bottom);
						plateResult[11] = intToString(plate_result[j].nTime);
						plateResult[12] = intToString(plate_result[j].nCarBright);
						plateResult[13] = intToString(plate_result[j].nCarColor);
						// Keeps pResult in the last slot.
						plateResult[14] =  pResult;
						// Replaces the static picture with the image bytes the recognizer returns
						// for this plate.
						pictureBytes = plate_result[j].pbyBits;
					}
				}
			}
		}
		return plateResult;
	}

	/**
	 * Returns the decimal text of value, e.g. 255 gives "255" and -1 gives "-1".
	 */
	private String intToString(int value) {
		// Starts as the empty string.
		String strResult = "";
		// Converts the int to its decimal text.
		try {
			strResult = String.valueOf(value);
		} catch (Exception e) {
		}
		// Returns the decimal text.
		return strResult;
	}

	
	/* 播放拍摄声音 */
	private void playShutterSound(long delayMillis) {
		// Logs the sound setting.
		System.out.println("soundSwitch:" + soundEnabled);
		// Same pattern as playBeep, but with the raw resource named "photoshutter".
		if (soundEnabled) {
			// Name of the raw sound resource.
			String filename = "photoshutter";
			// Creates the player from the raw resource, looked up by name.
			mediaPlayer = MediaPlayer.create(this, getResources().getIdentifier(filename, "raw", getPackageName()));
			// Runnable that starts playback.
			MediaPlayerStarter completionRunnable = new MediaPlayerStarter(this);
			// Starts playback after delayMillis.
			handler.postDelayed(completionRunnable, delayMillis);
		}

	}

	// 识别接口
	private PlateIDAPI plateApi;

	/**
	 * Creates the recognizer, initializes it with a default config and, only when that returns 0,
	 * applies the recognition options and image format. Runs once, from onCreate.
	 */
	final void initSdk() {
		// Logs the start of SDK initialization.
		System.out.println("1");
		// New recognizer instance.
		plateApi = new PlateIDAPI();
		// 初始化配置类
		TH_PlateIDCfg c_Config = new TH_PlateIDCfg();
		// 使用电话管理器
		TelephonyManager telephonyManager = (TelephonyManager) getSystemService(TELEPHONY_SERVICE);

		// Device info passed to the init call, with a fixed placeholder id.
		DeviceFP deviceId = new DeviceFP();
		// Fixed placeholder device id.
		deviceId.deviceid = "DeviceIdIsNull";
		// Picture mode and fast mode both set bMovingImage to 0; otherwise the config keeps its
		// default.
		if (picMode || !accurateModel) {
			c_Config.bMovingImage = 0;
		}
		// Logs the bMovingImage value.
		System.out.println("c_Config.bMovingImage:" + c_Config.bMovingImage);
		// initCode is checked by configurePlateApi, uninitSdk and onPreviewFrame; any value other
		// than 0 means frames are never handed to the recognizer.
		initCode = plateApi.TH_InitPlateIDSDK(c_Config, telephonyManager,
				deviceId);
		// Options are applied only after a successful init.
		if (initCode == 0) {
			// Each letter-named field below is passed to TH_SetEnabledPlateFormat by
			// configurePlateApi.
			com.kernal.plateid.RecognitionOptions para = new com.kernal.plateid.RecognitionOptions();
			// Letter-named option passed on as given.
			para.j = 4;
			para.p = 16;
			para.n = 12;
			para.h = 0;
			// Recognition and locate thresholds, passed to TH_SetRecogThreshold as (locate,
			// recog).
			para.recogThreshold = 0;
			para.plateLocateThreshold = 5;
			para.o = 15;
			para.i = 2;
			para.k = 6;
			para.provinceOrder = "";
			para.m = 11;
			para.l = 8;
			// Passed to TH_SetDayNightMode.
			para.dayNightMode = 1;
			para.s = 24;
			para.t = 22;
			para.q = 18;
			para.r = 20;

			// Uses the image format fields imageFormat, imageLayout and imageSampling.
			configurePlateApi(para, imageFormat, imageLayout, imageSampling);

		}
	}

	/** 根据屏幕方向设置旋转和布局 */
	private void initRotation() {
		// Reads the current display rotation.
		Display display = getWindowManager().getDefaultDisplay();
		// Stored in the static field that onPreviewFrame compares against to detect later rotation
		// changes.
		displayRotation = display.getRotation();
		// Converts the display rotation into preview degrees.
		rotation = computeRotation(screenWidth, screenHeight, displayRotation,
				rotation);

		// rotationCode is the rotation divided by 90 (0 to 3) and goes to the recognizer.
		// Landscape angles use the landscape layout, portrait angles the portrait one.
		switch (rotation) {
		// 0 degrees: landscape layout.
		case 0:
			rotation = 0;
			rotationCode = 0;
			layoutLandscape();
			break;
		// 90 degrees: portrait layout.
		case 90:
			rotationCode = 1;
			layoutPortrait();
			break;
		// 180 degrees: landscape layout.
		case 180:
			rotation = 180;
			rotationCode = 2;
			layoutLandscape();
			break;
		// 270 degrees: portrait layout.
		case 270:
			rotationCode = 3;
			layoutPortrait();
			break;
		}
	}

	/**
	 * Places the controls for a landscape screen: back at top-left, flash at bottom-left, shutter
	 * centered on the right edge, zoom bar near the bottom. Example: on 1920x1080, marginUnit is
	 * 270, the margins are 81 and 216, and the zoom bar is 1040 wide at top 864.
	 */
	private void layoutLandscape() {

		// Static flag shared with the preview view class.
		PreviewCameraView.portrait = false;

		// Margin for back and flash.
		int buttonMargin = (int) (marginUnit * 0.3);
		// Margin for the shutter button.
		int shutterMargin = (int) (marginUnit * 0.8);

		// Back button at top-left.
		layoutParams = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT,
				LayoutParams.WRAP_CONTENT);
		layoutParams.addRule(RelativeLayout.ALIGN_PARENT_TOP, RelativeLayout.TRUE);
		layoutParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT, RelativeLayout.TRUE);
		layoutParams.leftMargin = buttonMargin;
		layoutParams.topMargin = buttonMargin;
		backButton.setLayoutParams(layoutParams);

		// Flash button at bottom-left.
		layoutParams = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT,
				LayoutParams.WRAP_CONTENT);
		layoutParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT, RelativeLayout.TRUE);
		layoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, RelativeLayout.TRUE);
		layoutParams.leftMargin = buttonMargin;
		layoutParams.bottomMargin = buttonMargin;
		flashButton.setLayoutParams(layoutParams);

		// Shutter centered on the right edge.
		layoutParams = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT,
				LayoutParams.WRAP_CONTENT);
		layoutParams.addRule(RelativeLayout.CENTER_VERTICAL, RelativeLayout.TRUE);
		layoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, RelativeLayout.TRUE);
		layoutParams.rightMargin = shutterMargin;
		shutterButton.setLayoutParams(layoutParams);

		// locate the size slider
		layoutParams = new RelativeLayout.LayoutParams(screenWidth * 13 / 24,
				LayoutParams.WRAP_CONTENT);
		// The zoom bar sits four fifths of the way down the screen.
		layoutParams.topMargin = screenHeight * 4 / 5;
		layoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
		zoomSeekBar.setLayoutParams(layoutParams);

	}

	/**
	 * Crop is the middle half of the frame on both axes. Example: 1280x720 gives left 320, top
	 * 180, right 960, bottom 540.
	 */
	private void computeLandscapeCrop() {

		// cropping region
		cropLeft = previewWidth / 4;
		// Top edge at a quarter of the preview height.
		cropTop = previewHeight / 4;
		// Right edge at three quarters of the preview width.
		cropRight = previewWidth / 4 + previewWidth / 2;
		// Bottom edge at three quarters of the preview height.
		cropBottom = previewHeight - previewHeight / 4;
	}

	/**
	 * Places the controls for a portrait screen: back at top-left, flash at top-right, shutter
	 * centered at the bottom, and a wider zoom bar two thirds of the way down.
	 */
	private void layoutPortrait() {

		// Static flag shared with the preview view class.
		PreviewCameraView.portrait = true;

		// Margin for back and flash.
		int buttonMargin = (int) (marginUnit * 0.3);
		// Margin for the shutter button.
		int shutterMargin = (int) (marginUnit * 0.8);

		// Back button at top-left.
		layoutParams = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT,
				LayoutParams.WRAP_CONTENT);
		layoutParams.addRule(RelativeLayout.ALIGN_PARENT_TOP, RelativeLayout.TRUE);
		layoutParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT, RelativeLayout.TRUE);
		layoutParams.leftMargin = buttonMargin;
		layoutParams.topMargin = buttonMargin;
		backButton.setLayoutParams(layoutParams);

		// Flash button at top-right.
		layoutParams = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT,
				LayoutParams.WRAP_CONTENT);
		layoutParams.addRule(RelativeLayout.ALIGN_PARENT_TOP, RelativeLayout.TRUE);
		layoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, RelativeLayout.TRUE);
		layoutParams.topMargin = buttonMargin;
		layoutParams.rightMargin = buttonMargin;
		flashButton.setLayoutParams(layoutParams);

		// Shutter centered at the bottom.
		layoutParams = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT,
				LayoutParams.WRAP_CONTENT);
		layoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL, RelativeLayout.TRUE);
		layoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, RelativeLayout.TRUE);
		layoutParams.bottomMargin = shutterMargin;
		shutterButton.setLayoutParams(layoutParams);

		// locate the size slider
		layoutParams = new RelativeLayout.LayoutParams(screenWidth * 21 / 24,
				LayoutParams.WRAP_CONTENT);
		// The zoom bar sits two thirds of the way down the screen.
		layoutParams.topMargin = screenHeight * 2 / 3;
		layoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
		zoomSeekBar.setLayoutParams(layoutParams);
	}

	/**
	 * x bounds come from previewHeight and y bounds from previewWidth. Example: 1280x720 gives
	 * left 30, right 30 + 660 = 690, top 320, bottom 320 + 426 = 746.
	 */
	private void computePortraitCrop() {

		// cropping region
		cropLeft = previewHeight / 24;
		// Top edge at a quarter of the preview width.
		cropTop = previewWidth / 4;
		// Right edge from previewHeight.
		cropRight = previewHeight / 24 + previewHeight * 11 / 12;
		// Bottom edge a third of the preview width below the top edge.
		cropBottom = previewWidth / 4 + previewWidth / 3;
	}

	/**
	 * Views are looked up by resource name at run time, so a renamed id yields null here rather
	 * than a build error.
	 */
	private void initViews() {

		// Preview surface view.
		surfaceView = findViewById(getResources().getIdentifier("surfaceView_camera", "id", getPackageName()));
		// Flash button.
		flashButton = findViewById(getResources().getIdentifier("button_flash_camera", "id", getPackageName()));
		// Back button.
		backButton = findViewById(getResources().getIdentifier("button_back_camera", "id", getPackageName()));
		// Shutter button.
		shutterButton = findViewById(getResources().getIdentifier("button_shut_camera", "id", getPackageName()));
		
		// Uses a different shutter image for one specific package name.
		if (getPackageName().equals("com.sinosecu.plateid.free"))
			shutterButton.setImageResource(getResources().getIdentifier("button_camera_main_sinosecu", "drawable", getPackageName()));
		
		// Preview view that the shutter effect darkens.
		previewView = findViewById(getResources().getIdentifier("preview_camera", "id", getPackageName()));
		// Zoom bar.
		zoomSeekBar = findViewById(getResources().getIdentifier("seekBar", "id", getPackageName()));

		// in case this device is horizontal
		layoutParams = new RelativeLayout.LayoutParams(screenWidth * 21 / 24,
				LayoutParams.WRAP_CONTENT);
		// Centers the zoom bar horizontally.
		layoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
		// Same position that layoutPortrait later gives the bar.
		layoutParams.topMargin = screenHeight * 2 / 3;
		// Applies the initial zoom bar layout.
		zoomSeekBar.setLayoutParams(layoutParams);

		// zoom slider
		zoomSeekBar.setOnSeekBarChangeListener(new ZoomSeekBarListener(
				this));

		// listener for surfaceHolder
		surfaceHolder = surfaceView.getHolder();
		// Registers this activity so surfaceCreated can start the preview once the surface exists.
		surfaceHolder.addCallback(this);
		// Push-buffer type is needed for camera preview on old platform levels; later levels set
		// it themselves.
		surfaceHolder.setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);

		// button listeners
		backButton.setOnClickListener(new MemoryCameraBackClickListener(
				this));
		// Flash button listener.
		flashButton.setOnClickListener(new FlashToggleClickListener(this));
		// The shutter has both a click listener and the touch listener; onTouch returns false, so
		// the click still fires.
		shutterButton.setOnClickListener(new CaptureClickListener(this));
		shutterButton.setOnTouchListener(this);
	}

	/** 验证设备 */
	private boolean isSagaDevice() {
		// Stays false unless the device name is in the list.
		boolean result = false;
		// Platform device name.
		String buildCode = Build.DEVICE;
		// Logs the device name.
		System.out.println(buildCode);
		// List of device names that need the preview stopped around changes.
		String[] sagaDevices = { "saga" };
		// Runs while the instance is built, as the initializer of isSagaDevice, before onCreate.
		for (int i = 0; i < sagaDevices.length; i++) {
			// Exact, case-sensitive match.
			if (buildCode.equals(sagaDevices[i])) {
				// Found a listed device.
				result = true;
				// Stops at the first match.
				break;
			}
		}
		// Returns whether the device is in the list.
		return result;
	}

	/** 停止自动对焦 */
	private void cancelFocus() {
		// Removes any pending auto-focus task, so no focus request reaches a released camera.
		handler.removeCallbacks(focusRunnable);
	}

	// uninitialize sdk UninitPlateIDSDK
	public int uninitSdk() {
		// Returns -1 when init never succeeded, because there is nothing to shut down.
		int nResult = -1;
		// Shuts down only after a successful init.
		if (initCode == 0) {
			// Result of the native uninit call.
			nResult = plateApi.TH_UninitPlateIDSDK();
		}
		// Returns the uninit result, or -1.
		return nResult;
	}

	/** 根据屏幕尺寸和屏幕旋转计算预览旋转角度 */
	public int computeRotation(int screenWidth, int screenHeight,
			int displayRotation, int rotation) {

		// horizontal
		if (screenWidth >= screenHeight) {
			// Landscape or square screen: display rotations 0 and 90 give 0 degrees, 180 and 270
			// give 180.
			switch (displayRotation) {
			// Natural rotation.
			case Surface.ROTATION_0:
				rotation = 0;
				break;
			// Turned 90 degrees.
			case Surface.ROTATION_90:
				rotation = 0;
				break;
			// Turned 180 degrees.
			case Surface.ROTATION_180:
				rotation = 180;
				break;
			// Turned 270 degrees.
			case Surface.ROTATION_270:
				rotation = 180;
				break;
			}
		}
		// portrait
		else if (screenHeight >= screenWidth) {
			// Portrait screen: 0 and 270 give 90 degrees, 90 and 180 give 270. A value outside the
			// four constants returns the given rotation unchanged.
			switch (displayRotation) {
			// Natural rotation.
			case Surface.ROTATION_0:
				rotation = 90;
				break;
			// Turned 90 degrees.
			case Surface.ROTATION_90:
				rotation = 270;
				break;
			// Turned 180 degrees.
			case Surface.ROTATION_180:
				rotation = 270;
				break;
			// Turned 270 degrees.
			case Surface.ROTATION_270:
				rotation = 90;
				break;
			}
		}
		// Returns the preview rotation in degrees.
		return rotation;
	}

	/** 设置相机缩放 **/
	void setZoom(int value) {

		// Ignored while no camera is open.
		if (camera != null) {
			// Reads the current parameters.
			Camera.Parameters p = camera.getParameters();
			// Zoom values are applied only when the camera supports zoom.
			if (p.isZoomSupported()) {
				// Applies the zoom step.
				p.setZoom(value);
				// Writes the parameters back to the camera.
				camera.setParameters(p);
			} else {
				// Tells the user zoom is not supported.
				Toast.makeText(this, "不支持调焦", Toast.LENGTH_LONG).show();
			}
			
		}
	}

	/** 根据预览分辨率调整预览区域和快门按钮的位置 **/
	public void setPreviewSize(int previewWidth, int previewHeight,
			boolean aspectMatched) {

		// Reads the supported preview sizes.
		Camera.Parameters p = camera.getParameters();
		// Supported preview sizes.
		List<Size> sizes = p.getSupportedPreviewSizes();

		// Number of supported sizes.
		int count = sizes.size();

		// Only a preview without the screen's aspect ratio needs letterboxing; a matched preview
		// keeps its layout.
		if (aspectMatched == false) {

			// Becomes true when the preview size is in the supported list.
			boolean sizeSupported = false;
			// Looks for the preview size among the supported ones.
			for (int i = 0; i < count; i++) {

				// Candidate size.
				Size cSize = sizes.get(i);

				// Exact width and height match.
				if (cSize.width == previewWidth
						&& cSize.height == previewHeight) {
					// The size is supported.
					sizeSupported = true;
				}
			}
			// Leaves the screen when the size is not supported.
			if (sizeSupported == false) {

				// Tells the user the camera screen cannot start.
				Toast.makeText(this, "设备不支持此预览分辨率组，无法启动相机界面",
						Toast.LENGTH_LONG).show();

				// finish() does not stop this method; the layout below is still applied.
				finish();
			}

			// landscape mode
			if (screenWidth >= screenHeight) {
				// Determine by height
				if (screenHeight
						* previewWidth < screenWidth
						* previewHeight) {
					// Preview narrower than the screen: side margins. Example: a 2160x1080 screen
					// and 640x480 preview give width 1440 and margins of 360.
					layoutParams = new RelativeLayout.LayoutParams(
							LayoutParams.MATCH_PARENT,
							LayoutParams.MATCH_PARENT);
					// Left margin: half of the unused width.
					layoutParams.leftMargin = (screenWidth - screenHeight
							* previewWidth / previewHeight) / 2;
					// Right margin: half of the unused width.
					layoutParams.rightMargin = (screenWidth - screenHeight
							* previewWidth / previewHeight) / 2;
					// Applies the surface margins.
					surfaceView.setLayoutParams(layoutParams);

					// Shutter on the right edge.
					layoutParams = new RelativeLayout.LayoutParams(
							LayoutParams.WRAP_CONTENT,
							LayoutParams.WRAP_CONTENT);
					// Centers the shutter vertically on the right edge.
					layoutParams.addRule(RelativeLayout.CENTER_VERTICAL, RelativeLayout.TRUE);
					layoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, RelativeLayout.TRUE);
					// The shutter is shifted inward by the same margin so it stays over the
					// picture, e.g. 108 + 360 = 468.
					layoutParams.rightMargin = (int) (marginUnit * 0.4)
							+ (screenWidth - screenHeight * previewWidth
									/ previewHeight) / 2;
					// Applies the shutter layout.
					shutterButton.setLayoutParams(layoutParams);

				} else if (screenHeight
						* previewWidth > screenWidth
						* previewHeight) {
					// Preview wider than the screen: equal top and bottom margins. Equal ratios
					// match neither branch and change nothing.
					layoutParams = new RelativeLayout.LayoutParams(
							LayoutParams.MATCH_PARENT,
							LayoutParams.MATCH_PARENT);
					// Top margin: half of the unused height.
					layoutParams.topMargin = (screenHeight - screenWidth
							* previewHeight / previewWidth) / 2;
					// Bottom margin: half of the unused height.
					layoutParams.bottomMargin = (screenHeight - screenWidth
							* previewHeight / previewWidth) / 2;
					// Applies the surface margins.
					surfaceView.setLayoutParams(layoutParams);

					// Shutter at the bottom.
					layoutParams = new RelativeLayout.LayoutParams(
							LayoutParams.WRAP_CONTENT,
							LayoutParams.WRAP_CONTENT);
					// Centers the shutter horizontally at the bottom.
					layoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL, RelativeLayout.TRUE);
					layoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, RelativeLayout.TRUE);
					// Lifts the shutter by the same margin so it stays over the picture.
					layoutParams.bottomMargin = (int) (marginUnit * 0.4)
							+ (screenHeight - screenWidth * previewHeight
									/ previewWidth) / 2;
					// Applies the shutter layout.
					shutterButton.setLayoutParams(layoutParams);

				}
			}

			// portrait mode
			if (screenHeight >= screenWidth) {
				// Determine by height
				if (screenWidth * previewWidth < screenHeight * previewHeight) {
					// Portrait version: preview sizes are landscape, so previewWidth is compared
					// against the screen height. Example: 1080x2160 and 640x480 give margins of
					// 360 at top and bottom.
					RelativeLayout.LayoutParams surfaceParams = new RelativeLayout.LayoutParams(
							LayoutParams.MATCH_PARENT,
							LayoutParams.MATCH_PARENT);
					// Top margin: half of the unused height.
					surfaceParams.topMargin = (screenHeight - screenWidth
							* previewWidth / previewHeight) / 2;
					// Bottom margin: half of the unused height.
					surfaceParams.bottomMargin = (screenHeight - screenWidth
							* previewWidth / previewHeight) / 2;
					// Applies the surface margins.
					surfaceView.setLayoutParams(surfaceParams);

					// Shutter at the bottom.
					RelativeLayout.LayoutParams shutterParams = new RelativeLayout.LayoutParams(
							LayoutParams.WRAP_CONTENT,
							LayoutParams.WRAP_CONTENT);
					// Centers the shutter horizontally at the bottom.
					shutterParams.addRule(RelativeLayout.CENTER_HORIZONTAL, RelativeLayout.TRUE);
					shutterParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, RelativeLayout.TRUE);
					// Lifts the shutter by the same margin so it stays over the picture.
					shutterParams.bottomMargin = (int) (marginUnit * 0.4)
							+ (screenHeight - screenWidth * previewWidth
									/ previewHeight) / 2;
					// Applies the shutter layout.
					shutterButton.setLayoutParams(shutterParams);

				} else if (screenWidth * previewWidth > screenHeight
						* previewHeight) {
					// Preview too tall for the screen: equal left and right margins.
					RelativeLayout.LayoutParams surfaceParams = new RelativeLayout.LayoutParams(
							LayoutParams.MATCH_PARENT,
							LayoutParams.MATCH_PARENT);
					// Left margin: half of the unused width.
					surfaceParams.leftMargin = (screenWidth - screenHeight
							* previewHeight / previewWidth) / 2;
					// Right margin: half of the unused width.
					surfaceParams.rightMargin = (screenWidth - screenHeight
							* previewHeight / previewWidth) / 2;
					// Applies the surface margins.
					surfaceView.setLayoutParams(surfaceParams);

					// Shutter on the right edge.
					RelativeLayout.LayoutParams shutterParams = new RelativeLayout.LayoutParams(
							LayoutParams.WRAP_CONTENT,
							LayoutParams.WRAP_CONTENT);
					// Centers the shutter vertically on the right edge.
					shutterParams.addRule(RelativeLayout.CENTER_VERTICAL, RelativeLayout.TRUE);
					shutterParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, RelativeLayout.TRUE);
					// Shifts the shutter inward by the same margin so it stays over the picture.
					shutterParams.rightMargin = (int) (marginUnit * 0.4)
							+ (screenWidth - screenHeight * previewHeight
									/ previewWidth) / 2;
					// Applies the shutter layout.
					shutterButton.setLayoutParams(shutterParams);

				}
			}
		}
	}

	/** 设置识别选项 */
	public void configurePlateApi(com.kernal.plateid.RecognitionOptions config, int imageFormat,
			int imageLayout, int imageSampling) {
		// Logs the start of option setup.
		System.out.println("2");
		// errorCode reports the outcome: -10000 on entry, -10001 when the SDK is not initialized,
		// 0 once every setting is applied.
		errorCode = -10000;

		// Without a successful init no setting is applied.
		if (initCode != 0) {
			errorCode = -10001;
		} else {
			// The image format is set first, before the plate formats.
			plateApi.TH_SetImageFormat(imageFormat, imageLayout, imageSampling);

			// The 13 letter-named option fields are each passed on in turn.
			plateApi.TH_SetEnabledPlateFormat(config.h);
			plateApi.TH_SetEnabledPlateFormat(config.i);
			plateApi.TH_SetEnabledPlateFormat(config.j);
			plateApi.TH_SetEnabledPlateFormat(config.k);
			plateApi.TH_SetEnabledPlateFormat(config.l);
			plateApi.TH_SetEnabledPlateFormat(config.m);
			plateApi.TH_SetEnabledPlateFormat(config.n);
			plateApi.TH_SetEnabledPlateFormat(config.o);
			plateApi.TH_SetEnabledPlateFormat(config.p);
			plateApi.TH_SetEnabledPlateFormat(config.s);
			plateApi.TH_SetEnabledPlateFormat(config.t);
			plateApi.TH_SetEnabledPlateFormat(config.q);
			plateApi.TH_SetEnabledPlateFormat(config.r);

			// Sets the locate and recognition thresholds.
			plateApi.TH_SetRecogThreshold(config.plateLocateThreshold, config.recogThreshold);
			// The slope fields are not set in initSdk, so the option object's defaults are used.
			plateApi.TH_SetAutoSlopeRectifyMode(config.slopeRectifyMode, config.slopeDetectRange);

			// Province order; initSdk passes an empty string.
			plateApi.TH_SetProvinceOrder(config.provinceOrder);

			// Contrast is applied only when non-zero, so 0 keeps the recognizer's own setting.
			if (config.contrast != 0)
				plateApi.TH_SetContrast(config.contrast);
			// Day/night mode setting.
			plateApi.TH_SetDayNightMode(config.dayNightMode);

			// Marks success.
			errorCode = 0;
		}
	}

	/* 获取最大焦距 */
	double getMaxZoom() {
		// Returns 0 when no camera is open or zoom is unsupported.
		if (camera != null) {
			// Reads the current parameters.
			Camera.Parameters p = camera.getParameters();
			// Checks for zoom support.
			if (p.isZoomSupported()) {
				// The camera's largest zoom step, divided by 100; e.g. a maximum of 60 gives 0.6.
				return p.getMaxZoom()/100.0;
			} else {
				// Tells the user zoom is not supported.
				Toast.makeText(this, "不支持调焦", Toast.LENGTH_LONG).show();
			}
		}
		// 0 when there is no camera or no zoom.
		return 0;
	}

	/** 初始化 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Runs the platform's own setup first.
		super.onCreate(savedInstanceState);
		// 隐藏标题栏
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		// Full screen and keep-screen-on are set before setContentView, as window features must be
		// requested before content is added.
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		// Keeps the screen on during the preview.
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON,
				WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

		// Layout is looked up by resource name.
		setContentView(getResources().getIdentifier("activity_camera", "layout", getPackageName()));

		// Screen size must be known before margins, views and rotation are computed below.
		updateScreenSize(getApplicationContext());

		// 获得用户设置的声音开关
		soundEnabled = PreferenceUtils.getBoolean(this, "SOUND_SWITCH",
				true);
		// 获取用户设置快速和精确的模式
		accurateModel = PreferenceUtils.getBoolean(this, "Accurate_Model", true);

		// Number format with at least two fraction digits.
		numberFormat = NumberFormat.getInstance();
		// At least two digits after the decimal point.
		numberFormat.setMinimumFractionDigits(2);

		// Quarter of the shorter screen side; e.g. 1080 gives 270. The layout margins are
		// fractions of this.
		marginUnit = screenWidth > screenHeight ? (int) (screenHeight * 0.25)
				: (int) (screenWidth * 0.25);

		// init views
		initViews();
		// 根据屏幕方向设置布局
		initRotation();
		
		// Runs after the views exist; the camera itself is opened in onResume.
		initSdk();

	}

	/** 返回键处理 **/
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {

		// Reacts only to the first back event, not to key repeats.
		if ((keyCode == KeyEvent.KEYCODE_BACK)
				&& (event.getRepeatCount() == 0)) {
			// Releases the camera before leaving.
			try {
				// Only an open camera is released.
				if (camera != null) {
					// The callback is cleared before release, so no frame arrives for a released
					// camera.
					camera.setPreviewCallback(null);
					// Stops the preview.
					camera.stopPreview();
					// Releases the camera.
					camera.release();
					// Clears the reference so onResume opens a new camera.
					camera = null;
				}
			} catch (Exception e) {
				// A failure while releasing is only logged.
				e.printStackTrace();
			}
			// Goes back to MainActivity through startResultActivity, which also shuts down the
			// recognizer and finishes this activity.
			startResultActivity(MainActivity.class, null);
			// Back-navigation animation, looked up by resource name.
			overridePendingTransition(getResources().getIdentifier("zoom_enter", "anim", getPackageName()), getResources().getIdentifier("push_down_out", "anim", getPackageName()));
		}

		// The platform still handles the key.
		return super.onKeyDown(keyCode, event);
	}

	/**
	 * Releases the camera whenever the activity leaves the foreground; onResume opens a new one.
	 */
	@Override
	protected void onPause() {
		// Runs the platform's pause handling first.
		super.onPause();
		// Analytics pause call.
		MobclickAgent.onPause(this);
		// stop preview
		try {
			// Only an open camera is released.
			if (camera != null) {
				// Clears the callback before release.
				camera.setPreviewCallback(null);
				// Stops the preview.
				camera.stopPreview();
				// Releases the camera.
				camera.release();
				// onResume opens a new camera because this is null.
				camera = null;
			}
		} catch (Exception e) {
			// A failure while releasing is only logged.
			e.printStackTrace();
		}

		// Removes the pending focus task.
		cancelFocus();

	}

	/** frame processing **/
	@Override
	public void onPreviewFrame(byte[] data, Camera camera) {

		// While paused, frames are dropped.
		if (paused)
			return;

		// update screen orientation and area for frames
		orientation = this.getWindowManager().getDefaultDisplay()
				.getOrientation();

		// A change from the last recorded rotation redoes the screen size, layout, crop rectangle,
		// letterboxing and preview orientation before this frame is stored.
		if (orientation != displayRotation) {

			// update according to the new orientation
			updateScreenSize(this);
			// Resets the frame counter on a rotation change.
			frameCounter = 0;

			// update rotations
			displayRotation = orientation;

			// New preview rotation in degrees.
			rotation = computeRotation(screenWidth, screenHeight,
					displayRotation, rotation);

			// Same mapping as initRotation, plus the crop rectangle for the new orientation.
			switch (rotation) {
			// 0 degrees: landscape.
			case 0:
				rotationCode = 0;
				rotation = 0;
				layoutLandscape();
				computeLandscapeCrop();
				break;
			// 90 degrees: portrait.
			case 90:
				rotationCode = 1;
				layoutPortrait();
				computePortraitCrop();
				break;
			// 180 degrees: landscape.
			case 180:
				rotationCode = 2;
				rotation = 180;
				layoutLandscape();
				computeLandscapeCrop();
				break;
			// 270 degrees: portrait.
			case 270:
				rotationCode = 3;
				layoutPortrait();
				computePortraitCrop();
				break;
			}

			// update preview size
			setPreviewSize(previewWidth, previewHeight, aspectMatched);

			// Devices named "saga" get the preview restarted around the orientation change; others
			// are rotated in place.
			if (isSagaDevice) {

				// restart preview
				camera.stopPreview();
				// Applies the new orientation.
				camera.setDisplayOrientation(rotation);
				// Restarts the preview.
				camera.startPreview();
			} else
				camera.setDisplayOrientation(rotation);
		}

		// stored as frame parameters to be processed
		if (initCode == 0) {

			// The same frameData object is reused, so each frame overwrites the previous one's
			// fields.
			frameData.height = previewHeight;
			// Frame width.
			frameData.width = previewWidth;
			// Logs the preview height.
			Log.e("preHeight", "preHeight:" + previewHeight);
			// Logs the preview width.
			Log.e("preWidth", "preWidth:" + previewWidth);

			// Keeps a reference to the frame bytes.
			frameData.data = data;
			// Scale 1 for live frames.
			frameData.config.scale = 1;
			// Marks that a frame is available.
			hasFrame = true;

			// Picture mode never recognizes here; frames are only stored.
			if (!picMode) {

				// With continuous focus every frame is processed; with timed focus only while
				// frameReady is true.
				if (continuousFocus) {
					// run() executes on this callback's thread, so each frame is fully processed
					// before the next callback returns.
					synchronized (frameProcessor) {
						frameProcessor.run();
					}
				} else if (frameReady) {
					// Same processing, gated by frameReady.
					synchronized (frameProcessor) {
						frameProcessor.run();
					}
				}
			}

		}
	}

	/**
	 * Index field.
	 */
	private int lastIndex = -1;
	/**
	 * Reset to 0 whenever onPreviewFrame sees a rotation change.
	 */
	private int frameCounter = 0;

	/**
	 * Opens the camera if none is held.
	 */
	@Override
	protected void onResume() {
		// Runs the platform's resume handling first.
		super.onResume();

		// Analytics resume call.
		MobclickAgent.onResume(this);
			// Opens a camera only when none is held.
			if (camera == null) {
				
					// Opens the default camera.
					try {
						// Opens the camera.
						camera = Camera.open();
					} catch (Exception e) {
						// If opening fails the method returns with camera null and firstResume
						// unchanged, so no preview is set up.
						e.printStackTrace();
						// Leaves without a camera.
						return;
					}
					
				}


		// Attaches the preview and sets it up, except on the first resume.
		try {
			// On the first resume, surfaceCreated sets up the preview; from the second resume on
			// it is done here.
			if (!firstResume) {
				// Attaches the preview surface.
				camera.setPreviewDisplay(surfaceHolder);
				// Reconfigures and restarts the preview.
				setupPreview(surfaceHolder, rotation);
			}
			// Later resumes set up the preview here.
			firstResume = false;
		} catch (IOException e) {
			// A failure to attach the surface is only logged.
			e.printStackTrace();
		}

	}


	// 按下时振动
	@Override
	public boolean onTouch(View v, MotionEvent event) {

		// Reacts to touch events on the shutter button.
		switch (event.getAction()) {

		// Only the press itself is handled.
		case MotionEvent.ACTION_DOWN:

			// A 50 ms vibration marks a shutter press in live mode only.
			if (!picMode) {
				// Gets the vibrator service.
				vibrator = (Vibrator) getApplication().getSystemService(
						VIBRATOR_SERVICE);
				// Vibrates for 50 ms.
				vibrator.vibrate(50);
			}
			// Ends the press case.
			break;
		}

		// Returning false lets the click listener on the shutter still receive the tap.
		return false;
	}

	/**
	 * Empty: size changes are handled in onPreviewFrame, which compares the display rotation on
	 * every frame.
	 */
	@Override
	public void surfaceChanged(SurfaceHolder holder, int format, int width,
			int height) {
	}

	/**
	 * Starts the preview once the surface exists.
	 */
	@Override
	public void surfaceCreated(SurfaceHolder holder) {

		// Without an open camera only the frame processor is created.
		if (camera != null) {
			// The crop region starts out in portrait form. onPreviewFrame recomputes it when the
			// rotation changes.
			setupPreview(surfaceHolder, rotation);
			// 为车牌识别的裁剪的区域
			computePortraitCrop();
		}
		// A new processor is made on every surface creation; onPreviewFrame synchronizes on it and
		// runs it.
		frameProcessor = new ActivityJumpThread(this);
	}

	/**
	 * Empty: the camera is released in onPause, not here.
	 */
	@Override
	public void surfaceDestroyed(SurfaceHolder holder) {

	}

}

/*
 * Draws a scan-area overlay on top of the image this view shows. Each onDraw reads the canvas size
 * and sizes the rectangle from the static portrait flag. It tints everything outside the rectangle
 * with a translucent black mask and outlines it with three nested frames, painting the overlay a
 * second time when focusFailed is set. Because onDraw ends with invalidate(), drawing repeats, so
 * changes to portrait or focusFailed show on the next frame.
 */
package com.kernal.plateid;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.Rect;
import android.os.Build;
import android.util.AttributeSet;
import android.view.Display;
import android.view.WindowManager;
import android.widget.ImageView;

 public class PreviewCameraView extends ImageView {
	private Context 	   context;
	private Paint          maskPaint;
	private Paint          linePaint;
	private int			   left;
	private int			   top;
	private int			   right;
	private int			   bottom;
	private int            viewWidth;
	private int	           viewHeight;
	private int	           rectWidth;
	private int            rectHeight;
	private int			   screenWidth;
	private int			   screenHeight;
	/**
	 * Replaced by a new Rect on every draw, so a reference kept by a caller is not updated later;
	 * null until the first onDraw.
	 */
	public Rect            scanRect;
	private boolean        focusFailed;
	/**
	 * Static, so one value is shared by every instance; read on each draw.
	 */
	public static boolean  portrait = true;

	
	public PreviewCameraView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;		
	}

    private void drawBrandedFrame(Canvas canvas) {

		if(context.getPackageName().equals("com.sinosecu.plateid.free"))
			maskPaint.setColor(Color.RED);
		else
			maskPaint.setColor(Color.GREEN);
		
		maskPaint.setStrokeWidth(5);

		// The mask colour set here, alpha 100 of 255, is the one all four rectangles use.
		maskPaint.setColor(Color.argb(100, 0, 0, 0));
	
		// The four rectangles tile everything outside scanRect without overlap: full-width strips
		// above and below, plus left and right strips spanning only the rectangle's height, so the
		// tint stays even.
		canvas.drawRect(0,
				0,viewWidth, 
				scanRect.top,
				maskPaint);		

		canvas.drawRect(0, 
				scanRect.top,
				scanRect.left,
				scanRect.bottom,
				maskPaint);	

		canvas.drawRect(scanRect.right, 
				scanRect.top,viewWidth, 
				scanRect.bottom, maskPaint);		

		canvas.drawRect(0, 
				scanRect.bottom, viewWidth,
				viewHeight ,
				maskPaint);	

		linePaint.setColor(Color.rgb(43, 171, 172));
		linePaint.setStrokeWidth(5);
		linePaint.setAntiAlias(true);	
		canvas.drawLine(scanRect.left,
				scanRect.top,
				scanRect.right,
				scanRect.top,			
				linePaint);		
		// The vertical edges start 2 pixels above the top, and the bottom edge starts 2 pixels
		// left, so the 5-pixel strokes close the corners.
		canvas.drawLine(scanRect.left,
				scanRect.top-2,
				scanRect.left,
				scanRect.bottom,			
				linePaint);	
		canvas.drawLine(scanRect.left-2,
				scanRect.bottom,
				scanRect.right,
				scanRect.bottom,			
				linePaint);		
		canvas.drawLine(scanRect.right,
				scanRect.top-2,
				scanRect.right,
				scanRect.bottom+2,			
				linePaint);		


		// A 12-pixel gray frame inset 7 pixels comes next, then a 5-pixel teal frame inset 15,
		// drawn in that order so the teal one lies over the gray band's inner edge.
		linePaint.setColor(Color.rgb(179, 181, 183));
		linePaint.setStrokeWidth(12);
		linePaint.setAntiAlias(true);	

		canvas.drawLine(scanRect.left+7,
				scanRect.top+7, 
				scanRect.right-7,
				scanRect.top+7,
				linePaint);	

		canvas.drawLine(scanRect.left+7,
				scanRect.top+2, 
				scanRect.left+7,
				scanRect.bottom-7,
				linePaint);	

		canvas.drawLine(scanRect.left+2,
				scanRect.bottom-7, 
				scanRect.right-7,
				scanRect.bottom-7,
				linePaint);	

		canvas.drawLine(scanRect.right-7,
				scanRect.top+2, 
				scanRect.right-7,
				scanRect.bottom-2,
				linePaint);	

		linePaint.setColor(Color.rgb(43, 171, 172));
		linePaint.setStrokeWidth(5);
		linePaint.setAntiAlias(true);	
		canvas.drawLine(scanRect.left+15,
				scanRect.top+15,
				scanRect.right-15,
				scanRect.top+15,			
				linePaint);		
		canvas.drawLine(scanRect.left+15,
				scanRect.top+13,
				scanRect.left+15,
				scanRect.bottom-15,			
				linePaint);		
		canvas.drawLine(scanRect.left+13,
				scanRect.bottom-15,
				scanRect.right-15,
				scanRect.bottom-15,			
				linePaint);		
		canvas.drawLine(scanRect.right-15,
				scanRect.top+13,
				scanRect.right-15,
				scanRect.bottom-13,			
				linePaint);  
	}
	/**
	 * Portrait on a 720x1280 canvas gives left 30, top 320, width 660, height 426, so (30, 320,
	 * 690, 746); the 1/24 left margin and 11/12 width leave an equal right margin. Landscape on
	 * 1280x720 gives (320, 180, 960, 540), centred at half size.
	 */
	private void computeRect(boolean portrait){
		if(portrait)
		{		
			left=(viewWidth/24);
			top=(viewHeight/4);		
			rectWidth=(viewWidth*11/12);
			rectHeight = viewHeight/3;
		}	
		else {
			left=(viewWidth/4);
			top=(viewHeight/4);		
			rectWidth=(viewWidth/2);
			rectHeight = viewHeight/2;
		}
		scanRect = new Rect(left, top, 
				left + rectWidth, 
				top + rectHeight);
		// Cached for the getters, which return 0 before the first draw.
		right = scanRect.right;
		bottom = scanRect.bottom;
	}

	/**
	 * Fills screenWidth and screenHeight by API level: getRealSize on 17 and up includes system
	 * decorations, getSize on 13 to 16, and getWidth/getHeight below that.
	 */
	@SuppressLint("NewApi") 
	private  void setScreenSize(Context context){
		WindowManager wm = (WindowManager) context
				.getSystemService(Context.WINDOW_SERVICE);
		Display display=wm.getDefaultDisplay();


		if(android.os.Build.VERSION.SDK_INT>=Build.VERSION_CODES.HONEYCOMB_MR2){
			Point outSize=new Point();
			if(android.os.Build.VERSION.SDK_INT>=Build.VERSION_CODES.JELLY_BEAN_MR1){
				display.getRealSize(outSize);
				screenWidth=outSize.x;
				screenHeight=outSize.y;				
			}else {
				display.getSize(outSize);
				screenWidth=outSize.x;
				screenHeight=outSize.y;				
			}	
		}else
		{
			screenWidth=display.getWidth();
			screenHeight=display.getHeight();
		}

	}
	/**
	 * Paints the same mask and frames as drawBrandedFrame; onDraw calls it only when focusFailed
	 * is set, so the second mask layer over the first makes the outside area darker.
	 */
	public void drawFrame(Canvas canvas) {	    


		maskPaint.setColor(Color.RED);
		maskPaint.setStrokeWidth(5);

		maskPaint.setColor(Color.argb(100, 0, 0, 0));

		canvas.drawRect(0,
				0,viewWidth, 
				scanRect.top,
				maskPaint);		

		canvas.drawRect(0, 
				scanRect.top,
				scanRect.left,
				scanRect.bottom,
				maskPaint);	

		canvas.drawRect(scanRect.right, 
				scanRect.top,viewWidth, 
				scanRect.bottom, maskPaint);		

		canvas.drawRect(0, 
				scanRect.bottom, viewWidth,
				viewHeight ,
				maskPaint);	

		linePaint.setColor(Color.rgb(43, 171, 172));
		linePaint.setStrokeWidth(5);
		linePaint.setAntiAlias(true);	
		canvas.drawLine(scanRect.left,
				scanRect.top,
				scanRect.right,
				scanRect.top,			
				linePaint);		
		canvas.drawLine(scanRect.left,
				scanRect.top-2,
				scanRect.left,
				scanRect.bottom,			
				linePaint);	
		canvas.drawLine(scanRect.left-2,
				scanRect.bottom,
				scanRect.right,
				scanRect.bottom,			
				linePaint);		
		canvas.drawLine(scanRect.right,
				scanRect.top-2,
				scanRect.right,
				scanRect.bottom+2,			
				linePaint);		


		linePaint.setColor(Color.rgb(179, 181, 183));
		linePaint.setStrokeWidth(12);
		linePaint.setAntiAlias(true);	

		canvas.drawLine(scanRect.left+7,
				scanRect.top+7, 
				scanRect.right-7,
				scanRect.top+7,
				linePaint);	

		canvas.drawLine(scanRect.left+7,
				scanRect.top+2, 
				scanRect.left+7,
				scanRect.bottom-7,
				linePaint);	

		canvas.drawLine(scanRect.left+2,
				scanRect.bottom-7, 
				scanRect.right-7,
				scanRect.bottom-7,
				linePaint);	

		canvas.drawLine(scanRect.right-7,
				scanRect.top+2, 
				scanRect.right-7,
				scanRect.bottom-2,
				linePaint);	

		linePaint.setColor(Color.rgb(43, 171, 172));
		linePaint.setStrokeWidth(5);
		linePaint.setAntiAlias(true);	
		canvas.drawLine(scanRect.left+15,
				scanRect.top+15,
				scanRect.right-15,
				scanRect.top+15,			
				linePaint);		
		canvas.drawLine(scanRect.left+15,
				scanRect.top+13,
				scanRect.left+15,
				scanRect.bottom-15,			
				linePaint);		
		canvas.drawLine(scanRect.left+13,
				scanRect.bottom-15,
				scanRect.right-15,
				scanRect.bottom-15,			
				linePaint);		
		canvas.drawLine(scanRect.right-15,
				scanRect.top+13,
				scanRect.right-15,
				scanRect.bottom-13,			
				linePaint);  
	}

	public void setFocusFailed(boolean flag) {	
		focusFailed = flag;
		// Only records the flag and prints it; the continuous redraw from onDraw picks it up.
		System.out.println("focusFaildChangedP:"+focusFailed);
	}

	public int getBottomPosition() {	
		return bottom;	
	}
	public int getLeftPosition() {	
		return left;	
	}
	public int getRightPosition() {	
		return right;	
	}
	public int getTopPosition() {	
		return top;	
	}
	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);	
		setScreenSize(context);
		viewWidth = canvas.getWidth();
		viewHeight = canvas.getHeight();

		// Both paints are made anew on each frame, and computeRect must run before either draw
		// method because both read scanRect.
		maskPaint = new Paint();
		linePaint = new Paint();
		maskPaint.setAntiAlias(true);	
		computeRect(portrait);
		drawBrandedFrame(canvas);	
		if(focusFailed){
			drawFrame(canvas);	
		}
		// Schedules the next draw from inside this one, keeping the overlay redrawing while the
		// view is shown.
		invalidate();
	}


}

/*
 * Dims everything outside a 260-pixel square centred in the view and outlines the square in white.
 * It draws four translucent rectangles: a top strip and a bottom strip across the full width, and
 * left and right strips that cover only the square's rows. The square itself is never painted, so
 * what lies beneath it stays clear.
 */
package com.talnevel.app.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

public class CutPhotoView extends View {

	public CutPhotoView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public CutPhotoView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public CutPhotoView(Context context) {
		super(context);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		// 透明
		int mWidth = this.getWidth();
		int mHeight = this.getHeight();
		Paint mAlphaPaint = new Paint();
		// An alpha of 0xb3, which is 179/255 or about 70%, over black.
		mAlphaPaint.setColor(0xb3000000);
		float x1 = 0;
		float y1 = 0;
		float x2 = mWidth;
		// Integer division sets the square's corner. Example: a 720x1280 view gives a square
		// spanning x 230 to 490 and y 510 to 770.
		float y2 = (mHeight-260)/2;
		canvas.drawRect(x1, y1, x2, y2, mAlphaPaint); // 上
		x1 = 0;
		y1 = (mHeight-260)/2;
		x2 = (mWidth-260)/2;
		y2 = (mHeight-260)/2 + 260;
		canvas.drawRect(x1, y1, x2, y2, mAlphaPaint); // 左
		x1 = (mWidth-260)/2+260;
		y1 = (mHeight-260)/2;
		x2 = mWidth;
		y2 = (mHeight-260)/2+260;
		canvas.drawRect(x1, y1, x2, y2, mAlphaPaint); // 右
		x1 = 0;
		y1 = (mHeight-260)/2 + 260;
		x2 = mWidth;
		y2 = mHeight;
		canvas.drawRect(x1, y1, x2, y2, mAlphaPaint); // 下
		// 绘制透明区框
		Paint mPaint = new Paint();
		// The outline is four lines along the square's edges, drawn with the paint's default
		// stroke width.
		mPaint.setColor(0xffffffff);
		x1 = (mWidth-260)/2;
		y1 = (mHeight-260)/2;
		x2 = (mWidth-260)/2+260;
		y2 = (mHeight-260)/2;
		canvas.drawLine(x1, y1, x2, y2, mPaint); // 上
		x1 = (mWidth-260)/2;
		y1 = (mHeight-260)/2 + 260;
		x2 = (mWidth-260)/2+260;
		y2 = (mHeight-260)/2 + 260;
		canvas.drawLine(x1, y1, x2, y2, mPaint); // 下
		x1 = (mWidth-260)/2;
		y1 = (mHeight-260)/2;
		x2 = (mWidth-260)/2;
		y2 = (mHeight-260)/2+260;
		canvas.drawLine(x1, y1, x2, y2, mPaint); // 左
		x1 = (mWidth-260)/2+260;
		y1 = (mHeight-260)/2;
		x2 = (mWidth-260)/2+260;
		y2 = (mHeight-260)/2 + 260;
		canvas.drawLine(x1, y1, x2, y2, mPaint); // 右
	}

}

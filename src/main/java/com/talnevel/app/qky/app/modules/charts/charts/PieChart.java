/*
 * Draws one PieDataSet as slices, each sweeping its share of the y-sum times 360 degrees. Slices
 * start at mRotationAngle and run clockwise on the canvas. The chart can add a hole, a translucent
 * ring, center text and slice labels. drawData stores the center and radius in fields, and
 * getHighlightByTouchPoint and onChartTouch read them, so those fields hold no layout until the
 * first draw. Dragging with rotation enabled changes mRotationAngle.
 */
package com.talnevel.app.qky.app.modules.charts.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.MotionEvent;

import com.talnevel.app.qky.app.modules.charts.data.Entry;
import com.talnevel.app.qky.app.modules.charts.data.PieData;
import com.talnevel.app.qky.app.modules.charts.data.PieDataSet;
import com.talnevel.app.qky.app.modules.charts.utils.Highlight;

import java.util.List;

/**
 * 饼图：每个值一片扇区，从 mRotationAngle 开始顺时针排列，中间可留空心。
 */
public class PieChart extends Chart<PieData> {

	private boolean mUsePercentValues = false;
	private boolean mDrawHole = true;
	private boolean mHoleTransparent = false;
	private int mTransparentCircleColor = Color.WHITE;
	/** 空心和半透明圈的半径，占半径的百分比 */
	private float mHoleRadius = 50f;
	private float mTransparentCircleRadius = 55f;
	private boolean mDrawCenterText = true;
	private String mCenterText = "";
	/**
	 * Canvas angles start at 3 o'clock and run clockwise, so 270 puts the first slice at 12
	 * o'clock.
	 */
	private float mRotationAngle = 270f;
	private boolean mRotationEnabled = true;
	private boolean mDrawSliceText = true;
	private float mCenterX;
	private float mCenterY;
	private float mRadius;
	/**
	 * Difference between the finger's angle and the rotation at touch down, kept while the finger
	 * moves.
	 */
	private float mTouchStartAngle;
	private RectF mOuterBox = new RectF();
	private RectF mInnerBox = new RectF();

	public PieChart(Context context) {
		super(context);
	}

	public PieChart(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public PieChart(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	/** 扇区上的数值显示为占总数的百分比 */
	public void setUsePercentValues(boolean enabled) {
		mUsePercentValues = enabled;
	}

	public void setDrawHoleEnabled(boolean enabled) {
		mDrawHole = enabled;
	}

	public void setHoleColorTransparent(boolean enabled) {
		mHoleTransparent = enabled;
	}

	public void setTransparentCircleColor(int color) {
		mTransparentCircleColor = color;
	}

	public void setHoleRadius(float percent) {
		mHoleRadius = percent;
	}

	public void setTransparentCircleRadius(float percent) {
		mTransparentCircleRadius = percent;
	}

	public void setDrawCenterText(boolean enabled) {
		mDrawCenterText = enabled;
	}

	public void setCenterText(String text) {
		mCenterText = text;
	}

	public void setRotationAngle(float angle) {
		mRotationAngle = angle;
	}

	public void setRotationEnabled(boolean enabled) {
		mRotationEnabled = enabled;
	}

	/** 扇区上画 x 标签 */
	public void setDrawSliceText(boolean enabled) {
		mDrawSliceText = enabled;
	}

	@Override
	protected void drawData(Canvas canvas) {
		PieDataSet set = mData.getDataSet();
		if (set == null) {
			return;
		}
		float shift = dp(set.getSelectionShift());
		mCenterX = mContentRect.centerX();
		mCenterY = mContentRect.centerY();
		// Leaves room for the selection shift plus 2dp: a 400x300 area at density 2 with a 12dp
		// shift gives 150 - 24 - 4 = 122 px.
		mRadius = Math.min(mContentRect.width(), mContentRect.height()) / 2f - shift - dp(2f);
		if (mRadius <= 0f) {
			return;
		}
		// The hole is a percentage of the radius: 50% of 122 is 61 px.
		float holeRadius = mDrawHole ? mRadius * mHoleRadius / 100f : 0f;
		float total = mData.getYValueSum();
		List<Entry> vals = set.getYVals();
		float angle = mRotationAngle;
		Path path = new Path();
		mPaint.setStyle(Paint.Style.FILL);
		for (int j = 0; j < vals.size(); j++) {
			Entry e = vals.get(j);
			// Values 1 and 3 (total 4) give 90 and 270 degrees; at phase 0.5 they give 45 and 135.
			float sweep = total == 0f ? 0f : e.getVal() / total * 360f * mPhaseY;
			if (sweep > 0f) {
				float dx = 0f;
				float dy = 0f;
				// Highlights are matched with data set index 0, the only set drawn.
				if (isHighlighted(e.getXIndex(), 0)) {
					// Moves a highlighted slice outward along its middle angle by the shift
					// distance.
					double mid = Math.toRadians(angle + sweep / 2f);
					dx = (float) Math.cos(mid) * shift;
					dy = (float) Math.sin(mid) * shift;
				}
				// The gap is given in degrees and capped at half the sweep, with half of it taken
				// from each edge.
				float space = Math.min(set.getSliceSpace(), sweep / 2f);
				mOuterBox.set(mCenterX - mRadius + dx, mCenterY - mRadius + dy, mCenterX + mRadius + dx, mCenterY + mRadius + dy);
				path.reset();
				// Forcing a move starts a new contour for each slice in the reused path.
				path.arcTo(mOuterBox, angle + space / 2f, sweep - space, true);
				if (holeRadius > 0f) {
					mInnerBox.set(mCenterX - holeRadius + dx, mCenterY - holeRadius + dy, mCenterX + holeRadius + dx, mCenterY + holeRadius + dy);
					// The inner arc runs backwards, so the outline closes as a ring segment.
					path.arcTo(mInnerBox, angle + sweep - space / 2f, -(sweep - space));
				} else {
					path.lineTo(mCenterX + dx, mCenterY + dy);
				}
				path.close();
				mPaint.setColor(set.getColor(j));
				canvas.drawPath(path, mPaint);
			}
			// The start angle advances even for zero-sweep slices, which are not drawn.
			angle += sweep;
		}
		if (mDrawHole) {
			// A white disc covers the inner part of the slices unless the hole is marked
			// transparent.
			if (!mHoleTransparent) {
				mPaint.setColor(Color.WHITE);
				canvas.drawCircle(mCenterX, mCenterY, holeRadius, mPaint);
			}
			float transparentRadius = mRadius * mTransparentCircleRadius / 100f;
			if (transparentRadius > holeRadius) {
				// 空心外的一圈半透明
				Path ring = new Path();
				// Even-odd filling paints only the band between the two circles.
				ring.setFillType(Path.FillType.EVEN_ODD);
				ring.addCircle(mCenterX, mCenterY, transparentRadius, Path.Direction.CW);
				ring.addCircle(mCenterX, mCenterY, holeRadius, Path.Direction.CW);
				mPaint.setColor(mTransparentCircleColor);
				// Set after setColor, which replaces alpha; reset to 255 afterwards so later fills
				// are opaque.
				mPaint.setAlpha(100);
				canvas.drawPath(ring, mPaint);
				mPaint.setAlpha(255);
			}
		}
		if (mDrawCenterText && !TextUtils.isEmpty(mCenterText)) {
			mTextPaint.setTextSize(dp(12f));
			mTextPaint.setColor(Color.BLACK);
			mTextPaint.setTextAlign(Paint.Align.CENTER);
			// Shifting the baseline down by a third of the text size centers the text roughly on
			// the middle.
			canvas.drawText(mCenterText, mCenterX, mCenterY + mTextPaint.getTextSize() / 3f, mTextPaint);
		}
		drawSliceTexts(canvas, set, total, holeRadius);
	}

	private void drawSliceTexts(Canvas canvas, PieDataSet set, float total, float holeRadius) {
		boolean drawValues = set.isDrawValuesEnabled();
		if (!drawValues && !mDrawSliceText) {
			return;
		}
		List<Entry> vals = set.getYVals();
		List<String> xVals = mData.getXVals();
		// Labels go midway through the ring, or at 70% of the radius when there is no hole.
		float textRadius = holeRadius > 0f ? (mRadius + holeRadius) / 2f : mRadius * 0.7f;
		float angle = mRotationAngle;
		mTextPaint.setTextSize(dp(set.getValueTextSize()));
		mTextPaint.setColor(mData.getValueTextColor());
		mTextPaint.setTextAlign(Paint.Align.CENTER);
		for (int j = 0; j < vals.size(); j++) {
			Entry e = vals.get(j);
			float sweep = total == 0f ? 0f : e.getVal() / total * 360f * mPhaseY;
			double mid = Math.toRadians(angle + sweep / 2f);
			float x = mCenterX + (float) Math.cos(mid) * textRadius;
			float y = mCenterY + (float) Math.sin(mid) * textRadius;
			if (drawValues) {
				// Percent mode shows the share: value 1 of total 4 gives 25.
				float value = mUsePercentValues && total != 0f ? e.getVal() / total * 100f : e.getVal();
				canvas.drawText(formatValue(value), x, y, mTextPaint);
				// When a value is drawn, the x label goes one text line below it.
				y += mTextPaint.getTextSize();
			}
			int xIndex = e.getXIndex();
			// The x label is drawn only when the entry's index is within the labels.
			if (mDrawSliceText && xIndex >= 0 && xIndex < xVals.size() && xVals.get(xIndex) != null) {
				canvas.drawText(xVals.get(xIndex), x, y, mTextPaint);
			}
			angle += sweep;
		}
	}

	/** 点到圆心连线的角度（0 到 360，顺时针，从 3 点钟方向起） */
	private float angleForPoint(float x, float y) {
		// With y growing downward, atan2 gives clockwise angles; the modulo maps -90 to 270.
		double angle = Math.toDegrees(Math.atan2(y - mCenterY, x - mCenterX));
		return (float) ((angle + 360d) % 360d);
	}

	@Override
	protected void onChartTouch(MotionEvent event) {
		if (!mRotationEnabled) {
			return;
		}
		if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
			// Stores the offset, so the slice under the finger stays under it while dragging.
			mTouchStartAngle = angleForPoint(event.getX(), event.getY()) - mRotationAngle;
		} else if (event.getActionMasked() == MotionEvent.ACTION_MOVE) {
			// Finger at 300 on down with rotation 270 gives offset 30; moving the finger to 320
			// sets the rotation to 290.
			mRotationAngle = (angleForPoint(event.getX(), event.getY()) - mTouchStartAngle + 360f) % 360f;
			invalidate();
		}
	}

	@Override
	protected Highlight getHighlightByTouchPoint(float x, float y) {
		PieDataSet set = mData == null ? null : mData.getDataSet();
		float distance = (float) Math.hypot(x - mCenterX, y - mCenterY);
		// Misses outside the circle; the hole area still counts as a hit.
		if (set == null || mRadius <= 0f || distance > mRadius) {
			return null;
		}
		float total = mData.getYValueSum();
		if (total == 0f) {
			return null;
		}
		// Angle measured from the first slice's start; the +720 wraps negative differences.
		float angle = (angleForPoint(x, y) - mRotationAngle + 720f) % 360f;
		float sum = 0f;
		List<Entry> vals = set.getYVals();
		for (int j = 0; j < vals.size(); j++) {
			// Cumulative bounds at full phase, ignoring slice gaps: values 1 and 3 give 90 and
			// 360, so a tap at 100 selects the second entry.
			sum += vals.get(j).getVal() / total * 360f;
			if (angle <= sum) {
				return new Highlight(vals.get(j).getXIndex(), 0);
			}
		}
		return null;
	}

	@Override
	protected void collectLegend(List<Integer> colors, List<String> labels) {
		PieDataSet set = mData == null ? null : mData.getDataSet();
		if (set == null) {
			return;
		}
		List<String> xVals = mData.getXVals();
		// One legend entry per x label, colored by its index.
		for (int i = 0; i < xVals.size(); i++) {
			colors.add(set.getColor(i));
			labels.add(xVals.get(i));
		}
	}
}

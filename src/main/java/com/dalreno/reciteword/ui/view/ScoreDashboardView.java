/*
 * Draws a circular score gauge with three parts: a grey background arc, a colored progress arc
 * whose length follows the score, and a filled center circle in the progress color. onMeasure
 * works out the shared padding, center and arc bounds, and onDraw reads them, so drawing depends
 * on a measure pass having run first. setProgress stores the score and picks the arc color by
 * comparing the score with the pass line.
 */
package com.dalreno.reciteword.ui.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import androidx.core.content.ContextCompat;

import com.blankj.utilcode.util.ColorUtils;
import com.blankj.utilcode.util.ConvertUtils;
import com.dalreno.reciteword.R;

public class ScoreDashboardView extends View {

    // 及格线，达到后进度圆弧使用正常颜色
    private int EXAMINE_PASS_LINE = 60;

    // 进度条的宽度
    private int mProgressWidth;
    // 画笔，用来画圆弧线和圆
    private Paint mPaint;
    /**
     * Largest of the four paddings, applied to every side so the gauge stays centered.
     */
    private int mPadding;
    // 表盘的中心点
    private float mCenterX, mCenterY;
    // 进度圆弧的矩形边界
    private RectF mRectFProgressArc;
    // 小点的半径
    private int mRadius;
    // 背景的渐变颜色
    private int[] mBgColors;
    // 圆弧开始角度和扫过角度，以圆心三点钟方向为起始，顺时针方向为正
    private int mStartAngle = 135, mSweepAngle = 270;
    // 进度圆弧的颜色
    private int mProgressColor;
    // 整个圆弧的最小值，最大值 mMin  0,  mMax 100
    private int mMin = 0, mMax = 100;
    // 底层圆弧划分的份数
    private int mSection = 100;
    // 初始值
    private int mCreditValue = 90;


    /**
     * The other two constructors chain here, so init runs once for each instance.
     */
    public ScoreDashboardView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    public ScoreDashboardView(Context context) {
        this(context, null);
    }

    public ScoreDashboardView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    private void init() {
        mProgressWidth = dp2px(8);
        mPaint = new Paint();
        mPaint.setAntiAlias(true);
        mPaint.setStrokeCap(Paint.Cap.ROUND);
        mRectFProgressArc = new RectF();
        // Starts in the pass color, which matches the default score of 90 being above the pass
        // line.
        mProgressColor = ContextCompat.getColor(getContext(),R.color.color_007AFF);

    }

    /**
     * 将dp转换成px
     *
     * @param dp 要转换的值
     * @return 转换后的值
     */
    private int dp2px(int dp) {
        return ConvertUtils.dp2px(dp);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int max1 = Math.max(getPaddingLeft(), getPaddingTop());
        int max2 = Math.max(getPaddingRight(), getPaddingBottom());
        mPadding = Math.max(max1, max2);
        setPadding(mPadding, mPadding, mPadding, mPadding);
        // Both center coordinates come from the measured width, and the arc bounds below form a
        // square whose side is the width less the padding on each side; the measured height is not
        // read here.
        mCenterX = mCenterY = getMeasuredWidth() / 2f;
        mRectFProgressArc.set(mPadding, mPadding, getMeasuredWidth() - mPadding, getMeasuredWidth() - mPadding);

    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        mPaint.setStrokeCap(Paint.Cap.ROUND);
        // 绘制底层圆弧进度
        mPaint.setStyle(Paint.Style.STROKE);
        mPaint.setStrokeWidth(mProgressWidth);
        mPaint.setColor(ContextCompat.getColor(getContext(),R.color.color_BEBDBD));

        //画背景灰色进度条
        canvas.drawArc(mRectFProgressArc, mStartAngle + 1, mSweepAngle - 2, false, mPaint);
        // 绘制进度圆弧
        mPaint.setColor(mProgressColor);
        // For the default score of 90 the sweep is 270 / 100 * 90 - 2 = 241 degrees, starting at
        // 136, which stays inside the background arc's 268 degrees from 136.
        canvas.drawArc(mRectFProgressArc, mStartAngle + 1, calculateRelativeAngleWithValue(mCreditValue) - 2, false, mPaint);
        // The progress color is still set, so the circle is solid in that color. Its radius is
        // mCenterX - 2.5 * mProgressWidth - mPadding, which leaves a gap inside the arc: a center
        // of 100, a 16 px stroke and no padding give 100 - 40 = 60.
        mPaint.setStyle(Paint.Style.FILL_AND_STROKE);
        // 绘制中心的实心圆
        canvas.drawCircle(mCenterX, mCenterY, mCenterX - mProgressWidth * 2.5f - mPadding, mPaint);

    }
    /**
     * 计算某个值在底层进度条上对应的相对角度
     *
     * @param value 当前进度值
     * @return 返回该值在底层进度条的相对角度
     */
    private float calculateRelativeAngleWithValue(int value) {
        // Maps a value linearly onto the sweep, with mSection as the divisor: 50 gives 270 / 100 *
        // 50 = 135 degrees.
        return mSweepAngle * 1f / (mSection) * (value - mMin);
    }

    private void setProgressColor(int progressColor) {
        mProgressColor = progressColor;
    }

    /**
     * Scores at or above EXAMINE_PASS_LINE (60) take one color resource and lower scores take the
     * other, so 59 takes the second; onDraw reads both the value and the color the next time it
     * runs.
     */
    public void setProgress(int progress) {
        this.mCreditValue = progress;
        if (progress >= EXAMINE_PASS_LINE) {
            setProgressColor(ColorUtils.getColor(R.color.color_007AFF));
        } else {
            setProgressColor(ColorUtils.getColor(R.color.color_FF2D55));
        }
    }
}

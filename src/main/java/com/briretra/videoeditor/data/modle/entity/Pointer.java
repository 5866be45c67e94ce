/*
 * Holds the mutable drawing state of one on-screen pointer: current and starting position, pressed
 * and unpressed bitmaps picked by the touch flag, an optional text label, shadow and border
 * settings, and two time values. Almost every member is a plain accessor. setPoint also records
 * the first position, and getDrawBitmap picks the bitmap that matches the touch state.
 */
package com.briretra.videoeditor.data.modle.entity;

import android.graphics.Bitmap;
import android.graphics.Point;
import android.graphics.drawable.Drawable;

public class Pointer {
    /**
     * The only flag that starts true; every other boolean starts false.
     */
    private boolean mIsShowPoint = true;//是否显示白点

    /**
     * The border flag, color and width are kept apart from the drawable shadow in mIsShowShadow
     * and mShadow.
     */
    private boolean mIsShadowBorder;//是否显示阴影
    private int mShadowBorderColor; //阴影颜色
    private float mShadowBorderWidth;//阴影宽度

    private long mPointTime;        //实际的时间，动画除外
    private long mRealPointTime;    //真实的时间，包括动画

    private Bitmap mTextBackground; //文本背景

    private int mPointerType;
    private Point mPoint;
    /**
     * Filled from the first point passed to setPoint, unless it was set directly beforehand.
     */
    private Point mStartPoint;

    private int mId;
    /**
     * getDrawBitmap chooses between this and mUnpressBitmap using mIsTouching.
     */
    private Bitmap mPressBitmap;
    private Bitmap mUnpressBitmap;
    private boolean mIsTouching;

    private String mText;
    private boolean mIsShowText;
    private int mTextGravity;
    private int mTextSize;

    private boolean mIsShowShadow;
    private Drawable mShadow;

    public Pointer() {
    }

    public void setShowPoint(boolean showPoint) {
        mIsShowPoint = showPoint;
    }

    public boolean isShowPoint() {
        return mIsShowPoint;
    }

    public boolean isShadowBorder() {
        return mIsShadowBorder;
    }

    public void setShadowBorder(boolean isShadowBorder) {
        mIsShadowBorder = isShadowBorder;
    }

    public int getShadowBorderColor() {
        return mShadowBorderColor;
    }

    public void setShadowBorderColor(int shadowBorderColor) {
        mShadowBorderColor = shadowBorderColor;
    }

    public float getShadowBorderWidth() {
        return mShadowBorderWidth;
    }

    public void setShadowBorderWidth(float shadowBorderWidth) {
        mShadowBorderWidth = shadowBorderWidth;
    }

    public long getPointTime() {
        return mPointTime;
    }

    public void setPointTime(long pointTime) {
        this.mPointTime = pointTime;
    }

    public long getRealPointTime() {
        return mRealPointTime;
    }

    public void setRealPointTime(long realPointTime) {
        mRealPointTime = realPointTime;
    }

    public Bitmap getTextBackground() {
        return mTextBackground;
    }

    public void setTextBackground(Bitmap textBacground) {
        mTextBackground = textBacground;
    }

    public int getPointerType() {
        return mPointerType;
    }

    public void setPointerType(int pointerType) {
        mPointerType = pointerType;
    }

    public Point getPoint() {
        return mPoint;
    }

    /**
     * The point is stored by reference, while the start point gets its own copy of x and y.
     * Example: setPoint(10,20) then setPoint(30,40) leaves start (10,20) and current (30,40). The
     * point must not be null while no start point exists.
     */
    public void setPoint(Point point) {
        this.mPoint = point;
        if (mStartPoint == null) {
            mStartPoint = new Point(point.x, point.y);
        }
    }

    public Point getStartPoint() {
        return mStartPoint;
    }

    /**
     * Stored by reference; passing null makes the next setPoint capture a fresh start point.
     */
    public void setStartPoint(Point startPoint) {
        mStartPoint = startPoint;
    }

    public int getId() {
        return mId;
    }

    public void setId(int id) {
        mId = id;
    }

    public Bitmap getPressBitmap() {
        return mPressBitmap;
    }

    public void setPressBitmap(Bitmap pressBitmap) {
        mPressBitmap = pressBitmap;
    }

    public Bitmap getUnpressBitmap() {
        return mUnpressBitmap;
    }

    public void setUnpressBitmap(Bitmap unpressBitmap) {
        mUnpressBitmap = unpressBitmap;
    }

    /**
     * Selects which bitmap getDrawBitmap returns.
     */
    public void setTouching(boolean isTouching) {
        mIsTouching = isTouching;
    }

    public boolean isTouching() {
        return mIsTouching;
    }

    /**
     * Returns the pressed bitmap while touching, otherwise the unpressed one; null if the chosen
     * bitmap was never set.
     */
    public Bitmap getDrawBitmap() {
        return mIsTouching ? mPressBitmap : mUnpressBitmap;
    }

    public String getText() {
        return mText;
    }

    public void setText(String text) {
        this.mText = text;
    }

    public int getTextGravity() {
        return mTextGravity;
    }

    public void setTextGravity(int textGravity) {
        this.mTextGravity = textGravity;
    }

    public boolean isShowText() {
        return mIsShowText;
    }

    public void setShowText(boolean isShowText) {
        mIsShowText = isShowText;
    }

    public int getTextSize() {
        return mTextSize;
    }

    /**
     * The parameter shadows the field name, so the field is reached through this.
     */
    public void setTextSize(int mTextSize) {
        this.mTextSize = mTextSize;
    }

    public boolean isShowShadow() {
        return mIsShowShadow;
    }

    public void setShowShadow(boolean isShowShadow) {
        mIsShowShadow = isShowShadow;
    }

    /**
     * Drawn only if the caller also checks isShowShadow; the two are set independently.
     */
    public Drawable getShadow() {
        return mShadow;
    }

    public void setShadow(Drawable shadow) {
        this.mShadow = shadow;
    }
}

/*
 * A small text badge: a TextView with centered text drawn over a filled ShapeDrawable background.
 * The fill color comes from the constructor, the XML attributes, or setColor. With no text the
 * view measures to an 8dp square and so shows as a dot; with one character the background is an
 * oval, and with more it is a rounded rectangle. createDefaultDrawable builds the background at
 * construction and again on each setColor call; show and hide only switch visibility.
 */
package com.briretra.videoeditor.ui.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.OvalShape;
import android.graphics.drawable.shapes.RectShape;
import android.graphics.drawable.shapes.RoundRectShape;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import com.briretra.baselibrary.utils.ScreenUtils;
import com.briretra.videoeditor.R;

public class BadgerView extends TextView {

    /**
     * Default fill: 0xcc alpha (about 80% opaque) over pure red.
     */
    private final int BACKGROUND_COLOR = 0xccff0000;
    private final int DEFAULT_TEXT_COLOR = Color.parseColor("#FFFFFFFF");
    private float DEFAULT_PADDING_DIP = 2.5f;
    private float DEFAULT_RADIUS_DIP = 10f;

    /**
     * Fill color used by createDefaultDrawable; the XML attribute or the color constructor sets it
     * before init runs, so the first drawable already uses it.
     */
    private int mColor;

    public BadgerView(Context context) {
        super(context);
        mColor = BACKGROUND_COLOR;
        init();
    }

    public BadgerView(Context context, int color) {
        super(context);
        mColor = color;
        init();
    }

    public BadgerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initAttributeSet(context, attrs);
        init();
    }

    public BadgerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initAttributeSet(context, attrs);
        init();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
    }

    private void init() {
        setGravity(Gravity.CENTER);
        setBackground(createDefaultDrawable());
    }

    private void initAttributeSet(Context context, AttributeSet attrs) {
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.BadgerView);
        // Reads the dimension at index 2 of the BadgerView styleable, defaulting to 2.5dp in
        // pixels. It is applied to left and right only; top and bottom padding stay as they were.
        int padding = (int) typedArray.getDimension(2, ScreenUtils.dp2px(DEFAULT_PADDING_DIP));
        setPadding(padding, getPaddingTop(), padding, getPaddingBottom());
        // Index 0 of the styleable gives the fill color; the red default applies when the
        // attribute is absent.
        mColor = typedArray.getColor(0, BACKGROUND_COLOR);
        typedArray.recycle();

        // Only the XML constructors force white text; the two code constructors keep the TextView
        // default text color.
        setTextColor(DEFAULT_TEXT_COLOR);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Empty text overrides whatever super measured with a fixed 8dp by 8dp square, so the oval
        // background draws as a dot.
        if (getText().length() == 0) {
            int dp = ScreenUtils.dp2px(8);
            setMeasuredDimension(dp, dp);
        }
    }

    public void show() {
        setVisibility(View.VISIBLE);
    }

    public void hide() {
        setVisibility(View.GONE);
    }

    private ShapeDrawable createDefaultDrawable() {

        RectShape shape;
        // The shape depends on the text at the moment this runs, in the constructor or in
        // setColor; changing the text alone does not rebuild the background.
        if (getText().length() == 0 || getText().length() == 1) {
            shape = new OvalShape();
        } else {
            float radius = ScreenUtils.dp2px(DEFAULT_RADIUS_DIP);
            // Eight values give an x and y radius for each of the four corners, so every corner is
            // rounded by 10dp.
            float[] outerR = new float[]{radius, radius, radius, radius, radius, radius, radius, radius};
            shape = new RoundRectShape(outerR, null, null);
        }
        ShapeDrawable drawable = new ShapeDrawable(shape);
        drawable.getPaint().setColor(mColor);
        return drawable;
    }

    public int getColor() {
        return mColor;
    }

    /**
     * Rebuilds the whole drawable rather than just repainting, so the shape is also re-picked from
     * the current text.
     */
    public void setColor(int color) {
        mColor = color;
        setBackground(createDefaultDrawable());
        invalidate();
    }

}

/*
 * Renders a row of equal-width icon cells, one per option, with exactly one cell highlighted or
 * none. Callers configure it through chained setters; setDeviceSeries must come before
 * setModelType, because setModelType reads the series to choose three or four water icons. Each
 * measure pass records the width and calls init, which builds the cells once. A tapped cell,
 * allowed only while both the click flag and the enabled flag are set, notifies the listener and
 * then moves the highlight through setModel. selectionPosition is shared by setModel, init and
 * getSelectionPosition, and -1 means nothing is selected.
 */
package com.ls.jdjz.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.Nullable;

import com.ls.jdjz.R;
import com.ls.jdjz.utils.LogUtil;

public class ModelSelectionView extends LinearLayout {
    private int[] selectedIconArray;
    private int[] unselectedIconArray;
    /**
     * Height in dp, converted for each cell with dip2px in init.
     */
    private int modelViewHeight = 28;
    private int selectedBackground = R.drawable.model_selected;
    private int unSelectedBackground = R.drawable.model_un_selected;
    //用于判断S系列和E系列
    private int deviceSeries = 0;
    /**
     * Last measured width in pixels; while it is 0, init builds no cells.
     */
    private int viewWidth;
    private Context mContext;
    private int modelType;
    /**
     * Index of the highlighted cell, or -1 for none; a value set before the cells exist is applied
     * when init builds them.
     */
    private int selectionPosition = -1;
    private boolean isClick = false;
    private boolean isEnabled = true;
    private OnModeSelectionSelected onModeSelectionSelected;

    public static final int WATER_E_CLOSE = 0;

    /**
     * E series water level
     */
    public static final int WATER_E_MAX = 3;
    public static final int WATER_E_NORMAL = 2;
    public static final int WATER_E_MIN = 1;

    /**
     * S series water level
     */
    public static final int WATER_S_MAX = 2;
    public static final int WATER_S_NORMAL = 1;
    public static final int WATER_S_MIN = 0;

    /**
     * air water
     */
    public static final int DRAG_WATER = 1;
    public static final int SUCTION = 0;


    /**
     * air volume
     * 静音:1
     * 低档:0
     * 中档:2
     * 高档:3
     */
    public static final int FAN_MAX = 3;
    public static final int FAN_NORMAL = 2;
    public static final int FAN_SILENCE = 0;
    public static final int FAN_SILENT=1;
    /**
     * S series
     */
    public static final int S_SERIES = 0;

    /**
     * E series
     */
    public static final int E_SERIES = 1;

    public ModelSelectionView(Context context) {
        super(context);
        mContext = context;
    }

    public ModelSelectionView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
    }

    public ModelSelectionView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mContext = context;
    }

    /**
     * Type 0 loads four mode icons. Any other type loads water icons, three for S_SERIES and four
     * otherwise. Each call replaces both arrays, and setModel indexes them by cell position, so
     * once cells are built the arrays must keep the same length as the cell count.
     */
    public ModelSelectionView setModelType(int modelType) {
        this.modelType = modelType;
        if (modelType == 0) {
            selectedIconArray = new int[]{R.drawable.ic_model_2_sel, R.drawable.ic_model_3_sel, R.drawable.ic_model_4_sel, R.drawable.ic_model_5_sel};
            unselectedIconArray = new int[]{R.drawable.ic_model_2_nor, R.drawable.ic_model_3_nor, R.drawable.ic_model_4_nor, R.drawable.ic_model_5_nor};
        } else {
            if (deviceSeries == S_SERIES) {
                selectedIconArray = new int[]{R.drawable.ic_water_2_sel, R.drawable.ic_water_3_sel, R.drawable.ic_water_4_sel};
                unselectedIconArray = new int[]{R.drawable.ic_water_2_nor, R.drawable.ic_water_3_nor, R.drawable.ic_water_4_nor};
            } else {
                selectedIconArray = new int[]{R.drawable.ic_water_1_sel, R.drawable.ic_water_2_sel, R.drawable.ic_water_3_sel, R.drawable.ic_water_4_sel};
                unselectedIconArray = new int[]{R.drawable.ic_water_1_nor, R.drawable.ic_water_2_nor, R.drawable.ic_water_3_nor, R.drawable.ic_water_4_nor};
            }
        }
        return this;
    }

    public ModelSelectionView setModelViewHeight(int modelViewHeight) {
        this.modelViewHeight = modelViewHeight;
        return this;
    }

    public ModelSelectionView setSelectionPosition(int modelPosition) {
        this.selectionPosition = modelPosition;
        return this;
    }

    public int getSelectionPosition() {
        return selectionPosition;
    }

    /**
     * Builds nothing until a nonzero width is known and nothing once cells exist, so repeated
     * measure passes only reapply the background. setModelType must have run first, because the
     * icon arrays are read here. Example: a 300 px width with three icons gives 100 px cells, and
     * at density 2.0 a 28 dp height becomes 56 px.
     */
    public void init() {
        setBackgroundResource(unSelectedBackground);
        if (viewWidth != 0 && getChildCount() == 0) {
            for (int i = 0; i < selectedIconArray.length; i++) {
                LogUtil.e("width", viewWidth + "");
                ImageView imageView = new ImageView(mContext);


                RelativeLayout layout = new RelativeLayout(mContext);

                int layoutWidth = viewWidth / selectedIconArray.length;


                layout.setLayoutParams(new LayoutParams(layoutWidth, dip2px(mContext, modelViewHeight)));

                // The icon is a fixed 30 dp square centered in its cell, whatever the cell width.
                RelativeLayout.LayoutParams imageViewParams = new RelativeLayout.LayoutParams(dip2px(getContext(), 30), dip2px(getContext(), 30));
                imageViewParams.addRule(RelativeLayout.CENTER_IN_PARENT);
                imageView.setLayoutParams(imageViewParams);
                layout.addView(imageView);
                // The tag holds the cell index; the click handler and setModel both read it back
                // to match positions.
                layout.setTag(i);
                layout.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        LogUtil.e("click", isClick + ":" + isEnabled);
                        if (isClick && isEnabled) {
                            if (onModeSelectionSelected != null) {
                                // The listener runs before setModel, so getSelectionPosition
                                // inside the callback still returns the previous index.
                                onModeSelectionSelected.onSelected((int) v.getTag());
                            }
                            setModel((int) v.getTag());
                        }
                    }
                });

                addView(layout);
            }
            // Applies any position set before the cells existed.
            setModel(selectionPosition);
        }
    }

    /**
     * A non-negative position first goes through setClick(true), which calls setModel(-1) and
     * clears every cell; then the requested cell is highlighted, so selecting a cell also turns
     * tapping on. Passing -1 skips that branch and leaves all cells unselected, as does any value
     * that matches no tag.
     */
    public void setModel(int position) {
        if (position > -1) {
            setClick(true);
        }
        setSelectionPosition(position);
        for (int i = 0; i < getChildCount(); i++) {
            RelativeLayout layout = (RelativeLayout) getChildAt(i);
            ImageView imageView = (ImageView) layout.getChildAt(0);
            if (((int) layout.getTag()) == position) {
                layout.setBackgroundResource(selectedBackground);
                imageView.setImageResource(selectedIconArray[i]);
            } else {
                layout.setBackgroundResource(unSelectedBackground);
                imageView.setImageResource(unselectedIconArray[i]);
            }
        }
    }

    /**
     * Always clears the highlight and resets selectionPosition to -1, so setClick(false) both
     * disables tapping and deselects.
     */
    public void setClick(boolean click) {
        isClick = click;
        setModel(-1);
    }

    public ModelSelectionView setDeviceSeries(int deviceSeries) {
        this.deviceSeries = deviceSeries;
        return this;
    }

    public void setEnabledView(boolean enabledView) {
        isEnabled = enabledView;
    }

    public void setOnModeSelectionSelected(OnModeSelectionSelected onModeSelectionSelected) {
        this.onModeSelectionSelected = onModeSelectionSelected;
    }

    public interface OnModeSelectionSelected {
        void onSelected(int position);
    }

    /**
     * Rounds to the nearest pixel: 30 dp at density 1.5 is 45 + 0.5 = 45.5, truncated to 45.
     */
    public static int dip2px(Context context, float dpValue) {
        float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Takes the full width from the parent's spec and feeds it to init on every pass.
        viewWidth = MeasureSpec.getSize(widthMeasureSpec);
        init();
    }
}

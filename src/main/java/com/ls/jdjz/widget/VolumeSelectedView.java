/*
 * Horizontal segmented control with three text options for low, medium and high, tagged SMALL,
 * IN_THE and BIG. init builds the options and highlights SMALL. A tap reports the tapped tag to
 * OnVolumeSelected and then highlights that option. setVolume can also be called from outside to
 * show a value by matching it against each child's tag.
 */
package com.ls.jdjz.widget;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.ls.jdjz.R;

public class VolumeSelectedView extends LinearLayout {

    public static final int SMALL = 100;
    public static final int IN_THE = 200;
    public static final int BIG = 300;

    private Context mContext;

    /**
     * Built in the field initializer, which runs after the LinearLayout constructor, so
     * getResources is already available; order matches volumeTypeArray.
     */
    private String volumeTitleArray[] = {getResources().getString(R.string.laser_low),getResources().getString(R.string.laser_medium),getResources().getString(R.string.laser_high)};//需要显示的模式
    private int volumeTypeArray[] = {SMALL,IN_THE,BIG};

    private int volumeMaxWidth = 164;
    private int volumeHeight = 28;

    private int selectedBackground = R.drawable.volume_selected;
    private int unSelectedBackground = R.drawable.volume_un_selected;

    private OnVolumeSelected onVolumeSelected;

    
    public VolumeSelectedView(Context context) {
        super(context);
        this.mContext = context;
        init();
    }

    public VolumeSelectedView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        this.mContext = context;
        init();
    }

    public VolumeSelectedView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.mContext = context;
        init();
    }

    public void init() {
        setBackgroundResource(unSelectedBackground);
        for (int i = 0; i < volumeTitleArray.length; i++) {
            TextView textView = new TextView(mContext);
            // Each option gets an equal share of volumeMaxWidth; integer division gives 164 / 3 =
            // 54 dp per option.
            LayoutParams params = new LayoutParams(dip2px(mContext, volumeMaxWidth/volumeTitleArray.length),dip2px(mContext, volumeHeight));
            textView.setLayoutParams(params);
            textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12);
            textView.setTag(volumeTypeArray[i]);
            textView.setText(volumeTitleArray[i]);
            textView.setGravity(Gravity.CENTER);
            // These calls inside the loop only affect children already added; the setVolume call
            // after the loop sets the starting highlight.
            if(i==0){
                setVolume(100,true);
            }else {
                setVolume(100,false);
            }
            textView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Nothing is reported or highlighted unless a listener is registered; with
                    // one, the tapped tag is reported first and then that option alone is
                    // highlighted.
                    if(onVolumeSelected!=null){
                        onVolumeSelected.onSelected((Integer) view.getTag());
                        setVolume((Integer) view.getTag(),false);
                    }
                }
            });
            addView(textView);
        }
        setVolume(100,false);
    }

    /**
     * 设置选中的档位
     * @param type 档位值
     * @param isSelected 为true时全部显示为选中
     */
    public void setVolume(int type,boolean isSelected){
        for (int i = 0; i < getChildCount(); i++) {
            TextView textView = (TextView) getChildAt(i);
            // isSelected true highlights every child regardless of type; an unmatched type with
            // false leaves all of them unselected.
            if ((Integer)textView.getTag()==type||isSelected) {
                textView.setTextColor(Color.parseColor("#ffffff"));
                textView.setBackgroundResource(selectedBackground);
            } else {
                textView.setTextColor(Color.parseColor("#ffaeb3b8"));
                textView.setBackgroundResource(unSelectedBackground);
            }
        }
    }

    public void setOnVolumeSelected(OnVolumeSelected onVolumeSelected) {
        this.onVolumeSelected = onVolumeSelected;
    }

    /**
     * Adds 0.5 before truncating to round to the nearest pixel: 54 dp at density 3.0 gives 162.5,
     * stored as 162.
     */
    public static int dip2px(Context context, float dpValue) {
        float scale = context.getResources().getDisplayMetrics().density;
        return (int)(dpValue * scale + 0.5F);
    }

    public interface OnVolumeSelected{
        void onSelected(int volume);
    }
}

/*
 * Inflates base_title_bar into itself, then reads the TitleBar attributes once to set the title
 * and show at most one right-hand view. Clicks are not wired here: the screen must call leftExit
 * or setLeftOnClickListener for the back button, and setRightOnClickListener for the right action.
 */
package cn.ralvefen.commonlibrary.ui.widget;

import android.app.Activity;
import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ls.jdjz.R;

/**
 * Screen title bar: a back button on the left, the title (app:titleText) in the middle and, when
 * app:rightText or app:rightIcon is given, an action on the right.
 */
public class TitleBar extends RelativeLayout {
    private final ImageView mIvLeft;
    private final TextView mTvTitle;
    private final TextView mTvRight;
    private final ImageView mIvRight;

    public TitleBar(Context context) {
        this(context, null);
    }

    public TitleBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TitleBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // attachToRoot true makes the layout's views children of this bar, and the findViewById
        // calls below depend on that.
        LayoutInflater.from(context).inflate(R.layout.base_title_bar, this, true);
        mIvLeft = findViewById(R.id.base_title_left);
        mTvTitle = findViewById(R.id.base_title_text);
        mTvRight = findViewById(R.id.base_title_right_text);
        mIvRight = findViewById(R.id.base_title_right_icon);

        // With null attrs, as from the one-argument constructor, every attribute is absent: there
        // is no title, and both right views stay as the layout sets them.
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.TitleBar);
        mTvTitle.setText(a.getText(R.styleable.TitleBar_titleText));
        CharSequence rightText = a.getText(R.styleable.TitleBar_rightText);
        if (rightText != null) {
            mTvRight.setText(rightText);
            mTvRight.setVisibility(VISIBLE);
        }
        int rightIcon = a.getResourceId(R.styleable.TitleBar_rightIcon, 0);
        // A right text wins over a right icon; both sit in the same place.
        if (rightIcon != 0 && rightText == null) {
            mIvRight.setImageResource(rightIcon);
            mIvRight.setVisibility(VISIBLE);
        }
        // The TypedArray may not be used after recycle, so every read comes before this call.
        a.recycle();
    }

    /**
     * The back button finishes the given activity.
     */
    public void leftExit(Activity activity) {
        mIvLeft.setOnClickListener(v -> activity.finish());
    }

    public void setLeftOnClickListener(View.OnClickListener listener) {
        // A view holds one click listener, so this replaces what leftExit set, and the reverse.
        mIvLeft.setOnClickListener(listener);
    }

    /**
     * Applies to the right text or icon, whichever the layout shows.
     */
    public void setRightOnClickListener(View.OnClickListener listener) {
        mTvRight.setOnClickListener(listener);
        mIvRight.setOnClickListener(listener);
    }
}

/*
 * Centred text view that fills in a default message when the layout gives none.
 */
package cn.ralvefen.commonlibrary.ui.widget;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;

import androidx.appcompat.widget.AppCompatTextView;

import com.ls.jdjz.R;

/**
 * Placeholder shown instead of an empty list (see EmptyRecyclerView.bind). Shows android:text,
 * or "no records yet" when the layout gives none.
 */
public class EmptyView extends AppCompatTextView {

    public EmptyView(Context context) {
        this(context, null);
    }

    public EmptyView(Context context, AttributeSet attrs) {
        // super applies android:text from attrs first, so the check below sees the layout's text;
        // a later setText still replaces the default.
        super(context, attrs);
        setGravity(Gravity.CENTER);
        if (TextUtils.isEmpty(getText())) {
            setText(R.string.No_Records_Yet);
        }
    }
}

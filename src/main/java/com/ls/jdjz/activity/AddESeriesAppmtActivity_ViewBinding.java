/*
 * Looks each view up once when constructed, so construction must come after the activity's content
 * view is set, on the UI thread. The three clickable rows are also kept in their own fields so
 * that unbind can detach their listeners; unbind may run only once.
 */
package com.ls.jdjz.activity;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.ralvefen.commonlibrary.ui.widget.TitleBar;

import com.ls.jdjz.R;
import com.ls.jdjz.widget.RegularTextView;

/**
 * Binds the schedule editor's views and routes the time, repeat and mode rows to onViewClicked.
 */
public class AddESeriesAppmtActivity_ViewBinding implements Unbinder {
  private AddESeriesAppmtActivity target;

  private View view7f0900af;

  private View view7f0900c7;

  private View view7f0900c2;

  @UiThread
  public AddESeriesAppmtActivity_ViewBinding(AddESeriesAppmtActivity target) {
    // Searches the whole window, starting from its decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AddESeriesAppmtActivity_ViewBinding(final AddESeriesAppmtActivity target, View source) {
    this.target = target;

    View view;
    // findRequired* throws when the id is missing or the view has another type, and the message
    // names the field.
    target.titlebar = Utils.findRequiredViewAsType(source, R.id.titlebar, "field 'titlebar'", TitleBar.class);
    view = Utils.findRequiredView(source, R.id.lay_clean_time, "field 'layCleanTime' and method 'onViewClicked'");
    target.layCleanTime = Utils.castView(view, R.id.lay_clean_time, "field 'layCleanTime'", LinearLayout.class);
    // Kept so that unbind can remove this row's listener.
    view7f0900af = view;
    // Debouncing ignores clicks that arrive before the main thread has finished with the previous
    // one, so a double tap calls onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // All three rows call the same handler, which receives the clicked row to tell them apart.
        target.onViewClicked(p0);
      }
    });
    target.tvCleanTime = Utils.findRequiredViewAsType(source, R.id.tv_clean_time, "field 'tvCleanTime'", RegularTextView.class);
    view = Utils.findRequiredView(source, R.id.lay_week, "field 'layWeek' and method 'onViewClicked'");
    target.layWeek = Utils.castView(view, R.id.lay_week, "field 'layWeek'", LinearLayout.class);
    view7f0900c7 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvWeek = Utils.findRequiredViewAsType(source, R.id.tv_week, "field 'tvWeek'", RegularTextView.class);
    view = Utils.findRequiredView(source, R.id.lay_suction_setting, "field 'laySuctionSetting' and method 'onViewClicked'");
    target.laySuctionSetting = Utils.castView(view, R.id.lay_suction_setting, "field 'laySuctionSetting'", LinearLayout.class);
    view7f0900c2 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvSuctionSetting = Utils.findRequiredViewAsType(source, R.id.tv_suction_setting, "field 'tvSuctionSetting'", RegularTextView.class);
    // mStatusView is found as a plain View, with no type check.
    target.mStatusView = Utils.findRequiredView(source, R.id.mStatusView, "field 'mStatusView'");
  }

  @Override
  @CallSuper
  public void unbind() {
    AddESeriesAppmtActivity target = this.target;
    // A second unbind throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the views so that a later call reaches the check above.
    this.target = null;

    // Nulling the fields lets the views be freed while the activity object lives on.
    target.titlebar = null;
    target.layCleanTime = null;
    target.tvCleanTime = null;
    target.layWeek = null;
    target.tvWeek = null;
    target.laySuctionSetting = null;
    target.tvSuctionSetting = null;
    target.mStatusView = null;

    // The listeners capture target, so removing them drops the views' references to the activity
    // through them.
    view7f0900af.setOnClickListener(null);
    view7f0900af = null;
    view7f0900c7.setOnClickListener(null);
    view7f0900c7 = null;
    view7f0900c2.setOnClickListener(null);
    view7f0900c2 = null;
  }
}

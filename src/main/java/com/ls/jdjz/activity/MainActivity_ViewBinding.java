/*
 * Connects MainActivity's layout to its view fields and its click handler through Butter Knife's
 * Unbinder contract. The constructor looks up each view by id and type-checks eleven of them into
 * the activity's fields. It also wires eleven clickable views to the activity's single onViewClick
 * method. Each clickable view is kept in a field of this object as well, so unbind can later
 * detach its listener. The constructor needs the views to exist under the given root. unbind may
 * run only once, and it leaves both the activity's view fields and this object's references null.
 */
package com.ls.jdjz.activity;

import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ls.jdjz.R;
import com.ls.jdjz.widget.RegularTextView;
import com.scwang.smartrefresh.layout.api.RefreshLayout;

public class MainActivity_ViewBinding implements Unbinder {
  /**
   * Holds the activity until unbind; a null value marks the bindings as already released.
   */
  private MainActivity target;

  /**
   * Clickable views are stored here, apart from the activity's fields, because seven of them have
   * no activity field yet their listeners still have to be removed in unbind.
   */
  private View mLayoutAddDeviceView;

  private View mIbAccountView;

  private View mIbAddDeviceView;

  private View mTvForumView;

  private View mTvMessageCenterView;

  private View mLayoutPersonInfoView;

  private View mTvSettingView;

  private View mTvHelpView;

  private View mTvMoreServiceView;

  private View mTvWebView;

  private View mIvSliderCloseView;

  /**
   * Uses the window's decor view as the search root, so ids are found anywhere in the activity's
   * window; the content view must already be set or the lookups fail.
   */
  @UiThread
  public MainActivity_ViewBinding(MainActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Each lookup throws with the quoted description in its message if the id is absent under
   * source, and each cast throws if the view is not of the named class. A layout change that drops
   * or retypes a view therefore fails here, not later as a null field.
   */
  @UiThread
  public MainActivity_ViewBinding(final MainActivity target, View source) {
    this.target = target;

    // Reused for every clickable view: found once, cast into the activity field where there is
    // one, saved for unbind, then given a listener.
    View view;
    view = Utils.findRequiredView(source, R.id.layout_add_device, "field 'mAddLayout' and method 'onViewClick'");
    target.mAddLayout = Utils.castView(view, R.id.layout_add_device, "field 'mAddLayout'", RelativeLayout.class);
    mLayoutAddDeviceView = view;
    // The debouncing listener forwards to onViewClick only while clicks are enabled; Butter Knife
    // shares that flag across all such listeners and re-enables it on the next main-loop pass, so
    // a second tap on any bound view in the same pass is dropped. The listener captures target,
    // which is why unbind removes it.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'mRefreshLayout'", RefreshLayout.class);
    target.mDrawerLayout = Utils.findRequiredViewAsType(source, R.id.drawerLayout, "field 'mDrawerLayout'", DrawerLayout.class);
    view = Utils.findRequiredView(source, R.id.ib_account, "field 'mIbAccount' and method 'onViewClick'");
    target.mIbAccount = Utils.castView(view, R.id.ib_account, "field 'mIbAccount'", ImageButton.class);
    mIbAccountView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    target.mTvHomeName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'mTvHomeName'", TextView.class);
    target.mTvUserName = Utils.findRequiredViewAsType(source, R.id.tv_user_name, "field 'mTvUserName'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ib_add_device, "field 'mIbAdd' and method 'onViewClick'");
    target.mIbAdd = Utils.castView(view, R.id.ib_add_device, "field 'mIbAdd'", ImageButton.class);
    mIbAddDeviceView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    target.mTvName = Utils.findRequiredViewAsType(source, R.id.tv_name_short, "field 'mTvName'", RegularTextView.class);
    target.mIvHead = Utils.findRequiredViewAsType(source, R.id.iv_head, "field 'mIvHead'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.tv_forum, "field 'mForumLayout' and method 'onViewClick'");
    // tv_forum is bound as a LinearLayout, so that id must name a LinearLayout in the layout or
    // castView throws.
    target.mForumLayout = Utils.castView(view, R.id.tv_forum, "field 'mForumLayout'", LinearLayout.class);
    mTvForumView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    target.mRecyclerview = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'mRecyclerview'", RecyclerView.class);
    // From here on the views are only clickable and get no field; the activity receives the
    // clicked view as the argument of onViewClick.
    view = Utils.findRequiredView(source, R.id.tv_message_center, "method 'onViewClick'");
    mTvMessageCenterView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_person_info, "method 'onViewClick'");
    mLayoutPersonInfoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_setting, "method 'onViewClick'");
    mTvSettingView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_help, "method 'onViewClick'");
    mTvHelpView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_more_service, "method 'onViewClick'");
    mTvMoreServiceView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_web, "method 'onViewClick'");
    mTvWebView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_slider_close, "method 'onViewClick'");
    mIvSliderCloseView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    MainActivity target = this.target;
    // Clearing target before anything else makes a second call throw here instead of calling
    // methods on the view references that were already set to null below.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mAddLayout = null;
    target.mRefreshLayout = null;
    target.mDrawerLayout = null;
    target.mIbAccount = null;
    target.mTvHomeName = null;
    target.mTvUserName = null;
    target.mIbAdd = null;
    target.mTvName = null;
    target.mIvHead = null;
    target.mForumLayout = null;
    target.mRecyclerview = null;

    // Removing each listener drops the anonymous listener's captured reference to the activity, so
    // the views no longer keep it reachable.
    mLayoutAddDeviceView.setOnClickListener(null);
    mLayoutAddDeviceView = null;
    mIbAccountView.setOnClickListener(null);
    mIbAccountView = null;
    mIbAddDeviceView.setOnClickListener(null);
    mIbAddDeviceView = null;
    mTvForumView.setOnClickListener(null);
    mTvForumView = null;
    mTvMessageCenterView.setOnClickListener(null);
    mTvMessageCenterView = null;
    mLayoutPersonInfoView.setOnClickListener(null);
    mLayoutPersonInfoView = null;
    mTvSettingView.setOnClickListener(null);
    mTvSettingView = null;
    mTvHelpView.setOnClickListener(null);
    mTvHelpView = null;
    mTvMoreServiceView.setOnClickListener(null);
    mTvMoreServiceView = null;
    mTvWebView.setOnClickListener(null);
    mTvWebView = null;
    mIvSliderCloseView.setOnClickListener(null);
    mIvSliderCloseView = null;
  }
}

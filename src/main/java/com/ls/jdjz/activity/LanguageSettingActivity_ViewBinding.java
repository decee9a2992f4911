/*
 * Connects LanguageSettingActivity to its layout. The constructor looks up each view by id, stores
 * it in the matching activity field, and attaches click listeners that forward to the activity's
 * onClick for tv_tips and the thirteen language rows. The row views are held in private fields
 * only so unbind can detach their listeners later. unbind clears the activity's view fields and
 * every listener and can succeed only once; a second call throws.
 */
package com.ls.jdjz.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.ralvefen.commonlibrary.ui.widget.TitleBar;

import com.ls.jdjz.R;
import com.ls.jdjz.widget.RegularTextView;

public class LanguageSettingActivity_ViewBinding implements Unbinder {
  /**
   * Set in the constructor and nulled first in unbind; null means the bindings are already
   * cleared.
   */
  private LanguageSettingActivity target;

  private View tvTipsView;

  private View layoutEnglishView;

  private View layoutDeView;

  private View layoutFrView;

  private View layoutItView;

  private View layoutEsView;

  private View layoutJaView;

  private View layoutKoView;

  private View layoutChineseView;

  private View layoutArView;

  private View layoutPlView;

  private View layoutTrView;

  private View layoutRuView;

  private View layoutTwView;

  /**
   * Uses the window's decor view as the root, so ids are searched across the whole window, which
   * must already hold the inflated layout.
   */
  @UiThread
  public LanguageSettingActivity_ViewBinding(LanguageSettingActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public LanguageSettingActivity_ViewBinding(final LanguageSettingActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws an IllegalStateException naming the field if the id is missing
    // from source or the view has another type. A layout change that drops or retypes one of these
    // views therefore fails here, not later in initData.
    target.mTitleBar = Utils.findRequiredViewAsType(source, R.id.titlebar, "field 'mTitleBar'", TitleBar.class);
    target.mIvEnglish = Utils.findRequiredViewAsType(source, R.id.iv_english, "field 'mIvEnglish'", ImageView.class);
    target.mIvDe = Utils.findRequiredViewAsType(source, R.id.iv_de, "field 'mIvDe'", ImageView.class);
    target.mIvFr = Utils.findRequiredViewAsType(source, R.id.iv_fr, "field 'mIvFr'", ImageView.class);
    target.mIvIt = Utils.findRequiredViewAsType(source, R.id.iv_it, "field 'mIvIt'", ImageView.class);
    target.mIvEs = Utils.findRequiredViewAsType(source, R.id.iv_es, "field 'mIvEs'", ImageView.class);
    target.mIvJa = Utils.findRequiredViewAsType(source, R.id.iv_ja, "field 'mIvJa'", ImageView.class);
    target.mIvChinese = Utils.findRequiredViewAsType(source, R.id.iv_chinese, "field 'mIvChinese'", ImageView.class);
    target.mIvKo = Utils.findRequiredViewAsType(source, R.id.iv_ko, "field 'mIvKo'", ImageView.class);
    target.mIvAr = Utils.findRequiredViewAsType(source, R.id.iv_ar, "field 'mIvAr'", ImageView.class);
    target.mIvPl = Utils.findRequiredViewAsType(source, R.id.iv_pl, "field 'mIvPl'", ImageView.class);
    // tv_tips is both a field and a click target, so it is found once, cast separately for the
    // field, and its view is kept for unbind.
    view = Utils.findRequiredView(source, R.id.tv_tips, "field 'mTvTips' and method 'onClick'");
    target.mTvTips = Utils.castView(view, R.id.tv_tips, "field 'mTvTips'", TextView.class);
    tvTipsView = view;
    // The debouncing listener ignores a click that arrives while an earlier click from these
    // listeners is still pending, so a fast double tap does not reach onClick twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.tvAr = Utils.findRequiredViewAsType(source, R.id.tv_ar, "field 'tvAr'", RegularTextView.class);
    target.mIvTr = Utils.findRequiredViewAsType(source, R.id.iv_tr, "field 'mIvTr'", ImageView.class);
    target.mIvRu = Utils.findRequiredViewAsType(source, R.id.iv_ru, "field 'mIvRu'", ImageView.class);
    target.mIvTw = Utils.findRequiredViewAsType(source, R.id.iv_tw, "field 'mIvTw'", ImageView.class);
    // Language rows have no field in the activity. findRequiredView still throws if the id is
    // absent, and the view is kept only so unbind can reach it.
    view = Utils.findRequiredView(source, R.id.layout_english, "method 'onClick'");
    layoutEnglishView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_de, "method 'onClick'");
    layoutDeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_fr, "method 'onClick'");
    layoutFrView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_it, "method 'onClick'");
    layoutItView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_es, "method 'onClick'");
    layoutEsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_ja, "method 'onClick'");
    layoutJaView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_ko, "method 'onClick'");
    layoutKoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_chinese, "method 'onClick'");
    layoutChineseView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_ar, "method 'onClick'");
    layoutArView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_pl, "method 'onClick'");
    layoutPlView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_tr, "method 'onClick'");
    layoutTrView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_ru, "method 'onClick'");
    layoutRuView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_tw, "method 'onClick'");
    layoutTwView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  /**
   * Overrides of this method have to call it, since only it clears these bindings.
   */
  @Override
  @CallSuper
  public void unbind() {
    LanguageSettingActivity target = this.target;
    // Nulling target right after this check makes a second call throw instead of touching fields
    // that were already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clears every activity field the constructor set, so the activity keeps no reference to these
    // views after unbinding.
    target.mTitleBar = null;
    target.mIvEnglish = null;
    target.mIvDe = null;
    target.mIvFr = null;
    target.mIvIt = null;
    target.mIvEs = null;
    target.mIvJa = null;
    target.mIvChinese = null;
    target.mIvKo = null;
    target.mIvAr = null;
    target.mIvPl = null;
    target.mTvTips = null;
    target.tvAr = null;
    target.mIvTr = null;
    target.mIvRu = null;
    target.mIvTw = null;

    // Removing each listener drops the view's link back to target through the anonymous listener
    // before the stored view reference is released.
    tvTipsView.setOnClickListener(null);
    tvTipsView = null;
    layoutEnglishView.setOnClickListener(null);
    layoutEnglishView = null;
    layoutDeView.setOnClickListener(null);
    layoutDeView = null;
    layoutFrView.setOnClickListener(null);
    layoutFrView = null;
    layoutItView.setOnClickListener(null);
    layoutItView = null;
    layoutEsView.setOnClickListener(null);
    layoutEsView = null;
    layoutJaView.setOnClickListener(null);
    layoutJaView = null;
    layoutKoView.setOnClickListener(null);
    layoutKoView = null;
    layoutChineseView.setOnClickListener(null);
    layoutChineseView = null;
    layoutArView.setOnClickListener(null);
    layoutArView = null;
    layoutPlView.setOnClickListener(null);
    layoutPlView = null;
    layoutTrView.setOnClickListener(null);
    layoutTrView = null;
    layoutRuView.setOnClickListener(null);
    layoutRuView = null;
    layoutTwView.setOnClickListener(null);
    layoutTwView = null;
  }
}

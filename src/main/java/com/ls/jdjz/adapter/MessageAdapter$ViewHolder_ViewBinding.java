/*
 * Binds the six views of a message row into a MessageAdapter.ViewHolder by id and clears them
 * again on unbind. The constructor looks up each view under the given root and stores it in the
 * matching holder field. unbind drops its holder reference before nulling the fields, so it can
 * run only once per binding.
 */
package com.ls.jdjz.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ls.jdjz.R;

public class MessageAdapter$ViewHolder_ViewBinding implements Unbinder {
  private MessageAdapter.ViewHolder target;

  @UiThread
  public MessageAdapter$ViewHolder_ViewBinding(MessageAdapter.ViewHolder target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing from the inflated row or the view has another type,
    // and the quoted field name appears in that error.
    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
    target.mIvImg = Utils.findRequiredViewAsType(source, R.id.iv_img, "field 'mIvImg'", ImageView.class);
    target.mTvDate = Utils.findRequiredViewAsType(source, R.id.tv_date, "field 'mTvDate'", TextView.class);
    target.mTvContent = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'mTvContent'", TextView.class);
    target.mDeleteLayout = Utils.findRequiredViewAsType(source, R.id.right, "field 'mDeleteLayout'", LinearLayout.class);
    target.mItemLayout = Utils.findRequiredViewAsType(source, R.id.content, "field 'mItemLayout'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MessageAdapter.ViewHolder target = this.target;
    // A second unbind call fails here, because the first call already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvTitle = null;
    target.mIvImg = null;
    target.mTvDate = null;
    target.mTvContent = null;
    target.mDeleteLayout = null;
    target.mItemLayout = null;
  }
}

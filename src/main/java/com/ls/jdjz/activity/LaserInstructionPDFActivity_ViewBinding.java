/*
 * Binds the two views of the PDF instruction screen for the ButterKnife library. The one-argument
 * constructor looks the views up in the activity's window decor view. The two-argument one fills
 * the activity's pdfView and titleBar fields, and fails if either id is missing or has the wrong
 * type. unbind clears both fields and throws if it is called again on the same binding.
 */
package com.ls.jdjz.activity;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.ralvefen.commonlibrary.ui.widget.TitleBar;

import com.github.barteksc.pdfviewer.PDFView;
import com.ls.jdjz.R;

public class LaserInstructionPDFActivity_ViewBinding implements Unbinder {
  private LaserInstructionPDFActivity target;

  @UiThread
  public LaserInstructionPDFActivity_ViewBinding(LaserInstructionPDFActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public LaserInstructionPDFActivity_ViewBinding(LaserInstructionPDFActivity target, View source) {
    this.target = target;

    target.pdfView = Utils.findRequiredViewAsType(source, R.id.pdfView, "field 'pdfView'", PDFView.class);
    target.titleBar = Utils.findRequiredViewAsType(source, R.id.titlebar, "field 'titleBar'", TitleBar.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    LaserInstructionPDFActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.pdfView = null;
    target.titleBar = null;
  }
}

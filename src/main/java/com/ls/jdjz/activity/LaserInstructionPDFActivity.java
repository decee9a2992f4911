/*
 * Shows a bundled PDF in a PDFView under a title bar whose left button closes the screen.
 */
package com.ls.jdjz.activity;

import android.os.Bundle;

import butterknife.BindView;

import cn.ralvefen.commonlibrary.ui.widget.TitleBar;

import com.github.barteksc.pdfviewer.PDFView;
import com.ls.jdjz.R;
import com.ls.jdjz.base.BaseActivity;

/**
 * 产品说明书: the product manual shipped with the app (assets/manual.pdf), one page at a time.
 */
public class LaserInstructionPDFActivity extends BaseActivity {
    @BindView(R.id.pdfView)
    PDFView pdfView;
    @BindView(R.id.titlebar)
    TitleBar titleBar;

    @Override
    protected int getLayoutID() {
        return R.layout.activity_laser_instruction_pdf;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // titleBar and pdfView are used right after super.onCreate, so they must already be bound
        // when it returns.
        super.onCreate(savedInstanceState);
        titleBar.leftExit(this);
        // Opens at page index 0 with swiping on. On a load failure the toast shows error_msg
        // followed by the throwable's message, which string concatenation renders as null when
        // absent.
        pdfView.fromAsset("manual.pdf")
                .defaultPage(0)
                .enableSwipe(true)
                .onError(t -> showOneToast(getString(R.string.error_msg) + t.getMessage()))
                .load();
    }
}

/*
 * Shows a screen built only from the activity_pdf layout.
 */
package com.ls.jdjz.login;

import com.ls.jdjz.R;
import com.ls.jdjz.base.BaseActivity;

public class PDFActivity extends BaseActivity {
    @Override
    protected int getLayoutID() {
        return R.layout.activity_pdf;
    }
}

/*
 * A screen that only supplies its layout resource to BaseActivity and adds no behaviour of its
 * own.
 */
package com.ls.jdjz.activity;

import com.ls.jdjz.R;
import com.ls.jdjz.base.BaseActivity;

public class CountryCodeActivity extends BaseActivity {
    @Override
    protected int getLayoutID() {
        return R.layout.activity_country_code;
    }
}

/*
 * A bottom dialog that lists countries parsed from a raw JSON resource and narrows the list as the
 * user types in the search box. Tapping a row stores the country code and a name in the current
 * language in the shared Constant fields and in preferences, calls the listener, and closes the
 * dialog. The static getters read those preferences back, with China and 86 as defaults, and
 * refresh the same Constant fields.
 */
package com.ls.jdjz.widget;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.ralvefen.commonlibrary.utils.PrefUtil;
import cn.ralvefen.commonlibrary.utils.ScreenUtil;

import com.alibaba.fastjson.JSON;
import com.ls.jdjz.Constant;
import com.ls.jdjz.R;
import com.ls.jdjz.adapter.CountryAdapter;
import com.ls.jdjz.bean.CountryBean;
import com.ls.jdjz.utils.BottomDialogBase;
import com.ls.jdjz.utils.CommonUtils;

import java.util.ArrayList;

public class ChooseCountryDialog extends BottomDialogBase implements View.OnClickListener {
    RecyclerView mRecyclerView;
    EditText mEtSearch;
    ImageView mIvClose;
    private CountryAdapter countryAdapter;
    /**
     * Holds the full parsed list. Each search filters from this list, and the adapter receives a
     * new filtered copy, so entries are never removed from it.
     */
    private ArrayList<CountryBean> countryList = new ArrayList<>();

    public ChooseCountryDialog(final Activity context, CountryListener listener) {
        super(context);
        setCanceledOnTouchOutside(true);
        setContentView(R.layout.dialog_country);
        this.listener = listener;
        Window dialogWindow = getWindow();
        DisplayMetrics dm = new DisplayMetrics();
        context.getWindowManager().getDefaultDisplay().getMetrics(dm);
        // A transparent window background leaves only the inflated layout visible.
        dialogWindow.setBackgroundDrawable(new ColorDrawable(0x00000000));
        WindowManager.LayoutParams wl = dialogWindow.getAttributes();
        wl.windowAnimations = R.style.BottomInAndOutStyle;
        // The window is 90% of the real screen width and 85% of its height, truncated to int. For
        // example, a 1080 x 2400 screen gives 972 x 2040.
        dialogWindow.setLayout((int) (ScreenUtil.getRealWidth() * 0.9), (int) (ScreenUtil.getRealHeight() * 0.85));
        dialogWindow.setAttributes(wl);
        mRecyclerView = (RecyclerView) findViewById(R.id.recyclerView);
        mEtSearch = (EditText) findViewById(R.id.et_search);
        mIvClose = (ImageView) findViewById(R.id.iv_close);
        mIvClose.setOnClickListener(this);
        // Must run before initRecyclerView, because that method hands this list to the adapter.
        countryList = getCountList(context);
        initRecyclerView(context);

        mEtSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // A query with a space is filtered like any other, so "united states" finds its
                // entry. An empty query matches every entry, since contains("") is true, so
                // clearing the box restores the full list.
                countryAdapter.setNewData(getSearchList(mEtSearch.getText().toString()));
            }
        });


    }

    @Override
    protected void onCreate() {

    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.iv_close) {
            dismiss();
        }
    }

    private void initRecyclerView(Context mContext) {
        LinearLayoutManager layoutManager = new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false);
        mRecyclerView.setLayoutManager(layoutManager);
        countryAdapter = new CountryAdapter(mContext);
        mRecyclerView.setAdapter(countryAdapter);
        countryAdapter.setNewData(countryList);
        countryAdapter.setOnItemClickListener((adapter, view, position) -> {
            CountryBean countryBean = countryAdapter.getItem(position);
            // String.valueOf gives the text form that is saved in preferences and passed to the
            // listener.
            Constant.countryCode = String.valueOf(countryBean.getCountry_code());
            // Only the language value "zh" picks the Chinese name. Any other value, or no stored
            // value (which reads as "en"), picks the English name.
            if (PrefUtil.getDefault().getString("language", "en").equals("zh")) {
                Constant.countryName = countryBean.getCountry_name_cn();
            } else {
                Constant.countryName = countryBean.getCountry_name_en();
            }
            // These keys are the ones getCountryCode and getCountryName read. The chosen values
            // therefore persist across launches.
            PrefUtil.getDefault().saveString("CountryCode", Constant.countryCode);
            PrefUtil.getDefault().saveString("CountryName", Constant.countryName);

            // Only the two-argument callback is called. A listener that overrides just the
            // one-argument form gets nothing.
            listener.onCountryChoose(Constant.countryName, Constant.countryCode);
            dismiss();

        });
    }


    /**
     * 模糊查询搜索数据
     */
    private ArrayList<CountryBean> getSearchList(String s) {
        // Upper-casing the query makes English matching case-insensitive. For example, "chi"
        // becomes "CHI" and matches "CHINA". Upper-casing leaves Chinese characters and digits
        // unchanged, so the Chinese name and code checks work on the same string. A query of "8"
        // matches code 86.
        String s1 = s.toUpperCase();
        ArrayList<CountryBean> countryBeans = new ArrayList<>();
        for (int i = 0; i < countryList.size(); i++) {
            CountryBean countryBean = countryList.get(i);
            if (countryBean.getCountry_name_cn().contains(s1) || countryBean.getCountry_name_en().toUpperCase().contains(s1) || ("" + countryBean.getCountry_code()).contains(s1)) {
                countryBeans.add(countryBean);
            }
        }
        return countryBeans;
    }


    /**
     * 获取国家列表
     */
    public static ArrayList<CountryBean> getCountList(Context context) {

        // Reads the raw resource text through CommonUtils.getFromRaw and parses it with fastjson
        // into CountryBean objects.
        return (ArrayList<CountryBean>) JSON.parseArray(CommonUtils.getFromRaw(context), CountryBean.class);
    }

    /**
     * Returns the name saved at selection time, so it stays in the language that was active then.
     * Only the fallback follows the current language.
     */
    public static String getCountryName() {
        if (PrefUtil.getDefault().getString("language", "en").equals("zh")) {
            Constant.countryName = PrefUtil.getDefault().getString("CountryName", "中国");
        } else {
            Constant.countryName = PrefUtil.getDefault().getString("CountryName", "China");
        }
        return Constant.countryName;
    }

    public static String getCountryCode() {
        // Falls back to "86" when no country has been chosen yet.
        Constant.countryCode = PrefUtil.getDefault().getString("CountryCode", "86");
        return Constant.countryCode;
    }


    CountryListener listener;

    /**
     * Both methods have empty defaults, so an implementer overrides only the one it needs. The
     * dialog calls only the two-argument form.
     */
    public interface CountryListener {
        default void onCountryChoose(String country) {
        }

        default void onCountryChoose(String country, String code) {
        }
    }


}

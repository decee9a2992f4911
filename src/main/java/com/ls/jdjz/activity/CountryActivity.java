/*
 * Lets the user pick a country from a list parsed from JSON in a raw resource and returns the
 * choice to the calling activity. onCreate parses the full list once and shows it. It also
 * installs a text watcher that replaces the adapter's data with a filtered copy after each edit.
 * Tapping a row sends back the name, in Chinese or English depending on the saved language, plus
 * the code, and then finishes.
 */
package com.ls.jdjz.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import cn.ralvefen.commonlibrary.ui.widget.TitleBar;
import cn.ralvefen.commonlibrary.utils.PrefUtil;

import com.alibaba.fastjson.JSON;
import com.ls.jdjz.R;
import com.ls.jdjz.adapter.CountryAdapter;
import com.ls.jdjz.base.BaseActivity;
import com.ls.jdjz.bean.CountryBean;
import com.ls.jdjz.utils.CommonUtils;

import java.util.ArrayList;

public class CountryActivity extends BaseActivity {
    @BindView(R.id.titlebar)
    TitleBar mTitleBar;
    @BindView(R.id.recyclerView)
    RecyclerView mRecyclerView;
    @BindView(R.id.et_search)
    EditText mEtSearch;
    private CountryAdapter countryAdapter;
    /**
     * Holds the full list, and every search filters from it, so deleting characters brings back
     * entries an earlier query removed.
     */
    private ArrayList<CountryBean> countryList = new ArrayList<>();
    private String name;


    @Override
    protected int getLayoutID() {
        return R.layout.activity_country;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mTitleBar.leftExit(this);
        String fromRaw = CommonUtils.getFromRaw(this);
        // The list is parsed before initRecyclerView so the adapter first shows every country.
        countryList = (ArrayList<CountryBean>) JSON.parseArray(fromRaw,CountryBean.class);
        initRecyclerView();

        mEtSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // A query with a space is filtered like any other, so "united states" finds its
                // entry.
                countryAdapter.setNewData(getSearchList(mEtSearch.getText().toString().trim()));

            }
        });
    }
    private void initRecyclerView() {
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity(), RecyclerView.VERTICAL, false);
        mRecyclerView.setLayoutManager(linearLayoutManager);
        countryAdapter = new CountryAdapter(this);
        mRecyclerView.setAdapter(countryAdapter);
        countryAdapter.setNewData(countryList);
        countryAdapter.setOnItemClickListener((adapter, view, position) -> {
            CountryBean item = countryAdapter.getItem(position);
            String countryCode = String.valueOf(item.getCountry_code());
            // The language preference defaults to "en" when unset, so only an explicit "zh" picks
            // the Chinese name.
            if(PrefUtil.getDefault().getString("language","en").equals("zh")){
                name = item.getCountry_name_cn();
            }else {
                name = item.getCountry_name_en();
            }
            Intent intent = new Intent();
            intent.putExtra("countryName",name);
            intent.putExtra("countryCode",countryCode);
            // The caller receives result code 2 with the extras countryName and countryCode.
            setResult(2,intent);
            finish();
        });
    }
    /**
     * Returns a new list of entries whose Chinese name, upper-cased English name or code as text
     * contains the query. The query is upper-cased but compared to the Chinese name as is. An
     * empty query matches every entry. Example: "ger" becomes "GER", which matches an English name
     * "Germany", and "49" matches a code of 49.
     */
    private ArrayList<CountryBean> getSearchList(String name) {
        name = name.toUpperCase();
        ArrayList<CountryBean> objects = new ArrayList<>();
        for (int i = 0; i < countryList.size(); i++) {
            CountryBean countryBean = countryList.get(i);
            if (countryBean.getCountry_name_cn().contains(name) || countryBean.getCountry_name_en().toUpperCase().contains(name) ||
                    (countryBean.getCountry_code() + "").contains(name)) {
                objects.add(countryBean);
            }
        }
        return objects;
    }
}

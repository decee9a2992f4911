/*
 * Reads the cached user from the Tuya user instance once, on create, and fills the page. With no
 * user, only the title bar works and the fields keep their layout text.
 */
package com.ls.jdjz.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.ralvefen.commonlibrary.ui.widget.TitleBar;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.bumptech.glide.request.RequestOptions;
import com.ls.jdjz.R;
import com.ls.jdjz.base.BaseActivity;
import com.ls.jdjz.widget.RegularTextView;
import com.tuya.smart.android.user.bean.User;
import com.tuya.smart.home.sdk.TuyaHomeSdk;

/**
 * 用户信息: the signed-in user's head picture (or the first letter of the name shown in the side
 * drawer), nickname and account (email, else mobile number).
 */
public class PersonInfoActivity extends BaseActivity {

    @Override
    protected int getLayoutID() {
        return R.layout.activity_person_info;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TitleBar titleBar = findViewById(R.id.titlebar);
        titleBar.leftExit(this);

        User user = TuyaHomeSdk.getUserInstance().getUser();
        if (user == null) {
            return;
        }
        // account prefers the email, else the mobile number; name prefers the nickname, else
        // account. For example, no nickname and email "a@b" give the name "a@b" and the letter
        // "a". The nickname field itself shows the raw nickname, so it can be blank.
        String account = TextUtils.isEmpty(user.getEmail()) ? user.getMobile() : user.getEmail();
        String name = TextUtils.isEmpty(user.getNickName()) ? account : user.getNickName();

        ImageView ivHead = findViewById(R.id.iv_head);
        RegularTextView tvNameShort = findViewById(R.id.tv_name_short);
        if (TextUtils.isEmpty(user.getHeadPic())) {
            ivHead.setVisibility(View.GONE);
            tvNameShort.setVisibility(View.VISIBLE);
            // The letter comes from name, so it falls back to the account's first character; it is
            // an empty string when both are empty.
            tvNameShort.setText(TextUtils.isEmpty(name) ? "" : name.substring(0, 1));
        } else {
            // With a head picture, the picture is shown cropped to a circle and the letter is
            // hidden.
            Glide.with(this).load(user.getHeadPic())
                    .apply(RequestOptions.bitmapTransform(new CircleCrop())).into(ivHead);
            ivHead.setVisibility(View.VISIBLE);
            tvNameShort.setVisibility(View.GONE);
        }
        ((TextView) findViewById(R.id.tv_nick_name)).setText(user.getNickName());
        ((TextView) findViewById(R.id.tv_account)).setText(account);
    }
}

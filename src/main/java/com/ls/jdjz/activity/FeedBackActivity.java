/*
 * Lets the signed-in user pick a device and enter feedback text, then sends it through the Tuya
 * feedback manager. onCreate requests the available feedback types, and the commit click checks
 * the input, requests the types again if they have not arrived, and submits with the user's mobile
 * number or email as the contact. A successful submission opens FeedBackResultActivity and closes
 * this screen, and an error shows the SDK's message.
 */
package com.ls.jdjz.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.ralvefen.commonlibrary.ui.widget.TitleBar;

import com.ls.jdjz.R;
import com.ls.jdjz.base.BaseActivity;
import com.ls.jdjz.widget.ChooseDeviceDialog;
import com.tuya.smart.home.sdk.TuyaHomeSdk;
import com.tuya.smart.sdk.api.ITuyaDataCallback;
import com.tuya.smart.sdk.api.ITuyaFeedbackManager;
import com.tuya.smart.sdk.bean.feedback.FeedbackMsgBean;
import com.tuya.smart.sdk.bean.feedback.FeedbackTypeRespBean;

import java.util.List;

public class FeedBackActivity extends BaseActivity {
    @BindView(R.id.tv_content)
    EditText mEtContent;
    @BindView(R.id.tv_device)
    TextView mTvDevice;
    @BindView(R.id.titlebar)
    TitleBar mTitleBar;
    @BindView(R.id.mStatusView)
    View mStatusView;

    private ITuyaFeedbackManager mITuyaFeedbackManager;
    /**
     * Set from the ChooseDeviceDialog callback. It is only checked for emptiness before submitting
     * and is not passed to addFeedback.
     */
    private String mStrDevice;
    /**
     * Stays null until getFeedbackType succeeds; submitting before that, or with an empty list,
     * requests the types again instead of sending.
     */
    private List<FeedbackTypeRespBean> typeList;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mTitleBar.leftExit(this);
        getFeedbackType();
    }

    public void getFeedbackType() {
        // The manager is assigned here, so getFeedbackType must run, as onCreate ensures, before
        // the commit click calls addFeedback on it.
        mITuyaFeedbackManager = TuyaHomeSdk.getTuyaFeekback().getFeedbackManager();
        mITuyaFeedbackManager.getFeedbackType(new ITuyaDataCallback<List<FeedbackTypeRespBean>>() {
            @Override
            public void onSuccess(List<FeedbackTypeRespBean> result) {
                typeList = result;
            }

            @Override
            public void onError(String errorCode, String errorMessage) {
                // On failure typeList stays null, and the next commit tap requests the types
                // again.
                showOneToast(errorMessage);
            }
        });
    }

    @OnClick({R.id.tv_commit, R.id.layout_choose_dev})
    public void onViewClick(View view) {
        switch (view.getId()) {
            case R.id.tv_commit:
                String strContent = mEtContent.getText().toString();
                // Checks run in order, device first and then text. Each failure shows its own
                // toast and sends nothing.
                if (TextUtils.isEmpty(mStrDevice)) {
                    showOneToast(getString(R.string.choose_device));
                    return;
                } else if (TextUtils.isEmpty(strContent)) {
                    showOneToast(getString(R.string.input_feedback));
                    return;
                }

                // Uses the mobile number when it is non-empty, otherwise the email.
                String mContact = TextUtils.isEmpty(TuyaHomeSdk.getUserInstance().getUser().getMobile()) ?
                        TuyaHomeSdk.getUserInstance().getUser().getEmail() :
                        TuyaHomeSdk.getUserInstance().getUser().getMobile();
                // The types are requested again and nothing is sent, so the user has to tap commit
                // once more after the types arrive.
                if (typeList == null || typeList.isEmpty()) {
                    getFeedbackType();
                    return;
                }
                // Both callbacks dismiss the waiting dialog, so it is closed whether the
                // submission succeeds or fails.
                showWaitingDialog(R.string.uploading, true);
                // The feedback is filed under the hdId and hdType of the first entry in the first
                // type group.
                mITuyaFeedbackManager.addFeedback(strContent, mContact, typeList.get(0).getList().get(0).getHdId(),
                        typeList.get(0).getList().get(0).getHdType(),
                        new ITuyaDataCallback<FeedbackMsgBean>() {
                            @Override
                            public void onSuccess(FeedbackMsgBean result) {
                                dismissWaitingDialog();
                                startActivity(FeedBackResultActivity.class);
                                finishActivity();
                            }

                            @Override
                            public void onError(String errorCode, String errorMessage) {
                                dismissWaitingDialog();
                                showOneToast(errorMessage);
                            }
                        });
                break;

            case R.id.layout_choose_dev:
                // The selected text is both stored for the empty check and shown in the device
                // field.
                new ChooseDeviceDialog(this, content -> {
                    mStrDevice = content;
                    mTvDevice.setText(content);
                }).show();
                break;
        }
    }

    @Override
    protected int getLayoutID() {
        return R.layout.activity_feedback;
    }
}

/*
 * Shows the About screen: the installed version, a label saying whether the store has a newer
 * version, and rows that open the service and privacy pages in WebViewActivity. On creation, a
 * worker thread takes VersionChecker's result from execute().get(). It then posts to the
 * main-thread Handler, which compares that result with the installed version through
 * VersionCodeUtils. Tapping the upgrade row shows a waiting dialog and runs the check again on
 * another thread. It opens the store page when the store version is newer, or posts the no-update
 * text otherwise. The shared Handler is cleared in onDestroy.
 */
package com.ls.jdjz.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.ralvefen.commonlibrary.ui.widget.TitleBar;

import com.ls.jdjz.R;
import com.ls.jdjz.base.BaseActivity;
import com.ls.jdjz.utils.VersionChecker;
import com.ls.jdjz.utils.VersionCodeUtils;

import java.util.concurrent.ExecutionException;

/**
 * 关于
 */
public class AboutActivity extends BaseActivity {
    @BindView(R.id.titlebar)
    TitleBar mTitleBar;
    @BindView(R.id.tv_version)
    TextView mTvVersion;
    @BindView(R.id.tv_check_version)
    TextView mTvCheckVersion;
    @BindView(R.id.iv_go)
    ImageView mIvGo;
    /**
     * Written and read only inside the checkUpdate worker thread.
     */
    private String mLatestVersionName;
    /**
     * Created while the activity is constructed on the main thread, so runnables posted to it may
     * touch views.
     */
    private Handler mHandler = new Handler();

    @Override
    protected int getLayoutID() {
        return R.layout.activity_about;
    }

    /**
     * tv_version is bound to this method but has no case in the switch, so taps on it fall through
     * with no effect.
     */
    @OnClick({R.id.tv_version, R.id.layout_upgrade, R.id.layout_service, R.id.layout_privacy})
    public void onViewClick(View view) {
        switch (view.getId()) {
            case R.id.layout_upgrade:
                // The dialog is dismissed in checkUpdate's finally block, whatever the outcome.
                showWaitingDialog(R.string.checking, true);
                checkUpdate();
                break;
            case R.id.layout_service:
                // The service and privacy rows differ only in the URL resource; both pass
                // param_mode 0, the app name as title and the click time.
                Intent intent = new Intent(AboutActivity.this, WebViewActivity.class);
                intent.putExtra("param_url", getResources().getString(R.string.service_url));
                intent.putExtra("param_mode", 0);
                intent.putExtra("title", getResources().getString(R.string.app_name));
                intent.putExtra("clickTime", System.currentTimeMillis());
                // A negative request code means no result is delivered back, so this behaves like
                // startActivity.
                startActivityForResult(intent, -1);
                break;
            case R.id.layout_privacy:
                intent = new Intent(AboutActivity.this, WebViewActivity.class);
                intent.putExtra("param_url", getResources().getString(R.string.new_privacy_url));
                intent.putExtra("param_mode", 0);
                intent.putExtra("title", getResources().getString(R.string.app_name));
                intent.putExtra("clickTime", System.currentTimeMillis());
                startActivityForResult(intent, -1);
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mTitleBar.leftExit(this);
        mTvVersion.setText("version V" + VersionCodeUtils.packageCode(this));
        // Silent check that only updates the label, unlike checkUpdate, which may open the store.
        getGoogleVersion();
    }

    private void getGoogleVersion() {
        new Thread(new Runnable() {
            @Override
            public void run() {

                VersionChecker versionChecker = new VersionChecker();
                try {
                    final String googleVersion = versionChecker.execute().get();
                    mHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            // 显示版本大小
                            if (googleVersion == null) {
                                // Only null is rejected here; an empty string goes on to
                                // getVersionCode, whereas checkUpdate also skips empty results.
                                return;
                            }
                            // For example, an installed code of 10 against a store code of 12
                            // shows the update text and the arrow, while equal or lower codes hide
                            // the arrow.
                            if (VersionCodeUtils.getVersionCode(VersionCodeUtils.packageCode(AboutActivity.this)) <
                                    VersionCodeUtils.getVersionCode(googleVersion)) {
                                mTvCheckVersion.setText(getResources().getString(R.string.update_app));
                                mIvGo.setVisibility(View.VISIBLE);
                            } else {
                                mTvCheckVersion.setText(getResources().getString(R.string.no_app_update));
                                mIvGo.setVisibility(View.GONE);
                            }

                        }
                    });
                } catch (ExecutionException e) {
                    // Failures are only printed, and the label keeps its layout text.
                    e.printStackTrace();
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
        }).start();


    }

    private void checkUpdate() {
        new Thread() {
            @Override
            public void run() {
                super.run();

                VersionChecker versionChecker = new VersionChecker();
                try {
                    mLatestVersionName = versionChecker.execute().get();
                    // A null or empty result ends in the no-update text.
                    if (!TextUtils.isEmpty(mLatestVersionName)) {
                        // The store opens only when its version is newer than the installed one.
                        if (VersionCodeUtils.getVersionCode(VersionCodeUtils.packageCode(AboutActivity.this)) <
                                VersionCodeUtils.getVersionCode(mLatestVersionName)) {
                            Intent intent = new Intent(Intent.ACTION_VIEW);
                            /*
                             * 查找支持"market://" Uri的应用程序
                             * 如果找不到google play服务，请使用http访问来启动
                             */
                            intent.setData(Uri.parse("market://details?id=" +
                                    getPackageName()));
                            if (intent.resolveActivity(getPackageManager())
                                    == null) {
                                intent.setData(Uri
                                        .parse("https://play.google.com/store/apps/details?id=" +
                                                getPackageName()));
                            }
                            // Called directly on the worker thread, not through mHandler.
                            startActivity(intent);
                        } else {
                            // updateText goes through mHandler because this code runs off the main
                            // thread.
                            updateText();
                        }
                    } else {
                        updateText();
                    }
                } catch (InterruptedException e) {
                    e.printStackTrace();
                } catch (ExecutionException e) {
                    e.printStackTrace();
                } catch (Exception e) {
                    // The catch-all also covers runtime exceptions such as
                    // ActivityNotFoundException when neither URI resolves, so the thread ends
                    // without crashing.
                    e.printStackTrace();
                } finally {
                    // Runs on every path, including exceptions, so the dialog opened in
                    // onViewClick never stays up; note that it is called from the worker thread.
                    dismissWaitingDialog();
                }
            }
        }.start();
    }

    private void updateText() {
        AboutActivity activity = this;
        try {
            mHandler.post(() -> {
                // unbind() in AboutActivity_ViewBinding sets this field to null, so a post that
                // runs later may find it already cleared.
                if (mTvCheckVersion != null) {
                    mTvCheckVersion.setText(activity.getResources().getString(R.string.no_app_update));
                    mIvGo.setVisibility(View.GONE);
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mHandler != null) {
            // A null token removes every pending callback and message, so queued label updates are
            // dropped.
            mHandler.removeCallbacksAndMessages(null);
        }

    }
}

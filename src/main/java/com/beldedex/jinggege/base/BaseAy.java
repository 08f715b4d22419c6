/*
 * Base for the app's activities. onCreate runs a fixed order of hooks, layers a hidden full-window
 * loading overlay over the content, registers the activity with MyApplication and logs each
 * lifecycle step under a tag built from the class name. showLoadingView and cancelLoadingView
 * switch the overlay and the mRequestState flag together. Resume and pause report page start and
 * end under that same tag.
 */
package com.beldedex.jinggege.base;

import android.content.Context;
import android.content.ContextWrapper;
import android.media.AudioManager;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;

import butterknife.ButterKnife;

import com.beldedex.jinggege.R;
import com.beldedex.jinggege.util.Loger;
import com.umeng.analytics.MobclickAgent;

public abstract class BaseAy extends AppCompatActivity {

    /**
     * True between showLoadingView and cancelLoadingView; it changes even when the overlay is
     * null, so it still tracks the request after onDestroy.
     */
    public boolean mRequestState = false;
    public String mTag = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        getWindow().setBackgroundDrawable(null);
        super.onCreate(savedInstanceState);
        // setView must call setContentView before binding, because binding looks up the annotated
        // ids in that content; bundle then gets savedInstanceState, which is null on a fresh
        // start.
        setView();
        ButterKnife.bind(this);
        bundle(savedInstanceState);
        // The overlay is added after the content so it lies on top, and before initWidget and
        // initData so those can already show loading.
        initView();
        initWidget();
        initData();

        // mTag is still "" while the init callbacks run. Example:
        // com.beldedex.jinggege.ay.ZfbBillSeeAy becomes ay.ZfbBillSeeAy.
        mTag = this.getClass().getName().replace("com.beldedex.jinggege.", "");
        MyApplication.getInstant().addActivity(this);
        Loger.state("---------" + mTag + "-----", "onCreate");
        /**当页面可以调节音量的时候，需要调用下面这句话,使得由于AudioManager控制音量流而导致MediaPlayer设置音量值不正确*/
        setVolumeControlStream(AudioManager.STREAM_MUSIC);
    }

    public abstract void setView();

    /**
     * get saved instanceState
     *
     * @param savedInstanceState
     */
    public void bundle(Bundle savedInstanceState) {

    }

    //控制播放视频音量键控制声音强度的
    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(new ContextWrapper(newBase) {

            @Override
            public Object getSystemService(String name) {
                // Only the audio service comes from the application context, giving each activity
                // the application-wide AudioManager; every other name goes through the normal
                // lookup.
                if (Context.AUDIO_SERVICE.equals(name))  //音量控制
                    return getApplicationContext().getSystemService(name);
                else
                    return super.getSystemService(name);
            }
        });
    }

    public abstract void initData();

    public void initView() {
        //加载动画
        mLoadingView = getLayoutInflater().inflate(R.layout.custom_loading_dialog, null,
                false);
        mLoadingView.setVisibility(View.GONE);

        // Inflating with a null root drops the layout's own size params, so MATCH_PARENT is
        // supplied here to make the overlay fill the window.
        ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
        getWindow().addContentView(mLoadingView, layoutParams);
        // The empty listener makes the overlay clickable, so while it is visible it takes every
        // tap and the content beneath cannot be pressed.
        mLoadingView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
            }
        });
    }

    public abstract void initWidget();

    public View mLoadingView;

    public void showLoadingView() {
        if (mLoadingView != null) {
            mLoadingView.setVisibility(View.VISIBLE);
        }
        mRequestState = true;
    }

    public void cancelLoadingView() {
        if (mLoadingView != null) {
            mLoadingView.setVisibility(View.GONE);
        }
        mRequestState = false;
    }

    @Override
    protected void onStart() {
        super.onStart();
        Loger.state("---------" + mTag + "-----", "onStart");
    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onPageStart(mTag + "");
        MobclickAgent.onResume(this);
        Loger.state("---------" + mTag + "-----", "onResume");
    }


    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Runs after super, so a back-press exit plays no transition.
        overridePendingTransition(0, 0);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd(mTag + "");
        MobclickAgent.onPause(this);
        Loger.state("---------" + mTag + "-----", "onPause");
    }

    @Override
    protected void onStop() {
        super.onStop();
        Loger.state("---------" + mTag + "-----", "onStop");
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mLoadingView != null) {
            mLoadingView = null;
        }
        MyApplication.getInstant().removeActivity(this);
        Loger.state("---------" + mTag + "-----", "onDestroy");
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Only touches that no view consumed reach here; while a view has focus, the tap hides the
        // soft keyboard and returns that result without calling super.
        if (getCurrentFocus() != null) {
            InputMethodManager mInputMethodManager = (InputMethodManager) this
                    .getSystemService(Context.INPUT_METHOD_SERVICE);
            return mInputMethodManager.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(),
                    0);
        }
        return super.onTouchEvent(event);
    }
}

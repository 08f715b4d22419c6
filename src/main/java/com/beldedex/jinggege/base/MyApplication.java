/*
 * Sets up the process and holds state shared across it. onCreate first stores the instance for
 * getInstant, then configures analytics, social login and, in the main process only, the IM SDK.
 * After that it prepares a cache folder, opens the local database and installs the global HTTP
 * client. It also tracks live BaseAy activities for exit and creates one video cache proxy on
 * demand.
 */
package com.beldedex.jinggege.base;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.support.multidex.MultiDex;
import android.support.multidex.MultiDexApplication;

import com.danikula.videocache.HttpProxyCacheServer;
import com.tencent.bugly.crashreport.CrashReport;
import com.beldedex.jinggege.db.DaoMaster;
import com.beldedex.jinggege.db.DaoSession;
import com.beldedex.jinggege.im.SealAppContext;
import com.beldedex.jinggege.im.server.utils.NLog;
import com.beldedex.jinggege.model.HttpsModel;
import com.beldedex.jinggege.util.FileUtils;
import com.beldedex.jinggege.util.Loger;
import com.umeng.analytics.MobclickAgent;
import com.umeng.socialize.Config;
import com.umeng.socialize.PlatformConfig;
import com.umeng.socialize.UMShareAPI;
import com.zhy.http.okhttp.OkHttpUtils;

import io.rong.imkit.RongIM;
import io.rong.imlib.ipc.RongExceptionHandler;

import java.util.LinkedList;
import java.util.List;

import okhttp3.OkHttpClient;

/**
 * @describe 存放整个APP所必需的参数
 */
public class MyApplication extends MultiDexApplication {
    /**
     * Null until init runs; HttpCallback.onError and BaseAy reach the application through
     * getInstant.
     */
    private static MyApplication mApp;

    public static MyApplication getInstant() {
        return mApp;
    }


    public static HttpProxyCacheServer getProxy(Context context){
        MyApplication app = (MyApplication) context.getApplicationContext();
        // Created on the first call and reused after that; the cast requires the context's
        // application to be this class.
        return app.proxy == null ? (app.proxy = app.newProxy()) : app.proxy;
    }
    private HttpProxyCacheServer proxy;
    private HttpProxyCacheServer newProxy(){

        return new HttpProxyCacheServer(this);
    }

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // Runs before onCreate, so classes in secondary dex files can be loaded by all the setup
        // that follows.
        MultiDex.install(this);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        init();
        initDir();
        setDatabase();
        initOkHttp();
        UMShareAPI.init(this,Constant.UMENG_APPKEY);
        Config.DEBUG = false;
    }

    private void init(){
        Loger.openDebutLog(false);
        // Set early in init so the later setup steps and callbacks can already reach the instance.
        mApp = this;
        MobclickAgent.openActivityDurationTrack(true);//开启统计activity的使用时间

        //第三方登录
        PlatformConfig.setWeixin(Constant.WX_APP_ID, Constant.WX_APP_SECRET);
        PlatformConfig.setQQZone(Constant.QQ_APP_ID, Constant.QQ_APP_KEY);

        //融云初始化
        if (getApplicationInfo().packageName.equals(getCurProcessName(getApplicationContext()))) {

            /**
             * 只在应用主进程内初始化一次
             */

            RongIM.init(this);
            /**
             * 注意：
             *
             * IMKit SDK调用第一步 初始化
             *
             */
            NLog.setDebug(false);//去掉IM的log
            /**
             * 初始化 SealTalk 的信息，便于之后的聊天需要
             */
            SealAppContext.init(this);
            // Set only in the main process, replacing the previous default handler; the crash
            // reporter is set up after this.
            Thread.setDefaultUncaughtExceptionHandler(new RongExceptionHandler(this));
            openSealDBIfHasCachedToken();
        }
        //腾讯 bugly 异常捕获
        CrashReport.initCrashReport(getApplicationContext(), Constant.BUGLY_APP_ID, false);
    }

    /**
     * 初始化缓存文件夹
     */
    private void initDir() {
        if (FileUtils.checkSDcard()) {
            FileUtils.getSaveFolder(Constant.CATCH_DIR);
        }
    }

    private void initOkHttp() {
        new HttpsModel();
        // 提交okhttp链接到okhttpUtils，使用系统默认的证书校验
        OkHttpClient okHttpClient = new OkHttpClient.Builder()
                .build();
        // Requests sent through OkHttpUtils use this client, which is built with OkHttp's default
        // settings.
        OkHttpUtils.initClient(okHttpClient);
    }

    /**
     * 活动的list
     */
    private List<BaseAy> activityList = new LinkedList<>();

    //Activity添加与删除
    public void addActivity(BaseAy activity) {
        // BaseAy adds itself at the end of onCreate and removes itself in onDestroy, so the list
        // holds activities between those two points.
        activityList.add(activity);
    }

    public void removeActivity(BaseAy activity) {
        activityList.remove(activity);
    }

    public void exit() {
        //退出创建的所有activity
        for (Activity activity : activityList) {
            // finish only asks each activity to close; entries leave the list later, when each
            // onDestroy calls removeActivity, so this loop does not change the list.
            activity.finish();
        }
    }

    //融云初始化 start
    public static String getCurProcessName(Context context) {

        // Finds the process name by matching this pid among running app processes; a null result
        // makes the main-process check in init false, which skips the IM setup.
        int pid = android.os.Process.myPid();
        ActivityManager activityManager = (ActivityManager) context
                .getSystemService(Context.ACTIVITY_SERVICE);
        for (ActivityManager.RunningAppProcessInfo appProcess : activityManager.getRunningAppProcesses()) {
            if (appProcess.pid == pid) {
                return appProcess.processName;
            }
        }
        return null;
    }

    private void openSealDBIfHasCachedToken() {
    }
    //融云初始化 end

    //GreenDao Start
    private SQLiteDatabase db;
    private DaoMaster.DevOpenHelper mHelper;
    private DaoMaster mDaoMaster;
    private DaoSession mDaoSession;

    /**
     * DevOpenHelper is greenDAO's development helper, which drops and recreates every table when
     * the schema version rises, so stored rows do not survive an upgrade.
     */
    private void setDatabase(){
        //配置数据库的信息
        mHelper = new DaoMaster.DevOpenHelper(this,"wafare-db", null);
        db = mHelper.getWritableDatabase();
        mDaoMaster = new DaoMaster(db);//管理者可以创建session对象
        mDaoSession = mDaoMaster.newSession();//负责管理所有的dao对象
    }

    public DaoSession getDaoSession(){//供业务层调用
        // Nothing here sets mDaoSession back to null, so this branch runs only before setDatabase;
        // it opens the same "wafare-db" and keeps the new session.
        if (mDaoSession == null) {
            Loger.debug("mDaoSession is null");

            mHelper = new DaoMaster.DevOpenHelper(this,"wafare-db", null);
            db = mHelper.getWritableDatabase();
            mDaoMaster = new DaoMaster(db);//管理者可以创建session对象
            mDaoSession = mDaoMaster.newSession();//负责管理所有的dao对象
            return mDaoSession;
        } else {
            Loger.debug("mDaoSession is not null");
            return mDaoSession;
        }
    }

    public SQLiteDatabase getDb(){
        return db;
    }
    //GreenDao End
}

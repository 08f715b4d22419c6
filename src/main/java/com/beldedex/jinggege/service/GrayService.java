/*
 * Started service that does no work. START_STICKY asks the system to recreate it after killing it,
 * and onBind returns null so it cannot be bound.
 */
package com.beldedex.jinggege.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

/**
 * 保活服务：由启动页开启，系统回收后重新拉起
 */
public class GrayService extends Service {

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        return START_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}

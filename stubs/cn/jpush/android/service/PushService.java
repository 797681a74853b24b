/*
 * Stand-in for the JPush client's PushService (cn.jpush.android.service): the service that would
 * hold the connection to the push server. There is no push server here, so it holds nothing and
 * stops itself once started.
 */
package cn.jpush.android.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public class PushService extends Service {
    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        stopSelf(startId);
        return START_NOT_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}

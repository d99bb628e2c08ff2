/*
 * Runs a repeating timer for as long as the service is started. Each start command cancels any
 * earlier timer and schedules a new one. That timer first fires 20 s after the start command and
 * then every 30 s. Each tick posts work to the main thread, and that work builds a new rainAsync
 * from the application's rainData and executes it. START_STICKY asks the system to recreate the
 * service after its process is killed.
 */
package com.garvera.rainalert;

import android.app.Service;
import android.content.Intent;
import android.os.Handler;
import android.os.IBinder;
import android.util.Log;

import java.util.Timer;
import java.util.TimerTask;

public class rainService extends Service {
    private Timer mTimer = null;
    /**
     * Created with the service instance on the main thread, so the posted runnables run there and
     * not on the timer's own thread.
     */
    Handler mHandler = new Handler();
    private rainData rd = null;
    /**
     * Used only in log output; it counts ticks across timer restarts within one service instance
     * and is never reset.
     */
    int counter = 0;
    
    public void onCreate() {
    	rd = (rainData)getApplication();
    }
    
    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
      // A timer of an earlier start is stopped first, so only one runs.
      if (mTimer != null) {
        mTimer.cancel();
      }
      // タイマーインスタンスを作成
      mTimer = new Timer(true);
      // タイマースケジュールを設定 （[タイマータスク],[実行時間], [繰り返し時間（ミリ秒）]）
      mTimer.schedule(new TimerTask() {
        @Override
        public void run() {
          // UIスレッドへの処理を Handler 経由で処理します。
          mHandler.post(new Runnable() {
            public void run() {
            	counter += 1;
            	Log.w("rainService","TimerTask run cnt:" + String.valueOf(counter));
            	System.out.println("rainService Cnt: " + String.valueOf(counter));
    			Log.w("rainService","rd.isAct:" + String.valueOf(rd.isAct()));
    			rainAsync ra = new rainAsync(rd);
    			ra.execute();

            }
          });
        }
      }, 20000, 30000);

      // START_STICKY を返す事でプロセスが kill された際にリスタートさせます。
      return START_STICKY;
    }

    @Override
    public void onDestroy() {
      if (mTimer != null) {
        // タイマー停止
        mTimer.cancel();
        mTimer = null;
      }
    }

    @Override
    public IBinder onBind(Intent intent) {
      return null;
    }

}

/*
 * Stand-in for the Titanium SDK's TiJSIntervalService (the host framework, which no registry
 * serves): once started, runs its script at once, then again every "interval" ms that the starting
 * intent gives (none or 0: once), until it is destroyed.
 */
package ti.modules.titanium.android;

import android.app.Service;
import android.content.Intent;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;

import org.appcelerator.kroll.KrollRuntime;

public class TiJSIntervalService extends Service {

  private final String url;
  private final Handler handler = new Handler(Looper.getMainLooper());

  public TiJSIntervalService(String url) {
    this.url = url;
  }

  @Override
  public int onStartCommand(Intent intent, int flags, int startId) {
    final int interval = intent.getIntExtra("interval", 0);
    handler.removeCallbacksAndMessages(null);
    new Runnable() {
      public void run() {
        KrollRuntime.getInstance().runScript(url);
        if (interval > 0) {
          handler.postDelayed(this, interval);
        }
      }
    }.run();
    return START_NOT_STICKY;
  }

  @Override
  public void onDestroy() {
    handler.removeCallbacksAndMessages(null);
    super.onDestroy();
  }

  @Override
  public IBinder onBind(Intent intent) {
    return null;
  }
}

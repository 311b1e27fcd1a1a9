/*
 * Runs as a foreground service: onCreate and onBind each post the same ongoing notification
 * through startForeground, and onBind first builds the notification text from the intent extras.
 * onUnbind and onDestroy leave the foreground state. A tap on the notification is sent as a
 * broadcast to the nested receiver, which drops rapid repeats and brings the app's task to front.
 * The service returns itself as the binder, and its own IBinder methods only return false or null
 * or do nothing.
 */
package com.alvevo.wedding.service;

import android.annotation.SuppressLint;
import android.app.ActivityManager;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Build;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;
import android.os.ResultReceiver;
import android.os.ShellCallback;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;
import androidx.core.app.NotificationCompat;

import com.bralefen.utils.LivingLog;
import com.bralefen.utils.Utils;
import com.alvevo.wedding.R;

import java.io.FileDescriptor;
import java.util.List;

public class LivePlayerService  extends Service implements IBinder {
	/**
	 * Extra keys that onBind reads for the user name and the integer type.
	 */
	public static String userNameKey = "UserName";
	public static String typeKey = "type";
	/**
	 * Notification body text. It stays empty until onBind sets it, so the notification posted from
	 * onCreate has no body text.
	 */
	private String contentText = "";
	private int serviceType = 0;
	private void showForegroundNotification() {

		NotificationManager nm = Utils.getNotificationManager();
		NotificationChannel channel = null;
		String CHANNEL_ID = "bralefenPlayerService";
		String CHANNEL_NAME = "bralefenPlayerService";
		// createChannel returns null below Android O, and createBuilder then builds without a
		// channel id.
		channel = createChannel(nm, CHANNEL_ID, CHANNEL_NAME);
		NotificationCompat.Builder builder = createBuilder(this, channel);
		builder.setDefaults(8);
		builder.setVibrate(new long[]{0});
		builder.setSound(null);
		builder.setColor(Color.parseColor("#EAA935"));
		builder.setOngoing(true);

		builder.setSmallIcon(R.drawable.icon_jdjy_status_bar).setLargeIcon(BitmapFactory.decodeResource(this.getResources(), R.drawable.jdjy_small_image));
		builder.setContentTitle("佳对相亲");
		builder.setContentText(contentText);
		// The tap target is an explicit broadcast to the nested receiver. Request code 0 with
		// FLAG_UPDATE_CURRENT means each rebuild reuses one PendingIntent and refreshes it.
		Intent notifyIntent = new Intent(this, ToTopActivityBroadcastReceiver.class);
		notifyIntent.setAction("notification_clicked");
		builder.setContentIntent(PendingIntent.getBroadcast(this, 0,
				notifyIntent, PendingIntent.FLAG_UPDATE_CURRENT));

		int nofiId = 2600501;
		Notification notification = builder.build();

		// Because the id is fixed, the call from onBind replaces the notification posted from
		// onCreate rather than adding a second one.
		startForeground(nofiId, notification);
	}

	public static class ToTopActivityBroadcastReceiver extends BroadcastReceiver {

		/**
		 * Static, so the one-second window is shared by every receiver instance in the process.
		 */
		public static long lastClickTime = 0;

		@Override
		public void onReceive(Context context, Intent intent) {
			// 忽略一秒内的重复点击
			if (System.currentTimeMillis() - lastClickTime < 1000)
				return;
			// Only accepted taps move the window. With a tap accepted at 5000 ms, taps at 5600 and
			// 5900 are dropped and one at 6100 is accepted.
			lastClickTime = System.currentTimeMillis();

            bringAppToFront(context);
		}
	}

	/**
	 * Brings the app's task to front; any exception from the activity manager is logged and not
	 * rethrown.
	 */
	@SuppressLint("NewApi")
    public static void bringAppToFront(Context context) {
        try {
            ActivityManager mActivityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
                // Before Lollipop, scans up to 100 running tasks and moves the first whose top
                // activity belongs to this package.
                List<ActivityManager.RunningTaskInfo> appsList = mActivityManager.getRunningTasks(100);
                for (ActivityManager.RunningTaskInfo appProcess : appsList) {
                    if (appProcess.topActivity.getPackageName().equals
                            (context.getPackageName())) {
                        mActivityManager.moveTaskToFront(appProcess.id, 0);
                        break;
                    }
                }
            } else {
                // From Lollipop on, lists the app's own tasks and moves only the first to front;
                // an empty list does nothing.
                List<ActivityManager.AppTask> appList = mActivityManager.getAppTasks();
                for (ActivityManager.AppTask task : appList) {
                    task.moveToFront();
                    return;
                }
            }
        } catch (Exception e) {
            LivingLog.logError("LivePlayerService", e.getLocalizedMessage(), e);
        }
    }

	/**
	 * 根据channel创建通知构建器
	 * @param builder 通知channel，可为null
	 * @return 通知构建器
	 */
	public NotificationCompat.Builder createBuilder(Context context,NotificationChannel builder){
		// A null channel or a pre-O device yields a builder with a null channel id; otherwise the
		// builder uses the given channel's id.
		return builder == null || (android.os.Build.VERSION.SDK_INT < Build.VERSION_CODES.O)?new NotificationCompat.Builder(context, (String) null):new NotificationCompat.Builder(context, builder.getId());
	}

	@Override
	public boolean bindService(Intent service, ServiceConnection conn, int flags) {
		return super.bindService(service, conn, flags);
	}

	/**
	 * 根据版本创建通知channel，低版本返回null
	 * @param notificationManager
	 * @return
	 */
	public NotificationChannel createChannel(NotificationManager notificationManager,String id,String name) {
		// Only Android O and later create the low-importance, silent channel; older versions get
		// null.
		if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
			NotificationChannel channel = new NotificationChannel(id, name, NotificationManager.IMPORTANCE_LOW);
			channel.enableLights(true);
			channel.setLightColor(Color.RED);
			channel.setSound(null,null);
			channel.setVibrationPattern(new long[]{0});
			channel.enableVibration(true);
			notificationManager.createNotificationChannel(channel);
			return channel;
		}
		return null;
	}

	@Override
	public IBinder onBind(Intent i) {
		// A null intent leaves serviceType unchanged and uses the bare suffix as the text.
		if (i != null) {
			String userName = i.getStringExtra(userNameKey);
			serviceType = i.getIntExtra(typeKey, 0);
			if (!TextUtils.isEmpty(userName)) {
				// Names longer than 8 characters are cut, so "abcdefghij" becomes "abcdefgh..."
				// before the fixed suffix is appended.
				if (userName.length() > 8) {
					userName = userName.substring(0, 8) + "...";
				}
			}

			contentText = (TextUtils.isEmpty(userName) ? "" : userName) + "正在相亲中";
		} else {
			contentText = "正在相亲中";
		}
		LivingLog.logDebug("xchen_service","onBind createNotificationChannel");
		showForegroundNotification();
		// Clients receive the service itself as the binder, whose transact always returns false.
		return this;
	}

    @Override
    public void onCreate() {
        super.onCreate();
		LivingLog.logDebug("xchen_service","oncreate createNotificationChannel");
        // Posts the notification at once on creation, before any bind supplies the user name.
        showForegroundNotification();
    }

	@Override
	public void linkToDeath(@NonNull DeathRecipient recipient, int flags) throws RemoteException {

	}

	@Override
	public boolean unlinkToDeath(@NonNull DeathRecipient recipient, int flags) {
		return false;
	}

	@Override
	public boolean isBinderAlive() {
		return false;
	}

	@Override
	public boolean pingBinder() {
		return false;
	}

	@Nullable
	@Override
	public IInterface queryLocalInterface(@NonNull String descriptor) {
		return null;
	}

	@Nullable
	@Override
	public String getInterfaceDescriptor() throws RemoteException {
		return null;
	}

	@Override
	public boolean transact(int code, @NonNull Parcel data, @Nullable Parcel reply, int flags) throws RemoteException {
		return false;
	}

	@Override
	public void dump(@NonNull FileDescriptor fd, @Nullable String[] args) throws RemoteException {

	}

	@Override
	public void dumpAsync(@NonNull FileDescriptor fd, @Nullable String[] args) throws RemoteException {

	}

	@Override
	public void shellCommand(@Nullable FileDescriptor in, @Nullable FileDescriptor out,
			@Nullable FileDescriptor err, @NonNull String[] args, @Nullable ShellCallback shellCallback,
			@NonNull ResultReceiver resultReceiver) throws RemoteException {

	}



	@RequiresApi(api = Build.VERSION_CODES.O)
	@Override
    public void onDestroy() {
        super.onDestroy();
		LivingLog.logDebug("xchen_service","service onDestroy");
		// Passing true removes the notification as well as leaving the foreground state.
		stopForeground(true);
    }

	@Override
	public boolean onUnbind(Intent intent) {
		LivingLog.logDebug("xchen_service","service onUnbind");
		// The foreground state is left on unbind only on Android O and later; on older versions it
		// remains until onDestroy.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
			stopForeground(1);
		}
		return super.onUnbind(intent);
	}

	@Override
	public void unbindService(ServiceConnection conn) {
		super.unbindService(conn);
	}
}

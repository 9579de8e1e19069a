package unnamed;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Canvas;
import android.graphics.RectF;
import android.text.TextPaint;

import com.google.android.material.textfield.TextInputLayout;
import com.jalrenix.yggdrasil.GlobalApplication;
import com.jalrenix.yggdrasil.YggdrasilVpnService;

/**
 * Each wrapped call needs API 26 or later. Callers such as RectClipDrawable check the SDK level
 * before calling.
 */
public abstract class AppHelpers {

  /**
   * The channel id is fixed, and channelName is only the name shown to the user.
   */
  public static NotificationChannel createLicenseChannel(String channelName) {
    NotificationChannel licenseChannel = new NotificationChannel("Yggdrasil License", channelName,
        NotificationManager.IMPORTANCE_DEFAULT);

    return licenseChannel;
  }

  public static void startForeground(GlobalApplication app, Intent intent) {
    app.startForegroundService(intent);
  }

  public static void clipOutRect(Canvas canvas, RectF rect) {
    canvas.clipOutRect(rect);
  }

  public static void setColorMode(Configuration config, int mode) {
    config.colorMode = mode;
  }

  public static void enableAutofill(TextInputLayout til) {
    til.setImportantForAutofill(1);
  }

  public static void setFontVariation(TextPaint textPaint, String fontVariationSettings) {
    textPaint.setFontVariationSettings(fontVariationSettings);
  }

  /**
   * A fixed request code makes every call target the same PendingIntent, so flags decide whether
   * an existing one is reused or updated.
   */
  public static PendingIntent createForegroundIntent(YggdrasilVpnService service, Intent resultIntent, int flags) {
    PendingIntent pendingIntent = PendingIntent.getForegroundService(service, 1497843538, resultIntent, flags);
    return pendingIntent;
  }

  public static NotificationChannel createServiceChannel(String localizedVpnService) {
    NotificationChannel nc = new NotificationChannel("Yggdrasil Service", localizedVpnService, 1);
    return nc;
  }

  public static void doNothing() {
    // Intentionally empty
  }
}

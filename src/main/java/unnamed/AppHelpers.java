/*
 * Static one-line wrappers around Android calls that exist from API level 26 onward. They cover
 * notification channels, foreground service starts and pending intents, canvas clip-out,
 * configuration color mode, autofill importance and font variation settings. Callers such as
 * RectClipDrawable check the SDK version before reaching them.
 */
package unnamed;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Canvas;
import android.graphics.RectF;
import android.text.TextPaint;
import android.view.View;

import com.google.android.material.textfield.TextInputLayout;
import com.jalrenix.yggdrasil.GlobalApplication;
import com.jalrenix.yggdrasil.YggdrasilVpnService;

public abstract class AppHelpers {

  public static NotificationChannel createLicenseChannel(String channelName) {
    // The channel id is fixed, so repeated calls describe the same channel, at default importance.
    return new NotificationChannel("Yggdrasil License", channelName,
        NotificationManager.IMPORTANCE_DEFAULT);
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
    til.setImportantForAutofill(View.IMPORTANT_FOR_AUTOFILL_YES);
  }

  public static void setFontVariation(TextPaint textPaint, String fontVariationSettings) {
    textPaint.setFontVariationSettings(fontVariationSettings);
  }

  public static PendingIntent createForegroundIntent(YggdrasilVpnService service, Intent resultIntent, int flags) {
    // With a fixed request code, calls with an equal intent resolve to the same PendingIntent, and
    // the flags decide how an existing one is treated.
    return PendingIntent.getForegroundService(service, 1497843538, resultIntent, flags);
  }

  public static NotificationChannel createServiceChannel(String localizedVpnService) {
    // Minimum importance, unlike the default-importance license channel.
    return new NotificationChannel("Yggdrasil Service", localizedVpnService, NotificationManager.IMPORTANCE_MIN);
  }
}

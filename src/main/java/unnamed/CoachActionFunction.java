/*
 * Runs one of five native actions chosen by kind, each taking its arguments as an Object array and
 * using the React context required from the host module. Kind 0 starts the coach foreground
 * service with a plan string, and kind 1 posts or refreshes a countdown notification from a JSON
 * payload. Kinds 2 and 3 read and clear a stored result string in private shared preferences, and
 * any other kind cancels the notification. Checked exceptions reach the caller unchanged through
 * sneakyThrow.
 */
package unnamed;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.leodus.cinque.R;

import expo.modules.intervalcoach.CoachService;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import org.json.JSONObject;

public final class CoachActionFunction implements Function1 {
    public final int kind;
    public final IntervalCoachModule host;

    public CoachActionFunction(IntervalCoachModule host, int kind) {
        this.kind = kind;
        this.host = host;
    }

    @Override
    public final Object invoke(Object arguments) {
        try {
            PendingIntent activity;
            switch (kind) {
                case 0: {
                    Object[] args = (Object[]) arguments;
                    args.getClass();
                    // The plan becomes the service's plan extra; a null plan fails with
                    // NullPointerException before the service starts.
                    String plan = (String) args[0];
                    Context context = IntervalCoachModule.requireReactContext(host);
                    plan.getClass();
                    Intent intent = new Intent(context, CoachService.class)
                            .setAction(CoachService.ACTION_START);
                    intent.putExtra(CoachService.EXTRA_PLAN, plan);
                    context.startForegroundService(intent);
                    return Unit.INSTANCE;
                }
                case 1: {
                    Object[] args = (Object[]) arguments;
                    args.getClass();
                    String payload = (String) args[0];
                    Context context = IntervalCoachModule.requireReactContext(host);
                    payload.getClass();
                    // Expects a JSON object with a numeric endsAt in epoch milliseconds; title and
                    // next are optional and fall back to "Rest" and an empty string. A missing
                    // endsAt throws JSONException, which reaches the caller through sneakyThrow.
                    JSONObject json = new JSONObject(payload);
                    long endsAt = json.getLong("endsAt");
                    NotificationManager notificationManager = context.getSystemService(NotificationManager.class);
                    // The channel is created on every update with low importance, and the
                    // notification below is posted to it.
                    NotificationChannel notificationChannel = new NotificationChannel("rest-live", "Rest timer (live)", NotificationManager.IMPORTANCE_LOW);
                    notificationChannel.setDescription("Counts down your rest between sets on the lock screen");
                    notificationChannel.setShowBadge(false);
                    notificationManager.createNotificationChannel(notificationChannel);
                    // Tapping the notification reopens the app's launcher activity and reuses an
                    // existing instance rather than stacking a new one. Without a launch intent,
                    // the notification has no tap action.
                    Intent launchIntentForPackage = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
                    if (launchIntentForPackage != null) {
                        launchIntentForPackage.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                        // Request code 2 with FLAG_UPDATE_CURRENT makes repeated updates replace
                        // the extras of the same pending intent.
                        activity = PendingIntent.getActivity(context, 2, launchIntentForPackage, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
                    } else {
                        activity = null;
                    }
                    Notification.Builder builder = (new Notification.Builder(context, "rest-live")).setSmallIcon(R.drawable.rest_notification).setColor(-12751873).setContentTitle(json.optString("title", "Rest")).setContentText(json.optString("next")).setOngoing(true).setOnlyAlertOnce(true).setVisibility(Notification.VISIBILITY_PUBLIC);
                    // The chronometer counts down toward the when time, so the shown timer reaches
                    // zero at endsAt without further updates.
                    builder.setShowWhen(true).setUsesChronometer(true);
                    builder.setChronometerCountDown(true);
                    builder.setWhen(endsAt);
                    // Dismisses the notification two minutes after the rest ends. For example, an
                    // endsAt 90 seconds ahead gives 90000 + 120000 = 210000 ms, and an endsAt
                    // already past gives 120000 ms.
                    builder.setTimeoutAfter(Math.max(0L, endsAt - System.currentTimeMillis()) + 120000L);
                    builder.setContentIntent(activity);
                    Bundle bundle = new Bundle();
                    bundle.putBoolean("android.requestPromotedOngoing", true);
                    builder.addExtras(bundle);
                    // The fixed id means each update replaces the previous notification, and the
                    // last branch cancels it by the same id.
                    notificationManager.notify(5526, builder.build());
                    return Unit.INSTANCE;
                }
                case 2: {
                    ((Object[]) arguments).getClass();
                    // Returns null when no result has been stored.
                    return IntervalCoachModule.requireReactContext(host).getSharedPreferences("cinque-coach", Context.MODE_PRIVATE).getString("result", null);
                }
                case 3: {
                    ((Object[]) arguments).getClass();
                    // apply writes asynchronously, so returning Unit does not wait for the removal
                    // to reach storage.
                    IntervalCoachModule.requireReactContext(host).getSharedPreferences("cinque-coach", Context.MODE_PRIVATE).edit().remove("result").apply();
                    return Unit.INSTANCE;
                }
                default:
                    ((Object[]) arguments).getClass();
                    IntervalCoachModule.requireReactContext(host).getSystemService(NotificationManager.class).cancel(5526);
                    return Unit.INSTANCE;
            }
        } catch (Throwable thrown) {
            // Any failure, checked or not, leaves invoke as the same Throwable rather than a
            // wrapper.
            throw sneakyThrow(thrown);
        }
    }

    // Rethrows checked exceptions (e.g. from JSON parsing) without declaring them
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}

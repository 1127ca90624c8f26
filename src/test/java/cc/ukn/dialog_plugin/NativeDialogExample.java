/*
 * Runs one session against NativeDialog under Robolectric and prints the dialog's title, message
 * and button labels instead of asserting them. The YES click is queued on the main looper and must
 * be drained before the swipe begins. The swipe is fed straight into onTouchEvent, so it never
 * passes through view dispatch.
 */
package cc.ukn.dialog_plugin;

import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

/**
 * Does Unity's part, which cannot run here: starts the activity, asks the player a question,
 * presses YES as the player would and swipes once. The lines tagged Unity show what Unity was sent.
 * Run: mvn -B test -Dtest=NativeDialogExample -Drobolectric.logging=stdout
 */
@RunWith(RobolectricTestRunner.class)
public class NativeDialogExample {

    @Test
    public void run() {
        NativeDialog activity = Robolectric.buildActivity(NativeDialog.class).setup().get();

        NativeDialog.showMessage(activity, "Question", "Shall we play again?");
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        System.out.println("Title:   " + shadowOf(dialog).getTitle());
        System.out.println("Message: " + shadowOf(dialog).getMessage());
        System.out.println("Buttons: [" + dialog.getButton(DialogInterface.BUTTON_POSITIVE).getText()
                + "] [" + dialog.getButton(DialogInterface.BUTTON_NEGATIVE).getText() + "]");

        System.out.println("Pressing YES");
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Button clicks reach their listener through a Handler message on the main looper, so
        // without idle() the YES answer would not be sent before the swipe.
        shadowOf(Looper.getMainLooper()).idle();

        System.out.println("Swiping right, from (100, 100) to (300, 100)");
        // All three events share one downTime, and their eventTime steps by 50 ms. The single MOVE
        // covers dx 200 and dy 0.
        long time = SystemClock.uptimeMillis();
        activity.onTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_DOWN, 100, 100, 0));
        activity.onTouchEvent(MotionEvent.obtain(time, time + 50, MotionEvent.ACTION_MOVE, 300, 100, 0));
        activity.onTouchEvent(MotionEvent.obtain(time, time + 100, MotionEvent.ACTION_UP, 300, 100, 0));
    }
}

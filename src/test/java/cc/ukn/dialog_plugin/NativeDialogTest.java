/*
 * Checks the two ways NativeDialog reaches Unity. The UnityPlayer stub turns each send into a log
 * line under tag Unity, and sentToUnity collects those lines in order. The dialog tests show a
 * dialog, click or cancel it, then idle the main looper so the queued handlers run before the log
 * is read. The touch tests feed onTouchEvent directly and expect at most one direction per press,
 * chosen by the larger of the distances from the DOWN point.
 */
package cc.ukn.dialog_plugin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Looper;
import android.view.MotionEvent;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class NativeDialogTest {

    /**
     * JUnit builds a new test instance for each method, so every test starts with a freshly
     * created and resumed activity.
     */
    private final NativeDialog activity = Robolectric.buildActivity(NativeDialog.class).setup().get();

    private AlertDialog showMessage() {
        NativeDialog.showMessage(activity, "Quiz", "Is it raining?");
        return ShadowAlertDialog.getLatestAlertDialog();
    }

    private static List<String> sentToUnity() {
        List<String> sent = new ArrayList<>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("Unity")) {
            sent.add(item.msg);
        }
        return sent;
    }

    private void touch(int action, float x, float y) {
        activity.onTouchEvent(MotionEvent.obtain(0, 0, action, x, y, 0));
    }

    /**
     * A single MOVE jumps straight to the end point before UP.
     */
    private void swipe(float fromX, float fromY, float toX, float toY) {
        touch(MotionEvent.ACTION_DOWN, fromX, fromY);
        touch(MotionEvent.ACTION_MOVE, toX, toY);
        touch(MotionEvent.ACTION_UP, toX, toY);
    }

    @Test
    public void dialogAsksAndEachButtonAnswersUnity() {
        AlertDialog dialog = showMessage();
        assertTrue(dialog.isShowing());
        assertEquals("Quiz", shadowOf(dialog).getTitle().toString());
        assertEquals("Is it raining?", shadowOf(dialog).getMessage().toString());
        assertEquals("YES, YES, YES!", dialog.getButton(DialogInterface.BUTTON_POSITIVE).getText().toString());
        assertEquals("...No?", dialog.getButton(DialogInterface.BUTTON_NEGATIVE).getText().toString());

        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // A second dialog takes the NO press; both clicks wait on the looper until idle() runs
        // them in order.
        showMessage().getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(Arrays.asList("CallbackGameObject.OnClickOk(OKが押されたよ！)",
                "CallbackGameObject.OnClickNo(今回もだめだったよ...)"), sentToUnity());
    }

    @Test
    public void cancellingSendsNothing() {
        AlertDialog dialog = showMessage();
        dialog.cancel();
        shadowOf(Looper.getMainLooper()).idle();

        assertFalse(dialog.isShowing());
        assertTrue(sentToUnity().isEmpty());
    }

    @Test
    public void eachSwipeSendsTheWayTheFingerMoved() {
        swipe(100, 100, 20, 100);
        swipe(100, 100, 180, 100);
        // Screen y grows downward, so y 20 is up and y 180 is down.
        swipe(100, 100, 100, 20);
        swipe(100, 100, 100, 180);

        assertEquals(Arrays.asList("CallbackGameObject.OnSwipeLeft()", "CallbackGameObject.OnSwipeRight()",
                "CallbackGameObject.OnSwipeUp()", "CallbackGameObject.OnSwipeDown()"), sentToUnity());
    }

    @Test
    public void oneCallbackPerGestureEachFromItsOwnPress() {
        touch(MotionEvent.ACTION_DOWN, 100, 100);
        touch(MotionEvent.ACTION_MOVE, 150, 100);
        // This is still the same press, so the later moves must add nothing, even the one where dy
        // 300 exceeds dx 200.
        touch(MotionEvent.ACTION_MOVE, 300, 100);
        touch(MotionEvent.ACTION_MOVE, 300, 400);
        touch(MotionEvent.ACTION_UP, 300, 400);
        // Measured from its own DOWN at x 300 this is -50, Left; measured from the earlier press
        // at x 100 it would be +150, Right.
        swipe(300, 100, 250, 100);

        assertEquals(Arrays.asList("CallbackGameObject.OnSwipeRight()", "CallbackGameObject.OnSwipeLeft()"),
                sentToUnity());
    }

    @Test
    public void equalSizesSendNothingUntilTheNextMove() {
        touch(MotionEvent.ACTION_DOWN, 100, 100);
        touch(MotionEvent.ACTION_MOVE, 150, 150);
        assertTrue(sentToUnity().isEmpty());

        // Now dx 50 against dy 100 decides it: Down.
        touch(MotionEvent.ACTION_MOVE, 150, 200);
        assertEquals(Arrays.asList("CallbackGameObject.OnSwipeDown()"), sentToUnity());
    }
}

package cc.ukn.dialog_plugin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class NativeDialogTest {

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

    @Test
    public void dialogAsksAndEachButtonAnswersUnity() {
        AlertDialog dialog = showMessage();
        assertTrue(dialog.isShowing());
        assertEquals("Quiz", shadowOf(dialog).getTitle().toString());
        assertEquals("Is it raining?", shadowOf(dialog).getMessage().toString());
        assertEquals("YES, YES, YES!", dialog.getButton(DialogInterface.BUTTON_POSITIVE).getText().toString());
        assertEquals("...No?", dialog.getButton(DialogInterface.BUTTON_NEGATIVE).getText().toString());

        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        showMessage().getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        List<String> expected = new ArrayList<>();
        expected.add("CallbackGameObject.OnClickOk(OKが押されたよ！)");
        expected.add("CallbackGameObject.OnClickNo(今回もだめだったよ...)");
        assertEquals(expected, sentToUnity());
    }

    @Test
    public void cancellingSendsNothing() {
        AlertDialog dialog = showMessage();
        dialog.cancel();
        shadowOf(Looper.getMainLooper()).idle();

        assertTrue(!dialog.isShowing());
        assertTrue(sentToUnity().isEmpty());
    }
}

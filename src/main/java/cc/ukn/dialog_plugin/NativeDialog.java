/*
 * Detects swipes on this activity and shows a two-button alert, and reports both to the Unity
 * object "CallbackGameObject" through UnityPlayer.UnitySendMessage. onTouchEvent keeps the
 * touch-down point and measures each move against it. It sends at most one direction message per
 * gesture, held by isTriggered until the finger lifts. showMessage is static and needs only a
 * Context, with each button sending its own callback name.
 */
package cc.ukn.dialog_plugin;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.util.Log;
import android.view.MotionEvent;

import com.unity3d.player.UnityPlayer;

public class NativeDialog extends Activity {

    /**
     * Set once a direction has been sent, so a long drag sends one message rather than one per
     * move event. Only ACTION_UP clears it.
     */
    boolean isTriggered = false;
    float diffX = 0;
    float diffY = 0;
    float posX = 0;
    float posY = 0;

    @Override
    public boolean onTouchEvent(MotionEvent event)  {
        switch ( event.getAction() ) {
            case MotionEvent.ACTION_DOWN:
                diffX = 0;
                diffY = 0;
                // The start point stays fixed for the gesture, so every move is measured from here
                // and not from the previous move.
                posX = event.getX();
                posY = event.getY();
                break;
            case MotionEvent.ACTION_MOVE:
                // Example: down at (100,200) and move to (40,210) gives diffX = -60 and diffY =
                // 10. Since 3600 > 100 and diffX < 0, the Left branch fires.
                diffX = event.getX() - posX;
                diffY = event.getY() - posY;
                // diffX is the current point minus the start point, so it is negative after the
                // finger moves left, and diffY after it moves up. Comparing squares compares sizes
                // without a sign.
                // When both sizes are equal, no direction fires and the next move event is tried.
                if( !isTriggered && diffX * diffX > diffY * diffY && diffX < 0){
                    isTriggered = true;
                    Log.i("MyActivity", "Left");
                    UnityPlayer.UnitySendMessage("CallbackGameObject", "OnSwipeLeft", "");
                }
                else if( !isTriggered && diffX * diffX > diffY * diffY && diffX > 0){
                    isTriggered = true;
                    Log.i("MyActivity", "Right");
                    UnityPlayer.UnitySendMessage("CallbackGameObject", "OnSwipeRight", "");
                }
                else if( !isTriggered && diffX * diffX < diffY * diffY && diffY < 0){
                    isTriggered = true;
                    Log.i("MyActivity", "Up");
                    UnityPlayer.UnitySendMessage("CallbackGameObject", "OnSwipeUp", "");
                }
                else if( !isTriggered && diffX * diffX < diffY * diffY && diffY > 0){
                    isTriggered = true;
                    Log.i("MyActivity", "Down");
                    UnityPlayer.UnitySendMessage("CallbackGameObject", "OnSwipeDown", "");
                }
                break;
            case MotionEvent.ACTION_UP:
                isTriggered = false;
                break;
        }

        return super.onTouchEvent(event);
    }

    static public void showMessage(Context context, String title, String message){
        // One listener serves both buttons and tells them apart by which. Closing the dialog
        // without a button reaches no case here, so nothing is sent to Unity.
        DialogInterface.OnClickListener dialogClickListener = new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                switch (which){
                    case DialogInterface.BUTTON_POSITIVE:
                        UnityPlayer.UnitySendMessage("CallbackGameObject", "OnClickOk", "OKが押されたよ！");
                        break;

                    case DialogInterface.BUTTON_NEGATIVE:
                        UnityPlayer.UnitySendMessage("CallbackGameObject", "OnClickNo", "今回もだめだったよ...");
                        break;
                }
            }
        };

        // show() is called right after building, so the dialog appears as soon as the call is
        // made.
        AlertDialog.Builder alert = new AlertDialog.Builder(context);
        alert.setTitle(title)
                .setMessage(message)
                .setPositiveButton("YES, YES, YES!", dialogClickListener)
                .setNegativeButton("...No?", dialogClickListener)
                .show();

    }

}

// Stand-in for Unity's player, which hosts this plug-in and is not rebuilt here. It only logs what
// the plug-in sends to Unity; it stays out of the packaged jar, as Unity supplies the real class.
package com.unity3d.player;

import android.util.Log;

public class UnityPlayer {

    /**
     * Unity's real call runs the method on the named GameObject; this one only logs.
     */
    public static void UnitySendMessage(String gameObject, String methodName, String message) {
        Log.i("Unity", gameObject + "." + methodName + "(" + message + ")");
    }
}

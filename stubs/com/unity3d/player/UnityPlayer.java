package com.unity3d.player;

import android.app.Activity;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Stand-in for the Unity engine's player class, a host that is not rebuilt here: it holds the
 * game's current activity and, in place of the game's scripts, records each message the SDK sends
 * and prints it, so a run shows the messages and a test can read them.
 */
public class UnityPlayer {
    /** One message sent to a game object's method. */
    public static final class Message {
        public final String gameObject;
        public final String method;
        public final String message;

        Message(String gameObject, String method, String message) {
            this.gameObject = gameObject;
            this.method = method;
            this.message = message;
        }

        @Override
        public String toString() {
            return gameObject + "." + method + "(" + message + ")";
        }
    }

    /** The activity the game runs in; the host sets it. */
    public static Activity currentActivity;

    /** Every message sent so far, oldest first. */
    public static final List<Message> messages = new CopyOnWriteArrayList<>();

    public static void UnitySendMessage(String gameObject, String method, String message) {
        Message sent = new Message(gameObject, method, message);
        messages.add(sent);
        System.out.println("Unity <- " + sent);
    }
}

/*
 * Undoes a registration made by a composable's disposable effect. Each instance stores an integer
 * kind, an owner and a target, and dispose() uses the kind to pick which casts and which removal
 * to apply. Most kinds detach a lifecycle observer. Others release a media player and delete its
 * file, drop entries from navigation or transition collections, decrement a shared view-listener
 * count, queue an item, or emit a pending release event. The owner and target must have the types
 * the chosen case casts to, or dispose() throws ClassCastException.
 */
package app.childhome;

import android.content.Context;
import android.media.MediaPlayer;
import android.view.View;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;
import androidx.media3.exoplayer.ExoPlayer;

import app.media.PlayerListener;
import app.watch.StateObserver;

import kotlin.jvm.functions.Function1;

import configwatch.ConfigCallbacks;
import configwatch.ResourceCallbacks;

import interaction.EventSink;
import interaction.PressEvent;
import interaction.ReleaseEvent;

import layout.ViewCache;

import nav.NavEntry;

import navstate.EntryNavigator;
import navstate.EntryObserver;

import androidx.compose.runtime.DisposableEffectResult;
import androidx.compose.runtime.MutableState;
import androidx.compose.runtime.State;

import snapshots.PendingQueue;

import textinput.ListenerHub;

import transitions.TransitionEntry;
import transitions.TransitionKey;
import transitions.TransitionOwner;
import transitions.TransitionRecord;
import transitions.TransitionScope;
import transitions.TransitionSlot;

import viewcompat.InsetsSupport;
import viewcompat.ViewSupport;

import java.io.File;
import java.util.List;
import java.util.WeakHashMap;

public final class CleanupHandle implements DisposableEffectResult {
   /**
    * Selects the branch in dispose(). Kinds 0, 3, 7, 8 and 15, and any value without its own case,
    * all remove a LifecycleWatcher from the owner's lifecycle.
    */
   public final int kind;
   /**
    * What the registration was made on, with a type that depends on kind: for example a
    * LifecycleOwner, an ExoPlayer, a MutableState or a Context.
    */
   public final Object owner;
   /**
    * What was registered or must be cleaned up, such as an observer, listener, file or key; it is
    * cast per kind, alongside owner.
    */
   public final Object target;

   public CleanupHandle(Object owner, int kind, Object target) {
      this.kind = kind;
      this.owner = owner;
      this.target = target;
   }

   @Override
   public final void dispose() {
      Object target = this.target;
      Object owner = this.owner;
      switch (this.kind) {
         case 0:
            ((LifecycleOwner) owner).getLifecycle().removeObserver((LifecycleWatcher) target);
            return;
         case 1:
            ((LifecycleOwner) owner).getLifecycle().removeObserver((StateObserver) target);
            return;
         case 2: {
            // Removes the listener before releasing the player; a null player skips both steps.
            ExoPlayer player = (ExoPlayer) owner;
            if (player != null) {
               PlayerListener listener = (PlayerListener) target;
               player.removeListener(listener);
            }
            if (player != null) {
               player.release();
            }
            return;
         }
         case 3:
            ((LifecycleOwner) owner).getLifecycle().removeObserver((LifecycleWatcher) target);
            return;
         case 4:
            ((LifecycleOwner) owner).getLifecycle().removeObserver((StateObserver) target);
            return;
         case 5: {
            StateObserver observer = (StateObserver) target;
            ((Lifecycle) owner).removeObserver(observer);
            return;
         }
         case 6: {
            // Release the player, clear the state and delete the temporary file.
            MutableState playerState = (MutableState) owner;
            MediaPlayer mediaPlayer = (MediaPlayer) playerState.getValue();
            if (mediaPlayer != null) {
               mediaPlayer.release();
            }
            // Clearing the state after release keeps later readers from getting a player that has
            // already been released.
            playerState.setValue(null);
            File file = (File) target;
            if (file != null) {
               file.delete();
            }
            return;
         }
         case 7:
            ((LifecycleOwner) owner).getLifecycle().removeObserver((LifecycleWatcher) target);
            return;
         case 8:
            ((LifecycleOwner) owner).getLifecycle().removeObserver((LifecycleWatcher) target);
            return;
         case 9:
            ((NavEntry) owner).observers.remove((EntryObserver) target);
            return;
         case 10:
            // Reads the list at dispose time and marks each entry disposed through the navigator's
            // state; an empty list marks nothing.
            for (NavEntry entry : (List<NavEntry>) ((State) owner).getValue()) {
               ((EntryNavigator) target).state().markDisposed(entry);
            }
            return;
         case 11:
            ((TransitionOwner) owner).registry.remove((TransitionEntry) target);
            return;
         case 12:
            ((TransitionScope) owner).childScopes.remove((TransitionScope) target);
            return;
         case 13: {
            TransitionScope scope = (TransitionScope) owner;
            // Only the key of the slot's current record is removed; if the slot holds no record,
            // activeKeys is left unchanged.
            TransitionRecord record = ((TransitionSlot) target).current.getValue();
            if (record != null) {
               TransitionKey key = record.key;
               scope.activeKeys.remove(key);
            }
            return;
         }
         case 14:
            ((TransitionScope) owner).activeKeys.remove((TransitionKey) target);
            return;
         case 15:
            ((LifecycleOwner) owner).getLifecycle().removeObserver((LifecycleWatcher) target);
            return;
         case 16: {
            // Detach the view listeners once the last user is gone.
            ViewCache holder = (ViewCache) owner;
            // This reference count is shared by every handle on this cache. With a count of 2, the
            // first dispose leaves it at 1 and keeps the listeners. The second reaches 0 and
            // detaches the insets listener, the animation callback and the attach listener.
            if (--holder.useCount == 0) {
               WeakHashMap cache = ViewSupport.cache;
               View view = (View) target;
               InsetsSupport.setInsetsListener(view, null);
               ViewSupport.setAnimationCallback(view, null);
               view.removeOnAttachStateChangeListener(holder.attachListener);
            }
            return;
         }
         case 17:
            ((PendingQueue) owner).items.add(target);
            return;
         case 18: {
            // Emit a release for a press that is still pending.
            MutableState pressState = (MutableState) owner;
            PressEvent press = (PressEvent) pressState.getValue();
            if (press != null) {
               ReleaseEvent release = new ReleaseEvent(press);
               EventSink sink = (EventSink) target;
               if (sink != null) {
                  sink.send(release);
               }
               // The pending press is cleared even when the sink is null, so a second dispose
               // sends nothing.
               pressState.setValue(null);
            }
            return;
         }
         case 19:
            ((ListenerHub) owner).listeners.remove((Function1) target);
            return;
         case 20:
            ((Context) owner).getApplicationContext().unregisterComponentCallbacks((ConfigCallbacks) target);
            return;
         case 21:
            ((Context) owner).getApplicationContext().unregisterComponentCallbacks((ResourceCallbacks) target);
            return;
         default:
            ((LifecycleOwner) owner).getLifecycle().removeObserver((LifecycleWatcher) target);
            return;
      }
   }
}

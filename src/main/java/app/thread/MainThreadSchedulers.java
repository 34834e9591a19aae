/*
 * Supplies one process-wide Scheduler that posts asynchronous messages to the main Looper. It is
 * held in a static holder class, so the JVM creates it once, thread-safely, on the first call to
 * getMainScheduler.
 */
package app.thread;

import io.reactivex.rxjava3.core.Scheduler;

import android.annotation.SuppressLint;
import android.os.Handler;
import android.os.Looper;

public final class MainThreadSchedulers {
   @SuppressLint({"NewApi"})
   private static Scheduler createHandlerScheduler(Looper looper, boolean async) {
      return new HandlerScheduler(new Handler(looper), async);
   }

   /** The holder class defers creating the main-thread Handler until first use. */
   public static Scheduler getMainScheduler() {
      return MainSchedulerHolder.mainScheduler;
   }

   private static final class MainSchedulerHolder {
      static final Scheduler mainScheduler;

      static {
         // Passing true marks every posted message asynchronous.
         mainScheduler = MainThreadSchedulers.createHandlerScheduler(Looper.getMainLooper(), true);
      }
   }
}

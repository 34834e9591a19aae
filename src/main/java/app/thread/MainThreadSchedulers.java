package app.thread;

import X6.e_2;

import android.annotation.SuppressLint;
import android.os.Handler;
import android.os.Looper;

public final class MainThreadSchedulers {
   /**
    * Wrapping the holder access in a lambda defers creating the main-thread Handler until first
    * use.
    */
   private static final e_2 mainScheduler = V6.a_2.d(() -> loadMainScheduler());

   @SuppressLint({"NewApi"})
   private static e_2 createHandlerScheduler(Looper looper, boolean async) {
      return new HandlerScheduler(new Handler(looper), async);
   }

   private static e_2 loadMainScheduler() throws Exception {
      return MainSchedulerHolder.mainScheduler;
   }

   public static e_2 getMainScheduler() {
      return V6.a_2.e(mainScheduler);
   }

   /**
    * Class initialisation runs once, so only one main-thread scheduler is ever built.
    */
   private static final class MainSchedulerHolder {
      static final e_2 mainScheduler;

      static {
         // Async messages are not held back by the main looper's sync barriers.
         mainScheduler = MainThreadSchedulers.createHandlerScheduler(Looper.getMainLooper(), true);
      }
   }
}

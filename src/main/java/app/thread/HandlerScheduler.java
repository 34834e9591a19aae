/*
 * Adapts an Android Handler into an RxJava Scheduler. Each task passes through
 * RxJavaPlugins.onSchedule and is wrapped in a ScheduledRunnable. It is then posted as a delayed
 * Message, marked asynchronous when requested. Workers tag their messages with themselves, so
 * disposing a worker removes all of its pending tasks at once. Each returned ScheduledRunnable can
 * cancel only its own task.
 */
package app.thread;

import io.reactivex.rxjava3.core.Scheduler;
import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.plugins.RxJavaPlugins;

import android.annotation.SuppressLint;
import android.os.Handler;
import android.os.Message;

import java.util.concurrent.TimeUnit;

final class HandlerScheduler extends Scheduler {
   /**
    * When true, each posted message is marked asynchronous, so a looper's synchronization barrier
    * does not hold it back.
    */
   private final boolean async;
   private final Handler handler;

   HandlerScheduler(Handler handler, boolean async) {
      this.handler = handler;
      this.async = async;
   }

   @Override
   public Scheduler.Worker createWorker() {
      return new HandlerScheduler.HandlerWorker(this.handler, this.async);
   }

   @Override
   @SuppressLint({"NewApi"})
   public Disposable scheduleDirect(Runnable runnable, long delay, TimeUnit unit) {
      if (runnable == null) {
         throw new NullPointerException("run == null");
      } else if (unit == null) {
         throw new NullPointerException("unit == null");
      } else {
         runnable = RxJavaPlugins.onSchedule(runnable);
         HandlerScheduler.ScheduledRunnable scheduled = new HandlerScheduler.ScheduledRunnable(this.handler, runnable);
         // The ScheduledRunnable becomes the message callback, so the Handler runs it when the
         // message is dispatched.
         Message message = Message.obtain(this.handler, scheduled);
         if (this.async) {
            message.setAsynchronous(true);
         }

         // The delay is converted to milliseconds, so 2 seconds becomes 2000. Android treats a
         // negative delay as zero.
         this.handler.sendMessageDelayed(message, unit.toMillis(delay));
         // A direct schedule carries no worker tag, so only this returned object's dispose can
         // cancel it.
         return scheduled;
      }
   }

   private static final class HandlerWorker extends Scheduler.Worker {
      private final boolean async;
      /**
       * Volatile because dispose may run on a different thread from schedule.
       */
      private volatile boolean disposed;
      private final Handler handler;

      HandlerWorker(Handler handler, boolean async) {
         this.handler = handler;
         this.async = async;
      }

      @Override
      public void dispose() {
         this.disposed = true;
         // This removes every pending message whose obj is this worker, which is exactly the set
         // tagged in schedule.
         this.handler.removeCallbacksAndMessages(this);
      }

      @Override
      public boolean isDisposed() {
         return this.disposed;
      }

      @Override
      @SuppressLint({"NewApi"})
      public Disposable schedule(Runnable runnable, long delay, TimeUnit unit) {
         if (runnable == null) {
            throw new NullPointerException("run == null");
         } else if (unit == null) {
            throw new NullPointerException("unit == null");
         } else if (this.disposed) {
            // Once the worker is disposed, nothing is posted and an already-disposed Disposable is
            // returned.
            return Disposable.disposed();
         } else {
            runnable = RxJavaPlugins.onSchedule(runnable);
            HandlerScheduler.ScheduledRunnable scheduled = new HandlerScheduler.ScheduledRunnable(this.handler, runnable);
            Message message = Message.obtain(this.handler, scheduled);
            // Tag the message with this worker so disposing removes all of its messages
            message.obj = this;
            if (this.async) {
               message.setAsynchronous(true);
            }

            this.handler.sendMessageDelayed(message, unit.toMillis(delay));
            // This second check covers a dispose that happened between the first check and the
            // send, because that removal could have missed this message. It removes the
            // just-posted callback.
            if (this.disposed) {
               this.handler.removeCallbacks(scheduled);
               return Disposable.disposed();
            } else {
               return scheduled;
            }
         }
      }
   }

   /**
    * Wraps a task so it can be cancelled before it runs and so its errors stay inside the
    * Handler's loop.
    */
   private static final class ScheduledRunnable implements Runnable, Disposable {
      private final Runnable delegate;
      private volatile boolean disposed;
      private final Handler handler;

      ScheduledRunnable(Handler handler, Runnable delegate) {
         this.handler = handler;
         this.delegate = delegate;
      }

      @Override
      public void dispose() {
         // This only removes a message still pending; a task that is already running is not
         // interrupted.
         this.handler.removeCallbacks(this);
         this.disposed = true;
      }

      @Override
      public boolean isDisposed() {
         return this.disposed;
      }

      @Override
      public void run() {
         // Throwables are caught and passed to RxJavaPlugins.onError so they do not propagate out of the
         // Handler's message loop.
         try {
            this.delegate.run();
         } catch (Throwable e) {
            RxJavaPlugins.onError(e);
         }

      }
   }
}

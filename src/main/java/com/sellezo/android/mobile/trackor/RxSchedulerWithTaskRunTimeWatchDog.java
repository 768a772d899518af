/*
 * Decorates another Scheduler so that the tasks it runs are timed. When a task starts more than 5
 * s after its planned time, or runs for more than 5 s, it is reported through Utils.handleError as
 * a DeveloperException. The cause is an exception captured when the task was scheduled, either
 * from Traceur or created fresh, so the report points at the scheduling site. Direct and periodic
 * scheduling wrap the runnable. Every other method passes straight to the delegates.
 */
package com.sellezo.android.mobile.trackor;

import com.sellezo.android.mobile.trackor.vo.mobile.exception.DeveloperException;
import com.tspoon.traceur.TraceurEx;

import io.reactivex.Scheduler;
import io.reactivex.disposables.Disposable;
import io.reactivex.internal.schedulers.SchedulerMultiWorkerSupport;

import java.util.concurrent.TimeUnit;

public class RxSchedulerWithTaskRunTimeWatchDog extends Scheduler implements SchedulerMultiWorkerSupport {
  /**
   * Both limits are 5000 ms and use a strict greater-than, so a task taking exactly 5000 ms is not
   * reported.
   */
  private static final long LONG_RUN_TASK_TIME_MS = TimeUnit.SECONDS.toMillis(5);
  private static final long LONG_WAIT_TASK_TIME_MS = TimeUnit.SECONDS.toMillis(5);

  private final Scheduler delegate;
  private final SchedulerMultiWorkerSupport multiWorkerSupportDelegate;

  RxSchedulerWithTaskRunTimeWatchDog(Scheduler delegate, SchedulerMultiWorkerSupport multiWorkerSupportDelegate) {
    this.delegate = delegate;
    this.multiWorkerSupportDelegate = multiWorkerSupportDelegate;
  }

  private Runnable wrapRunnable(Runnable runnable, long delayMs) {
    // Captured on the scheduling thread, so the stack trace belongs to where the task was
    // scheduled rather than where it runs.
    Exception causeOfRunnableCreation = TraceurEx.getTraceurExceptionForCurrentOperation();

    if (causeOfRunnableCreation == null) {
      // A new exception records the current stack trace as a fallback when Traceur has none.
      causeOfRunnableCreation = new Exception("cause");
    }

    // Planned start time. For example, a task scheduled at 0 with a 2000 ms delay that starts at
    // 8000 has waited 6000 ms past plan, which exceeds the limit and is reported.
    final long timeToRun = System.currentTimeMillis() + delayMs;

    final Exception taskException = causeOfRunnableCreation;

    return () -> {
      long timeAfterScheduler = System.currentTimeMillis();

      long timeWaited = timeAfterScheduler - timeToRun;

      if (timeWaited > LONG_WAIT_TASK_TIME_MS) {
        notifyDeveloperAboutTaskLongWaitTime(timeWaited, taskException);
      }

      // The finally block measures run time even when the task throws; the exception itself still
      // propagates to the delegate.
      try {
        runnable.run();
      } finally {
        long runTime = System.currentTimeMillis() - timeAfterScheduler;

        if (runTime > LONG_RUN_TASK_TIME_MS) {
          notifyDeveloperAboutLongRunningTask(runTime, taskException);
        }
      }
    };
  }

  /**
   * Only run time is checked here, because one wrapped runnable serves every period and no planned
   * start is tracked for each run.
   */
  private Runnable wrapRunnableForPeriodicTask(Runnable runnable) {
    Exception causeOfRunnableCreation = TraceurEx.getTraceurExceptionForCurrentOperation();

    if (causeOfRunnableCreation == null) {
      causeOfRunnableCreation = new Exception("cause");
    }

    final Exception taskException = causeOfRunnableCreation;

    return () -> {
      long timeBeforeRun = System.currentTimeMillis();

      try {
        runnable.run();
      } finally {
        long runTime = System.currentTimeMillis() - timeBeforeRun;

        if (runTime > LONG_RUN_TASK_TIME_MS) {
          notifyDeveloperAboutLongRunningTask(runTime, taskException);
        }
      }
    };
  }

  private void notifyDeveloperAboutLongRunningTask(long runtimeMs, Exception causeOfRunnableCreation) {
    Utils.handleError(
        new DeveloperException(getClass(),
            "Long running task! Expected runtime <=" + LONG_RUN_TASK_TIME_MS + "ms"
                + ", actual " + runtimeMs + "ms",
            causeOfRunnableCreation
        )
    );
  }

  private void notifyDeveloperAboutTaskLongWaitTime(long timeWaitMs, Exception causeOfRunnableCreation) {
    Utils.handleError(
        new DeveloperException(getClass(),
            "Task wait to run for a long time! Expected time <=" + LONG_WAIT_TASK_TIME_MS + "ms"
                + ", actual " + timeWaitMs + "ms",
            causeOfRunnableCreation
        )
    );
  }

  @Override
  public long now(TimeUnit unit) {
    return delegate.now(unit);
  }

  @Override
  public void start() {
    delegate.start();
  }

  @Override
  public void shutdown() {
    delegate.shutdown();
  }

  @Override
  public Disposable scheduleDirect(Runnable run) {
    // Immediate tasks count their wait from the moment they are scheduled.
    return delegate.scheduleDirect(wrapRunnable(run, 0));
  }

  @Override
  public Disposable scheduleDirect(Runnable run, long delay, TimeUnit unit) {
    return delegate.scheduleDirect(wrapRunnable(run, unit.toMillis(delay)), delay, unit);
  }

  @Override
  public Disposable schedulePeriodicallyDirect(Runnable run, long initialDelay, long period, TimeUnit unit) {
    return delegate.schedulePeriodicallyDirect(wrapRunnableForPeriodicTask(run), initialDelay, period, unit);
  }

  @Override
  public Worker createWorker() {
    // Workers come straight from the delegate, so tasks scheduled through a worker are not wrapped
    // or timed.
    return delegate.createWorker();
  }

  @Override
  public void createWorkers(int i, WorkerCallback workerCallback) {
    // Goes to the separately supplied multiWorkerSupportDelegate rather than to delegate; the
    // workers it creates are not timed either.
    multiWorkerSupportDelegate.createWorkers(i, workerCallback);
  }
}

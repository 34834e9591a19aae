/*
 * Declares the one entry point that gives out the component's non-null e_2 instance.
 */
package app.perf.di;

import V5.e_2;

import androidx.annotation.NonNull;

public interface PerfComponent {
   @NonNull
   e_2 getPerformanceManager();
}

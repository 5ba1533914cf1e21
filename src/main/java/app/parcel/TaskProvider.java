package app.parcel;

import app.task.Task;

/** Provides a task that yields an {@link AppSetIdResult}. */
public interface TaskProvider {
  /**
   * Returns the task whose result is an AppSetIdResult.
   */
  Task<AppSetIdResult> getTask();
}

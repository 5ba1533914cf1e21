package app.parcel;

import com.google.android.gms.appset.AppSetIdInfo;
import com.google.android.gms.tasks.Task;

/** Provides a task that yields an {@link AppSetIdInfo}. */
public interface TaskProvider {
  /**
   * Returns the task whose result is an AppSetIdInfo.
   */
  Task<AppSetIdInfo> getTask();
}

/*
 * A Runnable base whose run calls the subclass's execute and sends any thrown Exception to an
 * optional TaskCompletionSource. Failures therefore surface through that task instead of escaping
 * run.
 */
package inappreview;

import com.google.android.gms.tasks.TaskCompletionSource;

public abstract class CompletableTask
    implements Runnable
{

    private final TaskCompletionSource taskSource;

    CompletableTask()
    {
        // Tasks built this way have no source, so their exceptions are caught and dropped.
        taskSource = null;
    }

    public CompletableTask(TaskCompletionSource taskSource)
    {
        this.taskSource = taskSource;
    }

    final TaskCompletionSource getTaskSource()
    {
        return taskSource;
    }

    /**
     * Forwards the failure to the task source, if there is one.
     * */
    public final void fail(Exception exception)
    {
        TaskCompletionSource source = taskSource;
        if (source != null)
        {
            // trySetException does nothing when the task is already complete, so a late failure
            // cannot overwrite an earlier result.
            source.trySetException(exception);
        }
    }

    /**
     * Task logic.
     * */
    protected abstract void execute();

    public final void run()
    {
        try
        {
            execute();
        }
        catch (Exception exception)
        {
            fail(exception);
        }
    }
}

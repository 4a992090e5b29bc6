package inappreview;

import ra.k_2;

/**
 * Runnable whose exceptions go to an optional task source instead of the thread running it.
 */
public abstract class CompletableTask
    implements Runnable
{

    private final k_2 taskSource;

    CompletableTask()
    {
        // With no task source, fail drops exceptions.
        taskSource = null;
    }

    public CompletableTask(k_2 taskSource)
    {
        this.taskSource = taskSource;
    }

    final k_2 getTaskSource()
    {
        return taskSource;
    }

    /**
     * Forwards the failure to the task source, if there is one.
     * */
    public final void fail(Exception exception)
    {
        k_2 source = taskSource;
        if (source != null)
        {
            source.d(exception);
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
            // Only Exception is caught; Errors still reach the caller of run.
            fail(exception);
        }
    }
}

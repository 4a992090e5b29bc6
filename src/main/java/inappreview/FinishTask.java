/*
 * A task that, when run, hands its owner helper and wrapped task to ReviewTaskHelper.finish; an
 * exception thrown there fails this task's own source.
 */
package inappreview;

import com.google.android.gms.tasks.TaskCompletionSource;

final class FinishTask extends CompletableTask
{

    final ReviewTaskHelper owner;
    final CompletableTask task;

    FinishTask(ReviewTaskHelper reviewtaskhelper, TaskCompletionSource taskSource, CompletableTask completabletask)
    {
        super(taskSource);
        owner = reviewtaskhelper;
        task = completabletask;
    }

    @Override
    public final void execute()
    {
        ReviewTaskHelper.finish(owner, task);
    }
}

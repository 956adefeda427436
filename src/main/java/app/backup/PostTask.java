/*
 * A Runnable that, when run, hands its stored kind to the view's runTask.
 */
package app.backup;

public final class PostTask implements Runnable {
    public final TaskView view;
    public final int kind;

    public PostTask(TaskView view, int kind) {
        this.view = view;
        this.kind = kind;
    }

    @Override
    public void run() {
        view.runTask(kind);
    }
}

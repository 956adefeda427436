/*
 * Bundles a binding's host, owner, timeline and binder, then starts a child task whose
 * IndexedAction receives this binding, and stores the binding on the target, which must be a
 * BindingTargetImpl.
 */
package app.backup;

public final class TimelineBinding {
    public final BindingOwner owner;
    public final ChildTask child;
    public final TimelineState timeline;
    public final TimelineBinder binder;
	public final BindingHost host;

    public TimelineBinding(
			BindingHost aHost, BindingOwner anOwner,
            TimelineState aTimeline, TimelineBinder aBinder,
			TaskScope aScope, BindingTarget aTarget)
	{
		this.host = aHost;
		this.owner = anOwner;
        this.timeline = aTimeline;
        this.binder = aBinder;
        this.child = TaskScope.start
            (aScope, 0L, new IndexedAction(14, this), 15);
        ((BindingTargetImpl) aTarget).binding = this;
	}
}

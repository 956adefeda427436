/*
 * Factory that forwards its constructor arguments to ManagerFactoryBase. On each create call it
 * builds a DefaultManagedComponent from the options' version provider, a shared default dependency
 * list, and two new task objects bound to this factory, plus the inherited taskScope.
 */
package app.backup;

import java.util.List;

import kotlinx.coroutines.CoroutineScope;

public final class LayoutManagerFactory extends ManagerFactoryBase {

	public LayoutManagerFactory(FactoryHost host, FactoryContext context, FactoryOptions options, DialogConfig dialogConfig) {
		super(host, context, options, dialogConfig);
	}

	@Override
	public final ManagedComponent create(FactoryOptions options) {
		List dependencies = DefaultDependencies.LIST;
		ActivateFactoryTask onMapTrigger = new ActivateFactoryTask(21, this);
		SwitchTask onCancel = new SwitchTask(1, this);
		final CoroutineScope mainScope = taskScope;
		VersionProvider versionProvider = options.versionProvider;

		return new DefaultManagedComponent(this, versionProvider, dependencies, onCancel, onMapTrigger, mainScope);
	}
}

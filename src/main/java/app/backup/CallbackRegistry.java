/*
 * Static holder of a listener list, a volatile callback snapshot and a dispatcher, all created
 * once at class load.
 */
package app.backup;

import java.util.ArrayList;

public abstract class CallbackRegistry {

	public static final ArrayList listeners = new ArrayList();
	public static volatile RegisteredCallback[] snapshot;
	public static final RegistryDispatcher logger;

	static {
		logger = new RegistryDispatcher();
		CallbackRegistry.snapshot = new RegisteredCallback[0];
	}
}

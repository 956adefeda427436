package app.backup;

public abstract class ComponentRegistry {

  public static final SuspendFunction3 registered;

  static {
    // This runs once at class initialization, so the emitter is registered before registered can
    // be read.
    EmitFunctionReference emit = EmitFunctionReference.emitter;

    FunctionRegistry.register(3, emit);

    registered = emit;
  }
}

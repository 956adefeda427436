/*
 * Exposes EmitFunctionReference.emitter as a three-argument function, with its arity checked once
 * when the class initializes.
 */
package app.backup;

import kotlin.jvm.functions.Function3;
import kotlin.jvm.internal.TypeIntrinsics;

public abstract class ComponentRegistry {

  public static final Function3 registered;

  static {
    EmitFunctionReference emit = EmitFunctionReference.emitter;

    TypeIntrinsics.beforeCheckcastToFunctionOfArity(emit, 3);

    registered = emit;
  }
}

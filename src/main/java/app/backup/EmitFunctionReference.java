package app.backup;

import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function3;
import kotlin.jvm.internal.FunctionReferenceImpl;
import kotlinx.coroutines.flow.FlowCollector;

public final class EmitFunctionReference extends FunctionReferenceImpl implements Function3 {
   /**
    * The descriptor names emit on FlowCollector, and it must match the method that invoke calls.
    */
   public static final EmitFunctionReference emitter = new EmitFunctionReference(3, FlowCollector.class, "emit", "emit(Ljava/lang/Object;Lkotlin/coroutines/Continuation;)Ljava/lang/Object;", 0);

   public EmitFunctionReference(int arity, Class owner, String name, String signature, int flags) {
      super(arity, owner, name, signature, flags);
   }

   @Override
   public final Object invoke(Object target, Object value, Object continuation) {
      // The third argument is cast to Continuation, so callers must pass a continuation of that type.
      return ((FlowCollector)target).emit(value, (Continuation)continuation);
   }
}

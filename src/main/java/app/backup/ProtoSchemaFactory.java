/*
 * Builds a composite schema-info factory from two sources in order: the default factory first,
 * then a protobuf descriptor factory looked up by reflection, or a shared fallback when that
 * lookup fails.
 */
package app.backup;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public final class ProtoSchemaFactory {
   public static final FallbackInfoFactory fallbackFactory = new FallbackInfoFactory();
   public final CompositeInfoFactory factory;

   public ProtoSchemaFactory() throws ClassNotFoundException, IllegalAccessException, NoSuchMethodException, InvocationTargetException {
      SchemaInfoFactory[] factories = new SchemaInfoFactory[2];
      factories[0] = DefaultInfoFactory.INSTANCE;
      SchemaInfoFactory protoFactory;
      try {
         Class messageInfoFactoryClass = Class.forName("com.google.protobuf.DescriptorMessageInfoFactory");
         Method method = messageInfoFactoryClass.getDeclaredMethod("getInstance");
         protoFactory = (SchemaInfoFactory)method.invoke(null);
      } catch (Exception e) {
         protoFactory = fallbackFactory;
      }
      factories[1] = protoFactory;

      this.factory = new CompositeInfoFactory(factories);
   }
}

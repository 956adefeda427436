/*
 * Declares offset-based reads and writes on a target object. The two shared instances are created
 * once, when the class is first initialised.
 */
package app.backup;

import java.util.List;

public abstract class UnsafeAccess {
   public static final Java8UnsafeAccess JAVA8 = new Java8UnsafeAccess();
   public static final Java7UnsafeAccess JAVA7 = new Java7UnsafeAccess();

   public abstract void putObject(long offset, Object target);

   public abstract void putObjectVolatile(long offset, Object target, Object value);

   public abstract List getList(long offset, Object target);
}

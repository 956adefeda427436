/*
 * A unit of work run against a database connection that may throw any checked exception.
 */
package app.backup;

public interface ThrowingFunction {
   Object execute(DatabaseConnection connection) throws Exception;
}

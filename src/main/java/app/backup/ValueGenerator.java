/*
 * Single-method contract; the trailing Continuation makes generate a Kotlin suspending call.
 */
package app.backup;

import java.util.Random;

import kotlin.coroutines.Continuation;

public interface ValueGenerator {
   Object generate(int position, ValueSpec spec, int count, Random random, Continuation completion);
}

/*
 * Exposes a node, a score and a flag, plus resolve, which takes a continuation.
 */
package app.backup;

import kotlin.coroutines.Continuation;

public interface ValueSource {
    ValueNode getNode();

    Object resolve(Continuation continuation);

    Double getScore();

    Boolean getFlag();
}

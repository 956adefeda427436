package app.backup

import java.util.concurrent.atomic.AtomicBoolean

/** What awaitResult's repository call returns. */
interface Operation

/** An operation with the flag awaitResult sets once the call returned. */
class OperationImpl : Operation {
    /**
     * The flag starts false and becomes true only once the call has returned.
     */
    @JvmField
    val returned = AtomicBoolean()
}

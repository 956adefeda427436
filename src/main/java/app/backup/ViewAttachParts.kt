package app.backup

import android.view.ViewGroup

/** What puts an owner's view into a container. */
interface ViewOwner {
    val attacher: ViewAttacher
}

/**
 * Receives the container from the caller; the attacher never picks its own.
 */
fun interface ViewAttacher {
    fun attach(container: ViewGroup)
}

/** What holds the container a view is attached to. */
fun interface ContainerProvider {
    fun getContainer(): ViewGroup
}

package app.backup

import kotlinx.coroutines.delay

class ViewAttachAction(private val attachToView: Boolean, private val owner: ViewOwner, private val host: ContainerProvider) {
    suspend fun invoke() {
        // Short delay before attaching to the container
        delay(1L)
        // The delay runs even when attachToView is false.
        if (attachToView) owner.attacher.attach(host.getContainer())
    }
}

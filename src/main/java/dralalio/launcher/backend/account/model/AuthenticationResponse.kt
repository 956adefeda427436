package dralalio.launcher.backend.account.model

import kotlinx.serialization.Serializable

/** The backend's answer to a sign-in session: the token its requests carry. */
@Serializable
data class AuthenticationResponse(val token: String)

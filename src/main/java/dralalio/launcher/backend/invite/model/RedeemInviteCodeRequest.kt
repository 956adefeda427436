package dralalio.launcher.backend.invite.model

import kotlinx.serialization.Serializable

/** Accepts an invite code for this device. */
@Serializable
data class RedeemInviteCodeRequest(val inviteCode: String, val deviceId: String?)

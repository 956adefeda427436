package dralalio.launcher.weather.location

import android.location.Location
import app.backup.NavigateBlock
import com.google.android.gms.location.FusedLocationProviderClient
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlin.coroutines.resumeWithException

/**
 * The device's current location (null when the provider finds none); while the provider has no
 * location available, ExpectedNoLocationException ([NavigateBlock] 14).
 */
suspend fun FusedLocationProviderClient.currentLocation(): Location? = suspendCancellableCoroutine { continuation ->
    locationAvailability.addOnSuccessListener { availability -> NavigateBlock(this, 14, continuation).invoke(availability) }
        .addOnFailureListener { continuation.resumeWithException(it) }
}

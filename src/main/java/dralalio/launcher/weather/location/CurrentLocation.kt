package dralalio.launcher.weather.location

import android.location.Location
import com.google.android.gms.location.CurrentLocationRequest
import com.google.android.gms.location.FusedLocationProviderClient
import com.google.android.gms.location.Priority
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException

/**
 * The device's current location (null when the provider finds none); while the provider has no
 * location available, ExpectedNoLocationException.
 */
suspend fun FusedLocationProviderClient.currentLocation(): Location? = suspendCancellableCoroutine { continuation ->
    locationAvailability.addOnSuccessListener { availability ->
        if (availability.isLocationAvailable) {
            val request = CurrentLocationRequest.Builder().setPriority(Priority.PRIORITY_HIGH_ACCURACY).setDurationMillis(2414).build()
            getCurrentLocation(request, null)
                .addOnSuccessListener { continuation.resume(it) }
                .addOnFailureListener { continuation.resumeWithException(it) }
        } else {
            continuation.resumeWithException(ExpectedNoLocationException(2, "location not available", null))
        }
    }.addOnFailureListener { continuation.resumeWithException(it) }
}

// Stand-in for Play services' fused location provider: the phone's location service is a device,
// which Robolectric does not have. A test runs with
// @Config(shadows = [ShadowLocationServices::class]) so that
// LocationServices.getFusedLocationProviderClient(context) returns StandInLocation, and says what
// the device answers with StandInLocation.answer(latitude, longitude, accuracy) or
// StandInLocation.fail(message). It holds no location of its own: until told, it has no fix (null).
package org.galvivik.association.stubs

import android.app.PendingIntent
import android.content.Context
import android.location.Location
import android.os.Looper
import com.google.android.gms.common.api.Api
import com.google.android.gms.common.api.internal.ApiKey
import com.google.android.gms.location.CurrentLocationRequest
import com.google.android.gms.location.DeviceOrientationListener
import com.google.android.gms.location.DeviceOrientationRequest
import com.google.android.gms.location.FusedLocationProviderClient
import com.google.android.gms.location.LastLocationRequest
import com.google.android.gms.location.LocationAvailability
import com.google.android.gms.location.LocationCallback
import com.google.android.gms.location.LocationListener
import com.google.android.gms.location.LocationRequest
import com.google.android.gms.location.LocationServices
import com.google.android.gms.tasks.CancellationToken
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks
import java.util.concurrent.Executor
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements

/** Robolectric shadow: hands out [StandInLocation] in place of Play services' client. */
@Implements(value = LocationServices::class, isInAndroidSdk = false)
class ShadowLocationServices {
    companion object {
        @JvmStatic
        @Implementation
        fun getFusedLocationProviderClient(context: Context): FusedLocationProviderClient = StandInLocation
    }
}

/** Answers getCurrentLocation as the run says; every other call is outside the stand-in. */
object StandInLocation : FusedLocationProviderClient {
    @Volatile
    private var current: () -> Task<Location> = { Tasks.forResult(null) }

    /** The next readings give this place; [accuracyMeters] is the radius the device reports. */
    fun answer(latitude: Double, longitude: Double, accuracyMeters: Float) {
        current = {
            Tasks.forResult(Location("fused").apply {
                this.latitude = latitude
                this.longitude = longitude
                accuracy = accuracyMeters
                time = System.currentTimeMillis()
            })
        }
    }

    /** The next readings fail with an exception that carries [message]. */
    fun fail(message: String) {
        current = { Tasks.forException(IllegalStateException(message)) }
    }

    /** Back to no fix: readings give a null location. */
    fun reset() {
        current = { Tasks.forResult(null) }
    }

    override fun getCurrentLocation(priority: Int, token: CancellationToken?): Task<Location> = current()
    override fun getCurrentLocation(request: CurrentLocationRequest, token: CancellationToken?): Task<Location> = current()

    private fun unsupported(): Nothing = throw UnsupportedOperationException("not part of the location stand-in")
    override fun getApiKey(): ApiKey<Api.ApiOptions.NoOptions> = unsupported()
    override fun getLastLocation(): Task<Location> = unsupported()
    override fun getLastLocation(request: LastLocationRequest): Task<Location> = unsupported()
    override fun getLocationAvailability(): Task<LocationAvailability> = unsupported()
    override fun requestLocationUpdates(request: LocationRequest, executor: Executor, listener: LocationListener): Task<Void> = unsupported()
    override fun requestLocationUpdates(request: LocationRequest, listener: LocationListener, looper: Looper?): Task<Void> = unsupported()
    override fun requestLocationUpdates(request: LocationRequest, callback: LocationCallback, looper: Looper?): Task<Void> = unsupported()
    override fun requestLocationUpdates(request: LocationRequest, executor: Executor, callback: LocationCallback): Task<Void> = unsupported()
    override fun requestLocationUpdates(request: LocationRequest, intent: PendingIntent): Task<Void> = unsupported()
    override fun removeLocationUpdates(listener: LocationListener): Task<Void> = unsupported()
    override fun removeLocationUpdates(callback: LocationCallback): Task<Void> = unsupported()
    override fun removeLocationUpdates(intent: PendingIntent): Task<Void> = unsupported()
    override fun flushLocations(): Task<Void> = unsupported()
    override fun setMockMode(mockMode: Boolean): Task<Void> = unsupported()
    override fun setMockLocation(location: Location): Task<Void> = unsupported()
    override fun requestDeviceOrientationUpdates(request: DeviceOrientationRequest, executor: Executor, listener: DeviceOrientationListener): Task<Void> = unsupported()
    override fun requestDeviceOrientationUpdates(request: DeviceOrientationRequest, listener: DeviceOrientationListener, looper: Looper?): Task<Void> = unsupported()
    override fun removeDeviceOrientationUpdates(listener: DeviceOrientationListener): Task<Void> = unsupported()
}

/*
 * Shows a button that fetches the device's current position once and passes latitude, longitude
 * and accuracy to onLocation, or a user-facing message to onError. On click it checks coarse
 * permission. If it is already granted, it reads the location at once. Otherwise it asks for
 * coarse and fine permission together, and the launcher's result handler reads the location if
 * either one was granted. Both paths end in readLocation, which reports through the same two
 * callbacks.
 */
package org.galvivik.association.location

import android.Manifest
import android.annotation.SuppressLint
import android.content.pm.PackageManager
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.MyLocation
import androidx.compose.material3.Button
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.platform.LocalContext
import androidx.core.content.ContextCompat
import com.google.android.gms.location.FusedLocationProviderClient
import com.google.android.gms.location.LocationServices
import com.google.android.gms.location.Priority
import com.google.android.gms.tasks.CancellationTokenSource

@Composable
fun CommunityLocationButton(
    onLocation: (Double, Double, Float) -> Unit,
    onError: (String) -> Unit
) {
    val context = LocalContext.current
    val locationClient = LocationServices.getFusedLocationProviderClient(context)
    // The handler is keyed on the callbacks and client, so new lambdas from the caller produce a
    // new handler rather than a stale one.
    val onPermissionResult = remember(onLocation, onError, locationClient) {
        { result: Map<String, Boolean> ->
            val allowed = result[Manifest.permission.ACCESS_COARSE_LOCATION] == true ||
                result[Manifest.permission.ACCESS_FINE_LOCATION] == true
            // Approximate access alone is enough to continue. For example, a result of coarse=true
            // and fine=false still reads the location.
            if (allowed) readLocation(locationClient, onError, onLocation)
            else onError("定位权限未开启，请在系统设置中允许使用期间定位。")
        }
    }
    val launcher = rememberLauncherForActivityResult(
        contract = ActivityResultContracts.RequestMultiplePermissions(),
        onResult = onPermissionResult
    )
    val requestLocation = remember(context, launcher, onLocation, onError, locationClient) {
        {
            // Only coarse is checked here, matching the result handler, which treats either grant
            // as sufficient.
            val hasCoarse = ContextCompat.checkSelfPermission(
                context,
                Manifest.permission.ACCESS_COARSE_LOCATION
            ) == PackageManager.PERMISSION_GRANTED
            if (hasCoarse) readLocation(locationClient, onError, onLocation)
            else launcher.launch(
                arrayOf(
                    Manifest.permission.ACCESS_COARSE_LOCATION,
                    Manifest.permission.ACCESS_FINE_LOCATION
                )
            )
        }
    }

    Button(onClick = requestLocation) {
        Icon(Icons.Filled.MyLocation, contentDescription = null)
        Text("使用手机定位")
    }
}

/**
 * The lint warning is suppressed because both call sites verify a location grant before calling
 * this function.
 */
@SuppressLint("MissingPermission")
private fun readLocation(
    locationClient: FusedLocationProviderClient,
    onError: (String) -> Unit,
    onLocation: (Double, Double, Float) -> Unit
) {
    // The token is never cancelled, so the request runs until the provider answers with a
    // location, null or a failure.
    val cancellation = CancellationTokenSource()
    locationClient.getCurrentLocation(
        Priority.PRIORITY_BALANCED_POWER_ACCURACY,
        cancellation.token
    ).addOnSuccessListener { location ->
        if (location == null) {
            onError("暂时无法取得位置，请稍后重试。")
        } else {
            // Accuracy is the estimated radius in meters.
            onLocation(location.latitude, location.longitude, location.accuracy)
        }
    }.addOnFailureListener { error ->
        onError("定位失败：${error.localizedMessage ?: "未知错误"}")
    }
}

/*
 * Runs a nearby-agent search screen: it reads theme and merchant settings from the launching
 * intent, gets the device location, exchanges that location for a session token, then lets the
 * user search by pin code or by current position. Results are either listed or returned to the
 * caller. Control starts in onResume, which checks location permission and settings. The first
 * location update sends the token request; a successful token opens LocationDialog, and the choice
 * made there sends the search. Both network calls report back through SearchViewModel LiveData
 * watched in observer. latitude, longitude and sessionToken are shared state, filled in that
 * order.
 */
package com.quadalin.searchlib.ui.adhikaris.view

import android.Manifest
import android.annotation.SuppressLint
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Color
import android.location.Location
import android.location.LocationManager
import android.net.Uri
import android.os.Bundle
import android.os.Looper
import android.provider.Settings
import android.util.Log
import android.view.View
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import androidx.core.app.ActivityCompat
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import com.google.android.gms.location.FusedLocationProviderClient
import com.google.android.gms.location.LocationCallback
import com.google.android.gms.location.LocationRequest
import com.google.android.gms.location.LocationResult
import com.google.android.gms.location.LocationServices
import com.google.android.gms.location.Priority
import com.google.gson.Gson
import com.google.gson.JsonObject
import com.spice.minikyc.model.CommonResponse
import com.quadalin.searchlib.R
import com.quadalin.searchlib.base.ViewModelFactory
import com.quadalin.searchlib.data.remote.RemoteDataSource
import com.quadalin.searchlib.data.remote.RetrofitBuilder
import com.quadalin.searchlib.databinding.ActivityAdhikariListBinding
import com.quadalin.searchlib.databinding.LoadingStateBinding
import com.quadalin.searchlib.model.AgentDtls
import com.quadalin.searchlib.ui.adhikaris.SearchViewModel
import com.quadalin.searchlib.utils.CommonUtility
import com.quadalin.searchlib.utils.Constants
import com.quadalin.searchlib.utils.NetworkResult
import com.quadalin.searchlib.utils.alertDialog
import com.quadalin.searchlib.utils.positiveButton
import com.quadalin.searchlib.utils.showToast

/**
 * Hosts the whole search flow; the result it sets is RESULT_OK with a "userDetails" JSON extra
 * when results are returned, or RESULT_CANCELED.
 */
class AdhikariSearchActivity : AppCompatActivity() {

    private lateinit var binding: ActivityAdhikariListBinding
    private lateinit var loadingBinding: LoadingStateBinding
    private lateinit var searchViewModel: SearchViewModel

    private lateinit var mFusedLocationClient: FusedLocationProviderClient
    /**
     * Request code passed to requestPermissions; onRequestPermissionsResult ignores any result
     * with a different code.
     */
    private val permissionId = 2

    /**
     * Set only by the LocationDialog callback, to "PINCODE" or "GEO_CODE", just before each
     * search.
     */
    private var requestType: String? = null
    private var pinCode: String? = null
    /**
     * Filled both by the lastLocation listener and by every locationCallback update, so each later
     * request sends the newest known position.
     */
    private var latitude: Double? = null
    private var longitude: Double? = null

    private var merchantId: String? = null
    private var custVerificationParam: String? = null
    /**
     * Stays null until token creation returns "SU"; a non-null value also stops locationCallback
     * from asking for another token.
     */
    private var sessionToken: String? = null
    /**
     * Read from the "ShowResult" extra, default false; only true keeps results on screen,
     * otherwise the first non-empty result finishes the activity.
     */
    private var showResult: Boolean? = null
    private var adhikariListAdapter: AdhikariListAdapter? = null
    /**
     * Set as soon as the token request is sent, so later location updates don't send it again
     * while the first is still in flight.
     */
    private var isAPICalled = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityAdhikariListBinding.inflate(layoutInflater)
        setContentView(binding.root)

        loadingBinding = binding.loadingView
        // Both steps run inside one try, so an exception in setupViewModel also skips init and is
        // only logged.
        try {
            setupViewModel()
            init()
        } catch (e: Exception) {
            Log.e("[SearchLog]", "onCreate " + e.message)
        }
    }

    private fun init() {
        try {
            val launchIntent = intent
            if (null != launchIntent) {
                // Stored in the shared Constants object, so other screens reading themeColor see
                // this value. If the extra is missing, the default is used. An unparseable colour
                // string makes Color.parseColor throw; the catch right after turns that into a
                // toast, puts the default theme colour back, and the setup below still runs.
                Constants.themeColor = launchIntent.getStringExtra("ToolbarColor") ?: "#233287"
                val arrowColor = launchIntent.getStringExtra("ArrowColor") ?: "#FFFFFF"
                // The "AppTitle" extra becomes the toolbar title text below.
                val appTitle = launchIntent.getStringExtra("AppTitle")
                merchantId = launchIntent.getStringExtra("MerchantId")
                custVerificationParam = launchIntent.getStringExtra("CustomerVerification")
                showResult = launchIntent.getBooleanExtra("ShowResult", false)
                try {
                    binding.toolbar.setBackgroundColor(Color.parseColor(Constants.themeColor))
                    binding.imgBack.setColorFilter(Color.parseColor(arrowColor))
                    binding.tvToolbarTitle.text = appTitle
                    binding.tvToolbarTitle.setTextColor(Color.parseColor(arrowColor))
                } catch (e: Exception) {
                    Constants.themeColor = "#233287"
                    showToast("Exception " + e.message)
                }
            }
            // Without a connection the location client, adapter and observers are never set up,
            // and the only way out is the dialog that closes the screen.
            if (CommonUtility.checkForInternet(this)) {
                mFusedLocationClient = LocationServices.getFusedLocationProviderClient(this)
                setAdapter()
                // Observers must be registered before onResume starts location updates, because
                // the token request can only be sent after the first fix.
                observer()
                binding.imgBack.setOnClickListener {
                    onBackPressed()
                }
            } else {
                alertDialog(this) {
                    it.setMessage(getString(R.string.please_connect_device))
                    it.positiveButton(handleClick = DismissAndFinish(this))
                }.show()
            }
        } catch (e: Exception) {
            showToast("Exception " + e.message)
        }
    }

    /**
     * Runs on every return to the screen, including after the user comes back from the location
     * settings page opened by getLocation. Location updates that onStop removed are requested
     * again here.
     */
    override fun onResume() {
        super.onResume()
        if (CommonUtility.checkForInternet(this)) {
            getLocation()
        }
    }

    override fun onStart() {
        super.onStart()
    }

    private fun setAdapter() {
        try {
            adhikariListAdapter = AdhikariListAdapter()
            // Each row reports a tap as (agent, isDirection): true opens directions, false opens
            // the dialer.
            adhikariListAdapter?.setCallback { agentDtls, isDirection ->
                try {
                    if (isDirection) {
                        navigateToMap(agentDtls = agentDtls)
                    } else {
                        callToAdhikari(agentDtls = agentDtls)
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
            binding.recyclerAdhikariList.apply {
                layoutManager = LinearLayoutManager(
                    context, LinearLayoutManager.VERTICAL, false
                )
                adapter = adhikariListAdapter
            }
        } catch (e: Exception) {
            showToast("Exception setAdapter ==> " + e.message)
        }
    }

    private fun setupViewModel() {
        // The factory supplies the remote data source, so the ViewModel keeps the LiveData and any
        // in-flight responses across configuration changes.
        searchViewModel = ViewModelProvider(
            this,
            ViewModelFactory(RemoteDataSource(RetrofitBuilder.apiService))
        ).get(
            SearchViewModel::class.java
        )
    }

    /**
     * Sends the request that turns merchant id and location into a session token; the reply
     * arrives in tokenCreationResponse.
     */
    private fun getTokenCreation() {
        try {
            val headerMap = getHeaderParams()
            val sessionParam = getSessionParam()
            searchViewModel.getTokenCreation(headerMap, sessionParam)
            isAPICalled = true
        } catch (e: Exception) {
            showToast("Exception getTokenCreation ==> " + e.message)
        }
    }

    /**
     * Header map shared by both API calls: the merchant id from the intent as authKey, plus a
     * fixed mode of "APP".
     */
    private fun getHeaderParams(): HashMap<String, Any?> {
        val map = HashMap<String, Any?>()
        try {
            map["authKey"] = merchantId
            map["mode"] = "APP"
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return map
    }

    private fun getSessionParam(): JsonObject {
        // Showing the loading view here is a side effect of building the body; the observer hides
        // it when the reply arrives.
        loadingBinding.loadingView.setVisibility(View.VISIBLE)
        val sessionJson = JsonObject()
        try {
            // Joins both coordinates with a single '#'. For example, 28.6 and 77.2 give
            // "28.6#77.2". A null coordinate becomes the text "null" through string templating.
            val geoCode = "$latitude#$longitude"
            sessionJson.addProperty("custVerificationParam", custVerificationParam)
            sessionJson.addProperty("custGeocode", geoCode)
            sessionJson.addProperty("custReqIp", "")
        } catch (e: Exception) {
            e.printStackTrace()
            showToast("Exception getSessionParam ==> " + e.message)
        }
        return sessionJson
    }

    /**
     * Builds the search body from the chosen requestType, the current coordinates (sent as both
     * search and current position), the pin code and the session token. It sends the body through
     * getNearByAadhikari; the reply arrives in adhikariListResponse.
     */
    private fun getNearByAadhikari() {
        loadingBinding.loadingView.setVisibility(View.VISIBLE)
        val headerMap = getHeaderParams()
        val searchParam = JsonObject()
        try {
            searchParam.addProperty("requestType", requestType)
            searchParam.addProperty("searchLat", latitude)
            searchParam.addProperty("searchLong", longitude)
            // Missing pin code and session token are sent as empty strings rather than JSON nulls.
            searchParam.addProperty("pinCode", pinCode ?: "")
            searchParam.addProperty("address", "")
            searchParam.addProperty("currentLat", latitude)
            searchParam.addProperty("currentLong", longitude)
            searchParam.addProperty("sessionToken", sessionToken ?: "")
            // recordNumber and filter are fixed values sent unchanged with every search.
            searchParam.addProperty("recordNumber", "1")
            searchParam.addProperty("udf1", "")
            searchParam.addProperty("udf2", "")
            searchParam.addProperty("filter", "POPULARITY")
            searchViewModel.getNearByAadhikari(headerMap, searchParam)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    private fun observer() {
        searchViewModel.tokenCreationResponse.observe(this) { response ->
            when (response) {
                is NetworkResult.Success -> {
                    loadingBinding.loadingView.setVisibility(View.GONE)
                    try {
                        val body = response.data
                        if (null != body) {
                            // Only "SU" counts as success. Any other status shows respDesc in a
                            // dialog whose button closes the screen, because no search can be made
                            // without a token. The reply comes again to a recreated screen; once a
                            // search has been sent, its own reply decides what is shown.
                            if (body.respStatus == "SU") {
                                sessionToken = body.sessionToken
                                if (searchViewModel.adhikariListResponse.value == null) showLocationInputDialog()
                            } else {
                                alertDialog(this, TokenResponseDialog(body, this))
                                    .show()
                            }
                        }
                    } catch (e: Exception) {
                        showToast(getString(R.string.something_wrong))
                        finish()
                    }
                }
                is NetworkResult.Error -> {
                    try {
                        loadingBinding.loadingView.setVisibility(View.GONE)
                        val error = response.message
                        if (null != error) {
                            // Parses the error text as a CommonResponse JSON body. Text that is
                            // not JSON makes fromJson throw, and the catch below falls back to the
                            // generic message. Every token error path ends in finish.
                            val errorResp = Gson().fromJson(error, CommonResponse::class.java)
                            val errorMsg = errorResp.errorMsg
                            if (null != errorMsg) {
                                showToast(errorMsg)
                            } else {
                                showToast(getString(R.string.something_wrong))
                            }
                        } else {
                            showToast(getString(R.string.something_wrong))
                        }
                        finish()
                    } catch (e: Exception) {
                        showToast(getString(R.string.something_wrong))
                        finish()
                    }
                }
                is NetworkResult.Loading -> {
                    loadingBinding.loadingView.setVisibility(View.VISIBLE)
                }
            }
        }
        searchViewModel.adhikariListResponse.observe(this) { response ->
            when (response) {
                is NetworkResult.Success -> {
                    loadingBinding.loadingView.setVisibility(View.GONE)
                    val body = response.data
                    if (null != body) {
                        if (body.respStatus == "SU") {
                            // A successful reply with no agents is treated like a failure: the
                            // empty view is shown and the dialog's button reopens the location
                            // choice so the user can try again.
                            if (body.agentDtls.isEmpty()) {
                                enableEmptyView(true)
                                alertDialog(this, ListResponseDialog(body, this))
                                    .show()
                            } else {
                                // showResult == true also treats a null flag as false.
                                if (showResult == true) {
                                    enableEmptyView(false)
                                    adhikariListAdapter?.submitList(body.agentDtls)
                                } else {
                                    val i = Intent()
                                    // The whole response body is serialized back to JSON and
                                    // handed to the caller under "userDetails".
                                    val userDetails = Gson().toJson(body)
                                    if (null != userDetails) {
                                        i.putExtra("userDetails", userDetails)
                                        setResult(RESULT_OK, i)
                                        finish()
                                    } else {
                                        setResult(RESULT_CANCELED)
                                        finish()
                                    }
                                }
                            }
                        } else {
                            enableEmptyView(true)
                            alertDialog(this, ListResponseRetryDialog(body, this))
                                .show()
                        }
                    }
                }
                is NetworkResult.Error -> {
                    // Unlike a token error, a search error keeps the screen open. It shows the
                    // message, then reopens the location dialog for another attempt.
                    loadingBinding.loadingView.setVisibility(View.GONE)
                    enableEmptyView(true)
                    val error = response.message
                    if (null != error) {
                        // Error text that is not a JSON body (plain text, or empty) gets the
                        // generic message.
                        val errorResp = try {
                            Gson().fromJson(error, CommonResponse::class.java)
                        } catch (e: Exception) {
                            null
                        }
                        val errorMsg = errorResp?.errorMsg
                        if (null != errorMsg) {
                            showToast(errorMsg)
                        } else {
                            showToast(getString(R.string.something_wrong))
                        }
                    } else {
                        showToast(getString(R.string.something_wrong))
                    }
                    showLocationInputDialog()
                }
                is NetworkResult.Loading -> {
                    loadingBinding.loadingView.setVisibility(View.VISIBLE)
                }
            }
        }
    }

    /**
     * Checks run in order: permission, then whether any location provider is on, then updates
     * start. When location is off, the settings screen opens, and onResume runs this again when
     * the user returns.
     */
    private fun getLocation() {
        try {
            if (checkPermissions()) {
                if (isLocationEnabled()) {
                    getLocationDetails()
                } else {
                    Toast.makeText(this, "Please turn on location", Toast.LENGTH_LONG).show()
                    val intent = Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS)
                    startActivity(intent)
                }
            } else {
                requestPermissions()
            }
        } catch (ex: Exception) {
            Log.e("[SearchLog]", "getLocation " + ex.message)
        }
    }

    /**
     * Only reached after checkPermissions or a granted request, which is why the permission lint
     * check is suppressed.
     */
    @SuppressLint("MissingPermission")
    fun getLocationDetails() {
        try {
            val locationRequest = LocationRequest.create()
            // Updates are requested every 10 s, never faster than every 5 s, at high accuracy, and
            // delivered on the main looper so callbacks can touch views and fields directly.
            locationRequest.interval = 10000
            locationRequest.fastestInterval = 5000
            locationRequest.priority = Priority.PRIORITY_HIGH_ACCURACY
            mFusedLocationClient.requestLocationUpdates(
                locationRequest,
                locationCallback,
                Looper.getMainLooper()
            )
            // The cached last location fills the coordinates early but does not start the token
            // request; only locationCallback does that.
            mFusedLocationClient.lastLocation.addOnCompleteListener(this) { task ->
                val location: Location? = if (task.isSuccessful) task.result else null
                if (null != location) {
                    latitude = location.latitude
                    longitude = location.longitude
                }
            }
        } catch (ex: Exception) {
            Log.e("[SearchLog]", "getLocationDetails " + ex.message)
        }
    }

    // Requests a session token once the first location fix arrives
    private val locationCallback: LocationCallback = object : LocationCallback() {
        // Takes the first non-null location in the batch and returns early when there is none. The
        // token request is then sent at most once, while no token is held and none has been sent.
        override fun onLocationResult(locationResult: LocationResult) {
            Log.e("[SearchLog]", "onLocationResult=====>")
            try {
                val location = locationResult.locations.filterNotNull().firstOrNull() ?: return
                latitude = location.latitude
                longitude = location.longitude
                if ((null != latitude) && (sessionToken == null) && (!isAPICalled)) {
                    getTokenCreation()
                }
            } catch (e: Exception) {
                showToast("Exception locationCallback ==> " + e.message)
            }
        }
    }

    /**
     * Counts location as enabled when either the GPS or the network provider is on.
     */
    private fun isLocationEnabled(): Boolean {
        val locationManager = getSystemService(LOCATION_SERVICE) as LocationManager
        return (locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)
                || (locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER)))
    }

    /**
     * Returns true only when both coarse and fine location are granted.
     */
    private fun checkPermissions(): Boolean {
        if (ActivityCompat.checkSelfPermission(
                this,
                Manifest.permission.ACCESS_COARSE_LOCATION
            ) == PackageManager.PERMISSION_GRANTED && ActivityCompat.checkSelfPermission(
                this,
                Manifest.permission.ACCESS_FINE_LOCATION
            ) == PackageManager.PERMISSION_GRANTED
        ) {
            return true
        }
        return false
    }

    private fun requestPermissions() {
        val permissionList = arrayOf<String?>(
            Manifest.permission.ACCESS_COARSE_LOCATION,
            Manifest.permission.ACCESS_FINE_LOCATION
        )
        ActivityCompat.requestPermissions(
            this,
            permissionList,
            permissionId
        )
    }

    @SuppressLint("MissingSuperCall")
    override fun onRequestPermissionsResult(
        requestCode: Int, permissions: Array<String?>,
        grantResults: IntArray
    ) {
        try {
            if (requestCode == permissionId) {
                // Looks only at the first entry, coarse location. On denial, getLocation runs
                // again, which asks for permission again, unless the user can no longer be asked:
                // that request would be denied at once, and again, without end.
                if ((grantResults.isNotEmpty() && grantResults[0] == PackageManager.PERMISSION_GRANTED)) {
                    getLocationDetails()
                } else if (ActivityCompat.shouldShowRequestPermissionRationale(
                        this,
                        Manifest.permission.ACCESS_COARSE_LOCATION
                    )
                ) {
                    getLocation()
                }
            }
        } catch (ex: Exception) {
            Log.e("[SearchLog]", "onRequestPermissionsResult " + ex.message)
        }
    }

    /**
     * Entry point for every search: shown after a token is obtained and again after empty or
     * failed results. Picking pin code stores the entered code, and any other choice searches by
     * current coordinates.
     */
    internal fun showLocationInputDialog() {
        try {
            // A LocationDialog restored after a configuration change is reused, with the callback
            // it lost, rather than shown a second time.
            val locationDialog = supportFragmentManager.findFragmentByTag("LocationDialog") as LocationDialog?
                ?: LocationDialog().newInstance()
            locationDialog.setCallback { isPincode, _pinCode ->
                if (isPincode) {
                    requestType = "PINCODE"
                    pinCode = _pinCode
                } else {
                    requestType = "GEO_CODE"
                }
                getNearByAadhikari()
            }
            if (!locationDialog.isAdded) locationDialog.show(supportFragmentManager, "LocationDialog")
        } catch (ex: Exception) {
            Log.e("[SearchLog]", "showLocationInputDialog " + ex.message)
        }
    }

    private fun navigateToMap(agentDtls: AgentDtls) {
        try {
            // shopGeoCoord is expected as latitude and longitude joined by "##"; for example,
            // "28.61##77.20" splits into two parts used as the destination.
            val data = agentDtls.shopGeoCoord?.split("##") ?: emptyList()
            if (data.isNotEmpty() && data.size == 2) {
                val uri =
                    "http://maps.google.com/maps?saddr=" + latitude?.toString() + "," + longitude?.toString() + "&daddr=" + data[0] + "," + data[1]
                val gmmIntentUri = Uri.parse(uri)
                val mapIntent = Intent(Intent.ACTION_VIEW, gmmIntentUri)
                startActivity(mapIntent)
            } else {
                // Without a usable shop coordinate, a geo: URI with the user's own position is
                // opened directly in the maps app.
                val i =
                    Intent(Intent.ACTION_VIEW, Uri.parse("geo:$latitude,$longitude"))
                i.setClassName(
                    "com.google.android.apps.maps",
                    "com.google.android.maps.MapsActivity"
                )
                startActivity(i)
            }
        } catch (e: Exception) {
            // Any failure, such as no app able to handle the intent, shows the location-not-found
            // message.
            showToast(getString(R.string.location_not_found))
        }
    }

    private fun callToAdhikari(agentDtls: AgentDtls) {
        try {
            if (null != agentDtls.shopContactNo) {
                // ACTION_DIAL only opens the dialer with the number filled in, so no call
                // permission is needed.
                val callIntent = Intent(Intent.ACTION_DIAL)
                callIntent.data = Uri.parse("tel:${agentDtls.shopContactNo}")
                startActivity(callIntent)
            } else {
                showToast(getString(R.string.phone_number_not_found))
            }
        } catch (e: Exception) {
            showToast(getString(R.string.phone_number_not_found))
        }
    }

    /**
     * Shows either the empty placeholder or the list, never both.
     */
    private fun enableEmptyView(isEmpty: Boolean) {
        try {
            if (isEmpty) {
                binding.llEmpty.visibility = View.VISIBLE
                binding.recyclerAdhikariList.visibility = View.GONE
            } else {
                binding.llEmpty.visibility = View.GONE
                binding.recyclerAdhikariList.visibility = View.VISIBLE
            }
        } catch (ex: Exception) {
            Log.e("[SearchLog]", "enableEmptyView " + ex.message)
        }
    }

    override fun onBackPressed() {
        onBackPressedDispatcher.onBackPressed()
        // Reports RESULT_CANCELED so the caller can tell a back press apart from a returned
        // result.
        setResult(RESULT_CANCELED)
        finish()
    }

    override fun onStop() {
        super.onStop()
        try {
            // Stops the updates that onResume started. The try keeps onStop from failing when init
            // never created the client because there was no connection.
            mFusedLocationClient.removeLocationUpdates(locationCallback)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
}

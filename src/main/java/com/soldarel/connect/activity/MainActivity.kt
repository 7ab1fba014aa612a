/*
 * Hosts the app's main screen: a sliding drawer menu, a bottom navigation bar and a fragment area,
 * with several branches chosen by the build flavor. onCreate reads the stored user once into
 * userData, then builds the drawer, fills its header, creates the menu rows from per-flavor title
 * and icon arrays, styles the toolbar and shows the home fragment before starting SendBird
 * sign-in. Drawer taps arrive as adapter positions that are turned back into titles through
 * screenTitles and matched against the MENU_ constants, so the string arrays, the menu list and
 * those constants must agree. The logout request's subscription is kept in a field and disposed in
 * onStop.
 */
package com.soldarel.connect.activity

import android.Manifest
import android.content.Intent
import android.graphics.drawable.Drawable
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.provider.Settings
import android.text.TextUtils
import android.view.MenuItem
import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import android.widget.Toast

import androidx.appcompat.widget.Toolbar
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.Glide
import com.soldarel.connect.BuildConfig
import com.soldarel.connect.R
import com.soldarel.connect.activity.scan.ScannedBarcodeActivity
import com.soldarel.connect.base.BaseActivity
import com.soldarel.connect.menu.DrawerAdapter
import com.soldarel.connect.menu.DrawerItem
import com.soldarel.connect.menu.SimpleItem
import com.soldarel.connect.menu.SpaceItem
import com.soldarel.connect.model.user.Data
import com.soldarel.connect.network.ApiInterface
import com.soldarel.connect.network.ErrorUtils
import com.soldarel.connect.network.RetrofitApiClient
import com.soldarel.connect.sendbird.utils.AuthenticationUtils
import com.soldarel.connect.util.AppAndroidUtils
import com.soldarel.connect.util.SharedPreferenceManager
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.google.firebase.iid.FirebaseInstanceId
import com.sendbird.calls.SendBirdCall
import com.yarolegovich.slidingrootnav.SlidingRootNav
import com.yarolegovich.slidingrootnav.SlidingRootNavBuilder

import de.hdodenhof.circleimageview.CircleImageView

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers

import pub.devrel.easypermissions.EasyPermissions

import timber.log.Timber

class MainActivity : BaseActivity(), DrawerAdapter.OnItemSelectedListener,
    BottomNavigationView.OnNavigationItemSelectedListener, EasyPermissions.PermissionCallbacks {

    /**
     * Each MENU_ value is compared by equality with entries of the screen title string arrays in
     * onItemSelected, so a title that differs in any character from its constant here leaves that
     * row doing nothing when tapped.
     */
    companion object {
        val MENU_MY_ACCOUNT: String = "My Account"
        val MENU_MY_FAMILY: String = "My Family"
        val MENU_MY_PRESCRIPTIONS: String = "My Prescriptions"
        val MENU_MY_RECORDS: String = "My Records"
        val MENU_MY_INVOICES: String = "My Invoices"
        val MENU_MY_CERTIFICATES: String = "My Certificates"

        val MENU_MY_ACTIVITIES: String = "My Activities"
        val MENU_ORDER_HISTORY: String = "My Orders"

        val MENU_SETTINGS: String = "Settings"
        val MENU_INVITE_YOUR_FRIENDS: String = "Invite your friend's"
        val MENU_FEEDBACK: String = "Support & Help"
        val MENU_WRITE_REVIEW: String = "Write review"


        val MENU_ABOUT_US: String = "About Us"
        val MENU_TERMS_AND_CONDITIONS: String = "Terms & Conditions"
        val MENU_PRIVACY_POLICY: String = "Privacy Policy"
        val MENU_VERSION: String = "Version"

        val MENU_LOGOUT: String = "Log Out"

        val MANDATORY_PERMISSIONS = arrayOf(
            Manifest.permission.RECORD_AUDIO,
            Manifest.permission.CAMERA,
            Manifest.permission.MODIFY_AUDIO_SETTINGS
        )
        val REQUEST_PERMISSIONS_REQUEST_CODE = 1
    }

    /**
     * Filled by loadScreenIcons and loadScreenTitles in onCreate before initMenu; both are indexed
     * by the same drawer position, so each array needs one entry per menu row, spacer rows
     * included.
     */
    private var screenIcons: Array<Drawable?>? = null
    private var screenTitles: Array<String>? = null
    /**
     * Built in onCreate from the trimmed user name and resource_id and passed to SendBird as the
     * user id; it is lateinit, so reading it before onCreate throws.
     */
    private lateinit var sendBirdUserId : String
    private var slidingRootNav: SlidingRootNav? = null
    /**
     * Starts as an empty Data and is replaced in onCreate by the copy from
     * SharedPreferenceManager; the header, the Crashlytics keys and the SendBird id are all
     * derived from it.
     */
    private var userData: Data = Data()
    /**
     * Holds the logout request subscription so onStop can dispose it; only callLogout assigns it.
     */
    private var disposableGetChildList: Disposable? = null
    /**
     * Set by the first back press on the home fragment and cleared 2000 ms later; a second press
     * while it is true finishes the activity.
     */
    private var doubleBackToExitPressedOnce = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_main)

        // Must run before the SendBird id and the nav header are built, since both read userData.
        userData = SharedPreferenceManager.getUserInfo(this)

        // Example: name "  Ann " and resource_id 42 give "Ann 42"; a null or empty name gives "42"
        // alone with no leading space, and a name of only spaces counts as empty because it is
        // trimmed before the check.
        sendBirdUserId = (if(TextUtils.isEmpty(userData.name?.trimStart()?.trimEnd())) "" else userData.name?.trimStart()?.trimEnd()+" ") +userData.resource_id

        // inject() adds the drawer layout to the activity, so the views of menu_left_drawer, such
        // as the list and the header views, can only be found after this call; the toolbar toggle
        // opens and closes it, and the saved state restores whether it was open.
        slidingRootNav = SlidingRootNavBuilder(this)
            .withToolbarMenuToggle(findViewById<Toolbar>(R.id.toolbar))
            .withMenuOpened(false)
            .withContentClickableWhenMenuOpened(false)
            .withSavedState(savedInstanceState)
            .withMenuLayout(R.layout.menu_left_drawer)
            .inject()

        // Both arrays must be loaded before initMenu, because createItemFor reads the icon and
        // title by position from them.
        screenTitles = loadScreenTitles()
        screenIcons = loadScreenIcons()

        // Order matters: setUpNavHeader and initMenu look up views injected by the drawer above,
        // viewInit attaches the bottom bar listener, and the home fragment is shown before the
        // delayed overlay prompt and the SendBird sign-in start.
        setUpNavHeader()
        initMenu()
        viewInit()
        replaceWithHomeFragment()
        askMIUserPermission()
        updateSendbirdDetails()
    }

    /**
     * status is a View visibility value such as View.VISIBLE or View.GONE; the click listener is
     * set again on each call, replacing the previous one, and both calls do nothing if the layout
     * has no ivQrCode view.
     */
    fun showQRScanOption(status: Int) {
        findViewById<ImageView>(R.id.ivQrCode)?.visibility = status
        findViewById<ImageView>(R.id.ivQrCode)?.setOnClickListener {
            openScannerActivity()
        }
    }

    /**
     * With camera access the scanner opens at once; otherwise EasyPermissions asks using request
     * code 112, and the result comes back through onRequestPermissionsResult to
     * onPermissionsGranted or onPermissionsDenied.
     */
    private fun openScannerActivity() {
        val perms = arrayOf(Manifest.permission.CAMERA)
        if (EasyPermissions.hasPermissions(this, *perms)) {
            startActivity(Intent(this, ScannedBarcodeActivity::class.java))
        } else {
            EasyPermissions.requestPermissions(
                this, getString(R.string.camera_permission),
                112, *perms
            )
        }
    }

    /**
     * Sign-in is asynchronous; only a successful result goes on to register the push token, and a
     * failure is only logged. The try covers exceptions thrown while starting the call, not
     * failures reported later through the callback.
     */
    private fun updateSendbirdDetails() {
        try {
            AuthenticationUtils.authenticate(this, sendBirdUserId, "") { authenticated ->
                if (authenticated) {
                    Timber.e("User successfully authenticate on sendbird")
                    registerSendBirdFCMToken()
                } else {
                    Timber.e("User failed to authenticate on sendbird")

                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Reads the Firebase instance token and hands it to SendBird Calls; the stored status flag is
     * set to true only when SendBird reports no error. Only a success listener is attached, so a
     * failed token lookup is neither logged nor stored.
     */
    private fun registerSendBirdFCMToken() {
        try {
            FirebaseInstanceId.getInstance().instanceId
                .addOnSuccessListener { instanceIdResult ->
                    val pushToken = instanceIdResult.token
                    SendBirdCall.registerPushToken(pushToken, true) {
                        // A null error object is how the SendBird handler reports success here.
                        if (it == null) {
                            Timber.e("Sendbird FCM Token store successfully")
                            SharedPreferenceManager.setSendBirdDetailsStatus(true)
                        } else {
                            Timber.e("Sendbird FCM Token store failed")
                        }
                    }
                }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Runs only on devices whose Build.MANUFACTURER equals the exact string compared here, and
     * only when the draw-over-other-apps permission is missing; the dialog's positive button opens
     * the overlay settings page for this package.
     */
    private fun askMIUserPermission() {
        if (Build.MANUFACTURER == "Xiaomi") {
            // The check and the dialog run 500 ms later on the main looper, not during onCreate
            // itself.
            Handler(Looper.getMainLooper()).postDelayed(Runnable {
                if (!Settings.canDrawOverlays(this@MainActivity)) {
                    AppAndroidUtils.openAlertDialog(
                        this,
                        "Required Permission",
                        "Enable the Appear on top permission. \nThis permission allows an app to show things on top of other apps for the Incoming & Outgoing Call",
                        object : AppAndroidUtils.OnAlertDialogSelectListener {
                            override fun onPositiveButtonClick() {
                                // Take the user to the overlay permission screen for this app
                                startActivity(
                                    Intent(
                                        Settings.ACTION_MANAGE_OVERLAY_PERMISSION,
                                        Uri.parse("package:$packageName")
                                    )
                                )
                            }
                        }
                    )
                }
            }, 500)
        }
    }

    /**
     * The adapter reports taps through onItemSelected with the row's position in this list.
     */
    private fun initMenu() {
        val adapter = DrawerAdapter(getMenuItemList())
        adapter.setListener(this)

        val list = findViewById<RecyclerView>(R.id.list)
        list.isNestedScrollingEnabled = false
        list.layoutManager = LinearLayoutManager(this)
        list.adapter = adapter
    }

    /**
     * Glide loads the stored profile image URL, or the bundled user_img drawable when none is
     * stored; an empty name shows the admin string and an empty mobile hides its line.
     */
    private fun setUpNavHeader() {
        if (userData.profile_image.isNullOrEmpty()) {
            Glide.with(this).load(R.drawable.user_img).into(findViewById<CircleImageView>(R.id.imageViewUser))
        } else {
            Glide.with(this).load(userData.profile_image).into(findViewById<CircleImageView>(R.id.imageViewUser))
        }

        if (userData.name.isNullOrEmpty()) {
            findViewById<TextView>(R.id.textViewName)?.text = getString(R.string.admin)
        } else {
            findViewById<TextView>(R.id.textViewName)?.text = userData.name
        }

        if (userData.mobile.isNullOrEmpty()) {
            findViewById<TextView>(R.id.textViewMobileNumber)?.visibility = View.GONE
        } else {
            findViewById<TextView>(R.id.textViewMobileNumber)?.text = userData.mobile
            findViewById<TextView>(R.id.textViewMobileNumber)?.visibility = View.VISIBLE
        }

        // Kotlin's toString on a null value gives the text "null", so missing fields reach
        // Crashlytics as that word rather than throwing; any exception here is only logged, so the
        // header setup still completes.
        try {
            FirebaseCrashlytics.getInstance().setUserId(userData.id.toString())
            FirebaseCrashlytics.getInstance()
                .setCustomKey("mobile", userData.mobile.toString())
            FirebaseCrashlytics.getInstance()
                .setCustomKey("name", userData.name.toString())
            FirebaseCrashlytics.getInstance()
                .setCustomKey("resource_id", userData.resource_id.toString())
            FirebaseCrashlytics.getInstance()
                .setCustomKey("app_name", BuildConfig.FLAVOR)
        } catch (e: Exception) {
            Timber.e(e)
        }
    }

    /**
     * The second argument is an index into screenTitles and screenIcons and equals the item's
     * position in the returned list, with SpaceItem rows occupying the skipped indices; for
     * example the first spacer sits at index 6 in the first list, so the settings row gets 7.
     * Adding or removing a row means updating every later index and the matching string and icon
     * arrays.
     */
    private fun getMenuItemList(): MutableList<DrawerItem<out DrawerAdapter.ViewHolder>> {
        // This flavor's list has no prescriptions or certificates rows, giving 18 rows against 20
        // in the other list.
        return if (BuildConfig.FLAVOR == "jivi") {
            mutableListOf(
                createItemFor(MENU_MY_ACCOUNT, 0),
                createItemFor(MENU_MY_FAMILY, 1),
                createItemFor(MENU_MY_RECORDS, 2),
                createItemFor(MENU_MY_INVOICES, 3),
                createItemFor(MENU_MY_ACTIVITIES, 4),
                createItemFor(MENU_ORDER_HISTORY, 5),
                SpaceItem(24),
                createItemFor(MENU_SETTINGS, 7),
                createItemFor(MENU_INVITE_YOUR_FRIENDS, 8),
                createItemFor(MENU_FEEDBACK, 9),
                createItemFor(MENU_WRITE_REVIEW, 10),
                SpaceItem(24),
                createItemFor(MENU_ABOUT_US, 12),
                createItemFor(MENU_TERMS_AND_CONDITIONS, 13),
                createItemFor(MENU_PRIVACY_POLICY, 14),
                createItemFor(MENU_VERSION, 15),
                SpaceItem(24),
                createItemFor(MENU_LOGOUT, 17)
            )
        } else {
            mutableListOf(
                createItemFor(MENU_MY_ACCOUNT, 0),
                createItemFor(MENU_MY_FAMILY, 1),
                createItemFor(MENU_MY_PRESCRIPTIONS, 2),
                createItemFor(MENU_MY_RECORDS, 3),
                createItemFor(MENU_MY_INVOICES, 4),
                createItemFor(MENU_MY_CERTIFICATES, 5),
                createItemFor(MENU_MY_ACTIVITIES, 6),
                createItemFor(MENU_ORDER_HISTORY, 7),
                SpaceItem(24),
                createItemFor(MENU_SETTINGS, 9),
                createItemFor(MENU_INVITE_YOUR_FRIENDS, 10),
                createItemFor(MENU_FEEDBACK, 11),
                createItemFor(MENU_WRITE_REVIEW, 12),
                SpaceItem(24),
                createItemFor(MENU_ABOUT_US, 14),
                createItemFor(MENU_TERMS_AND_CONDITIONS, 15),
                createItemFor(MENU_PRIVACY_POLICY, 16),
                createItemFor(MENU_VERSION, 17),
                SpaceItem(24),
                createItemFor(MENU_LOGOUT, 19)
            )
        }
    }

    /**
     * Sets the toolbar height per flavor and switches between the title text and the logo; in one
     * flavor two bottom navigation items are also removed before the listener is attached.
     */
    private fun viewInit() {
        // The cast throws if the toolbar is missing or its layout params are not RelativeLayout
        // params, so the toolbar must sit in a RelativeLayout.
        val params: RelativeLayout.LayoutParams =
            findViewById<Toolbar>(R.id.toolbar)?.layoutParams as RelativeLayout.LayoutParams
        // The flavor is the one sent to Crashlytics as app_name.
        // Each branch applies only when it equals the name being compared.
        if (BuildConfig.FLAVOR == "soldarelConnect") {
            // These heights are raw pixels, not dp, so the on-screen size varies with screen
            // density.
            params.height = 150
            findViewById<TextView>(R.id.textViewToolbarTitle)?.visibility = View.VISIBLE
            findViewById<TextView>(R.id.textViewToolbarTitle)?.visibility = View.VISIBLE
            findViewById<ImageView>(R.id.imageViewAppLogo)?.visibility = View.GONE
            // With these ids removed, the matching branches in onNavigationItemSelected are never
            // reached in this flavor.
            findViewById<BottomNavigationView>(R.id.bottomNav).menu.removeItem(R.id.navigation_services)
            findViewById<BottomNavigationView>(R.id.bottomNav).menu.removeItem(R.id.navigation_departments)
        } else if (BuildConfig.FLAVOR == "mysteriousMinds") {
            params.height = 300
            findViewById<TextView>(R.id.textViewToolbarTitle)?.visibility = View.GONE
            findViewById<ImageView>(R.id.imageViewAppLogo)?.visibility = View.VISIBLE
        } else if (BuildConfig.FLAVOR == "marhamHerbal") {
            params.height = 300
            findViewById<TextView>(R.id.textViewToolbarTitle)?.visibility = View.GONE
            findViewById<ImageView>(R.id.imageViewAppLogo)?.visibility = View.VISIBLE
        } else {
            params.height = 180
            findViewById<TextView>(R.id.textViewToolbarTitle)?.visibility = View.GONE
            findViewById<ImageView>(R.id.imageViewAppLogo)?.visibility = View.VISIBLE
        }
        // The changed params are assigned back so the toolbar is laid out again with the new
        // height.
        findViewById<Toolbar>(R.id.toolbar)?.layoutParams = params

        findViewById<BottomNavigationView>(R.id.bottomNav)?.setOnNavigationItemSelectedListener(this)
    }

    /**
     * pos is the adapter position, turned into a title through screenTitles and dispatched by
     * string match; a title that matches no constant, such as a spacer entry, falls through with
     * no action.
     */
    override fun onItemSelected(pos: Int) {
        AppAndroidUtils.hideKeyboard(this)

        val selectedScreen: String? = screenTitles?.get(pos)

        // The version row leaves the drawer open and has no branch below, so tapping it only hides
        // the keyboard.
        if (selectedScreen != MENU_VERSION) {
            slidingRootNav?.closeMenu()
        }

        when (selectedScreen) {
            MENU_MY_ACCOUNT -> {
                openMyAccountActivity()
            }
            MENU_MY_FAMILY -> {
                openMyFamilyActivity()
            }
            MENU_MY_PRESCRIPTIONS -> {
                openMyPrescriptionsActivity()
            }
            MENU_MY_RECORDS -> {
                openMyRecordsActivity()
            }
            MENU_MY_INVOICES -> {
                openMyInvoicesActivity()
            }
            MENU_MY_CERTIFICATES -> {
                openMyCertificatesActivity()
            }
            MENU_MY_ACTIVITIES -> {
                openMyActivitiesActivity()
            }
            // The order history row reuses the patient list screen, telling it which history to
            // show through this key.
            MENU_ORDER_HISTORY -> {
                openPatientListActivity("ORDER_MEDICINE_HISTORY")
            }
            MENU_SETTINGS -> {
                openSettingsActivity()
            }
            MENU_INVITE_YOUR_FRIENDS -> {
                AppAndroidUtils.shareApp(this)
            }
            // In one flavor the help row opens the dialer through ACTION_DIAL with a fixed number
            // filled in, which does not place the call; other flavors send feedback instead.
            MENU_FEEDBACK -> {
                if(BuildConfig.FLAVOR == "spiritualhomeopathy"){
                    val callIntent = Intent(Intent.ACTION_DIAL, Uri.fromParts("tel", "5550100199", null))
                    startActivity(callIntent)
                }else {
                    AppAndroidUtils.sendFeedback(this)
                }
            }
            // Here and in the terms and privacy rows, the flavor picks which string resources
            // supply the page URL and the title passed to the web view screen.
            MENU_WRITE_REVIEW -> {
                if(BuildConfig.FLAVOR == "spiritualhomeopathy"){
                    val appReviewUrl: String = getString(R.string.hint_app_review_url_spiritual_homeopathy)
                    val appReviewUrlMsg: String = getString(R.string.hint_spiritual_homeopathy_write_review_conditions)
                    openWebViewActivity(appReviewUrl, appReviewUrlMsg)
                }else {
                    AppAndroidUtils.rateApp(this)
                }
            }
            MENU_ABOUT_US -> {
                openAboutUsActivity()
            }
            MENU_TERMS_AND_CONDITIONS -> {
                if(BuildConfig.FLAVOR == "sihhatClinick"){
                    val appTermsAmpCondition: String = getString(R.string.hint_app_terms_url_sihhat)
                    val strTermsAmpCondition: String = getString(R.string.hint_terms_amp_conditions)
                    openWebViewActivity(appTermsAmpCondition, strTermsAmpCondition)
                }else if(BuildConfig.FLAVOR == "spiritualhomeopathy"){
                    val appTermsAmpCondition: String = getString(R.string.hint_app_terms_url_spiritual_homeopathy)
                    val strTermsAmpCondition: String = getString(R.string.hint_terms_amp_conditions)
                    openWebViewActivity(appTermsAmpCondition, strTermsAmpCondition)
                } else {
                    val appTermsAmpCondition: String = getString(R.string.hint_app_terms_url)
                    val strTermsAmpCondition: String = getString(R.string.hint_terms_amp_conditions)
                    openWebViewActivity(appTermsAmpCondition, strTermsAmpCondition)
                }
            }
            MENU_PRIVACY_POLICY -> {
                if(BuildConfig.FLAVOR == "spiritualhomeopathy"){
                    val appPrivacyPolicy: String = getString(R.string.hint_app_privacy_policy_spiritual_homeopathy)
                    val strPrivacyPolicy: String = getString(R.string.hint_privacy_policy)
                    openWebViewActivity(appPrivacyPolicy, strPrivacyPolicy)
                } else {
                    val appPrivacyPolicy: String = getString(R.string.hint_app_privacy)
                    val strPrivacyPolicy: String = getString(R.string.hint_privacy_policy)
                    openWebViewActivity(appPrivacyPolicy, strPrivacyPolicy)
                }
            }
            // Logout only asks for confirmation here; the request is sent from the dialog's
            // positive button.
            MENU_LOGOUT -> {
                showLogoutDialog()
            }
        }
    }

    /**
     * navigation_family does not change the fragment; it opens the drawer menu.
     */
    override fun onNavigationItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            R.id.navigation_activities -> {
                replaceWithActivitiesFragment()
            }
            R.id.navigation_departments -> {
                replaceWithDepartmentsFragment()
            }
            R.id.navigation_family -> {
                slidingRootNav?.openMenu()
            }
            R.id.navigation_home -> {
                replaceWithHomeFragment()
            }
            R.id.navigation_services -> {
                replaceWithServicesFragment()
            }
        }
        // Returning true marks the tapped item as selected in the bar for every item, including
        // the one that only opens the drawer.
        return true
    }

    private fun showLogoutDialog() {
        AppAndroidUtils.openAlertDialog(
            this,
            "Logout?",
            "Are you sure want to logout?",
            object :
                AppAndroidUtils.OnAlertDialogSelectListener {
                override fun onPositiveButtonClick() {
                    // Without a network the request is not sent and the no-internet dialog is
                    // shown instead.
                    if (AppAndroidUtils.isNetWorkAvailableNoMsg()) {
                        callLogout()
                    } else {
                        showNoInternetDialog()
                    }
                }
            }
        )
    }

    /**
     * The request runs on the io scheduler and its result is delivered on the main thread; the
     * loader is dismissed in each outcome before the response is handled.
     */
    private fun callLogout() {
        showLoader()
        disposableGetChildList =
            RetrofitApiClient.createService(ApiInterface::class.java).callLogout().observeOn(
                AndroidSchedulers.mainThread()
            ).subscribeOn(Schedulers.io())
                .subscribe(
                    { response ->
                        dismissLoader()
                        // A successful logout and a 401 are both passed to
                        // handleAuthorizationFailed; only a success also shows the server's
                        // message.
                        if (response.isSuccessful) {
                            showToast(response?.body()?.message)
                            handleAuthorizationFailed()
                        } else if (response.code() == 401) {
                            handleAuthorizationFailed()
                        } else {
                            // Other HTTP errors show the message parsed from the error body, while
                            // network or parsing exceptions reach the error callback below.
                            showAPIErrorDialog(ErrorUtils.parseError(response).message)
                        }
                    }, {
                        dismissLoader()
                        showErrorDialog()
                    }
                )
    }

    /**
     * Back first closes an open drawer, then returns to the home fragment from any other fragment,
     * and only on home starts the press-twice exit.
     */
    override fun onBackPressed() {
        AppAndroidUtils.hideKeyboard(this)
        if (slidingRootNav?.isMenuClosed == false) {
            slidingRootNav?.closeMenu()
        } else {
            if (getCurrentFragment() == mHomeFragment) {
                onExit()
            } else {
                replaceWithHomeFragment()
            }
        }
    }

    /**
     * The row's icon and title come from screenIcons and screenTitles at position, so a position
     * beyond either array throws; icon and text keep the same dim gray and black tints whether the
     * row is selected or not.
     */
    private fun createItemFor(name: String, position: Int): DrawerItem<*> {
        return SimpleItem(this.screenIcons?.get(position), this.screenTitles?.get(position))
            .withIconTint(this.color(R.color.Gray_DimGray))
            .withTextTint(this.color(R.color.black))
            .withSelectedIconTint(this.color(R.color.Gray_DimGray))
            .withSelectedTextTint(this.color(R.color.black))
    }


    private fun color(res: Int): Int {
        return ContextCompat.getColor(this, res)
    }

    /**
     * The chosen title array must line up, index for index, with the positions used in
     * getMenuItemList and with the MENU_ constants.
     */
    private fun loadScreenTitles(): Array<String> {
        return if (BuildConfig.FLAVOR == "jivi") {
            resources.getStringArray(R.array.ld_activityScreenTitlesJivi)
        } else {
            resources.getStringArray(R.array.ld_activityScreenTitles)
        }
    }

    /**
     * Reads each entry's resource id from the typed array; an entry with no resource gives 0 and
     * stays null in the result, so that row has no icon. The two branches differ only in which
     * array resource they read.
     */
    private fun loadScreenIcons(): Array<Drawable?> {
        if (BuildConfig.FLAVOR == "jivi") {
            val ta = resources.obtainTypedArray(R.array.ld_activityScreenIconsJivi)
            val icons = arrayOfNulls<Drawable>(ta.length())
            for (i in 0 until ta.length()) {
                val id = ta.getResourceId(i, 0)
                if (id != 0) {
                    icons[i] = ContextCompat.getDrawable(this, id)
                }
            }
            // recycle must come after the last read, because the TypedArray cannot be used once it
            // is recycled.
            ta.recycle()
            return icons
        } else {
            val ta = resources.obtainTypedArray(R.array.ld_activityScreenIcons)
            val icons = arrayOfNulls<Drawable>(ta.length())
            for (i in 0 until ta.length()) {
                val id = ta.getResourceId(i, 0)
                if (id != 0) {
                    icons[i] = ContextCompat.getDrawable(this, id)
                }
            }
            ta.recycle()
            return icons
        }
    }

    /**
     * Forwarding to EasyPermissions is what turns the system result into onPermissionsGranted or
     * onPermissionsDenied calls.
     */
    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<String>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this)
    }

    override fun onPermissionsGranted(requestCode: Int, perms: MutableList<String>) {
    }

    /**
     * Every denial shows the camera message whatever the request code; openScannerActivity is the
     * only place here that requests permissions.
     */
    override fun onPermissionsDenied(requestCode: Int, perms: MutableList<String>) {
        showToast(getString(R.string.camera_permission))
    }

    /**
     * The first call sets the flag and shows the press-again toast; a second call within 2000 ms
     * finishes the activity. Example: presses at 0 ms and 1500 ms exit, while presses at 0 ms and
     * 2500 ms only show the toast twice.
     */
    private fun onExit() {
        try {
            if (doubleBackToExitPressedOnce) {
                finish()
                return
            }
            this.doubleBackToExitPressedOnce = true
            Toast.makeText(
                this,
                resources.getString(R.string.hint_press_again),
                Toast.LENGTH_SHORT
            ).show()

            // The no-argument Handler uses the current thread's looper, which is the main thread
            // here because back presses arrive on it.
            Handler().postDelayed({ doubleBackToExitPressedOnce = false }, 2000)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Disposing here drops the logout result if the screen stops before the response arrives, so
     * no dialog or toast is shown on a stopped activity; the loader is dismissed as well.
     */
    override fun onStop() {
        super.onStop()
        disposableGetChildList?.dispose()
        dismissLoader()
    }
}

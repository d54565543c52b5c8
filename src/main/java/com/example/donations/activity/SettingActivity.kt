/*
 * Shows and edits the donation app's settings, which live in the private SharedPreferences file
 * named DONATION_APP. onCreate binds every form view and gives each spinner an adapter built from
 * a string-array resource. It then registers two image pickers and calls fillForm, which reads
 * each key with a default and copies it into its view. Nothing is written until the save menu item
 * runs saveForm, which checks the three inactivity fields and eight color fields, then writes
 * every key through one editor. Picked images stay in memory as bitmaps, each with a flag, and are
 * Base64-encoded only at save time. Inactivity times are edited in seconds but stored as
 * milliseconds.
 */
package com.example.donations.activity

import android.content.Intent
import android.content.SharedPreferences
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Color
import android.os.Bundle
import android.provider.MediaStore
import android.text.InputFilter
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.util.Base64
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.widget.ArrayAdapter
import android.widget.Button
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.Spinner
import android.widget.TextView
import androidx.activity.OnBackPressedCallback
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.SwitchCompat
import com.example.donations.Preferences
import com.example.donations.R
import com.example.donations.UtilsHelper
import com.github.dhaval2404.colorpicker.ColorPickerDialog
import com.github.dhaval2404.colorpicker.model.ColorShape
import java.io.ByteArrayOutputStream

/**
 * Every lateinit view field below is assigned in onCreate before fillForm runs; reading one
 * earlier throws UninitializedPropertyAccessException.
 */
class SettingActivity : AppCompatActivity() {


    /**
     * Opened once in onCreate; fillForm reads and saveForm writes through this handle, so the key
     * strings used in those two methods must match exactly.
     */
    private lateinit var sharedPreferences: SharedPreferences
    private lateinit var testModeSwitch: SwitchCompat
    private lateinit var currencyOptions: Spinner
    private lateinit var preText: EditText

    private lateinit var charityLogo: ImageView
    private lateinit var selectCharityLogoBtn: Button

    private lateinit var charityName: EditText
    private lateinit var fppIp: EditText
    private lateinit var fppIpLayout: LinearLayout
    private lateinit var fppIpTextLayout: TextView
    private lateinit var displayOptions: Spinner
    private lateinit var hideCustomAmount: SwitchCompat
    private lateinit var customAmountAlert: EditText

    private lateinit var headerBackgroundColor: EditText
    private lateinit var headerBackgroundColorPreview: View
    private lateinit var headerTextColor: EditText
    private lateinit var headerTextColorPreview: View

    private lateinit var backgroundColor: EditText
    private lateinit var backgroundColorPreview: View
    private lateinit var backgroundImage: ImageView
    private lateinit var selectBackgroundImageBtn: Button
    private lateinit var backgroundOptions: Spinner

    private lateinit var bodyTextColor: EditText
    private lateinit var bodyTextColorPreview: View

    private lateinit var buttonColor: EditText
    private lateinit var buttonColorPreview: View
    private lateinit var buttonTextColor: EditText
    private lateinit var buttonTextColorPreview: View

    /**
     * Limited while typing by MinMaxFilter to whole numbers 1 through 100, but stored as raw text.
     */
    private lateinit var donationBoxTransparency: EditText

    private lateinit var jukeboxIp: EditText
    private lateinit var systemPin: EditText
    private lateinit var target: EditText
    private lateinit var  hideDonateToday: SwitchCompat
    private lateinit var  hideDonateButton: SwitchCompat

    private lateinit var boxesPerHorizontal: EditText
    private lateinit var boxesPerVertical: Spinner

    private lateinit var thankYouMessage: EditText
    private lateinit var thankYouBgColor: EditText
    private lateinit var thankYouBgColorPreview: View
    private lateinit var thankYouTextColor: EditText
    private lateinit var thankYouTextColorPreview: View

    private lateinit var startupOptions: Spinner

    /**
     * Holds the logo picked in this session. newImage tells saveForm to encode this bitmap rather
     * than carry over the stored logo string; both are reset only after a successful save.
     */
    private var selectedImage: Bitmap? = null
    private var newImage: Boolean = false

    /**
     * Same pairing as the logo fields, for the background image.
     */
    private var selectedBackgroundImage: Bitmap? = null
    private var newBackgroundImage: Boolean = false

    private lateinit var enableGiftAid: SwitchCompat

    private lateinit var includeGiftAidInTotalSwitch: SwitchCompat

    private lateinit var googleMapsApiKey: EditText

    private lateinit var customDonationMaxAmount: EditText

    /**
     * The three inactivity fields are edited in whole seconds; saveForm converts them to
     * milliseconds and fillForm converts them back.
     */
    private lateinit var inactivityAskGiftAid: EditText

    private lateinit var inactivityFillGiftAid: EditText

    private lateinit var inactivityCustomDonation: EditText

    private lateinit var justGiveType: Spinner
    private lateinit var justGiveShortName: EditText
    private lateinit var otherTableIpAddress: EditText

    /**
     * Get selected SDK
     */
    private fun getSelectSdk(): String {
        // Read fresh on each call; onCreate compares the result with one fixed string to decide
        // whether to hide the fpp IP row.
        return Preferences.getSdkSelect(this)
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Must come before the findViewById calls below, which look up views in this layout.
        setContentView(R.layout.activity_settings)

        // get local storage
        sharedPreferences = getSharedPreferences("DONATION_APP", MODE_PRIVATE)

        // get the form elements
        testModeSwitch = findViewById(R.id.testModeSwitch)
        currencyOptions = findViewById(R.id.currencyOptions)

        preText = findViewById(R.id.preText)

        charityLogo = findViewById(R.id.charityLogo)
        selectCharityLogoBtn = findViewById(R.id.selectCharityLogoBtn)


        charityName = findViewById(R.id.charityName)

        // The two layout views are what get hidden for the torlatro SDK; fppIp itself stays bound,
        // and saveForm still reads it.
        fppIpLayout = findViewById(R.id.fppIpLayout)
        fppIp = findViewById(R.id.fppIp)
        fppIpTextLayout = findViewById(R.id.fppIpTextLayout)
        displayOptions  = findViewById(R.id.displayOptions)
        hideCustomAmount  = findViewById(R.id.hideCustomAmountSwitch)
        customAmountAlert = findViewById(R.id.customAmountAlert)

        headerBackgroundColor = findViewById(R.id.headerBackgroundColor)
        headerBackgroundColorPreview = findViewById(R.id.headerBackgroundColorPreview)
        headerTextColor = findViewById(R.id.headerTextColor)
        headerTextColorPreview = findViewById(R.id.headerTextColorPreview)

        backgroundColor = findViewById(R.id.backgroundColor)
        backgroundColorPreview = findViewById(R.id.backgroundColorPreview)
        backgroundImage = findViewById(R.id.backgroundImage)
        selectBackgroundImageBtn = findViewById(R.id.selectBackgroundImageBtn)
        backgroundOptions = findViewById(R.id.backgroundOptions)

        bodyTextColor = findViewById(R.id.bodyTextColor)
        bodyTextColorPreview = findViewById(R.id.bodyTextColorPreview)

        buttonColor = findViewById(R.id.buttonColor)
        buttonColorPreview = findViewById(R.id.buttonColorPreview)
        buttonTextColor = findViewById(R.id.buttonTextColor)
        buttonTextColorPreview = findViewById(R.id.buttonTextColorPreview)

        donationBoxTransparency = findViewById(R.id.donation_box_transparency)
        // Runs on every edit and rejects any change whose resulting text is not an integer in
        // 1..100; see MinMaxFilter for how deletions still get through.
        donationBoxTransparency.filters = arrayOf<InputFilter>(MinMaxFilter(1, 100))

        jukeboxIp = findViewById(R.id.jukeboxIp)
        systemPin = findViewById(R.id.systemPin)
        target = findViewById(R.id.target)
        hideDonateToday = findViewById(R.id.hideDonateTodaySwitch)
        hideDonateButton = findViewById(R.id.hideDonateBtnSwitch)

        boxesPerHorizontal = findViewById(R.id.boxesPerHorizontal)
        boxesPerVertical = findViewById(R.id.boxesPerVertical)

        thankYouMessage = findViewById(R.id.thankYouMessage)
        thankYouBgColor = findViewById(R.id.thankYouBgColor)
        thankYouBgColorPreview = findViewById(R.id.thankYouBgColorPreview)
        thankYouTextColor = findViewById(R.id.thankYouTextColor)
        thankYouTextColorPreview = findViewById(R.id.thankYouTextColorPreview)

        startupOptions = findViewById(R.id.startupOptions)

        enableGiftAid = findViewById(R.id.enableGiftAidBtnSwitch)

        includeGiftAidInTotalSwitch = findViewById(R.id.includeGiftAidInTotalSwitch)

        googleMapsApiKey = findViewById(R.id.google_maps_api_key)

        customDonationMaxAmount = findViewById(R.id.customDonationMaxAmount)

        inactivityAskGiftAid = findViewById(R.id.inactivityAskGiftAid)

        inactivityFillGiftAid = findViewById(R.id.inactivityFillGiftAid)

        inactivityCustomDonation = findViewById(R.id.inactivityCustomDonation)

        justGiveType = findViewById(R.id.justGiveType)

        justGiveShortName = findViewById(R.id.justGiveShortName)

        otherTableIpAddress = findViewById(R.id.otherTableIpAddress)

        // Display options spinner
        val options = resources.getStringArray(R.array.displayOptionsSpinnerValue)
        // Each adapter built here is passed to fillForm, which maps a stored string back to a
        // position with getPosition. The option strings in these arrays are therefore exactly what
        // gets stored, and fillForm must run after all six adapters exist.
        val arrayAdp = ArrayAdapter(
            this,
            android.R.layout.simple_spinner_dropdown_item,
            options
        )
        displayOptions.adapter = arrayAdp


        // Background options spinner
        val bOptions = resources.getStringArray(R.array.backgroundOptionsSpinnerValue)
        val arrayAdpBo = ArrayAdapter(
            this,
            android.R.layout.simple_spinner_dropdown_item,
            bOptions
        )
        backgroundOptions.adapter = arrayAdpBo

        // Start options spinner
        val startUpOptions = resources.getStringArray(R.array.startupOptionsSpinnerValue)
        val arrayAdpStartUpOptions = ArrayAdapter(
            this,
            android.R.layout.simple_spinner_dropdown_item,
            startUpOptions
        )
        startupOptions.adapter = arrayAdpStartUpOptions

        // Boxes per vertical
        val boxVertOptions = resources.getStringArray(R.array.boxesPerVerticalSpinnerValue)
        val arrayAdpBoxVertOptions = ArrayAdapter(
            this,
            android.R.layout.simple_spinner_dropdown_item,
            boxVertOptions
        )
        boxesPerVertical.adapter = arrayAdpBoxVertOptions

        // Just Give Type
        val justGiveTypeOptions = resources.getStringArray(R.array.justGivingTypeSpinnerValue)
        val arrayAdpJustGiveTypeOptions = ArrayAdapter(
            this,
            android.R.layout.simple_spinner_dropdown_item,
            justGiveTypeOptions
        )
        justGiveType.adapter = arrayAdpJustGiveTypeOptions

        // Currency options
        val curOptions = resources.getStringArray(R.array.currencyOptionsSpinnerValue)
        val arrayAdpCurOptions = ArrayAdapter(
            this,
            android.R.layout.simple_spinner_dropdown_item,
            curOptions
        )
        currencyOptions.adapter = arrayAdpCurOptions


        // Registered here because the Activity Result API requires registration before the
        // activity is started. A null Uri means the user left the picker without choosing, so the
        // current logo and flag are kept.
        val galleryImages = registerForActivityResult(ActivityResultContracts.GetContent()) { result ->
            if (result != null) {
                // The bitmap is loaded at full size and held in memory until the next save.
                selectedImage = MediaStore.Images.Media.getBitmap(contentResolver, result)
                charityLogo!!.setImageBitmap(selectedImage)
                newImage = true
            }
        }

        // Second launcher with the same flow, but it fills the background image and its own flag.
        val galleryImagess = registerForActivityResult(ActivityResultContracts.GetContent()) { result ->
            if (result != null) {
                selectedBackgroundImage = MediaStore.Images.Media.getBitmap(contentResolver, result)
                backgroundImage!!.setImageBitmap(selectedBackgroundImage)
                newBackgroundImage = true
            }
        }

        // The MIME filter limits the picker to images; the chosen image arrives in the callback
        // registered above, not here.
        selectCharityLogoBtn!!.setOnClickListener {
            galleryImages.launch("image/*");
        }

        selectBackgroundImageBtn!!.setOnClickListener {
            galleryImagess.launch("image/*");
        }


        // Pull the data form the local storage and fill the form
        fillForm(arrayAdp, arrayAdpBo, arrayAdpStartUpOptions, arrayAdpBoxVertOptions, arrayAdpJustGiveTypeOptions, arrayAdpCurOptions)

        // The color previews double as buttons. Each opens the picker with a fixed starting color
        // rather than the field's current text, and a chosen color rewrites both the paired
        // EditText and the preview.
        headerBackgroundColorPreview.setOnClickListener {
            openColorPicker(
                "Select Header Background Color",
                "#636363",
                headerBackgroundColor,
                headerBackgroundColorPreview
            )
        }

        headerTextColorPreview.setOnClickListener {
            openColorPicker(
                "Select Header Text Color",
                "#FFFFFF",
                headerTextColor,
                headerTextColorPreview
            )
        }

        backgroundColorPreview.setOnClickListener {
            openColorPicker(
                "Select Background Color",
                "#000435",
                backgroundColor,
                backgroundColorPreview
            )
        }

        bodyTextColorPreview.setOnClickListener {
            openColorPicker(
                "Select Body Text Color",
                "#FFFFFF",
                bodyTextColor,
                bodyTextColorPreview
            )
        }

        buttonColorPreview.setOnClickListener {
            openColorPicker(
                "Select Button Color",
                "#FF3700B3",
                buttonColor,
                buttonColorPreview
            )
        }

        buttonTextColorPreview.setOnClickListener {
            openColorPicker(
                "Select Button Text Color",
                "#FFFFFF",
                buttonTextColor,
                buttonTextColorPreview
            )
        }

        thankYouBgColorPreview.setOnClickListener {
            openColorPicker(
                "Select Thank You Background Color",
                "#198754",
                thankYouBgColor,
                thankYouBgColorPreview
            )
        }

        thankYouTextColorPreview.setOnClickListener {
            openColorPicker(
                "Select Thank You Text Color",
                "#FFFFFF",
                thankYouTextColor,
                thankYouTextColorPreview
            )
        }

        // hide or show specific items based on SDK
        if (getSelectSdk() == "torlatro") {
            // With torlatro the fpp IP row is only hidden. saveForm still writes whatever the hidden
            // field holds.
            fppIpLayout.visibility = View.GONE
            fppIpTextLayout.visibility = View.GONE
        }

        // CUSTOM BACK BUTTON
        onBackPressedDispatcher.addCallback(this, object : OnBackPressedCallback(true) {
            // The system back gesture goes to StartActivity and finishes this screen without
            // saving, so unsaved edits and picked images are dropped.
            override fun handleOnBackPressed() {
                val intent = Intent(this@SettingActivity, StartActivity::class.java)
                startActivity(intent)
                finish()
            }
        })

    }

    override fun onCreateOptionsMenu(menu :Menu): Boolean {
        // Inflate the menu; this adds items to the action bar if it is present.
        menuInflater.inflate(R.menu.setting_menu, menu)
        return super.onCreateOptionsMenu(menu)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return when (item.itemId) {
            R.id.action_back -> {
                // The toolbar back item goes to MainActivity instead, and like the system back it
                // does not save.
                val intent = Intent(this, MainActivity::class.java)
                startActivity(intent)
                finish()
                true
            }
            R.id.action_save -> {
                // saveForm may stop with an error alert; the screen stays open in both outcomes.
                saveForm()
                true
            }
            else -> super.onOptionsItemSelected(item)
        }
    }

    /**
     * Save form to local storage
     */
    private fun saveForm() {
        // Checked first because secondsToMillis throws on empty or non-numeric text. For example,
        // " 45 " trims to 45 and passes, while "" or "4.5" fails and nothing is saved. A number
        // too large for Int also gives null here.
        if (listOf(inactivityAskGiftAid, inactivityFillGiftAid, inactivityCustomDonation).any { it.text.toString().trim().toIntOrNull() == null }) {
            UtilsHelper.customAlert(this, "Error", "Inactivity times must be whole numbers of seconds", "red")
            return
        }
         // Get all the values
        val testModeSwitch = testModeSwitch.isChecked
        // selectedItem.toString() stores the option's display text, which fillForm later matches
        // with getPosition.
        val currencyOptions = currencyOptions.selectedItem.toString()
        val preText = preText.text.toString()

        val charityName = charityName.text.toString()
        val displayOptions = displayOptions.selectedItem.toString()
        val fppIp = fppIp.text.toString()
        val hideCustomAmountSwitch = hideCustomAmount.isChecked
        val customAudienceText = customAmountAlert.text.toString()

        val headerBackgroundColor = headerBackgroundColor.text.toString()
        val headerTextColor = headerTextColor.text.toString()

        val backgroundColor = backgroundColor.text.toString()

        val bodyTextColor = bodyTextColor.text.toString()

        val buttonColor = buttonColor.text.toString()
        val buttonTextColor = buttonTextColor.text.toString()

        // Stored as text even though the filter keeps it numeric; an emptied field is saved as an
        // empty string.
        val donationBoxTransparency = donationBoxTransparency.text.toString()

        val jukeboxIp = jukeboxIp.text.toString()
        val systemPin = systemPin.text.toString()
        val target = target.text.toString()
        val hideDonateTodaySwitch = hideDonateToday.isChecked
        val hideDonationBtnSwitch = hideDonateButton.isChecked

        val boxesPerHorizontal = boxesPerHorizontal.text.toString()
        val boxesPerVertical = boxesPerVertical.selectedItem.toString()

        val thankYouMessage = thankYouMessage.text.toString()
        val thankYouBgColor = thankYouBgColor.text.toString()
        val thankYouTextColor = thankYouTextColor.text.toString()

        val startupOptions = startupOptions.selectedItem.toString()

        val enableGiftAidSwitch = enableGiftAid.isChecked

        val includeGiftAidInTotalSwitch = includeGiftAidInTotalSwitch.isChecked

        val googleMapsApiKey = googleMapsApiKey.text.toString()

        val customDonationMaxAmount = customDonationMaxAmount.text.toString()

        val inactivityAskGiftAid = inactivityAskGiftAid.text.toString()
        // Example: "60" becomes 60000 milliseconds, which is written with putLong below.
        val intInactivityAskGiftAid = secondsToMillis(inactivityAskGiftAid)

        val inactivityFillGiftAid = inactivityFillGiftAid.text.toString()
        val intInactivityFillGiftAid = secondsToMillis(inactivityFillGiftAid)

        val inactivityCustomDonation = inactivityCustomDonation.text.toString()
        val intInactivityCustomDonation = secondsToMillis(inactivityCustomDonation)

        val justGiveType = justGiveType.selectedItem.toString()

        val justGiveShortName = justGiveShortName.text.toString()

        val otherTableIpAddress = otherTableIpAddress.text.toString()

        // Count the invalid colors
        var validColors = 0

        // Check if each hex color is valid using the regex pattern

        if (!isValidHexColor(headerBackgroundColor)) {
            // Each of the eight color fields adds one when it fails isValidHexColor. The count is
            // only compared with zero, so a single bad field blocks the whole save.
            validColors++
        }
        if (!isValidHexColor(headerTextColor)) {
            validColors++
        }

        if (!isValidHexColor(backgroundColor)) {
            validColors++
        }

        if (!isValidHexColor(bodyTextColor)) {
            validColors++
        }

        if (!isValidHexColor(buttonColor)) {
            validColors++
        }

        if (!isValidHexColor(buttonTextColor)) {
            validColors++
        }

        if (!isValidHexColor(thankYouBgColor)) {
            validColors++
        }

        if (!isValidHexColor(thankYouTextColor)) {
            validColors++
        }


        // A newly picked logo is encoded; otherwise the stored string is carried over, so saving
        // without picking keeps the existing logo.
        var image = ""
        if (newImage) {
            image = encodeToBase64(selectedImage)
        } else {
            // When no logo was ever stored, getString returns null and toString() turns it into
            // the text "null", which is what gets written. fillForm skips both that text and the
            // empty string.
            image = (sharedPreferences.getString("charity_logo", null) as String?).toString()
        }

        var backgroundImage = ""
        if (newBackgroundImage) {
            backgroundImage = encodeToBase64(selectedBackgroundImage)
        } else {
            // Same carry-over rule as the logo, including the "null" text when nothing is stored.
            backgroundImage = (sharedPreferences.getString("background_image", null) as String?).toString()
        }

        val backgroundOptions = backgroundOptions.selectedItem.toString()



        // The image encoding above has already run, but no key is written unless all eight colors
        // passed.
        if (validColors > 0) {
            UtilsHelper.customAlert(this, "Error", "You have some invalid colors set", "red")
        } else {

            // Save the data in local storage
            val editor = sharedPreferences.edit()
            // All keys go through one editor and a single apply(), so they are committed together
            // in memory and written to disk asynchronously.
            editor.putBoolean("test_mode", testModeSwitch)
            editor.putString("currency", currencyOptions)
            editor.putString("pre_text", preText)
            editor.putString("charity_logo", image)
            editor.putString("charity_name", charityName)
            editor.putString("display_option", displayOptions)
            editor.putString("fpp_ip", fppIp)
            editor.putBoolean("hide_custom_amount", hideCustomAmountSwitch)
            editor.putString("custom_amount_alert", customAudienceText)
            editor.putString("header_background_color", headerBackgroundColor)
            editor.putString("header_text_color", headerTextColor)
            editor.putString("background_color", backgroundColor)
            editor.putString("background_image", backgroundImage)
            editor.putString("background_option", backgroundOptions)
            editor.putString("body_text_color", bodyTextColor)
            editor.putString("button_color", buttonColor)
            editor.putString("button_text_color", buttonTextColor)
            editor.putString("donation_box_transparency", donationBoxTransparency)
            editor.putString("jukebox_ip", jukeboxIp)
            editor.putString("system_pin", systemPin)
            // An empty target is written as "0", the same value fillForm uses as its default, so
            // this method never stores an empty target.
            if (target == "") {
                editor.putString("target", "0")
            } else {
                editor.putString("target", target)
            }
            editor.putBoolean("hide_donate_text", hideDonateTodaySwitch)
            editor.putBoolean("hide_donate_btn", hideDonationBtnSwitch)
            editor.putString("boxes_per_horizontal", boxesPerHorizontal)
            editor.putString("boxes_per_vertical", boxesPerVertical)
            editor.putString("thank_you_message", thankYouMessage)
            editor.putString("thank_you_bg_color", thankYouBgColor)
            editor.putString("thank_you_text_color", thankYouTextColor)
            editor.putString("start_up", startupOptions)
            editor.putBoolean("enable_gift_aid", enableGiftAidSwitch)
            editor.putBoolean("include_gift_aid_in_total", includeGiftAidInTotalSwitch)
            editor.putString("google_maps_api_key", googleMapsApiKey)
            editor.putString("custom_donation_max_amount", customDonationMaxAmount)
            // The inactivity keys are stored as Long while most other keys are strings; reading
            // them back with getString would throw ClassCastException.
            editor.putLong("inactivity_ask_gift_aid", intInactivityAskGiftAid)
            editor.putLong("inactivity_fill_gift_aid", intInactivityFillGiftAid)
            editor.putLong("inactivity_custom_donation", intInactivityCustomDonation)
            editor.putString("just_give_type", justGiveType)
            editor.putString("just_give_short_name", justGiveShortName)
            editor.putString("other_table_ip_address", otherTableIpAddress)

            editor.apply()
            // The flags are cleared only here, after a successful write, so a save rejected for
            // bad colors keeps the picked images pending for the next attempt.
            newImage = false;
            newBackgroundImage = false;
            UtilsHelper.customAlert(this, "Info", "Setting Saved", "green")
        }
    }
    /**
     * Reads every setting key with a default and copies it into its view. The adapters passed in
     * must be the ones attached to the matching spinners, because each stored string is turned
     * back into a position with getPosition, which returns -1 when the string is not among the
     * options. Stored color strings are also run through Color.parseColor to paint each preview.
     */
    private fun fillForm(
        arrayAdp: ArrayAdapter<String>, bOptions: ArrayAdapter<String>, startUpOptions: ArrayAdapter<String>,
        bVerOptions: ArrayAdapter<String>, justGiveTypeOptions: ArrayAdapter<String>,
        cOptions: ArrayAdapter<String>) {
        // Retrieving values from shared preferences
        val spTestModeSwitch = sharedPreferences.getBoolean("test_mode", true)
        // Each default in this block is what the form shows before the first save.
        val spCurrency = sharedPreferences.getString("currency", "GBP")
        val spPreText = sharedPreferences.getString("pre_text", "")
        val spCharityLogo = sharedPreferences.getString("charity_logo", "")
        val spCharityName = sharedPreferences.getString("charity_name", "Charity Name")
        val spDisplayOption = sharedPreferences.getString("display_option", "Charity Name")
        val spFppIp = sharedPreferences.getString("fpp_ip", "")
        val spHideCustomAmount = sharedPreferences.getBoolean("hide_custom_amount", false)
        val spCustomAmountAlert = sharedPreferences.getString("custom_amount_alert", "")
        val spHeaderBackgroundColor = sharedPreferences.getString("header_background_color", "#636363")
        val spHeaderTextColor = sharedPreferences.getString("header_text_color", "#FFFFFF")
        val spBackgroundColor = sharedPreferences.getString("background_color", "#000435")
        val spBackgroundImage = sharedPreferences.getString("background_image", "")
        val spBackgroundOption = sharedPreferences.getString("background_option", "Color")
        val spBodyTextColor = sharedPreferences.getString("body_text_color", "#FFFFFF")
        val spButtonColor = sharedPreferences.getString("button_color", "#FF3700B3")
        val spButtonTextColor = sharedPreferences.getString("button_text_color", "#FFFFFF")
        val spDonationBoxTransparency = sharedPreferences.getString("donation_box_transparency", "80")
        val spJukeboxIp = sharedPreferences.getString("jukebox_ip", "")
        val spSystemPin = sharedPreferences.getString("system_pin", "1234")
        val spTarget = sharedPreferences.getString("target", "0")
        val sphideDonateToday = sharedPreferences.getBoolean("hide_donate_text", false)
        val spHideDonateBtn = sharedPreferences.getBoolean("hide_donate_btn", false)
        val spBoxesPerHorizontal = sharedPreferences.getString("boxes_per_horizontal", "6")
        val spBoxesPerVertical = sharedPreferences.getString("boxes_per_vertical", "2")
        val spThankYouMessage = sharedPreferences.getString("thank_you_message", "Thank you for your donation")
        val spThankYouBgColor = sharedPreferences.getString("thank_you_bg_color", "#198754")
        val spThankYouTextColor = sharedPreferences.getString("thank_you_text_color", "#ffffff")
        val spStartUp = sharedPreferences.getString("start_up", "Donate Options")
        val spEnableGiftAid = sharedPreferences.getBoolean("enable_gift_aid", false)
        val spIncludeGiftAidInTotal = sharedPreferences.getBoolean("include_gift_aid_in_total", false)
        val spCustomDonationMaxAmount = sharedPreferences.getString("custom_donation_max_amount", "100")
        // Inactivity defaults go through secondsToMillis so they share the stored unit; for
        // example, "240" becomes 240000.
        val spInactivityAskGiftAid = sharedPreferences.getLong("inactivity_ask_gift_aid", secondsToMillis("60"))
        val spInactivityFillGiftAid = sharedPreferences.getLong("inactivity_fill_gift_aid", secondsToMillis("240"))
        val spGoogleMapsApiKey = sharedPreferences.getString("google_maps_api_key", "")
        val spInactivityCustomDonation = sharedPreferences.getLong("inactivity_custom_donation", secondsToMillis("60"))
        val spJustGiveType = sharedPreferences.getString("just_give_type", "page")
        val spJustGiveShortName = sharedPreferences.getString("just_give_short_name", "")
        val spOtherTableIpAddress = sharedPreferences.getString("other_table_ip_address", "")

        // Set retrieved values to form elements
        testModeSwitch.isChecked = spTestModeSwitch

        // Currency options
        val spinnerCurrencyOptions = cOptions.getPosition(spCurrency)
        currencyOptions.setSelection(spinnerCurrencyOptions)

        // Charity logo
        if(spCharityLogo != "null" && spCharityLogo != ""){
            // The Base64 text is decoded on the main thread each time the screen opens. When no
            // logo is stored, the ImageView is left untouched.
            charityLogo.setImageBitmap(decodeFromBase64(spCharityLogo.toString()))
        }

        preText.text = SpannableStringBuilder(spPreText)

        charityName.setText(spCharityName)


        // When the stored value is null or empty, setSelection is skipped and the spinner stays on
        // its first item.
        if(spDisplayOption != null && spDisplayOption != ""){
            val spinnerPosition = arrayAdp.getPosition(spDisplayOption)
            displayOptions.setSelection(spinnerPosition)
        }

        fppIp.setText(spFppIp)

        hideCustomAmount.isChecked = spHideCustomAmount

        customAmountAlert.setText(spCustomAmountAlert)

        headerBackgroundColor.setText(spHeaderBackgroundColor)
        // Color.parseColor throws IllegalArgumentException on text it cannot parse, and nothing in
        // this method catches it.
        headerBackgroundColorPreview.setBackgroundColor(Color.parseColor(spHeaderBackgroundColor))

        headerTextColor.setText(spHeaderTextColor)
        headerTextColorPreview.setBackgroundColor(Color.parseColor(spHeaderTextColor))

        backgroundColor.setText(spBackgroundColor)
        backgroundColorPreview.setBackgroundColor(Color.parseColor(spBackgroundColor))

        // Background Image
        if(spBackgroundImage != "null" && spBackgroundImage != ""){
            // Same "null" and empty guard as the logo, since saveForm can write either form.
            backgroundImage.setImageBitmap(decodeFromBase64(spBackgroundImage.toString()))
        }

        // Background Option
        if(spBackgroundOption != null && spBackgroundOption != ""){
            val spinnerPositionBackgroundOptions = bOptions.getPosition(spBackgroundOption)
            backgroundOptions.setSelection(spinnerPositionBackgroundOptions)
        }

        bodyTextColor.setText(spBodyTextColor)
        bodyTextColorPreview.setBackgroundColor(Color.parseColor(spBodyTextColor))

        buttonColor.setText(spButtonColor)
        buttonColorPreview.setBackgroundColor(Color.parseColor(spButtonColor))

        buttonTextColor.setText(spButtonTextColor)
        buttonTextColorPreview.setBackgroundColor(Color.parseColor(spButtonTextColor))

        donationBoxTransparency.setText(spDonationBoxTransparency)

        jukeboxIp.setText(spJukeboxIp)

        systemPin.setText(spSystemPin)

        target.setText(spTarget)

        hideDonateToday.isChecked = sphideDonateToday

        hideDonateButton.isChecked = spHideDonateBtn


        boxesPerHorizontal.setText(spBoxesPerHorizontal)

        // Boxes per vertical
        if(spBoxesPerVertical != null && spBoxesPerVertical != ""){
            val spinnerPositionBoxesPerVerticalOptions = bVerOptions.getPosition(spBoxesPerVertical)
            boxesPerVertical.setSelection(spinnerPositionBoxesPerVerticalOptions)
        }

        thankYouMessage.setText(spThankYouMessage)
        thankYouBgColor.setText(spThankYouBgColor)
        thankYouBgColorPreview.setBackgroundColor(Color.parseColor(spThankYouBgColor))
        thankYouTextColor.setText(spThankYouTextColor)
        thankYouTextColorPreview.setBackgroundColor(Color.parseColor(spThankYouTextColor))

        // Start up spinner
        val spinnerStartUpOptions = startUpOptions.getPosition(spStartUp)
        // The startup, currency and JustGive spinners are set without the null or empty guard used
        // for the display, background and vertical-box spinners.
        startupOptions.setSelection(spinnerStartUpOptions)

        enableGiftAid.isChecked = spEnableGiftAid

        includeGiftAidInTotalSwitch.isChecked = spIncludeGiftAidInTotal

        googleMapsApiKey.setText(spGoogleMapsApiKey)

        customDonationMaxAmount.setText(spCustomDonationMaxAmount)

        // Turns milliseconds back into whole seconds for editing; see inactivityTextSeconds.
        inactivityAskGiftAid.setText(inactivityTextSeconds(spInactivityAskGiftAid))

        inactivityFillGiftAid.setText(inactivityTextSeconds(spInactivityFillGiftAid))

        inactivityCustomDonation.setText(inactivityTextSeconds(spInactivityCustomDonation))

        val spinnerJustGiveTypeOptions = justGiveTypeOptions.getPosition(spJustGiveType)
        justGiveType.setSelection(spinnerJustGiveTypeOptions)

        justGiveShortName.setText(spJustGiveShortName)

        otherTableIpAddress.setText(spOtherTableIpAddress)

    }

    /**
     * Encode image to base 64
     */
    private fun encodeToBase64(image: Bitmap?): String {
        val baos = ByteArrayOutputStream()
        // saveForm calls this only after a pick has set the matching flag, and that flag is set
        // right after the bitmap is assigned. PNG is lossless, so the quality value of 100 does
        // not change the output bytes.
        image!!.compress(Bitmap.CompressFormat.PNG, 100, baos)
        val imageBytes = baos.toByteArray()
        // Base64.DEFAULT inserts line breaks. decodeFromBase64 decodes with the same flag, which
        // accepts them.
        return Base64.encodeToString(imageBytes, Base64.DEFAULT)
    }

    /**
     * Decode image to bitmap
     */
    private fun decodeFromBase64(image: String?): Bitmap {
        // Uses the same DEFAULT flag as the encoder. decodeByteArray returns null for bytes that
        // are not an image, and assigning that to the non-null Bitmap below then throws.
        val decodedString: ByteArray = Base64.decode(image, Base64.DEFAULT)
        val decodedByte: Bitmap = BitmapFactory.decodeByteArray(decodedString, 0, decodedString.size)

        return decodedByte
    }

    /**
     * Shows a circle-swatch color dialog titled with title and starting from defaultColor. The
     * listener receives both the color int, applied directly to the preview, and its hex string,
     * which goes into textField so that saveForm validates and stores that text.
     */
    private fun openColorPicker(title: String, defaultColor: String, textField: EditText, colorPreviewView: View) {
        ColorPickerDialog
            .Builder(this)
            .setTitle(title)
            .setColorShape(ColorShape.CIRCLE)
            .setDefaultColor(defaultColor)
            .setColorListener { color, colorHex ->
                // Show the picked color in the text field and its preview
                textField.setText(colorHex)
                colorPreviewView.setBackgroundColor(color)
            }
            .show()
    }

    // Convert from seconds to milliseconds
    private fun secondsToMillis(time: String): Long {
        // trim() allows surrounding spaces, but an empty or non-numeric field throws
        // NumberFormatException. saveForm checks the fields first and reports an error, so nothing
        // is saved.
        val intTime: Int = time.trim().toInt()
        // Multiplying by 1000L widens the product to Long, so large second counts do not wrap at
        // Int range. For example, 3,000,000 seconds gives 3,000,000,000 milliseconds.
        return intTime * 1000L
    }
    /**
     * Integer division drops any fraction: 240000 gives "240", and 1500 gives "1".
     */
    private fun inactivityTextSeconds(time: Long): String {
        return (time / 1000).toString()
    }

    /**
     * A leading # and exactly 3, 6 or 8 hex digits are required, in either case. For example, #FFF
     * and #FF3700B3 pass, while FFFFFF without the # and #FFFF fail. The regex is compiled on
     * every call, and saveForm calls this eight times per save.
     */
    private fun isValidHexColor(input: String): Boolean {
        // Regular expression to match valid hex color codes with 3, 6, or 8 characters
        val regex = "^#([A-Fa-f0-9]{3}|[A-Fa-f0-9]{6}|[A-Fa-f0-9]{8})$".toRegex()
        return regex.matches(input)
    }


    /**
     * Accepts an edit only if the whole text after it parses as an Int between the two bounds,
     * inclusive, given in either order. The no-argument constructor leaves both bounds at 0, so
     * only 0 passes.
     */
    inner class MinMaxFilter : InputFilter {
        private var intMin: Int = 0
        private var intMax: Int = 0

        constructor() {}
        constructor(minValue_: Int, maxValue_: Int) {
            this.intMin = minValue_
            this.intMax = maxValue_
        }

        /**
         * Returning null keeps the edit as typed, and returning an empty string replaces the
         * inserted text with nothing. With bounds 1..100, if the field holds "8", typing "0" gives
         * "80" and is accepted, while a further "0" gives "800" and is rejected. A deletion has an
         * empty source, so the empty result still lets it through even when the remaining text
         * does not parse. That is how the field can end up empty.
         */
        override fun filter(source: CharSequence, start: Int, end: Int, dest: Spanned, dStart: Int, dEnd: Int): CharSequence? {

            try {
                // Put the new text in place of the replaced range of the existing text
                // And check if it's an integer
                val input = (dest.subSequence(0, dStart).toString() + source.subSequence(start, end).toString() +
                        dest.subSequence(dEnd, dest.length).toString()).toInt()

                // Check if it's within the range
                if (isInRange(intMin, intMax, input)) {
                    // Good, return null which allows the input
                    return null
                }
            } catch (nfe: NumberFormatException) {
                // Text holding a non-digit, or a number beyond Int range, lands here and falls
                // through to the rejection below.
                nfe.printStackTrace()
            }
            return ""
        }

        private fun isInRange(a: Int, b: Int, c: Int): Boolean {
            // Example: isInRange(1, 100, 0) is false, and isInRange(100, 1, 50) is true.
            return if (b > a) c in a..b else c in b..a
        }
    }
}

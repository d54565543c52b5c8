package com.example.donations;

public final class R {

    private R() {
    }

    public static final class array {

        private array() {
        }

        public static int backgroundOptionsSpinnerValue = 0x7f030000;
        public static int boxesPerVerticalSpinnerValue = 0x7f030001;
        public static int currencyOptionsSpinnerValue = 0x7f030002;
        public static int displayOptionsSpinnerValue = 0x7f030003;
        public static int justGivingTypeSpinnerValue = 0x7f030005;
        public static int startupOptionsSpinnerValue = 0x7f03000c;
    }

    public static final class color {

        private color() {
        }

        public static int black = 0x7f0600cc;
        public static int purple_200 = 0x7f060545;
        public static int purple_500 = 0x7f060549;
        public static int purple_700 = 0x7f06054b;
        public static int teal_200 = 0x7f060761;
        public static int teal_700 = 0x7f060767;
        public static int white = 0x7f06079f;
    }

    public static final class drawable {

        private drawable() {
        }

        public static int action_add = 0x7f080de2;
        public static int action_back = 0x7f080de3;
        public static int action_delete_all = 0x7f080de4;
        public static int add_icon = 0x7f080dee;
        public static int bg_dropdown = 0x7f080e1f;
        public static int delete_icon = 0x7f080e7a;
        public static int donation_circle = 0x7f080e81;
        public static int download_icon = 0x7f080e82;
        public static int ic_launcher_background = 0x7f080ea9;
        public static int ic_launcher_foreground = 0x7f080eaa;
        public static int myrect = 0x7f080f06;
        public static int round_check_circle_24 = 0x7f0813b5;
        public static int save_icon = 0x7f0813b6;
        public static int table_border = 0x7f081693;
    }

    public static final class id {

        private id() {
        }

        public static int about_btn = 0x7f0b0030;
        public static int action_add = 0x7f0b005b;
        public static int action_back = 0x7f0b005c;
        public static int action_delete_all = 0x7f0b0066;
        public static int action_export = 0x7f0b0068;
        public static int action_save = 0x7f0b006f;
        public static int addDonationOptionsButton = 0x7f0b008f;
        public static int addressTextView = 0x7f0b0091;
        public static int alertHeader = 0x7f0b0095;
        public static int alertHeaderText = 0x7f0b0096;
        public static int amountInput = 0x7f0b009e;
        public static int amountList = 0x7f0b009f;
        public static int amountText = 0x7f0b00a0;
        public static int amountTextView = 0x7f0b00a1;
        public static int amount_btn = 0x7f0b00a2;
        public static int askGiftAidMessageText = 0x7f0b00c9;
        public static int askGiftAidNoButton = 0x7f0b00ca;
        public static int askGiftAidYesButton = 0x7f0b00cb;
        public static int backBtn = 0x7f0b00e0;
        public static int backgroundColor = 0x7f0b00e4;
        public static int backgroundColorPreview = 0x7f0b00e5;
        public static int backgroundImage = 0x7f0b00e6;
        public static int backgroundOptions = 0x7f0b00e7;
        public static int bodyText = 0x7f0b00fb;
        public static int bodyTextColor = 0x7f0b00fc;
        public static int bodyTextColorPreview = 0x7f0b00fd;
        public static int bottomBar = 0x7f0b00ff;
        public static int boxesPerHorizontal = 0x7f0b0105;
        public static int boxesPerVertical = 0x7f0b0106;
        public static int btnBack = 0x7f0b010c;
        public static int btnCancel = 0x7f0b010d;
        public static int btnNext = 0x7f0b010e;
        public static int buttonColor = 0x7f0b0128;
        public static int buttonColorPreview = 0x7f0b0129;
        public static int buttonTextColor = 0x7f0b012b;
        public static int buttonTextColorPreview = 0x7f0b012c;
        public static int caCharityLogo = 0x7f0b013f;
        public static int caCharityName = 0x7f0b0140;
        public static int caHeader = 0x7f0b0141;
        public static int caMain = 0x7f0b0142;
        public static int caMainPanel = 0x7f0b0143;
        public static int caOptionsHeader = 0x7f0b0144;
        public static int card = 0x7f0b014c;
        public static int charityLogo = 0x7f0b0173;
        public static int charityName = 0x7f0b0174;
        public static int closeBtn = 0x7f0b018a;
        public static int closeBtnLayout = 0x7f0b018b;
        public static int container = 0x7f0b0198;
        public static int content = 0x7f0b01aa;
        public static int currencyOptions = 0x7f0b01bb;
        public static int currentVersionText = 0x7f0b01bd;
        public static int customAmountAlert = 0x7f0b01bf;
        public static int customDonationBtn = 0x7f0b01c0;
        public static int customDonationMaxAmount = 0x7f0b01c1;
        public static int dateTextView = 0x7f0b01c7;
        public static int deleteBtn = 0x7f0b01d8;
        public static int desc = 0x7f0b01dd;
        public static int descriptionInput = 0x7f0b01df;
        public static int descriptionText = 0x7f0b01e0;
        public static int deviceId = 0x7f0b01ee;
        public static int displayOptions = 0x7f0b0201;
        public static int donationButton = 0x7f0b0205;
        public static int donationItem = 0x7f0b0206;
        public static int donationItemLayout = 0x7f0b0207;
        public static int donationTextView = 0x7f0b0208;
        public static int donation_box_transparency = 0x7f0b0209;
        public static int editAmountText = 0x7f0b021e;
        public static int editBtn = 0x7f0b021f;
        public static int editCustomAmountText = 0x7f0b0220;
        public static int editDescriptionText = 0x7f0b0221;
        public static int editTextText = 0x7f0b0222;
        public static int emptyGiftAids = 0x7f0b022b;
        public static int emptyOptionsText = 0x7f0b022c;
        public static int emptyTransactions = 0x7f0b022d;
        public static int enableGiftAidBtnSwitch = 0x7f0b0236;
        public static int failedBackBtn = 0x7f0b0250;
        public static int failedCharityLogo = 0x7f0b0251;
        public static int failedCharityNameText = 0x7f0b0252;
        public static int floatingActionButton = 0x7f0b0269;
        public static int fppIp = 0x7f0b0270;
        public static int fppIpLayout = 0x7f0b0271;
        public static int fppIpTextLayout = 0x7f0b0272;
        public static int giftAidCard = 0x7f0b0280;
        public static int giftAidCharityLogo = 0x7f0b0281;
        public static int giftAidCharityName = 0x7f0b0282;
        public static int giftAidList = 0x7f0b0283;
        public static int giftAidTitle = 0x7f0b0284;
        public static int gift_aid_btn = 0x7f0b0285;
        public static int goBackBtn = 0x7f0b0288;
        public static int googleSearch = 0x7f0b028a;
        public static int google_maps_api_key = 0x7f0b028b;
        public static int header = 0x7f0b02bd;
        public static int headerBackgroundColor = 0x7f0b02be;
        public static int headerBackgroundColorPreview = 0x7f0b02bf;
        public static int headerTextColor = 0x7f0b02c1;
        public static int headerTextColorPreview = 0x7f0b02c2;
        public static int helpBtn = 0x7f0b02c8;
        public static int hideCustomAmountSwitch = 0x7f0b02cb;
        public static int hideDonateBtnSwitch = 0x7f0b02cc;
        public static int hideDonateTodaySwitch = 0x7f0b02cd;
        public static int inactivityAskGiftAid = 0x7f0b02eb;
        public static int inactivityCustomDonation = 0x7f0b02ec;
        public static int inactivityFillGiftAid = 0x7f0b02ed;
        public static int includeGiftAidInTotalSwitch = 0x7f0b02ee;
        public static int informationHeader = 0x7f0b02fe;
        public static int informationHeaderPercent = 0x7f0b02ff;
        public static int informationHeaderTextGiftAid = 0x7f0b0300;
        public static int informationHeaderTextOne = 0x7f0b0301;
        public static int informationHeaderTextTwo = 0x7f0b0302;
        public static int inputAddress1 = 0x7f0b0303;
        public static int inputAmount = 0x7f0b0304;
        public static int inputName = 0x7f0b0306;
        public static int inputPostcode = 0x7f0b0307;
        public static int inputSearch = 0x7f0b0308;
        public static int inputText = 0x7f0b0309;
        public static int jukeboxIp = 0x7f0b0340;
        public static int jukebox_btn = 0x7f0b0341;
        public static int justGiveShortName = 0x7f0b0344;
        public static int justGiveType = 0x7f0b0345;
        public static int layoutAddress1 = 0x7f0b0362;
        public static int layoutAmount = 0x7f0b0363;
        public static int layoutName = 0x7f0b0364;
        public static int layoutPostcode = 0x7f0b0365;
        public static int layoutSearch = 0x7f0b0366;
        public static int layoutText = 0x7f0b0367;
        public static int linearLayout = 0x7f0b0378;
        public static int linearLayoutOpt = 0x7f0b037a;
        public static int login_btn = 0x7f0b039d;
        public static int login_state = 0x7f0b039f;
        public static int logout_btn = 0x7f0b03a0;
        public static int mainContent = 0x7f0b03a9;
        public static int mainDialog = 0x7f0b03aa;
        public static int mainLayout = 0x7f0b03ab;
        public static int mainPanel = 0x7f0b03ac;
        public static int manualContainer = 0x7f0b03ad;
        public static int manualEnter = 0x7f0b03ae;
        public static int messageTitle = 0x7f0b03dd;
        public static int nameTextView = 0x7f0b0409;
        public static int no_opt = 0x7f0b0420;
        public static int normalContinuousSlider = 0x7f0b0423;
        public static int noteText = 0x7f0b0425;
        public static int options = 0x7f0b045b;
        public static int optionsBackground = 0x7f0b045c;
        public static int optionsHeader = 0x7f0b045d;
        public static int optionsLayout = 0x7f0b045e;
        public static int options_btn = 0x7f0b045f;
        public static int otherTableIpAddress = 0x7f0b0463;
        public static int otherText = 0x7f0b0464;
        public static int output = 0x7f0b0466;
        public static int pa_amount = 0x7f0b046a;
        public static int pa_count = 0x7f0b046b;
        public static int paymentCustomButton = 0x7f0b04f5;
        public static int pin = 0x7f0b05c7;
        public static int pinInput = 0x7f0b05c8;
        public static int popup_dialog = 0x7f0b05e2;
        public static int preText = 0x7f0b05e7;
        public static int recycelerViewOne = 0x7f0b0638;
        public static int recyclerViewOne = 0x7f0b0639;
        public static int report_one_btn = 0x7f0b0652;
        public static int report_two_btn = 0x7f0b0653;
        public static int root = 0x7f0b0667;
        public static int saveBtn = 0x7f0b0675;
        public static int selectBackgroundImageBtn = 0x7f0b0699;
        public static int selectCharityLogoBtn = 0x7f0b069a;
        public static int set_btn = 0x7f0b06b8;
        public static int settings_btn = 0x7f0b06be;
        public static int sliderLess = 0x7f0b06e2;
        public static int sliderPlus = 0x7f0b06e3;
        public static int startAgainButton = 0x7f0b0705;
        public static int start_sum_up_btn = 0x7f0b070b;
        public static int start_torlatro_btn = 0x7f0b070c;
        public static int startupOptions = 0x7f0b070d;
        public static int step1 = 0x7f0b0716;
        public static int step2 = 0x7f0b0717;
        public static int step3 = 0x7f0b0718;
        public static int subBodyText = 0x7f0b071c;
        public static int suggestionsRecycler = 0x7f0b0720;
        public static int systemPin = 0x7f0b0729;
        public static int table_heading_layout = 0x7f0b072e;
        public static int table_recycler_view = 0x7f0b0730;
        public static int target = 0x7f0b0741;
        public static int testModeSwitch = 0x7f0b074f;
        public static int text = 0x7f0b0750;
        public static int textView = 0x7f0b076c;
        public static int thankYouBackBtn = 0x7f0b077d;
        public static int thankYouBgColor = 0x7f0b077e;
        public static int thankYouBgColorPreview = 0x7f0b077f;
        public static int thankYouCharityLogo = 0x7f0b0780;
        public static int thankYouCharityNameText = 0x7f0b0781;
        public static int thankYouMessage = 0x7f0b0782;
        public static int thankYouText = 0x7f0b0783;
        public static int thankYouTextColor = 0x7f0b0784;
        public static int thankYouTextColorPreview = 0x7f0b0785;
        public static int title = 0x7f0b07c5;
        public static int topBar = 0x7f0b07d9;
        public static int topBarCharityName = 0x7f0b07da;
        public static int totalGiftAid = 0x7f0b07e2;
        public static int totalRaised = 0x7f0b07e4;
        public static int transactionCard = 0x7f0b07e9;
        public static int transactionList = 0x7f0b07ea;
        public static int transactions_btn = 0x7f0b07ec;
        public static int tvReviewAddress = 0x7f0b07f8;
        public static int tvReviewName = 0x7f0b07f9;
        public static int tvReviewTitle = 0x7f0b07fa;
        public static int tvStepIndicator = 0x7f0b07fb;
        public static int updateBtn = 0x7f0b0838;
        public static int webView = 0x7f0b0850;
        public static int yes_opt = 0x7f0b0868;
        public static int yourVersionText = 0x7f0b086a;
    }

    public static final class layout {

        private layout() {
        }

        public static int activity_about = 0x7f0e0024;
        public static int activity_amounts = 0x7f0e0025;
        public static int activity_api_amount = 0x7f0e0026;
        public static int activity_ask_gift_aid = 0x7f0e0027;
        public static int activity_custom_amount = 0x7f0e0028;
        public static int activity_failed_payment = 0x7f0e0029;
        public static int activity_gift_aids = 0x7f0e002a;
        public static int activity_giftaid_steps = 0x7f0e002b;
        public static int activity_jukebox = 0x7f0e002c;
        public static int activity_main = 0x7f0e002d;
        public static int activity_new_options = 0x7f0e002f;
        public static int activity_reports_amounts_per_day = 0x7f0e0033;
        public static int activity_reports_popular_amount = 0x7f0e0034;
        public static int activity_settings = 0x7f0e0035;
        public static int activity_start = 0x7f0e0036;
        public static int activity_thank_you = 0x7f0e0037;
        public static int activity_transactions = 0x7f0e0038;
        public static int dialog_custom_add_tramsaction = 0x7f0e0067;
        public static int dialog_custom_edit_amount = 0x7f0e0068;
        public static int dialog_custom_layout = 0x7f0e0069;
        public static int dialog_custom_pin = 0x7f0e006a;
        public static int item_suggestion = 0x7f0e0082;
        public static int viewholder_amount_item = 0x7f0e019d;
        public static int viewholder_donation_mark_three_item = 0x7f0e019e;
        public static int viewholder_gift_aid_item = 0x7f0e019f;
        public static int viewholder_reports_popular_amount_row = 0x7f0e01a0;
        public static int viewholder_transaction_item = 0x7f0e01a1;
    }

    public static final class menu {

        private menu() {
        }

        public static int gift_aid_menu = 0x7f100000;
        public static int setting_menu = 0x7f100006;
        public static int simple_menu = 0x7f100008;
        public static int transaction_menu = 0x7f100009;
    }

    public static final class mipmap {

        private mipmap() {
        }

        public static int ic_launcher = 0x7f110001;
        public static int ic_launcher_background = 0x7f110002;
        public static int ic_launcher_foreground = 0x7f110003;
        public static int ic_launcher_monochrome = 0x7f110004;
        public static int ic_launcher_round = 0x7f110005;
    }

    public static final class string {

        private string() {
        }

        public static int about_device_id = 0x7f14001b;
        public static int about_ip_address_note = 0x7f14001c;
        public static int about_remote_version = 0x7f14001d;
        public static int about_system_url = 0x7f14001e;
        public static int about_version_not_available = 0x7f14001f;
        public static int about_welcome_text = 0x7f140020;
        public static int about_you_are_running_the_latest = 0x7f140021;
        public static int about_your_version = 0x7f140022;
        public static int acra_toast_message = 0x7f14002c;
        public static int action_add = 0x7f14002d;
        public static int action_delete_all = 0x7f14002e;
        public static int action_export = 0x7f14002f;
        public static int action_save = 0x7f140030;
        public static int add_btn = 0x7f140031;
        public static int add_donation_options_btn = 0x7f140032;
        public static int amount_item_delete_btn = 0x7f140034;
        public static int amount_item_edit_btn = 0x7f140035;
        public static int app_name = 0x7f140040;
        public static int client_id = 0x7f140069;
        public static int custom_donate_text = 0x7f14007f;
        public static int delete_btn = 0x7f140085;
        public static int donate_btn = 0x7f1400af;
        public static int donate_text = 0x7f1400b0;
        public static int gift_aid_address_hint = 0x7f1400bd;
        public static int gift_aid_address_postcode_hint = 0x7f1400be;
        public static int gift_aid_ask_dec = 0x7f1400bf;
        public static int gift_aid_ask_message_text = 0x7f1400c0;
        public static int gift_aid_ask_message_title = 0x7f1400c1;
        public static int gift_aid_ask_title = 0x7f1400c2;
        public static int gift_aid_back_btn = 0x7f1400c3;
        public static int gift_aid_cancel_btn = 0x7f1400c4;
        public static int gift_aid_confirm_cancel = 0x7f1400c5;
        public static int gift_aid_empty_subtitle = 0x7f1400c6;
        public static int gift_aid_empty_title = 0x7f1400c7;
        public static int gift_aid_error_message_address = 0x7f1400c8;
        public static int gift_aid_error_message_form = 0x7f1400c9;
        public static int gift_aid_error_message_name = 0x7f1400ca;
        public static int gift_aid_error_message_postcode = 0x7f1400cb;
        public static int gift_aid_form_title = 0x7f1400cc;
        public static int gift_aid_full_name_hint = 0x7f1400cd;
        public static int gift_aid_next_btn = 0x7f1400ce;
        public static int gift_aid_no_btn = 0x7f1400cf;
        public static int gift_aid_review_title = 0x7f1400d0;
        public static int gift_aid_start_btn = 0x7f1400d1;
        public static int gift_aid_step_one = 0x7f1400d2;
        public static int gift_aid_step_three = 0x7f1400d3;
        public static int gift_aid_step_two = 0x7f1400d4;
        public static int gift_aid_sub_text = 0x7f1400d5;
        public static int gift_aid_submit_btn = 0x7f1400d6;
        public static int gift_aid_yes_btn = 0x7f1400d7;
        public static int help_btn = 0x7f1400e3;
        public static int in_test_mode = 0x7f140112;
        public static int jukebox_btn = 0x7f140117;
        public static int no_donation_options_found = 0x7f14018d;
        public static int options_charity_name_default = 0x7f140195;
        public static int options_info_percent_default = 0x7f140196;
        public static int options_info_target_default = 0x7f140197;
        public static int options_info_total_amount_default = 0x7f140198;
        public static int options_not_logged_in_text = 0x7f140199;
        public static int other_donate_btn = 0x7f14019a;
        public static int raising_money_for = 0x7f140298;
        public static int redirect_url_host = 0x7f1402b4;
        public static int redirect_url_scheme = 0x7f1402b5;
        public static int sdk_sumup = 0x7f1402d5;
        public static int sdk_torlatro = 0x7f1402d6;
        public static int thank_you_back_to_options_btn = 0x7f1404c7;
        public static int thank_you_text = 0x7f1404c8;
        public static int transaction_delete_all_btn = 0x7f1404e5;
        public static int transactions_empty_subtitle = 0x7f1404e6;
        public static int transactions_empty_title = 0x7f1404e7;
        public static int update_available = 0x7f1404ea;
        public static int update_btn = 0x7f1404eb;
        public static int website_hyperlink = 0x7f140531;
        public static int you_are_up_to_date = 0x7f140538;
    }

    public static final class style {

        private style() {
        }

        public static int Theme_Donations = 0x7f1503a0;
        public static int table_header = 0x7f1505ee;
        public static int table_row_item = 0x7f1505ef;
    }

    public static final class xml {

        private xml() {
        }

        public static int backup_rules = 0x7f180001;
        public static int data_extraction_rules = 0x7f180002;
        public static int network_security_config = 0x7f180005;
        public static int provider_paths = 0x7f180006;
    }
}

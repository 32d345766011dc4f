/*
 * Holds a flat table of named int identifiers that form one contiguous block from 0x7f0a0000 to
 * 0x7f0a01b5, with no value used twice. Each value equals 0x7f0a0000 plus the name's zero-based
 * position when all 438 names are sorted by plain character code, so uppercase letters come before
 * underscore and underscore comes before lowercase. Most constants carry their value in the
 * declaration and are compile-time constants. The rest are blank finals that the static block
 * fills in when the class is initialized. The class holds no other state, and callers need no call
 * order.
 */
package app.resource;

/**
 * Declared final so it cannot be subclassed. It has no methods, only static fields, so callers
 * reach each value through the class name, for example ResourceIds.SHIFT.
 */
public final class ResourceIds {
  /**
   * ALT sits at position 0 of the sort, so it takes the base value itself. The six all-capital
   * names come first because every uppercase letter has a lower code than any lowercase letter or
   * underscore.
   */
  public static final int ALT = 0x7f0a0000;
  public static final int CTRL = 0x7f0a0001;
  public static final int FUNCTION = 0x7f0a0002;
  public static final int META = 0x7f0a0003;
  public static final int SHIFT = 0x7f0a0004;
  public static final int SYM = 0x7f0a0005;
  public static final int abbreviationsBar = 0x7f0a0006;
  public static final int accessibility_action_clickable_span = 0x7f0a0007;
  /**
   * The numbered names follow string order, not numeric order. A name that is a prefix of another
   * sorts first, so _1 is followed by _10 through _19 before _2 appears, which is why _2 holds
   * 0x14 rather than 0x0a.
   */
  public static final int accessibility_custom_action_0 = 0x7f0a0008;
  public static final int accessibility_custom_action_1 = 0x7f0a0009;
  public static final int accessibility_custom_action_10 = 0x7f0a000a;
  public static final int accessibility_custom_action_11 = 0x7f0a000b;
  public static final int accessibility_custom_action_12 = 0x7f0a000c;
  public static final int accessibility_custom_action_13 = 0x7f0a000d;
  public static final int accessibility_custom_action_14 = 0x7f0a000e;
  public static final int accessibility_custom_action_15 = 0x7f0a000f;
  public static final int accessibility_custom_action_16 = 0x7f0a0010;
  public static final int accessibility_custom_action_17 = 0x7f0a0011;
  public static final int accessibility_custom_action_18 = 0x7f0a0012;
  public static final int accessibility_custom_action_19 = 0x7f0a0013;
  public static final int accessibility_custom_action_2 = 0x7f0a0014;
  public static final int accessibility_custom_action_20 = 0x7f0a0015;
  public static final int accessibility_custom_action_21 = 0x7f0a0016;
  public static final int accessibility_custom_action_22 = 0x7f0a0017;
  public static final int accessibility_custom_action_23 = 0x7f0a0018;
  public static final int accessibility_custom_action_24 = 0x7f0a0019;
  public static final int accessibility_custom_action_25 = 0x7f0a001a;
  public static final int accessibility_custom_action_26 = 0x7f0a001b;
  public static final int accessibility_custom_action_27 = 0x7f0a001c;
  public static final int accessibility_custom_action_28 = 0x7f0a001d;
  public static final int accessibility_custom_action_29 = 0x7f0a001e;
  public static final int accessibility_custom_action_3 = 0x7f0a001f;
  public static final int accessibility_custom_action_30 = 0x7f0a0020;
  public static final int accessibility_custom_action_31 = 0x7f0a0021;
  public static final int accessibility_custom_action_4 = 0x7f0a0022;
  public static final int accessibility_custom_action_5 = 0x7f0a0023;
  public static final int accessibility_custom_action_6 = 0x7f0a0024;
  public static final int accessibility_custom_action_7 = 0x7f0a0025;
  public static final int accessibility_custom_action_8 = 0x7f0a0026;
  public static final int accessibility_custom_action_9 = 0x7f0a0027;
  /**
   * action0 comes before action_bar because the digit '0' has a lower character code than '_',
   * giving 0x28 and 0x29.
   */
  public static final int action0 = 0x7f0a0028;
  public static final int action_bar = 0x7f0a0029;
  public static final int action_bar_activity_content = 0x7f0a002a;
  public static final int action_bar_container = 0x7f0a002b;
  public static final int action_bar_root = 0x7f0a002c;
  public static final int action_bar_spinner = 0x7f0a002d;
  public static final int action_bar_subtitle = 0x7f0a002e;
  public static final int action_bar_title = 0x7f0a002f;
  public static final int action_container = 0x7f0a0030;
  public static final int action_context_bar = 0x7f0a0031;
  public static final int action_divider = 0x7f0a0032;
  public static final int action_image = 0x7f0a0033;
  public static final int action_menu_divider = 0x7f0a0034;
  public static final int action_menu_presenter = 0x7f0a0035;
  public static final int action_mode_bar = 0x7f0a0036;
  public static final int action_mode_bar_stub = 0x7f0a0037;
  public static final int action_mode_close_button = 0x7f0a0038;
  public static final int action_text = 0x7f0a0039;
  public static final int actions = 0x7f0a003a;
  public static final int activity_chooser_view_content = 0x7f0a003b;
  /**
   * This is a blank final, filled with 0x7f0a003c by the static block, the slot between
   * activity_chooser_view_content (0x3b) and add (0x3d). It is not a constant variable, so it
   * cannot be a case label in a switch, and other classes load it from this class at run time
   * instead of copying the number in.
   */
  public static final int adContainer;
  public static final int add = 0x7f0a003d;
  public static final int adjust_height = 0x7f0a003e;
  public static final int adjust_width = 0x7f0a003f;
  public static final int alertTitle = 0x7f0a0040;
  public static final int all = 0x7f0a0041;
  public static final int always = 0x7f0a0042;
  public static final int async = 0x7f0a0043;
  public static final int auto = 0x7f0a0044;
  public static final int automatic = 0x7f0a0045;
  public static final int barrier = 0x7f0a0046;
  public static final int beginning = 0x7f0a0047;
  public static final int blocking = 0x7f0a0048;
  public static final int bottom = 0x7f0a0049;
  public static final int box_count = 0x7f0a004a;
  public static final int browser_actions_header_text = 0x7f0a004b;
  public static final int browser_actions_menu_item_icon = 0x7f0a004c;
  public static final int browser_actions_menu_item_text = 0x7f0a004d;
  public static final int browser_actions_menu_items = 0x7f0a004e;
  public static final int browser_actions_menu_view = 0x7f0a004f;
  /**
   * From btnAdd to btnYes, blank and initialized finals alternate. Once the static block has run,
   * the values 0x50 through 0x5e are still unbroken, and btnAdd takes 0x50.
   */
  public static final int btnAdd;
  public static final int btnContinue = 0x7f0a0051;
  public static final int btnDailyUpdate;
  public static final int btnFemale;
  public static final int btnFreeTrailer;
  public static final int btnGoal;
  public static final int btnKg;
  public static final int btnLb;
  public static final int btnMale;
  public static final int btnNext;
  public static final int btnRemindMeLater = 0x7f0a005a;
  public static final int btnUpdate;
  public static final int btnUpgrade = 0x7f0a005c;
  public static final int btnWeight;
  public static final int btnYes = 0x7f0a005e;
  public static final int button = 0x7f0a005f;
  /**
   * Mixing the two kinds matters to callers. A switch over these ids may use buttonPanel (0x61) as
   * a case label but not buttonFacebookLogin, whose 0x60 is only set at class initialization.
   */
  public static final int buttonFacebookLogin;
  public static final int buttonPanel = 0x7f0a0061;
  public static final int calendarContainer = 0x7f0a0062;
  public static final int calendarGridView = 0x7f0a0063;
  public static final int calendarHeader = 0x7f0a0064;
  /**
   * calendarView sorts after calendarHeader and before calendarViewPager because a prefix sorts
   * ahead of its longer forms. That gives it 0x65, between 0x64 and 0x66.
   */
  public static final int calendarView;
  public static final int calendarViewPager = 0x7f0a0066;
  public static final int cancel_action = 0x7f0a0067;
  public static final int cancel_button = 0x7f0a0068;
  public static final int center = 0x7f0a0069;
  public static final int center_horizontal = 0x7f0a006a;
  public static final int center_vertical = 0x7f0a006b;
  public static final int chains = 0x7f0a006c;
  /**
   * chart1 sorts after chains because 'r' follows 'a' at the third character. The static block
   * supplies 0x6d, which sits between chains (0x6c) and checkbox (0x6e).
   */
  public static final int chart1;
  public static final int checkbox = 0x7f0a006e;
  public static final int chronometer = 0x7f0a006f;
  public static final int classic = 0x7f0a0070;
  public static final int clip_horizontal = 0x7f0a0071;
  public static final int clip_vertical = 0x7f0a0072;
  public static final int collapseActionView = 0x7f0a0073;
  public static final int com_facebook_body_frame = 0x7f0a0074;
  public static final int com_facebook_button_xout = 0x7f0a0075;
  public static final int com_facebook_device_auth_instructions = 0x7f0a0076;
  public static final int com_facebook_fragment_container = 0x7f0a0077;
  public static final int com_facebook_login_fragment_progress_bar = 0x7f0a0078;
  public static final int com_facebook_smart_instructions_0 = 0x7f0a0079;
  public static final int com_facebook_smart_instructions_or = 0x7f0a007a;
  public static final int com_facebook_tooltip_bubble_view_bottom_pointer = 0x7f0a007b;
  public static final int com_facebook_tooltip_bubble_view_text_body = 0x7f0a007c;
  public static final int com_facebook_tooltip_bubble_view_top_pointer = 0x7f0a007d;
  public static final int confirmation_code = 0x7f0a007e;
  public static final int container = 0x7f0a007f;
  public static final int containerFrame = 0x7f0a0080;
  public static final int content = 0x7f0a0081;
  public static final int contentPanel = 0x7f0a0082;
  public static final int coordinator = 0x7f0a0083;
  public static final int currentDateLabel = 0x7f0a0084;
  public static final int custom = 0x7f0a0085;
  public static final int customPanel = 0x7f0a0086;
  public static final int dark = 0x7f0a0087;
  public static final int dayIcon = 0x7f0a0088;
  public static final int dayLabel = 0x7f0a0089;
  public static final int decor_content_parent = 0x7f0a008a;
  public static final int default_activity_button = 0x7f0a008b;
  public static final int design_bottom_sheet = 0x7f0a008c;
  public static final int design_menu_item_action_area = 0x7f0a008d;
  public static final int design_menu_item_action_area_stub = 0x7f0a008e;
  public static final int design_menu_item_text = 0x7f0a008f;
  public static final int design_navigation_view = 0x7f0a0090;
  public static final int dialog_button = 0x7f0a0091;
  public static final int dimensions = 0x7f0a0092;
  public static final int direct = 0x7f0a0093;
  public static final int disableHome = 0x7f0a0094;
  public static final int display_always = 0x7f0a0095;
  public static final int divider = 0x7f0a0096;
  public static final int edit_query = 0x7f0a0097;
  /**
   * The static block fills this with 0x98, between edit_query (0x97) and empty (0x99).
   */
  public static final int edtName;
  public static final int empty = 0x7f0a0099;
  public static final int end = 0x7f0a009a;
  public static final int end_padder = 0x7f0a009b;
  public static final int enterAlways = 0x7f0a009c;
  public static final int enterAlwaysCollapsed = 0x7f0a009d;
  public static final int exitUntilCollapsed = 0x7f0a009e;
  public static final int expand_activities_button = 0x7f0a009f;
  public static final int expanded_menu = 0x7f0a00a0;
  public static final int fill = 0x7f0a00a1;
  public static final int fill_horizontal = 0x7f0a00a2;
  public static final int fill_vertical = 0x7f0a00a3;
  public static final int filled = 0x7f0a00a4;
  public static final int fixed = 0x7f0a00a5;
  public static final int forever = 0x7f0a00a6;
  public static final int forwardButton = 0x7f0a00a7;
  public static final int fridayLabel = 0x7f0a00a8;
  public static final int ghost_view = 0x7f0a00a9;
  public static final int glide_custom_view_target_tag = 0x7f0a00aa;
  public static final int gone = 0x7f0a00ab;
  public static final int group_divider = 0x7f0a00ac;
  public static final int groups = 0x7f0a00ad;
  public static final int hardware = 0x7f0a00ae;
  public static final int home = 0x7f0a00af;
  public static final int homeAsUp = 0x7f0a00b0;
  public static final int icon = 0x7f0a00b1;
  public static final int icon_group = 0x7f0a00b2;
  public static final int icon_only = 0x7f0a00b3;
  public static final int ifRoom = 0x7f0a00b4;
  public static final int image = 0x7f0a00b5;
  public static final int img = 0x7f0a00b6;
  public static final int imgArrow = 0x7f0a00b7;
  /**
   * imgBeverage sorts before imgBtnBack because 'e' is below 't', and imgBtnBack sorts before
   * imgBtnFacebook because 'B' is below 'F'. The first two are blank finals that get 0xb8 and
   * 0xb9.
   */
  public static final int imgBeverage;
  public static final int imgBtnBack;
  public static final int imgBtnFacebook = 0x7f0a00ba;
  public static final int imgBtnGoogle = 0x7f0a00bb;
  public static final int imgBtnPlay;
  public static final int imgGoal = 0x7f0a00bd;
  public static final int imgIcon = 0x7f0a00be;
  public static final int imgNext;
  public static final int imgNotification = 0x7f0a00c0;
  public static final int imgPadlock = 0x7f0a00c1;
  public static final int imgPrevious;
  public static final int imgReminder = 0x7f0a00c3;
  public static final int imgStaticts = 0x7f0a00c4;
  public static final int imgWater = 0x7f0a00c5;
  public static final int info = 0x7f0a00c6;
  public static final int inline = 0x7f0a00c7;
  public static final int invisible = 0x7f0a00c8;
  public static final int italic = 0x7f0a00c9;
  public static final int item_touch_helper_previous_elevation = 0x7f0a00ca;
  public static final int labeled = 0x7f0a00cb;
  public static final int large = 0x7f0a00cc;
  public static final int largeLabel = 0x7f0a00cd;
  /**
   * layout is a prefix of every layout* name after it, so it sorts first among them. The six blank
   * finals from here through layoutMeasurementSleep run from 0xce to 0xd3, and layoutProfile
   * closes the run with 0xd4.
   */
  public static final int layout;
  public static final int layoutAdd;
  public static final int layoutAlcohol;
  public static final int layoutHeaderFavourties;
  public static final int layoutMeasurement;
  public static final int layoutMeasurementSleep;
  public static final int layoutProfile = 0x7f0a00d4;
  public static final int left = 0x7f0a00d5;
  public static final int light = 0x7f0a00d6;
  public static final int lin = 0x7f0a00d7;
  /**
   * lin (0xd7) sorts before linDaily as its prefix. linDaily, linOneMonth, linOneYear and
   * linQuartyly are filled at class initialization, with linHeader and linLogin placed between
   * them in sort order.
   */
  public static final int linDaily;
  public static final int linHeader = 0x7f0a00d9;
  public static final int linLogin = 0x7f0a00da;
  public static final int linOneMonth;
  public static final int linOneYear;
  public static final int linQuartyly;
  /**
   * linUserInfo (0xde) still comes before line1 (0xdf), because 'U' has a lower code than 'e' at
   * the fourth character.
   */
  public static final int linUserInfo = 0x7f0a00de;
  public static final int line1 = 0x7f0a00df;
  public static final int line3 = 0x7f0a00e0;
  public static final int listMode = 0x7f0a00e1;
  public static final int list_item = 0x7f0a00e2;
  /**
   * loopView and lottieAnimation get 0xe3 and 0xe4 from the static block. lottieAnimation sorts
   * before lottie_layer_name because 'A' is below '_'.
   */
  public static final int loopView;
  public static final int lottieAnimation;
  public static final int lottie_layer_name = 0x7f0a00e5;
  public static final int many_days_picker = 0x7f0a00e6;
  public static final int masked = 0x7f0a00e7;
  public static final int media_actions = 0x7f0a00e8;
  public static final int message = 0x7f0a00e9;
  public static final int messenger_send_button = 0x7f0a00ea;
  public static final int middle = 0x7f0a00eb;
  public static final int mini = 0x7f0a00ec;
  public static final int mobile_navigation = 0x7f0a00ed;
  public static final int mondayLabel = 0x7f0a00ee;
  public static final int mtrl_child_content_container = 0x7f0a00ef;
  public static final int mtrl_internal_children_alpha_tag = 0x7f0a00f0;
  public static final int multiply = 0x7f0a00f1;
  public static final int nav_controller_view_tag = 0x7f0a00f2;
  public static final int nav_host_fragment = 0x7f0a00f3;
  public static final int nav_view = 0x7f0a00f4;
  public static final int navigation_calendar = 0x7f0a00f5;
  public static final int navigation_header_container = 0x7f0a00f6;
  public static final int navigation_home = 0x7f0a00f7;
  public static final int navigation_profile = 0x7f0a00f8;
  public static final int navigation_stats = 0x7f0a00f9;
  public static final int negativeButton = 0x7f0a00fa;
  public static final int never = 0x7f0a00fb;
  public static final int never_display = 0x7f0a00fc;
  public static final int none = 0x7f0a00fd;
  public static final int normal = 0x7f0a00fe;
  public static final int notification_background = 0x7f0a00ff;
  public static final int notification_main_column = 0x7f0a0100;
  public static final int notification_main_column_container = 0x7f0a0101;
  public static final int one_day_picker = 0x7f0a0102;
  public static final int open_graph = 0x7f0a0103;
  public static final int outline = 0x7f0a0104;
  public static final int packed = 0x7f0a0105;
  public static final int page = 0x7f0a0106;
  public static final int parallax = 0x7f0a0107;
  public static final int parent = 0x7f0a0108;
  public static final int parentPanel = 0x7f0a0109;
  public static final int parent_matrix = 0x7f0a010a;
  public static final int percent = 0x7f0a010b;
  public static final int pin = 0x7f0a010c;
  public static final int positiveButton = 0x7f0a010d;
  public static final int previousButton = 0x7f0a010e;
  public static final int profile_image = 0x7f0a010f;
  public static final int progress_bar = 0x7f0a0110;
  public static final int progress_circular = 0x7f0a0111;
  public static final int progress_horizontal = 0x7f0a0112;
  public static final int radio = 0x7f0a0113;
  public static final int range_picker = 0x7f0a0114;
  public static final int relLayout = 0x7f0a0115;
  public static final int relProgress = 0x7f0a0116;
  /**
   * relativeLayout is a blank final with 0x117. It sorts after relProgress because "rela" follows
   * "relP" ('a' is above 'P'), and before relativeLayoutDone as its prefix.
   */
  public static final int relativeLayout;
  public static final int relativeLayoutDone = 0x7f0a0118;
  public static final int relativeLayoutGoal = 0x7f0a0119;
  public static final int restart = 0x7f0a011a;
  public static final int reverse = 0x7f0a011b;
  public static final int right = 0x7f0a011c;
  public static final int right_icon = 0x7f0a011d;
  public static final int right_side = 0x7f0a011e;
  /**
   * rv, rvAlcohol and rvFavourites get 0x11f to 0x121 from the static block, and saturdayLabel
   * continues the sequence at 0x122.
   */
  public static final int rv;
  public static final int rvAlcohol;
  public static final int rvFavourites;
  public static final int saturdayLabel = 0x7f0a0122;
  public static final int save_image_matrix = 0x7f0a0123;
  public static final int save_non_transition_alpha = 0x7f0a0124;
  public static final int save_scale_type = 0x7f0a0125;
  public static final int screen = 0x7f0a0126;
  public static final int scroll = 0x7f0a0127;
  public static final int scrollIndicatorDown = 0x7f0a0128;
  public static final int scrollIndicatorUp = 0x7f0a0129;
  public static final int scrollView = 0x7f0a012a;
  public static final int scrollable = 0x7f0a012b;
  public static final int search_badge = 0x7f0a012c;
  public static final int search_bar = 0x7f0a012d;
  public static final int search_button = 0x7f0a012e;
  public static final int search_close_btn = 0x7f0a012f;
  public static final int search_edit_frame = 0x7f0a0130;
  public static final int search_go_btn = 0x7f0a0131;
  public static final int search_mag_icon = 0x7f0a0132;
  public static final int search_plate = 0x7f0a0133;
  public static final int search_src_text = 0x7f0a0134;
  public static final int search_voice_btn = 0x7f0a0135;
  public static final int select_dialog_listview = 0x7f0a0136;
  public static final int selected = 0x7f0a0137;
  public static final int shortcut = 0x7f0a0138;
  public static final int showCustom = 0x7f0a0139;
  public static final int showHome = 0x7f0a013a;
  public static final int showTitle = 0x7f0a013b;
  public static final int small = 0x7f0a013c;
  public static final int smallLabel = 0x7f0a013d;
  public static final int snackbar_action = 0x7f0a013e;
  public static final int snackbar_text = 0x7f0a013f;
  public static final int snap = 0x7f0a0140;
  public static final int snapMargins = 0x7f0a0141;
  public static final int software = 0x7f0a0142;
  public static final int spacer = 0x7f0a0143;
  public static final int split_action_bar = 0x7f0a0144;
  public static final int spread = 0x7f0a0145;
  public static final int spread_inside = 0x7f0a0146;
  public static final int src_atop = 0x7f0a0147;
  public static final int src_in = 0x7f0a0148;
  public static final int src_over = 0x7f0a0149;
  public static final int standard = 0x7f0a014a;
  public static final int start = 0x7f0a014b;
  public static final int status_bar_latest_event_content = 0x7f0a014c;
  public static final int stretch = 0x7f0a014d;
  public static final int submenuarrow = 0x7f0a014e;
  public static final int submit_area = 0x7f0a014f;
  public static final int sundayLabel = 0x7f0a0150;
  /**
   * The three swt names hold 0x151 to 0x153 and are set at class initialization, so none of them
   * can serve as a switch case label.
   */
  public static final int swtAllowNotification;
  public static final int swtAllowSound;
  public static final int swtStop;
  public static final int tabMode = 0x7f0a0154;
  public static final int tag_accessibility_actions = 0x7f0a0155;
  public static final int tag_accessibility_clickable_spans = 0x7f0a0156;
  public static final int tag_accessibility_heading = 0x7f0a0157;
  public static final int tag_accessibility_pane_title = 0x7f0a0158;
  public static final int tag_screen_reader_focusable = 0x7f0a0159;
  public static final int tag_state_description = 0x7f0a015a;
  public static final int tag_transition_group = 0x7f0a015b;
  public static final int tag_unhandled_key_event_manager = 0x7f0a015c;
  public static final int tag_unhandled_key_listeners = 0x7f0a015d;
  public static final int text = 0x7f0a015e;
  public static final int text2 = 0x7f0a015f;
  public static final int textSpacerNoButtons = 0x7f0a0160;
  public static final int textSpacerNoTitle = 0x7f0a0161;
  public static final int textStart = 0x7f0a0162;
  public static final int text_input_password_toggle = 0x7f0a0163;
  public static final int textinput_counter = 0x7f0a0164;
  public static final int textinput_error = 0x7f0a0165;
  public static final int textinput_helper_text = 0x7f0a0166;
  public static final int thursdayLabel = 0x7f0a0167;
  public static final int time = 0x7f0a0168;
  public static final int title = 0x7f0a0169;
  public static final int titleDividerNoCustom = 0x7f0a016a;
  public static final int title_template = 0x7f0a016b;
  public static final int todayButton = 0x7f0a016c;
  public static final int top = 0x7f0a016d;
  public static final int topPanel = 0x7f0a016e;
  public static final int touch_outside = 0x7f0a016f;
  public static final int transition_current_scene = 0x7f0a0170;
  public static final int transition_layout_save = 0x7f0a0171;
  public static final int transition_position = 0x7f0a0172;
  public static final int transition_scene_layoutid_cache = 0x7f0a0173;
  public static final int transition_transform = 0x7f0a0174;
  public static final int tuesdayLabel = 0x7f0a0175;
  public static final int tv = 0x7f0a0176;
  /**
   * The tv names have the densest mix of blank and initialized finals, covering 0x177 to 0x1a3.
   * tvAverage takes 0x177, directly after tv at 0x176, which sorts first as their common prefix.
   */
  public static final int tvAverage;
  public static final int tvCoefficient = 0x7f0a0178;
  public static final int tvCont;
  public static final int tvContinue;
  public static final int tvDaily;
  public static final int tvDailyGoal;
  public static final int tvDate;
  /**
   * tvDeatilTitle sorts before tvDetail because 'a' is below 't' at the fifth character, so it
   * holds 0x17e and tvDetail holds 0x17f.
   */
  public static final int tvDeatilTitle = 0x7f0a017e;
  public static final int tvDetail;
  public static final int tvDetailInfo;
  public static final int tvDone;
  public static final int tvDrinkInterval;
  public static final int tvGoToSleep;
  public static final int tvGoal;
  public static final int tvHeaderTitle;
  public static final int tvHour = 0x7f0a0186;
  public static final int tvInfo = 0x7f0a0187;
  public static final int tvLifeTimeTitle = 0x7f0a0188;
  public static final int tvLogout = 0x7f0a0189;
  public static final int tvMonthTitle = 0x7f0a018a;
  /**
   * tvMonthly (0x18b) sorts after tvMonthTitle (0x18a) because 'T' has a lower code than 'l'.
   */
  public static final int tvMonthly;
  public static final int tvName = 0x7f0a018c;
  public static final int tvOneMonthPrice;
  public static final int tvOneMonthPriceTitle;
  public static final int tvOneYearTitle = 0x7f0a018f;
  public static final int tvPercantage;
  public static final int tvPrice;
  public static final int tvPrivacyPolicy;
  public static final int tvQuartlyPrice;
  public static final int tvQuartlyPriceTitle;
  /**
   * tvStatDetail comes before tvStats1 because 'D' is below 's', so the numbered tvStats entries
   * follow at 0x196 to 0x198 and tvStatsTitle at 0x199.
   */
  public static final int tvStatDetail = 0x7f0a0195;
  public static final int tvStats1 = 0x7f0a0196;
  public static final int tvStats2 = 0x7f0a0197;
  public static final int tvStats3 = 0x7f0a0198;
  public static final int tvStatsTitle;
  public static final int tvSubQuartlyPrice;
  public static final int tvSubYearPrive;
  public static final int tvTerm = 0x7f0a019c;
  public static final int tvTitle;
  public static final int tvTitleHeader = 0x7f0a019e;
  public static final int tvTitleStat = 0x7f0a019f;
  public static final int tvWakeUp;
  public static final int tvWeekly;
  public static final int tvYearPrice;
  public static final int tvYearPriceTitle;
  /**
   * tvs comes after every tv name whose third letter is uppercase, because 's' is higher than any
   * uppercase letter. It takes 0x1a4.
   */
  public static final int tvs = 0x7f0a01a4;
  public static final int uniform = 0x7f0a01a5;
  public static final int unknown = 0x7f0a01a6;
  public static final int unlabeled = 0x7f0a01a7;
  public static final int up = 0x7f0a01a8;
  public static final int useLogo = 0x7f0a01a9;
  /**
   * The five blank view names take 0x1aa to 0x1ae in the static block. They sort ahead of
   * view_offset_helper because their capital letters have lower codes than '_'.
   */
  public static final int viewDaily;
  public static final int viewMonthly;
  public static final int viewPercentage;
  public static final int viewProgress;
  public static final int viewWeekly;
  /**
   * view_offset_helper holds 0x1af, directly after viewWeekly (0x1ae).
   */
  public static final int view_offset_helper = 0x7f0a01af;
  public static final int visible = 0x7f0a01b0;
  public static final int wednesdayLabel = 0x7f0a01b1;
  public static final int wide = 0x7f0a01b2;
  public static final int withText = 0x7f0a01b3;
  public static final int wrap = 0x7f0a01b4;
  /**
   * This is the last and highest value, 0x7f0a01b5 = 0x7f0a0000 + 437, so the table holds 438 ids,
   * all positive ints. Inserting a name into the sort would shift every later value by one.
   * Classes compiled against the inlined constants keep the old numbers until they are recompiled,
   * while the blank finals are read fresh.
   */
  public static final int wrap_content = 0x7f0a01b5;

  // Assigned at class initialization, so these are not compile-time constants
  static {
    // Each blank final above must get exactly one assignment here, or the compiler rejects the
    // class. The block runs once, when the class is first initialized, for example on the first
    // read of any of these fields. Reading only inlined constants from another class does not
    // trigger it.
    adContainer = 0x7f0a003c;
    // btnAdd fills 0x50, right after browser_actions_menu_view (0x4f).
    btnAdd = 0x7f0a0050;
    btnDailyUpdate = 0x7f0a0052;
    btnFemale = 0x7f0a0053;
    btnFreeTrailer = 0x7f0a0054;
    btnGoal = 0x7f0a0055;
    btnKg = 0x7f0a0056;
    btnLb = 0x7f0a0057;
    btnMale = 0x7f0a0058;
    btnNext = 0x7f0a0059;
    btnUpdate = 0x7f0a005b;
    btnWeight = 0x7f0a005d;
    buttonFacebookLogin = 0x7f0a0060;
    // This restores 0x65 between calendarHeader and calendarViewPager.
    calendarView = 0x7f0a0065;
    chart1 = 0x7f0a006d;
    edtName = 0x7f0a0098;
    imgBeverage = 0x7f0a00b8;
    imgBtnBack = 0x7f0a00b9;
    imgBtnPlay = 0x7f0a00bc;
    imgNext = 0x7f0a00bf;
    imgPrevious = 0x7f0a00c2;
    // The layout assignments run in the same sorted order as the declarations, so each new value
    // can be checked against the number on the line before.
    layout = 0x7f0a00ce;
    layoutAdd = 0x7f0a00cf;
    layoutAlcohol = 0x7f0a00d0;
    layoutHeaderFavourties = 0x7f0a00d1;
    layoutMeasurement = 0x7f0a00d2;
    layoutMeasurementSleep = 0x7f0a00d3;
    // linDaily takes 0xd8 between lin (0xd7) and linHeader (0xd9). The next three skip linLogin at
    // 0xda.
    linDaily = 0x7f0a00d8;
    linOneMonth = 0x7f0a00db;
    linOneYear = 0x7f0a00dc;
    linQuartyly = 0x7f0a00dd;
    loopView = 0x7f0a00e3;
    lottieAnimation = 0x7f0a00e4;
    relativeLayout = 0x7f0a0117;
    // The three rv values run from 0x11f through 0x121, following right_side (0x11e).
    rv = 0x7f0a011f;
    rvAlcohol = 0x7f0a0120;
    rvFavourites = 0x7f0a0121;
    // The swt values follow submit_area (0x14f) and sundayLabel (0x150), and end before tabMode at
    // 0x154.
    swtAllowNotification = 0x7f0a0151;
    swtAllowSound = 0x7f0a0152;
    swtStop = 0x7f0a0153;
    // The tv assignments step over the initialized values they skip, for example tvCoefficient at
    // 0x178 between tvAverage and tvCont, and tvDeatilTitle at 0x17e before tvDetail.
    tvAverage = 0x7f0a0177;
    tvCont = 0x7f0a0179;
    tvContinue = 0x7f0a017a;
    tvDaily = 0x7f0a017b;
    tvDailyGoal = 0x7f0a017c;
    tvDate = 0x7f0a017d;
    tvDetail = 0x7f0a017f;
    tvDetailInfo = 0x7f0a0180;
    tvDone = 0x7f0a0181;
    tvDrinkInterval = 0x7f0a0182;
    tvGoToSleep = 0x7f0a0183;
    tvGoal = 0x7f0a0184;
    tvHeaderTitle = 0x7f0a0185;
    // tvMonthly fills 0x18b, the gap between tvMonthTitle (0x18a) and tvName (0x18c).
    tvMonthly = 0x7f0a018b;
    tvOneMonthPrice = 0x7f0a018d;
    tvOneMonthPriceTitle = 0x7f0a018e;
    tvPercantage = 0x7f0a0190;
    tvPrice = 0x7f0a0191;
    tvPrivacyPolicy = 0x7f0a0192;
    tvQuartlyPrice = 0x7f0a0193;
    tvQuartlyPriceTitle = 0x7f0a0194;
    tvStatsTitle = 0x7f0a0199;
    tvSubQuartlyPrice = 0x7f0a019a;
    tvSubYearPrive = 0x7f0a019b;
    // tvTitle fills 0x19d, between tvTerm (0x19c) and tvTitleHeader (0x19e).
    tvTitle = 0x7f0a019d;
    tvWakeUp = 0x7f0a01a0;
    tvWeekly = 0x7f0a01a1;
    tvYearPrice = 0x7f0a01a2;
    tvYearPriceTitle = 0x7f0a01a3;
    // The view values start at 0x1aa, one above useLogo (0x1a9).
    viewDaily = 0x7f0a01aa;
    viewMonthly = 0x7f0a01ab;
    viewPercentage = 0x7f0a01ac;
    viewProgress = 0x7f0a01ad;
    // This is the last assignment, 0x1ae, which leaves view_offset_helper at 0x1af as the next
    // value in the unbroken sequence.
    viewWeekly = 0x7f0a01ae;
  }
}

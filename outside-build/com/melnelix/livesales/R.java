package com.melnelix.livesales;

public final class R {
  private R() {}

  public static final class array {
    private array() {}

    public static final int fake_chat = 0x80010000;

    public static final int live_joiners = 0x80010001;
  }

  public static final class color {
    private color() {}

    public static final int accent = 0x80020000;

    public static final int allClaimed = 0x80020001;

    public static final int delete = 0x80020002;

    public static final int error = 0x80020003;

    public static final int missingImageBackground = 0x80020004;

    public static final int partiallyClaimed = 0x80020005;

    public static final int primary = 0x80020006;

    public static final int primaryDark = 0x80020007;

    public static final int shadow = 0x80020008;
  }

  public static final class dimen {
    private dimen() {}

    public static final int liveSmallImageHeight = 0x80030000;

    public static final int liveSmallImageWidth = 0x80030001;

    public static final int padding_normal = 0x80030002;

    public static final int spacing_micro = 0x80030003;
  }

  public static final class drawable {
    private drawable() {}

    public static final int bubble_send = 0x80040000;

    public static final int chat_bubble_receive = 0x80040001;

    public static final int chat_entry = 0x80040002;

    public static final int close = 0x80040003;

    public static final int delete = 0x80040004;

    public static final int dress_inventory = 0x80040005;

    public static final int edit = 0x80040006;

    public static final int end = 0x80040007;

    public static final int hanger = 0x80040008;

    public static final int heart = 0x80040009;

    public static final int ic_chevron_left_black_24dp = 0x8004000a;

    public static final int ic_chevron_right_black_24dp = 0x8004000b;

    public static final int ic_hanger_black_24dp = 0x8004000c;

    public static final int ic_live_sales_black_24dp = 0x8004000d;

    public static final int mute = 0x8004000e;

    public static final int open = 0x8004000f;

    public static final int rounded_corners = 0x80040010;

    public static final int speaker_muted = 0x80040011;

    public static final int speaker_unmuted = 0x80040012;

    public static final int unmute = 0x80040013;
  }

  public static final class id {
    private id() {}

    public static final int action_liveEventAssistantFragment_to_liveListFragment = 0x80050000;

    public static final int action_liveEventStreamFragment_to_liveListFragment = 0x80050001;

    public static final int action_liveListFragment_to_liveEventAssistantFragment = 0x80050002;

    public static final int action_liveListFragment_to_liveEventStreamFragment = 0x80050003;

    public static final int action_liveListFragment_to_liveSalesChatFragment = 0x80050004;

    public static final int action_liveSalesChatFragment_to_liveListFragment = 0x80050005;

    public static final int appbar = 0x80050006;

    public static final int assistantLayout = 0x80050007;

    public static final int bottomRecycler = 0x80050008;

    public static final int carousel_toggle_inline = 0x80050009;

    public static final int chatLayout = 0x8005000a;

    public static final int chatRecycler = 0x8005000b;

    public static final int chat_list_recycler = 0x8005000c;

    public static final int claimed = 0x8005000d;

    public static final int claimedBanner = 0x8005000e;

    public static final int claimedTitle = 0x8005000f;

    public static final int closeButton = 0x80050010;

    public static final int copy_link = 0x80050011;

    public static final int dateTime = 0x80050012;

    public static final int end = 0x80050013;

    public static final int end_live = 0x80050014;

    public static final int eyeCount = 0x80050015;

    public static final int eyeIcon = 0x80050016;

    public static final int fadingEdge = 0x80050017;

    public static final int go_to_chat = 0x80050018;

    public static final int heartsView = 0x80050019;

    public static final int image = 0x8005001a;

    public static final int itemPrice = 0x8005001b;

    public static final int itemRecycler = 0x8005001c;

    public static final int liveBannerLayout = 0x8005001d;

    public static final int liveEventAssistantFragment = 0x8005001e;

    public static final int liveEventRetailerFragment = 0x8005001f;

    public static final int liveFragment = 0x80050020;

    public static final int liveLayout = 0x80050021;

    public static final int liveListFragment = 0x80050022;

    public static final int liveSalesChatFragment = 0x80050023;

    public static final int liveSalesLoading = 0x80050024;

    public static final int live_stream_view = 0x80050025;

    public static final int livesalesLayout = 0x80050026;

    public static final int loading = 0x80050027;

    public static final int loadingOverlay = 0x80050028;

    public static final int loading_chats = 0x80050029;

    public static final int message = 0x8005002a;

    public static final int mute = 0x8005002b;

    public static final int name = 0x8005002c;

    public static final int nav_main_menu = 0x8005002d;

    public static final int no_chats = 0x8005002e;

    public static final int price = 0x8005002f;

    public static final int priceLayout = 0x80050030;

    public static final int priceTitle = 0x80050031;

    public static final int publishButton = 0x80050032;

    public static final int publishedButton = 0x80050033;

    public static final int recyclerView = 0x80050034;

    public static final int singleMessage = 0x80050035;

    public static final int size = 0x80050036;

    public static final int sizeName = 0x80050037;

    public static final int sizeTitle = 0x80050038;

    public static final int start = 0x80050039;

    public static final int startButton = 0x8005003a;

    public static final int styleName = 0x8005003b;

    public static final int swipeRefresh = 0x8005003c;

    public static final int tabLayout = 0x8005003d;

    public static final int timeLeft = 0x8005003e;

    public static final int toggleCarousel = 0x8005003f;

    public static final int toggleMute = 0x80050040;

    public static final int toggle_carousel = 0x80050041;

    public static final int toolbar = 0x80050042;

    public static final int videoStreamView = 0x80050043;

    public static final int viewPager = 0x80050044;
  }

  public static final class layout {
    private layout() {}

    public static final int activity_live_sales = 0x80060000;

    public static final int dialog_pattern_details_live = 0x80060001;

    public static final int fragment_live_event_assistant = 0x80060002;

    public static final int fragment_live_list_tab = 0x80060003;

    public static final int fragment_live_listings = 0x80060004;

    public static final int fragment_live_retailer = 0x80060005;

    public static final int fragment_live_sales_chat = 0x80060006;

    public static final int live_banner = 0x80060007;

    public static final int live_chat = 0x80060008;

    public static final int live_item_carousel = 0x80060009;

    public static final int live_pattern_item = 0x8006000a;

    public static final int row_live_sale = 0x8006000b;

    public static final int row_message_archive_host = 0x8006000c;

    public static final int row_message_host = 0x8006000d;

    public static final int row_message_viewer = 0x8006000e;

    public static final int row_pattern_details = 0x8006000f;

    public static final int row_pattern_details_header = 0x80060010;
  }

  public static final class menu {
    private menu() {}

    public static final int live_sales_context_menu = 0x80070000;

    public static final int live_sales_list_fragment_menu = 0x80070001;
  }

  public static final class navigation {
    private navigation() {}

    public static final int nav_live = 0x80080000;
  }

  public static final class string {
    private string() {}

    public static final int action_event_create = 0x80090000;

    public static final int assistant_rejection_message = 0x80090001;

    public static final int button_cancel = 0x80090002;

    public static final int cancel = 0x80090003;

    public static final int chat_archive_format = 0x80090004;

    public static final int chat_comment_hint = 0x80090005;

    public static final int chat_log = 0x80090006;

    public static final int chat_log_title = 0x80090007;

    public static final int claimed = 0x80090008;

    public static final int claimed_title = 0x80090009;

    public static final int claimed_total_qty = 0x8009000a;

    public static final int copy_link = 0x8009000b;

    public static final int copy_link_done = 0x8009000c;

    public static final int event_ended_message = 0x8009000d;

    public static final int event_ended_title = 0x8009000e;

    public static final int hello_blank_fragment = 0x8009000f;

    public static final int live_button_completed = 0x80090010;

    public static final int live_button_exit = 0x80090011;

    public static final int live_button_join = 0x80090012;

    public static final int live_button_publish = 0x80090013;

    public static final int live_button_published = 0x80090014;

    public static final int live_button_start = 0x80090015;

    public static final int live_end = 0x80090016;

    public static final int live_error_unable_to_load = 0x80090017;

    public static final int live_event_title = 0x80090018;

    public static final int live_item_claimed_qty = 0x80090019;

    public static final int live_listings_progress = 0x8009001a;

    public static final int live_message_connect = 0x8009001b;

    public static final int live_message_empty = 0x8009001c;

    public static final int live_message_end = 0x8009001d;

    public static final int live_message_no_historical_events = 0x8009001e;

    public static final int live_message_no_pending_events = 0x8009001f;

    public static final int live_message_none = 0x80090020;

    public static final int live_mute = 0x80090021;

    public static final int live_no_time = 0x80090022;

    public static final int live_progress_loading = 0x80090023;

    public static final int live_sales = 0x80090024;

    public static final int live_tab_completed_format = 0x80090025;

    public static final int live_tab_scheduled_format = 0x80090026;

    public static final int live_time = 0x80090027;

    public static final int live_title = 0x80090028;

    public static final int live_unmute = 0x80090029;

    public static final int no_chats_text = 0x8009002a;

    public static final int ok = 0x8009002b;

    public static final int price_title = 0x8009002c;

    public static final int retailer_start_rejection_message = 0x8009002d;

    public static final int retailer_title = 0x8009002e;

    public static final int size_title = 0x8009002f;

    public static final int two_strings = 0x80090030;

    public static final int unable_to_join_title = 0x80090031;

    public static final int unable_to_start_title = 0x80090032;

    public static final int unknown = 0x80090033;
  }

  public static final class xml {
    private xml() {}

    public static final int assistant_scene = 0x800a0000;

    public static final int retailer_scene = 0x800a0001;
  }
}

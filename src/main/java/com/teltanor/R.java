package com.teltanor;

public final class R {
  private R() {}

  public static final class xml {
    public static final int ow_b_file_paths=2131755014;

    public static final int ow_file_paths=2131755015;

    public static final int ow_same_file_path=2131755016;

    private xml() {}
  }

  public static final class styleable {
    public static final int ColorStateListItem_alpha=2;

    public static final int ColorStateListItem_android_alpha=1;

    public static final int ColorStateListItem_android_color=0;

    public static final int CoordinatorLayout_Layout_android_layout_gravity=0;

    public static final int CoordinatorLayout_Layout_layout_anchor=1;

    public static final int CoordinatorLayout_Layout_layout_anchorGravity=2;

    public static final int CoordinatorLayout_Layout_layout_behavior=3;

    public static final int CoordinatorLayout_Layout_layout_dodgeInsetEdges=4;

    public static final int CoordinatorLayout_Layout_layout_insetEdge=5;

    public static final int CoordinatorLayout_Layout_layout_keyline=6;

    public static final int CoordinatorLayout_keylines=0;

    public static final int CoordinatorLayout_statusBarBackground=1;

    public static final int FontFamilyFont_android_font=0;

    public static final int FontFamilyFont_android_fontStyle=2;

    public static final int FontFamilyFont_android_fontWeight=1;

    public static final int FontFamilyFont_font=3;

    public static final int FontFamilyFont_fontStyle=4;

    public static final int FontFamilyFont_fontWeight=5;

    public static final int FontFamily_fontProviderAuthority=0;

    public static final int FontFamily_fontProviderCerts=1;

    public static final int FontFamily_fontProviderFetchStrategy=2;

    public static final int FontFamily_fontProviderFetchTimeout=3;

    public static final int FontFamily_fontProviderPackage=4;

    public static final int FontFamily_fontProviderQuery=5;

    public static final int[] ColorStateListItem={
      16843173, 16843551, 2130968661
    };

    public static final int[] CoordinatorLayout={
      2130969151, 2130969886
    };

    public static final int[] CoordinatorLayout_Layout={
      16842931, 2130969170, 2130969171, 2130969173,
      2130969217, 2130969227, 2130969228
    };

    public static final int[] FontFamily={
      2130969070, 2130969071, 2130969072, 2130969073,
      2130969074, 2130969075
    };

    public static final int[] FontFamilyFont={
      16844082, 16844083, 16844095, 2130969067,
      2130969076, 2130969077
    };

    private styleable() {}
  }

  public static final class style {
    public static final int TextAppearance_Compat_Notification=2131624307;

    public static final int TextAppearance_Compat_Notification_Info=2131624308;

    public static final int TextAppearance_Compat_Notification_Info_Media=2131624309;

    public static final int TextAppearance_Compat_Notification_Line2=2131624310;

    public static final int TextAppearance_Compat_Notification_Line2_Media=2131624311;

    public static final int TextAppearance_Compat_Notification_Media=2131624312;

    public static final int TextAppearance_Compat_Notification_Time=2131624313;

    public static final int TextAppearance_Compat_Notification_Time_Media=2131624314;

    public static final int TextAppearance_Compat_Notification_Title=2131624315;

    public static final int TextAppearance_Compat_Notification_Title_Media=2131624316;

    public static final int Widget_Compat_NotificationActionContainer=2131624447;

    public static final int Widget_Compat_NotificationActionText=2131624448;

    public static final int Widget_Support_CoordinatorLayout=2131624460;

    private style() {}
  }

  public static final class string {
    public static final int app_name=2131558434;

    public static final int status_bar_notification_info_overflow=2131558780;

    private string() {}
  }

  public static final class layout {
    public static final int notification_action=2131427617;

    public static final int notification_action_tombstone=2131427618;

    public static final int notification_media_action=2131427621;

    public static final int notification_media_cancel_action=2131427622;

    public static final int notification_template_big_media=2131427623;

    public static final int notification_template_big_media_custom=2131427624;

    public static final int notification_template_big_media_narrow=2131427625;

    public static final int notification_template_big_media_narrow_custom=2131427626;

    public static final int notification_template_custom_big=2131427627;

    public static final int notification_template_icon_group=2131427628;

    public static final int notification_template_lines_media=2131427629;

    public static final int notification_template_media=2131427630;

    public static final int notification_template_media_custom=2131427631;

    public static final int notification_template_part_chronometer=2131427632;

    public static final int notification_template_part_time=2131427633;

    private layout() {}
  }

  public static final class integer {
    public static final int cancel_button_image_alpha=2131361797;

    public static final int status_bar_notification_info_maxnum=2131361802;

    private integer() {}
  }

  public static final class id {
    public static final int action0=2131296311;

    public static final int action_container=2131296320;

    public static final int action_divider=2131296322;

    public static final int action_image=2131296323;

    public static final int action_text=2131296329;

    public static final int actions=2131296332;

    public static final int async=2131296367;

    public static final int blocking=2131296381;

    public static final int bottom=2131296383;

    public static final int cancel_action=2131296435;

    public static final int chronometer=2131296449;

    public static final int end=2131296516;

    public static final int end_padder=2131296517;

    public static final int forever=2131296565;

    public static final int icon=2131296600;

    public static final int icon_group=2131296605;

    public static final int info=2131296644;

    public static final int italic=2131296646;

    public static final int left=2131296730;

    public static final int line1=2131296733;

    public static final int line3=2131296734;

    public static final int media_actions=2131296884;

    public static final int none=2131296910;

    public static final int normal=2131296912;

    public static final int notification_background=2131296913;

    public static final int notification_main_column=2131296914;

    public static final int notification_main_column_container=2131296915;

    public static final int right=2131296979;

    public static final int right_icon=2131296981;

    public static final int right_side=2131296982;

    public static final int start=2131297090;

    public static final int status_bar_latest_event_content=2131297092;

    public static final int tag_transition_group=2131297121;

    public static final int text=2131297124;

    public static final int text2=2131297125;

    public static final int time=2131297177;

    public static final int title=2131297180;

    public static final int top=2131297190;

    private id() {}
  }

  public static final class drawable {
    public static final int notification_action_background=2131231408;

    public static final int notification_bg=2131231409;

    public static final int notification_bg_low=2131231410;

    public static final int notification_bg_low_normal=2131231411;

    public static final int notification_bg_low_pressed=2131231412;

    public static final int notification_bg_normal=2131231413;

    public static final int notification_bg_normal_pressed=2131231414;

    public static final int notification_icon_background=2131231415;

    public static final int notification_template_icon_bg=2131231416;

    public static final int notification_template_icon_low_bg=2131231417;

    public static final int notification_tile_bg=2131231418;

    public static final int notify_panel_notification_icon_bg=2131231419;

    private drawable() {}
  }

  public static final class dimen {
    public static final int compat_button_inset_horizontal_material=2131165265;

    public static final int compat_button_inset_vertical_material=2131165266;

    public static final int compat_button_padding_horizontal_material=2131165267;

    public static final int compat_button_padding_vertical_material=2131165268;

    public static final int compat_control_corner_material=2131165269;

    public static final int notification_action_icon_size=2131165531;

    public static final int notification_action_text_size=2131165532;

    public static final int notification_big_circle_margin=2131165533;

    public static final int notification_content_margin_start=2131165534;

    public static final int notification_large_icon_height=2131165535;

    public static final int notification_large_icon_width=2131165536;

    public static final int notification_main_column_padding_top=2131165537;

    public static final int notification_media_narrow_margin=2131165538;

    public static final int notification_right_icon_size=2131165539;

    public static final int notification_right_side_padding_top=2131165540;

    public static final int notification_small_icon_background_padding=2131165541;

    public static final int notification_small_icon_size_as_large=2131165542;

    public static final int notification_subtext_size=2131165543;

    public static final int notification_top_pad=2131165544;

    public static final int notification_top_pad_large_text=2131165545;

    private dimen() {}
  }

  public static final class color {
    public static final int notification_action_color_filter=2131099836;

    public static final int notification_icon_bg_color=2131099837;

    public static final int notification_material_background_media_default_color=2131099838;

    public static final int primary_text_default_material_dark=2131099854;

    public static final int ripple_material_light=2131099863;

    public static final int secondary_text_default_material_dark=2131099868;

    public static final int secondary_text_default_material_light=2131099869;

    private color() {}
  }

  public static final class attr {
    public static final int alpha=2130968661;

    public static final int coordinatorLayoutStyle=2130968924;

    public static final int font=2130969067;

    public static final int fontProviderAuthority=2130969070;

    public static final int fontProviderCerts=2130969071;

    public static final int fontProviderFetchStrategy=2130969072;

    public static final int fontProviderFetchTimeout=2130969073;

    public static final int fontProviderPackage=2130969074;

    public static final int fontProviderQuery=2130969075;

    public static final int fontStyle=2130969076;

    public static final int fontWeight=2130969077;

    public static final int keylines=2130969151;

    public static final int layout_anchor=2130969170;

    public static final int layout_anchorGravity=2130969171;

    public static final int layout_behavior=2130969173;

    public static final int layout_dodgeInsetEdges=2130969217;

    public static final int layout_insetEdge=2130969227;

    public static final int layout_keyline=2130969228;

    public static final int statusBarBackground=2130969886;

    private attr() {}
  }
}

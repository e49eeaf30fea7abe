/*
 * Holds integer resource ids for drawables, one public static final int per name, with no logic
 * and no state beyond these constants. Callers read a field by name and pass the number to
 * whatever API looks up a drawable by id; the class itself resolves nothing. Names run in ASCII
 * order, and values rise with them, so any later field has a larger value than any earlier one.
 * Several families of numbered names form frame sequences whose ids are evenly spaced. Other
 * families come as dark and light pairs that sit side by side only when no other name sorts
 * between them.
 */
package androidx.mediarouter;

/**
 * Declared abstract and holding only static fields, so it is never instantiated and every access
 * goes through the class name. Each field is a constant expression, so the Java compiler copies
 * its value into any class that reads it, and it may be used as a switch case label. A caller
 * compiled against one value keeps that value until the caller is recompiled, even if the number
 * here changes.
 */
public abstract class R$drawable {
	/**
	 * All values share the upper bits 0x7f07 and differ only in the low sixteen bits, so they stay
	 * positive and well below Integer.MAX_VALUE. Because the values strictly rise, no two fields
	 * share one, and none is zero, so they can serve as distinct map keys or case labels.
	 */
	public static final int abc_ab_share_pack_mtrl_alpha = 0x7f070006;
	public static final int abc_action_bar_item_background_material = 0x7f070007;
	public static final int abc_btn_borderless_material = 0x7f070008;
	public static final int abc_btn_check_material = 0x7f070009;
	public static final int abc_btn_check_material_anim = 0x7f07000a;
	/**
	 * Numeric suffixes in names are not offsets. Here _000 is 0x7f07000b and _015 is 0x7f07000c,
	 * one apart rather than fifteen, so code must name each frame rather than compute it from its
	 * suffix.
	 */
	public static final int abc_btn_check_to_on_mtrl_000 = 0x7f07000b;
	public static final int abc_btn_check_to_on_mtrl_015 = 0x7f07000c;
	public static final int abc_btn_colored_material = 0x7f07000d;
	public static final int abc_btn_default_mtrl_shape = 0x7f07000e;
	public static final int abc_btn_radio_material = 0x7f07000f;
	public static final int abc_btn_radio_material_anim = 0x7f070010;
	public static final int abc_btn_radio_to_on_mtrl_000 = 0x7f070011;
	public static final int abc_btn_radio_to_on_mtrl_015 = 0x7f070012;
	/**
	 * Same pattern: _00001 and _00012 sit on the consecutive values 0x7f070013 and 0x7f070014.
	 */
	public static final int abc_btn_switch_to_on_mtrl_00001 = 0x7f070013;
	public static final int abc_btn_switch_to_on_mtrl_00012 = 0x7f070014;
	public static final int abc_cab_background_internal_bg = 0x7f070015;
	public static final int abc_cab_background_top_material = 0x7f070016;
	public static final int abc_cab_background_top_mtrl_alpha = 0x7f070017;
	public static final int abc_control_background_material = 0x7f070018;
	public static final int abc_dialog_material_background = 0x7f070019;
	public static final int abc_edit_text_material = 0x7f07001a;
	public static final int abc_ic_ab_back_material = 0x7f07001b;
	public static final int abc_ic_arrow_drop_right_black_24dp = 0x7f07001c;
	public static final int abc_ic_clear_material = 0x7f07001d;
	public static final int abc_ic_commit_search_api_mtrl_alpha = 0x7f07001e;
	public static final int abc_ic_go_search_api_material = 0x7f07001f;
	public static final int abc_ic_menu_copy_mtrl_am_alpha = 0x7f070020;
	public static final int abc_ic_menu_cut_mtrl_alpha = 0x7f070021;
	public static final int abc_ic_menu_overflow_material = 0x7f070022;
	public static final int abc_ic_menu_paste_mtrl_am_alpha = 0x7f070023;
	public static final int abc_ic_menu_selectall_mtrl_alpha = 0x7f070024;
	public static final int abc_ic_menu_share_mtrl_alpha = 0x7f070025;
	public static final int abc_ic_search_api_material = 0x7f070026;
	public static final int abc_ic_voice_search_api_material = 0x7f070027;
	public static final int abc_item_background_holo_dark = 0x7f070028;
	public static final int abc_item_background_holo_light = 0x7f070029;
	public static final int abc_list_divider_material = 0x7f07002a;
	public static final int abc_list_divider_mtrl_alpha = 0x7f07002b;
	public static final int abc_list_focused_holo = 0x7f07002c;
	public static final int abc_list_longpressed_holo = 0x7f07002d;
	public static final int abc_list_pressed_holo_dark = 0x7f07002e;
	public static final int abc_list_pressed_holo_light = 0x7f07002f;
	public static final int abc_list_selector_background_transition_holo_dark = 0x7f070030;
	public static final int abc_list_selector_background_transition_holo_light = 0x7f070031;
	public static final int abc_list_selector_disabled_holo_dark = 0x7f070032;
	public static final int abc_list_selector_disabled_holo_light = 0x7f070033;
	public static final int abc_list_selector_holo_dark = 0x7f070034;
	public static final int abc_list_selector_holo_light = 0x7f070035;
	public static final int abc_menu_hardkey_panel_mtrl_mult = 0x7f070036;
	public static final int abc_popup_background_mtrl_mult = 0x7f070037;
	public static final int abc_ratingbar_indicator_material = 0x7f070038;
	public static final int abc_ratingbar_material = 0x7f070039;
	public static final int abc_ratingbar_small_material = 0x7f07003a;
	public static final int abc_scrubber_control_off_mtrl_alpha = 0x7f07003b;
	/**
	 * Here too, _000 and _005 are adjacent ids, 0x7f07003c and 0x7f07003d, not five apart.
	 */
	public static final int abc_scrubber_control_to_pressed_mtrl_000 = 0x7f07003c;
	public static final int abc_scrubber_control_to_pressed_mtrl_005 = 0x7f07003d;
	public static final int abc_scrubber_primary_mtrl_alpha = 0x7f07003e;
	public static final int abc_scrubber_track_mtrl_alpha = 0x7f07003f;
	public static final int abc_seekbar_thumb_material = 0x7f070040;
	public static final int abc_seekbar_tick_mark_material = 0x7f070041;
	public static final int abc_seekbar_track_material = 0x7f070042;
	public static final int abc_spinner_mtrl_am_alpha = 0x7f070043;
	public static final int abc_spinner_textfield_background_material = 0x7f070044;
	public static final int abc_switch_thumb_material = 0x7f070047;
	public static final int abc_switch_track_mtrl_alpha = 0x7f070048;
	public static final int abc_tab_indicator_material = 0x7f070049;
	public static final int abc_tab_indicator_mtrl_alpha = 0x7f07004a;
	public static final int abc_text_cursor_material = 0x7f07004b;
	public static final int abc_textfield_activated_mtrl_alpha = 0x7f07004f;
	public static final int abc_textfield_default_mtrl_alpha = 0x7f070050;
	public static final int abc_textfield_search_activated_mtrl_alpha = 0x7f070051;
	public static final int abc_textfield_search_default_mtrl_alpha = 0x7f070052;
	public static final int abc_textfield_search_material = 0x7f070053;
	public static final int abc_vector_test = 0x7f070054;
	/**
	 * The four checkbox ids follow name order, not state order: checked, checked-to-unchecked,
	 * unchecked, then unchecked-to-checked, at 0x7f070069 through 0x7f07006c. The radio ids that
	 * follow repeat the same layout starting at 0x7f07006d.
	 */
	public static final int btn_checkbox_checked_mtrl = 0x7f070069;
	public static final int btn_checkbox_checked_to_unchecked_mtrl_animation = 0x7f07006a;
	public static final int btn_checkbox_unchecked_mtrl = 0x7f07006b;
	public static final int btn_checkbox_unchecked_to_checked_mtrl_animation = 0x7f07006c;
	public static final int btn_radio_off_mtrl = 0x7f07006d;
	public static final int btn_radio_off_to_on_mtrl_animation = 0x7f07006e;
	public static final int btn_radio_on_mtrl = 0x7f07006f;
	public static final int btn_radio_on_to_off_mtrl_animation = 0x7f070070;
	/**
	 * Where a _dark and a _light name share a stem and nothing sorts between them, the pair is
	 * adjacent with dark one lower, for example 0x7f0700ae and 0x7f0700af. The speaker entries
	 * further down show that this does not hold for every stem.
	 */
	public static final int ic_audiotrack_dark = 0x7f0700ae;
	public static final int ic_audiotrack_light = 0x7f0700af;
	public static final int ic_checked_checkbox = 0x7f0700b0;
	public static final int ic_dialog_close_dark = 0x7f0700b2;
	public static final int ic_dialog_close_light = 0x7f0700b3;
	/**
	 * Sixteen collapse frames, _00 to _15, take consecutive ids, so frame n equals 0x7f0700b5 plus
	 * n. For n = 15 that is 0xb5 + 15 = 0xc4, matching ic_group_collapse_15. Code that indexes
	 * frames this way depends on the spacing staying unbroken, while code that names each field
	 * does not.
	 */
	public static final int ic_group_collapse_00 = 0x7f0700b5;
	public static final int ic_group_collapse_01 = 0x7f0700b6;
	public static final int ic_group_collapse_02 = 0x7f0700b7;
	public static final int ic_group_collapse_03 = 0x7f0700b8;
	public static final int ic_group_collapse_04 = 0x7f0700b9;
	public static final int ic_group_collapse_05 = 0x7f0700ba;
	public static final int ic_group_collapse_06 = 0x7f0700bb;
	public static final int ic_group_collapse_07 = 0x7f0700bc;
	public static final int ic_group_collapse_08 = 0x7f0700bd;
	public static final int ic_group_collapse_09 = 0x7f0700be;
	public static final int ic_group_collapse_10 = 0x7f0700bf;
	public static final int ic_group_collapse_11 = 0x7f0700c0;
	public static final int ic_group_collapse_12 = 0x7f0700c1;
	public static final int ic_group_collapse_13 = 0x7f0700c2;
	public static final int ic_group_collapse_14 = 0x7f0700c3;
	public static final int ic_group_collapse_15 = 0x7f0700c4;
	/**
	 * The sixteen expand frames follow directly after the last collapse frame, so frame n equals
	 * 0x7f0700c5 plus n. For n = 15, 0xc5 + 15 = 0xd4, which is ic_group_expand_15.
	 */
	public static final int ic_group_expand_00 = 0x7f0700c5;
	public static final int ic_group_expand_01 = 0x7f0700c6;
	public static final int ic_group_expand_02 = 0x7f0700c7;
	public static final int ic_group_expand_03 = 0x7f0700c8;
	public static final int ic_group_expand_04 = 0x7f0700c9;
	public static final int ic_group_expand_05 = 0x7f0700ca;
	public static final int ic_group_expand_06 = 0x7f0700cb;
	public static final int ic_group_expand_07 = 0x7f0700cc;
	public static final int ic_group_expand_08 = 0x7f0700cd;
	public static final int ic_group_expand_09 = 0x7f0700ce;
	public static final int ic_group_expand_10 = 0x7f0700cf;
	public static final int ic_group_expand_11 = 0x7f0700d0;
	public static final int ic_group_expand_12 = 0x7f0700d1;
	public static final int ic_group_expand_13 = 0x7f0700d2;
	public static final int ic_group_expand_14 = 0x7f0700d3;
	public static final int ic_group_expand_15 = 0x7f0700d4;
	/**
	 * Play, pause and stop each come as an adjacent dark and light pair in name order. Pause
	 * therefore precedes play, and stop ends the run at 0x7f0700db.
	 */
	public static final int ic_media_pause_dark = 0x7f0700d6;
	public static final int ic_media_pause_light = 0x7f0700d7;
	public static final int ic_media_play_dark = 0x7f0700d8;
	public static final int ic_media_play_light = 0x7f0700d9;
	public static final int ic_media_stop_dark = 0x7f0700da;
	public static final int ic_media_stop_light = 0x7f0700db;
	/**
	 * Thirty-one connected frames, _00 to _30, each have a dark and a light variant, interleaved
	 * as 62 ids. The dark id for frame n equals 0x7f0700dd + 2n, and its light variant is one
	 * more. For n = 30, 0xdd + 60 = 0x119, matching ic_mr_button_connected_30_dark, and 0x11a is
	 * its light form.
	 */
	public static final int ic_mr_button_connected_00_dark = 0x7f0700dd;
	public static final int ic_mr_button_connected_00_light = 0x7f0700de;
	public static final int ic_mr_button_connected_01_dark = 0x7f0700df;
	public static final int ic_mr_button_connected_01_light = 0x7f0700e0;
	public static final int ic_mr_button_connected_02_dark = 0x7f0700e1;
	public static final int ic_mr_button_connected_02_light = 0x7f0700e2;
	public static final int ic_mr_button_connected_03_dark = 0x7f0700e3;
	public static final int ic_mr_button_connected_03_light = 0x7f0700e4;
	public static final int ic_mr_button_connected_04_dark = 0x7f0700e5;
	public static final int ic_mr_button_connected_04_light = 0x7f0700e6;
	public static final int ic_mr_button_connected_05_dark = 0x7f0700e7;
	public static final int ic_mr_button_connected_05_light = 0x7f0700e8;
	public static final int ic_mr_button_connected_06_dark = 0x7f0700e9;
	public static final int ic_mr_button_connected_06_light = 0x7f0700ea;
	public static final int ic_mr_button_connected_07_dark = 0x7f0700eb;
	public static final int ic_mr_button_connected_07_light = 0x7f0700ec;
	public static final int ic_mr_button_connected_08_dark = 0x7f0700ed;
	public static final int ic_mr_button_connected_08_light = 0x7f0700ee;
	public static final int ic_mr_button_connected_09_dark = 0x7f0700ef;
	public static final int ic_mr_button_connected_09_light = 0x7f0700f0;
	public static final int ic_mr_button_connected_10_dark = 0x7f0700f1;
	public static final int ic_mr_button_connected_10_light = 0x7f0700f2;
	public static final int ic_mr_button_connected_11_dark = 0x7f0700f3;
	public static final int ic_mr_button_connected_11_light = 0x7f0700f4;
	public static final int ic_mr_button_connected_12_dark = 0x7f0700f5;
	public static final int ic_mr_button_connected_12_light = 0x7f0700f6;
	public static final int ic_mr_button_connected_13_dark = 0x7f0700f7;
	public static final int ic_mr_button_connected_13_light = 0x7f0700f8;
	public static final int ic_mr_button_connected_14_dark = 0x7f0700f9;
	public static final int ic_mr_button_connected_14_light = 0x7f0700fa;
	public static final int ic_mr_button_connected_15_dark = 0x7f0700fb;
	public static final int ic_mr_button_connected_15_light = 0x7f0700fc;
	public static final int ic_mr_button_connected_16_dark = 0x7f0700fd;
	public static final int ic_mr_button_connected_16_light = 0x7f0700fe;
	public static final int ic_mr_button_connected_17_dark = 0x7f0700ff;
	public static final int ic_mr_button_connected_17_light = 0x7f070100;
	public static final int ic_mr_button_connected_18_dark = 0x7f070101;
	public static final int ic_mr_button_connected_18_light = 0x7f070102;
	public static final int ic_mr_button_connected_19_dark = 0x7f070103;
	public static final int ic_mr_button_connected_19_light = 0x7f070104;
	public static final int ic_mr_button_connected_20_dark = 0x7f070105;
	public static final int ic_mr_button_connected_20_light = 0x7f070106;
	public static final int ic_mr_button_connected_21_dark = 0x7f070107;
	public static final int ic_mr_button_connected_21_light = 0x7f070108;
	public static final int ic_mr_button_connected_22_dark = 0x7f070109;
	public static final int ic_mr_button_connected_22_light = 0x7f07010a;
	public static final int ic_mr_button_connected_23_dark = 0x7f07010b;
	public static final int ic_mr_button_connected_23_light = 0x7f07010c;
	public static final int ic_mr_button_connected_24_dark = 0x7f07010d;
	public static final int ic_mr_button_connected_24_light = 0x7f07010e;
	public static final int ic_mr_button_connected_25_dark = 0x7f07010f;
	public static final int ic_mr_button_connected_25_light = 0x7f070110;
	public static final int ic_mr_button_connected_26_dark = 0x7f070111;
	public static final int ic_mr_button_connected_26_light = 0x7f070112;
	public static final int ic_mr_button_connected_27_dark = 0x7f070113;
	public static final int ic_mr_button_connected_27_light = 0x7f070114;
	public static final int ic_mr_button_connected_28_dark = 0x7f070115;
	public static final int ic_mr_button_connected_28_light = 0x7f070116;
	public static final int ic_mr_button_connected_29_dark = 0x7f070117;
	public static final int ic_mr_button_connected_29_light = 0x7f070118;
	public static final int ic_mr_button_connected_30_dark = 0x7f070119;
	public static final int ic_mr_button_connected_30_light = 0x7f07011a;
	/**
	 * The connecting frames begin one past connected_30_light and use the same layout: dark at
	 * 0x7f07011b + 2n and light one higher. For n = 30, 0x11b + 60 = 0x157 gives
	 * connecting_30_dark, and 0x158 gives the light one.
	 */
	public static final int ic_mr_button_connecting_00_dark = 0x7f07011b;
	public static final int ic_mr_button_connecting_00_light = 0x7f07011c;
	public static final int ic_mr_button_connecting_01_dark = 0x7f07011d;
	public static final int ic_mr_button_connecting_01_light = 0x7f07011e;
	public static final int ic_mr_button_connecting_02_dark = 0x7f07011f;
	public static final int ic_mr_button_connecting_02_light = 0x7f070120;
	public static final int ic_mr_button_connecting_03_dark = 0x7f070121;
	public static final int ic_mr_button_connecting_03_light = 0x7f070122;
	public static final int ic_mr_button_connecting_04_dark = 0x7f070123;
	public static final int ic_mr_button_connecting_04_light = 0x7f070124;
	public static final int ic_mr_button_connecting_05_dark = 0x7f070125;
	public static final int ic_mr_button_connecting_05_light = 0x7f070126;
	public static final int ic_mr_button_connecting_06_dark = 0x7f070127;
	public static final int ic_mr_button_connecting_06_light = 0x7f070128;
	public static final int ic_mr_button_connecting_07_dark = 0x7f070129;
	public static final int ic_mr_button_connecting_07_light = 0x7f07012a;
	public static final int ic_mr_button_connecting_08_dark = 0x7f07012b;
	public static final int ic_mr_button_connecting_08_light = 0x7f07012c;
	public static final int ic_mr_button_connecting_09_dark = 0x7f07012d;
	public static final int ic_mr_button_connecting_09_light = 0x7f07012e;
	public static final int ic_mr_button_connecting_10_dark = 0x7f07012f;
	public static final int ic_mr_button_connecting_10_light = 0x7f070130;
	public static final int ic_mr_button_connecting_11_dark = 0x7f070131;
	public static final int ic_mr_button_connecting_11_light = 0x7f070132;
	public static final int ic_mr_button_connecting_12_dark = 0x7f070133;
	public static final int ic_mr_button_connecting_12_light = 0x7f070134;
	public static final int ic_mr_button_connecting_13_dark = 0x7f070135;
	public static final int ic_mr_button_connecting_13_light = 0x7f070136;
	public static final int ic_mr_button_connecting_14_dark = 0x7f070137;
	public static final int ic_mr_button_connecting_14_light = 0x7f070138;
	public static final int ic_mr_button_connecting_15_dark = 0x7f070139;
	public static final int ic_mr_button_connecting_15_light = 0x7f07013a;
	public static final int ic_mr_button_connecting_16_dark = 0x7f07013b;
	public static final int ic_mr_button_connecting_16_light = 0x7f07013c;
	public static final int ic_mr_button_connecting_17_dark = 0x7f07013d;
	public static final int ic_mr_button_connecting_17_light = 0x7f07013e;
	public static final int ic_mr_button_connecting_18_dark = 0x7f07013f;
	public static final int ic_mr_button_connecting_18_light = 0x7f070140;
	public static final int ic_mr_button_connecting_19_dark = 0x7f070141;
	public static final int ic_mr_button_connecting_19_light = 0x7f070142;
	public static final int ic_mr_button_connecting_20_dark = 0x7f070143;
	public static final int ic_mr_button_connecting_20_light = 0x7f070144;
	public static final int ic_mr_button_connecting_21_dark = 0x7f070145;
	public static final int ic_mr_button_connecting_21_light = 0x7f070146;
	public static final int ic_mr_button_connecting_22_dark = 0x7f070147;
	public static final int ic_mr_button_connecting_22_light = 0x7f070148;
	public static final int ic_mr_button_connecting_23_dark = 0x7f070149;
	public static final int ic_mr_button_connecting_23_light = 0x7f07014a;
	public static final int ic_mr_button_connecting_24_dark = 0x7f07014b;
	public static final int ic_mr_button_connecting_24_light = 0x7f07014c;
	public static final int ic_mr_button_connecting_25_dark = 0x7f07014d;
	public static final int ic_mr_button_connecting_25_light = 0x7f07014e;
	public static final int ic_mr_button_connecting_26_dark = 0x7f07014f;
	public static final int ic_mr_button_connecting_26_light = 0x7f070150;
	public static final int ic_mr_button_connecting_27_dark = 0x7f070151;
	public static final int ic_mr_button_connecting_27_light = 0x7f070152;
	public static final int ic_mr_button_connecting_28_dark = 0x7f070153;
	public static final int ic_mr_button_connecting_28_light = 0x7f070154;
	public static final int ic_mr_button_connecting_29_dark = 0x7f070155;
	public static final int ic_mr_button_connecting_29_light = 0x7f070156;
	public static final int ic_mr_button_connecting_30_dark = 0x7f070157;
	public static final int ic_mr_button_connecting_30_light = 0x7f070158;
	/**
	 * Disabled and disconnected each have only a dark and a light id, with no frame numbers. The
	 * grey entry after them is a single id with no variant.
	 */
	public static final int ic_mr_button_disabled_dark = 0x7f070159;
	public static final int ic_mr_button_disabled_light = 0x7f07015a;
	public static final int ic_mr_button_disconnected_dark = 0x7f07015b;
	public static final int ic_mr_button_disconnected_light = 0x7f07015c;
	public static final int ic_mr_button_grey = 0x7f07015d;
	public static final int ic_unchecked_checkbox = 0x7f070165;
	public static final int ic_vol_mute = 0x7f070166;
	/**
	 * Name order splits the speaker pair. speaker_dark is 0x7f070167 but speaker_light is
	 * 0x7f07016a, because both speaker_group ids sort between them ("_g" comes before "_l").
	 * Finding the light form by adding one to speaker_dark would instead land on
	 * speaker_group_dark.
	 */
	public static final int ic_vol_type_speaker_dark = 0x7f070167;
	public static final int ic_vol_type_speaker_group_dark = 0x7f070168;
	public static final int ic_vol_type_speaker_group_light = 0x7f070169;
	public static final int ic_vol_type_speaker_light = 0x7f07016a;
	public static final int ic_vol_type_tv_dark = 0x7f07016b;
	public static final int ic_vol_type_tv_light = 0x7f07016c;
	public static final int ic_vol_unmute = 0x7f07016d;
	/**
	 * The mr_button ids are single names without frame numbers, separate from the numbered
	 * ic_mr_button frames above, and this class holds no link between the two groups. Each _static
	 * name sorts directly after its plain form, so mr_button_dark and mr_button_dark_static are
	 * adjacent, as are the light pair.
	 */
	public static final int mr_button_connected_dark = 0x7f070180;
	public static final int mr_button_connected_light = 0x7f070181;
	public static final int mr_button_connecting_dark = 0x7f070182;
	public static final int mr_button_connecting_light = 0x7f070183;
	public static final int mr_button_dark = 0x7f070184;
	public static final int mr_button_dark_static = 0x7f070185;
	public static final int mr_button_light = 0x7f070186;
	public static final int mr_button_light_static = 0x7f070187;
	/**
	 * Six mr_cast ids run consecutively from 0x7f070188 to 0x7f07018d, none with a dark or light
	 * variant.
	 */
	public static final int mr_cast_checkbox = 0x7f070188;
	public static final int mr_cast_group_seekbar_track = 0x7f070189;
	public static final int mr_cast_mute_button = 0x7f07018a;
	public static final int mr_cast_route_seekbar_track = 0x7f07018b;
	public static final int mr_cast_stop = 0x7f07018c;
	public static final int mr_cast_thumb = 0x7f07018d;
	public static final int mr_dialog_close_dark = 0x7f07018e;
	public static final int mr_dialog_close_light = 0x7f07018f;
	public static final int mr_dialog_material_background_dark = 0x7f070190;
	public static final int mr_dialog_material_background_light = 0x7f070191;
	/**
	 * mr_group_collapse and mr_group_expand are single ids, distinct from the sixteen-frame
	 * ic_group sequences. A caller that needs one particular frame must use the numbered fields.
	 */
	public static final int mr_group_collapse = 0x7f070192;
	public static final int mr_group_expand = 0x7f070193;
	/**
	 * The mr_media and mr_vol entries repeat the adjacent dark-then-light layout: six media ids
	 * starting at 0x7f070194, then two audiotrack ids ending at 0x7f07019b.
	 */
	public static final int mr_media_pause_dark = 0x7f070194;
	public static final int mr_media_pause_light = 0x7f070195;
	public static final int mr_media_play_dark = 0x7f070196;
	public static final int mr_media_play_light = 0x7f070197;
	public static final int mr_media_stop_dark = 0x7f070198;
	public static final int mr_media_stop_light = 0x7f070199;
	public static final int mr_vol_type_audiotrack_dark = 0x7f07019a;
	public static final int mr_vol_type_audiotrack_light = 0x7f07019b;
	/**
	 * None of the notification ids has a dark or light suffix. The prefix "notification_" sorts
	 * before "notify_" because i precedes y, so notify_panel_notification_icon_bg comes after
	 * notification_tile_bg.
	 */
	public static final int notification_action_background = 0x7f0701ac;
	public static final int notification_bg = 0x7f0701ad;
	public static final int notification_bg_low = 0x7f0701ae;
	public static final int notification_bg_low_normal = 0x7f0701af;
	public static final int notification_bg_low_pressed = 0x7f0701b0;
	public static final int notification_bg_normal = 0x7f0701b1;
	public static final int notification_bg_normal_pressed = 0x7f0701b2;
	public static final int notification_icon_background = 0x7f0701b3;
	public static final int notification_template_icon_bg = 0x7f0701b4;
	public static final int notification_template_icon_low_bg = 0x7f0701b5;
	public static final int notification_tile_bg = 0x7f0701b6;
	public static final int notify_panel_notification_icon_bg = 0x7f0701b8;
	/**
	 * The tooltip pair closes the class with the two largest values, 0x7f0701f3 and 0x7f0701f4,
	 * since "tooltip" sorts last among all the names.
	 */
	public static final int tooltip_frame_dark = 0x7f0701f3;
	public static final int tooltip_frame_light = 0x7f0701f4;
}

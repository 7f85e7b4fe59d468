package com.lantaren.jobfinder;

public final class R {

	public static final class string {
		public static final int smssdk_error_detail_471 = 2131362176;
		public static final int smssdk_error_detail_472 = 2131362177;
		public static final int smssdk_error_detail_473 = 2131362178;
		public static final int smssdk_error_detail_474 = 2131362179;
		public static final int smssdk_error_detail_475 = 2131362180;
		public static final int smssdk_error_detail_476 = 2131362181;
		public static final int smssdk_error_detail_477 = 2131362182;
		public static final int smssdk_error_detail_478 = 2131362183;
		public static final int smssdk_error_detail_500 = 2131362184;
		public static final int smssdk_error_detail_600 = 2131362185;
		public static final int smssdk_error_detail_601 = 2131362186;
		public static final int smssdk_error_detail_602 = 2131362187;
		public static final int smssdk_error_detail_603 = 2131362188;
		public static final int smssdk_error_detail_604 = 2131362189;
		public static final int smssdk_get_phone_verifycode_today_frequentlly = 2131362232;
		public static final int smssdk_get_verifycode_frequentlly = 2131362231;
		public static final int smssdk_identify_code = 2131362207;
		public static final int smssdk_invite = 2131362221;
		public static final int smssdk_invite_content = 2131362227;
		public static final int smssdk_make_sure_country_mobile = 2131362192;
		public static final int smssdk_make_sure_mobile_detail = 2131362198;
		public static final int smssdk_make_sure_mobile_num = 2131362195;
		public static final int smssdk_make_sure_send_sounds = 2131362234;
		public static final int smssdk_network_error = 2131362211;
		public static final int smssdk_next = 2131362194;
		public static final int smssdk_not_invite = 2131362223;
		public static final int smssdk_ok = 2131362197;
		public static final int smssdk_receive_msg = 2131362208;
		public static final int smssdk_regist = 2131362191;
		public static final int smssdk_resend_identify_code = 2131362209;
		public static final int smssdk_search = 2131362213;
		public static final int smssdk_search_contact = 2131362214;
		public static final int smssdk_send_invitation = 2131362222;
		public static final int smssdk_send_mobile_detail = 2131362202;
		public static final int smssdk_send_sounds = 2131362235;
		public static final int smssdk_send_sounds_identify_code = 2131362233;
		public static final int smssdk_send_sounds_success = 2131362236;
		public static final int smssdk_smart_verify_already = 2131362203;
		public static final int smssdk_smart_verify_tips = 2131362204;
		public static final int smssdk_submit = 2131362206;
		public static final int smssdk_unreceive_identify_code = 2131362205;
		public static final int smssdk_user_info_submited = 2131362218;
		public static final int smssdk_virificaition_code_sent = 2131362215;
		public static final int smssdk_virificaition_code_wrong = 2131362216;
		public static final int smssdk_wait = 2131362229;
		public static final int smssdk_write_identify_code = 2131362201;
		public static final int smssdk_write_mobile_phone = 2131362199;
		public static final int smssdk_write_right_mobile_phone = 2131362200;
		public static final int smssdk_your_ccount_is_verified = 2131362217;
		public static final int ssdk_alipay = 2131362317;
		public static final int ssdk_alipay_client_inavailable = 2131362269;
		public static final int ssdk_baidutieba = 2131362314;
		public static final int ssdk_baidutieba_client_inavailable = 2131362267;
		public static final int ssdk_bluetooth = 2131362304;
		public static final int ssdk_douban = 2131362285;
		public static final int ssdk_dropbox = 2131362295;
		public static final int ssdk_email = 2131362280;
		public static final int ssdk_evernote = 2131362287;
		public static final int ssdk_facebook = 2131362276;
		public static final int ssdk_facebookmessenger = 2131362313;
		public static final int ssdk_flickr = 2131362293;
		public static final int ssdk_foursquare = 2131362290;
		public static final int ssdk_google_plus_client_inavailable = 2131362258;
		public static final int ssdk_googleplus = 2131362289;
		public static final int ssdk_instagram = 2131362297;
		public static final int ssdk_instagram_client_inavailable = 2131362261;
		public static final int ssdk_instapager_email_or_password_incorrect = 2131362312;
		public static final int ssdk_instapager_login_html = 2131362237;
		public static final int ssdk_instapaper = 2131362307;
		public static final int ssdk_instapaper_email = 2131362308;
		public static final int ssdk_instapaper_login = 2131362310;
		public static final int ssdk_instapaper_logining = 2131362311;
		public static final int ssdk_instapaper_pwd = 2131362309;
		public static final int ssdk_kaixin = 2131362279;
		public static final int ssdk_kakaostory = 2131362302;
		public static final int ssdk_kakaostory_client_inavailable = 2131362265;
		public static final int ssdk_kakaotalk = 2131362301;
		public static final int ssdk_kakaotalk_client_inavailable = 2131362264;
		public static final int ssdk_laiwang = 2131362315;
		public static final int ssdk_laiwang_client_inavailable = 2131362268;
		public static final int ssdk_laiwangmoments = 2131362316;
		public static final int ssdk_line = 2131362303;
		public static final int ssdk_line_client_inavailable = 2131362263;
		public static final int ssdk_linkedin = 2131362288;
		public static final int ssdk_mingdao = 2131362300;
		public static final int ssdk_mingdao_share_content = 2131362321;
		public static final int ssdk_neteasemicroblog = 2131362284;
		public static final int ssdk_oks_cancel = 2131362238;
		public static final int ssdk_oks_finish = 2131362239;
		public static final int ssdk_oks_list_friends = 2131362247;
		public static final int ssdk_oks_multi_share = 2131362243;
		public static final int ssdk_oks_pull_to_refresh = 2131362249;
		public static final int ssdk_oks_refreshing = 2131362251;
		public static final int ssdk_oks_release_to_refresh = 2131362250;
		public static final int ssdk_oks_select_a_friend = 2131362253;
		public static final int ssdk_oks_select_one_plat_at_least = 2131362246;
		public static final int ssdk_oks_shake2share = 2131362252;
		public static final int ssdk_oks_share = 2131362242;
		public static final int ssdk_oks_share_canceled = 2131362245;
		public static final int ssdk_oks_share_completed = 2131362244;
		public static final int ssdk_oks_share_failed = 2131362248;
		public static final int ssdk_oks_share_to = 2131362241;
		public static final int ssdk_oks_sharing = 2131362240;
		public static final int ssdk_pinterest = 2131362292;
		public static final int ssdk_pinterest_client_inavailable = 2131362260;
		public static final int ssdk_pocket = 2131362306;
		public static final int ssdk_qq = 2131362291;
		public static final int ssdk_qq_client_inavailable = 2131362259;
		public static final int ssdk_qzone = 2131362272;
		public static final int ssdk_renren = 2131362278;
		public static final int ssdk_share_to_baidutieba = 2131362318;
		public static final int ssdk_share_to_mingdao = 2131362322;
		public static final int ssdk_share_to_qq = 2131362320;
		public static final int ssdk_share_to_qzone = 2131362319;
		public static final int ssdk_share_to_qzone_default = 2131362323;
		public static final int ssdk_shortmessage = 2131362281;
		public static final int ssdk_sinaweibo = 2131362270;
		public static final int ssdk_sohumicroblog = 2131362282;
		public static final int ssdk_sohusuishenkan = 2131362283;
		public static final int ssdk_tencentweibo = 2131362271;
		public static final int ssdk_tumblr = 2131362294;
		public static final int ssdk_twitter = 2131362277;
		public static final int ssdk_use_login_button = 2131362324;
		public static final int ssdk_vkontakte = 2131362296;
		public static final int ssdk_website = 2131362255;
		public static final int ssdk_wechat = 2131362273;
		public static final int ssdk_wechat_client_inavailable = 2131362257;
		public static final int ssdk_wechatfavorite = 2131362275;
		public static final int ssdk_wechatmoments = 2131362274;
		public static final int ssdk_weibo_oauth_regiseter = 2131362254;
		public static final int ssdk_weibo_upload_content = 2131362256;
		public static final int ssdk_whatsapp = 2131362305;
		public static final int ssdk_whatsapp_client_inavailable = 2131362266;
		public static final int ssdk_yixin = 2131362298;
		public static final int ssdk_yixin_client_inavailable = 2131362262;
		public static final int ssdk_yixinmoments = 2131362299;
		public static final int ssdk_youdao = 2131362286;
		public static final int sure_to_empty_this = 2131361970;
		public static final int temporary_does_not = 2131361982;
		public static final int text_ack_msg = 2131361792;
		public static final int text_delivered_msg = 2131361793;
		public static final int the_current_group = 2131361945;
		public static final int the_current_network = 2131361994;
		public static final int time_error = 2131362349;
		public static final int title_activity_about_us = 2131362333;
		public static final int title_activity_advertising_detail = 2131362368;
		public static final int title_activity_agreement = 2131362334;
		public static final int title_activity_balacne_explain = 2131362361;
		public static final int title_activity_binding_account = 2131362363;
		public static final int title_activity_change_user_resume = 2131362325;
		public static final int title_activity_examine_user_resume = 2131362328;
		public static final int title_activity_feed_back = 2131362332;
		public static final int title_activity_fill_order_maint = 2131362359;
		public static final int title_activity_first_start = 2131362339;
		public static final int title_activity_get_other_info = 2131362336;
		public static final int title_activity_integral_detail = 2131362356;
		public static final int title_activity_integral_exchange = 2131362357;
		public static final int title_activity_integral_exchange_detail = 2131362358;
		public static final int title_activity_integral_explain = 2131362350;
		public static final int title_activity_integral_item = 2131362355;
		public static final int title_activity_label_select = 2131362331;
		public static final int title_activity_lable_grad = 2131362371;
		public static final int title_activity_main_mybalacne = 2131362360;
		public static final int title_activity_my_integral = 2131362342;
		public static final int title_activity_pay = 2131362351;
		public static final int title_activity_post_chu = 2131362373;
		public static final int title_activity_privacy_policy = 2131362365;
		public static final int title_activity_pub_standard = 2131362367;
		public static final int title_activity_real_name_detail = 2131362362;
		public static final int title_activity_report = 2131362369;
		public static final int title_activity_report_notice = 2131362370;
		public static final int title_activity_reset_psw = 2131362337;
		public static final int title_activity_school_seclet = 2131362354;
		public static final int title_activity_service_centre = 2131362352;
		public static final int title_activity_setting_finger_post = 2131362372;
		public static final int title_activity_skill_selece = 2131362329;
		public static final int title_activity_skill_select = 2131362330;
		public static final int title_activity_splash = 2131362338;
		public static final int title_activity_start_img = 2131362366;
		public static final int title_activity_withdraw_deposit = 2131362364;
		public static final int title_user_profile = 2131362067;
		public static final int toast_nick_not_isnull = 2131362076;
		public static final int toast_no_support = 2131362072;
		public static final int toast_updatenick_fail = 2131362081;
		public static final int toast_updatenick_success = 2131362080;
		public static final int toast_updatephoto_fail = 2131362083;
		public static final int toast_updatephoto_success = 2131362082;
		public static final int unable_to_connect = 2131361903;
		public static final int unable_to_get_loaction = 2131361931;
		public static final int update_black_list = 2131362086;
		public static final int update_black_list_failed = 2131362087;
		public static final int update_contact_list = 2131362088;
		public static final int update_contact_list_failed = 2131362089;
		public static final int update_groups = 2131362090;
		public static final int update_groups_failed = 2131362091;
		public static final int updated_at = 2131362347;
		public static final int updated_just_now = 2131362348;
		public static final int user_card = 2131361806;
		public static final int user_name = 2131361894;
		public static final int video = 2131361836;
		public static final int viewpager_indicator = 2131362353;
		public static final int voice = 2131361834;
		public static final int voice_call = 2131361840;
		public static final int voice_prefix = 2131361839;
		public static final int yangshengqi = 2131361862;
		public static final int you_are_group = 2131361944;
	}

	public static final class styleable {
		public static final int[] EaseChatExtendMenu = new int[] {
			0x7f010011
		};
		public static final int EaseChatExtendMenu_numColumns = 0;
		public static final int[] EaseChatMessageList = new int[] {
			0x7f010000, 0x7f010001, 0x7f010002,
			0x7f010003
		};
		public static final int EaseChatMessageList_msgListMyBubbleBackground = 0;
		public static final int EaseChatMessageList_msgListOtherBubbleBackground = 1;
		public static final int EaseChatMessageList_msgListShowUserAvatar = 2;
		public static final int EaseChatMessageList_msgListShowUserNick = 3;
		public static final int[] EaseContactList = new int[] {
			0x7f01000a, 0x7f01000b, 0x7f01000c, 0x7f01000d,
			0x7f01000e
		};
		public static final int EaseContactList_ctsListInitialLetterBg = 3;
		public static final int EaseContactList_ctsListInitialLetterColor = 4;
		public static final int EaseContactList_ctsListPrimaryTextColor = 0;
		public static final int EaseContactList_ctsListPrimaryTextSize = 1;
		public static final int EaseContactList_ctsListShowSiderBar = 2;
		public static final int[] EaseConversationList = new int[] {
			0x7f010004, 0x7f010005, 0x7f010006,
			0x7f010007, 0x7f010008, 0x7f010009
		};
		public static final int EaseConversationList_cvsListPrimaryTextColor = 0;
		public static final int EaseConversationList_cvsListPrimaryTextSize = 3;
		public static final int EaseConversationList_cvsListSecondaryTextColor = 1;
		public static final int EaseConversationList_cvsListSecondaryTextSize = 4;
		public static final int EaseConversationList_cvsListTimeTextColor = 2;
		public static final int EaseConversationList_cvsListTimeTextSize = 5;
		public static final int[] EaseEmojiconMenu = new int[] {
			0x7f01000f, 0x7f010010
		};
		public static final int EaseEmojiconMenu_bigEmojiconRows = 0;
		public static final int EaseEmojiconMenu_emojiconColumns = 1;
		public static final int[] EaseSwitchButton = new int[] {
			0x7f010016, 0x7f010017, 0x7f010018
		};
		public static final int EaseSwitchButton_switchCloseImage = 1;
		public static final int EaseSwitchButton_switchOpenImage = 0;
		public static final int EaseSwitchButton_switchStatus = 2;
		public static final int[] EaseTitleBar = new int[] {
			0x7f010012, 0x7f010013, 0x7f010014,
			0x7f010015
		};
		public static final int EaseTitleBar_titleBarBackground = 3;
		public static final int EaseTitleBar_titleBarLeftImage = 1;
		public static final int EaseTitleBar_titleBarRightImage = 2;
		public static final int EaseTitleBar_titleBarTitle = 0;
		public static final int[] FixLinerLayout = new int[] {
			0x7f010025, 0x7f010026, 0x7f010027, 0x7f010028, 0x7f010029
		};
		public static final int FixLinerLayout_leftPadding = 0;
		public static final int FixLinerLayout_mHDivider = 3;
		public static final int FixLinerLayout_mWDivider = 4;
		public static final int FixLinerLayout_maxCount = 2;
		public static final int FixLinerLayout_topPadding = 1;
		public static final int[] RoundImageView = new int[] {
			0x7f010019, 0x7f01001a, 0x7f01001b, 0x7f01001c, 0x7f01001d
		};
		public static final int RoundImageView_borderRadius = 3;
		public static final int RoundImageView_border_inside_color = 1;
		public static final int RoundImageView_border_outside_color = 2;
		public static final int RoundImageView_border_thickness = 0;
		public static final int RoundImageView_type = 4;
		public static final int[] WaterDropView = new int[] {
			0x7f01001e, 0x7f01001f, 0x7f010020,
			0x7f010021, 0x7f010022, 0x7f010023, 0x7f010024
		};
		public static final int WaterDropView_bottomcircle_x = 5;
		public static final int WaterDropView_bottomcircle_y = 6;
		public static final int WaterDropView_max_circle_radius = 0;
		public static final int WaterDropView_min_circle_radius = 1;
		public static final int WaterDropView_topcircle_x = 3;
		public static final int WaterDropView_topcircle_y = 4;
		public static final int WaterDropView_waterdrop_color = 2;
	}

	public static final class style {
		public static final int AnimBottom = 2131427334;
		public static final int AnimFade = 2131427332;
		public static final int AnimFade2 = 2131427333;
		public static final int AnimHead = 2131427337;
		public static final int AnimTop = 2131427335;
		public static final int AnimTop2 = 2131427336;
		public static final int Anim_style = 2131427338;
		public static final int Anim_style2 = 2131427339;
		public static final int AppTheme = 2131427328;
		public static final int CommonDialog = 2131427349;
		public static final int CustomCheckboxTheme = 2131427361;
		public static final int CustomCheckboxThemeSmall = 2131427362;
		public static final int CustomDialog = 2131427350;
		public static final int CustomProgressDialog = 2131427351;
		public static final int HeadScale = 2131427346;
		public static final int MyAlertDialog = 2131427343;
		public static final int MyDialogStyle = 2131427342;
		public static final int MyDialogStyleBottom = 2131427344;
		public static final int MyDialogStyleTop = 2131427345;
		public static final int NewCustomProgressDialog = 2131427352;
		public static final int PopupAnimation = 2131427354;
		public static final int PostPopupAnimation = 2131427355;
		public static final int Theme = 2131427359;
		public static final int Transparent = 2131427353;
		public static final int bottom_line_edit_text_style = 2131427348;
		public static final int chat_content_date_style = 2131427329;
		public static final int chat_text_date_style = 2131427331;
		public static final int chat_text_name_style = 2131427330;
		public static final int circlecheckbox = 2131427363;
		public static final int circlecheckboxsmall = 2131427364;
		public static final int devide_line_eee = 2131427347;
		public static final int horizontal_slide = 2131427340;
		public static final int myRatingBar = 2131427356;
		public static final int myRatingBarSmall = 2131427357;
		public static final int my_dialog = 2131427358;
		public static final int noAnimation = 2131427360;
		public static final int nornal_style = 2131427341;
	}

	public static final class xml {
		public static final int school = 2131099648;
	}
}

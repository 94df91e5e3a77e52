package com.velnefen.websites;

public final class R {
    public static final class anim {
        public static final int grow_from_bottom=0x7f040000;
        public static final int grow_from_bottomleft_to_topright=0x7f040001;
        public static final int grow_from_bottomright_to_topleft=0x7f040002;
        public static final int grow_from_top=0x7f040003;
        public static final int grow_from_topleft_to_bottomright=0x7f040004;
        public static final int grow_from_topright_to_bottomleft=0x7f040005;
        public static final int rail=0x7f040006;
        public static final int shrink_from_bottom=0x7f040007;
        public static final int shrink_from_bottomleft_to_topright=0x7f040008;
        public static final int shrink_from_bottomright_to_topleft=0x7f040009;
        public static final int shrink_from_top=0x7f04000a;
        public static final int shrink_from_topleft_to_bottomright=0x7f04000b;
        public static final int shrink_from_topright_to_bottomleft=0x7f04000c;
    }
    public static final class attr {
    }
    public static final class drawable {
        public static final int add=0x7f020000;
        public static final int btn_rating_star_off_focused_holo_dark=0x7f020001;
        public static final int btn_rating_star_off_normal=0x7f020002;
        public static final int card_background=0x7f020003;
        public static final int check=0x7f020004;
        public static final int check_grey=0x7f020005;
        public static final int group_add_contact=0x7f020006;
        public static final int ic_accept=0x7f020007;
        public static final int ic_action_search=0x7f020008;
        public static final int ic_add=0x7f020009;
        public static final int ic_launcher=0x7f02000a;
        public static final int ic_list_more=0x7f02000b;
        public static final int ic_list_more_selected=0x7f02000c;
        public static final int ic_menu_back=0x7f02000d;
        public static final int ic_menu_delete=0x7f02000e;
        public static final int ic_menu_edit=0x7f02000f;
        public static final int ic_menu_moreoverflow_normal_holo_dark=0x7f020010;
        public static final int ic_menu_play_clip=0x7f020011;
        public static final int ic_up=0x7f020012;
        public static final int lgo=0x7f020013;
        public static final int loadingicon=0x7f020014;
        public static final int logo_mamidi=0x7f020015;
        public static final int logo_url=0x7f020016;
        public static final int my_custom_background=0x7f020017;
        public static final int my_progress_indeterminate=0x7f020018;
        public static final int quickaction_arrow_down=0x7f020019;
        public static final int quickaction_arrow_up=0x7f02001a;
        public static final int quickaction_bottom_frame=0x7f02001b;
        public static final int quickaction_slider_background=0x7f02001c;
        public static final int quickaction_slider_btn=0x7f02001d;
        public static final int quickaction_slider_btn_normal=0x7f02001e;
        public static final int quickaction_slider_btn_on=0x7f02001f;
        public static final int quickaction_slider_btn_pressed=0x7f020020;
        public static final int quickaction_slider_btn_selected=0x7f020021;
        public static final int quickaction_slider_grip_left=0x7f020022;
        public static final int quickaction_slider_grip_right=0x7f020023;
        public static final int quickaction_top_frame=0x7f020024;
        public static final int quickcontact_drop_shadow=0x7f020025;
        public static final int shadow=0x7f020026;
        public static final int slider_playon_trans=0x7f020027;
        public static final int sliding_icon=0x7f020028;
        public static final int star=0x7f020029;
        public static final int star_big=0x7f02002a;
        public static final int star_small=0x7f02002b;
        public static final int star_test=0x7f02002c;
        public static final int terms=0x7f02002d;
        public static final int textfield_default=0x7f02002e;
        public static final int wifi_disable=0x7f02002f;
        public static final int wifi_enable=0x7f020030;
        public static final int wowtv_mini=0x7f020031;
    }
    public static final class id {
        public static final int UrlEntry=0x7f08002b;
        public static final int adView=0x7f08000c;
        public static final int ad_layout=0x7f08000b;
        public static final int arrow_down=0x7f080022;
        public static final int arrow_up=0x7f08001e;
        public static final int bookmark_activity_list=0x7f080011;
        public static final int button_accept=0x7f080006;
        public static final int button_close=0x7f080007;
        public static final int button_rateUs=0x7f08000e;
        public static final int cancel=0x7f08002a;
        public static final int categoryName=0x7f080014;
        public static final int categoryUpdate=0x7f080017;
        public static final int category_add=0x7f080013;
        public static final int category_items=0x7f08001b;
        public static final int categorycancel=0x7f080018;
        public static final int categorysave=0x7f080016;
        public static final int delete=0x7f080024;
        public static final int edit=0x7f080023;
        public static final int error_message=0x7f080015;
        public static final int footer=0x7f080021;
        public static final int goUrl=0x7f08002c;
        public static final int goUrlButton=0x7f08002d;
        public static final int gridView=0x7f080010;
        public static final int header2=0x7f08001d;
        public static final int icon=0x7f080019;
        public static final int imageView1=0x7f080002;
        public static final int imageView2=0x7f080008;
        public static final int imageView_internet=0x7f08000f;
        public static final int iv_icon=0x7f080000;
        public static final int listView_category=0x7f080012;
        public static final int mybrowser=0x7f08002e;
        public static final int name=0x7f08001a;
        public static final int optCancel=0x7f080033;
        public static final int opteditUrl=0x7f080032;
        public static final int progressBar1=0x7f080009;
        public static final int save=0x7f080028;
        public static final int scroll=0x7f08001f;
        public static final int spinner_category=0x7f080027;
        public static final int text1=0x7f08001c;
        public static final int textView1=0x7f080003;
        public static final int textView2=0x7f080004;
        public static final int top_pane=0x7f08000d;
        public static final int tracks=0x7f080020;
        public static final int tv_title=0x7f080001;
        public static final int update=0x7f080029;
        public static final int view1=0x7f080005;
        public static final int webName=0x7f080025;
        public static final int weburl=0x7f080026;
        public static final int webview=0x7f08000a;
        public static final int ws_zaldevan_slidingmenu_content_frame=0x7f080031;
        public static final int ws_zaldevan_slidingmenu_menu_frame=0x7f080030;
        public static final int ws_zaldevan_slidingmenu_root_layout=0x7f08002f;
    }
    public static final class layout {
        public static final int action_item=0x7f030000;
        public static final int activity_privacy=0x7f030001;
        public static final int activity_splash=0x7f030002;
        public static final int activity_stream=0x7f030003;
        public static final int bookmark_activity_grid=0x7f030004;
        public static final int bookmark_activity_list=0x7f030005;
        public static final int category_dialog=0x7f030006;
        public static final int item_bookmark=0x7f030007;
        public static final int item_categorylist=0x7f030008;
        public static final int item_spinner1=0x7f030009;
        public static final int quickaction=0x7f03000a;
        public static final int setting_dialog=0x7f03000b;
        public static final int theme_dialog=0x7f03000c;
        public static final int webviewlayout=0x7f03000d;
        public static final int ws_zaldevan_slideovermenu=0x7f03000e;
    }
    public static final class menu {
        public static final int activity_stream=0x7f070000;
    }
    public static final class string {
        public static final int app_name=0x7f050000;
        public static final int terms_and_cond=0x7f050003;
        public static final int test_content_placeholder=0x7f050002;
        public static final int test_menu_placeholder=0x7f050001;
    }
    public static final class style {
        public static final int AppTheme=0x7f060000;
        public static final int TransparentTHEME=0x7f060001;
        public static final int Animations=0x7f060002;
        public static final int Animations_PopDownMenu=0x7f060003;
        public static final int Animations_PopDownMenu_Left=0x7f060004;
        public static final int Animations_PopDownMenu_Right=0x7f060005;
        public static final int Animations_PopDownMenu_Center=0x7f060006;
        public static final int Animations_PopUpMenu=0x7f060007;
        public static final int Animations_PopUpMenu_Left=0x7f060008;
        public static final int Animations_PopUpMenu_Right=0x7f060009;
        public static final int Animations_PopUpMenu_Center=0x7f06000a;
    }
}

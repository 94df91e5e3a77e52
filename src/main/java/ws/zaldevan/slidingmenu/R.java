package ws.zaldevan.slidingmenu;

public final class R {
    public static final class drawable {
        public static final int shadow=0x7f020026;
        public static final int ic_launcher=0x7f02000a;
        public static final int ic_action_search=0x7f020008;
    }
    public static final class id {
        public static final int ws_zaldevan_slidingmenu_root_layout=0x7f08002f;
        public static final int ws_zaldevan_slidingmenu_menu_frame=0x7f080030;
        public static final int ws_zaldevan_slidingmenu_content_frame=0x7f080031;
    }
    public static final class layout {
        public static final int ws_zaldevan_slideovermenu=0x7f03000e;
    }
    public static final class string {
        public static final int app_name=0x7f050000;
        public static final int test_menu_placeholder=0x7f050001;
        public static final int test_content_placeholder=0x7f050002;
    }
    public static final class style {
        public static final int AppTheme=0x7f060000;
    }
}

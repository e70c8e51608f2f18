package com.brimemex.pulmonary_functional_test_apocketcards_lite;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class R {
    public static final class anim {
        public static final int alpha=2130968576;
        public static final int rotate=2130968577;
        public static final int scale=2130968578;
        public static final int translate=2130968579;
        public static final int translation_horizontal_left=2130968580;
        public static final int translation_horizontal_left_1=2130968581;
        public static final int translation_horizontal_left_1_cl=2130968582;
        public static final int translation_horizontal_left_cl=2130968583;
        public static final int translation_horizontal_right=2130968584;
        public static final int translation_horizontal_right_1=2130968585;
        public static final int translation_horizontal_right_1_cl=2130968586;
        public static final int translation_horizontal_right_cl=2130968587;
    }
    public static final class array {
        public static final int aboutUs=2131230720;
        public static final int groupChilds_1=2131230722;
        public static final int groupParents=2131230721;
    }
    public static final class attr {
    }
    public static final class color {
        public static final int blue=2131099648;
        public static final int grey=2131099649;
    }
    public static final class drawable {
        public static final int about_header=2130837504;
        public static final int bg=2130837505;
        public static final int bottom_bar=2130837506;
        public static final int buy_upgrade=2130837507;
        public static final int classic_gray=2130837508;
        public static final int classic_tab_focussed=2130837509;
        public static final int classic_tab_pressed=2130837510;
        public static final int header_bar=2130837511;
        public static final int header_bar_1=2130837512;
        public static final int home_grey=2130837513;
        public static final int home_header=2130837514;
        public static final int home_tab_focussed=2130837515;
        public static final int home_tab_pressed=2130837516;
        public static final int home_white=2130837517;
        public static final int icon=2130837518;
        public static final int list_bg=2130837519;
        public static final int list_selected_gray=2130837520;
        public static final int list_selector=2130837521;
        public static final int minus=2130837522;
        public static final int next=2130837523;
        public static final int next_prev_pressed=2130837524;
        public static final int plus=2130837525;
        public static final int prev=2130837526;
        public static final int right=2130837527;
        public static final int splash_screen=2130837528;
        public static final int start=2130837529;
        public static final int start_button=2130837530;
        public static final int start_button_1=2130837531;
        public static final int sub_toc_next_click=2130837532;
        public static final int sub_toc_prev_click=2130837533;
        public static final int subheader=2130837534;
        public static final int subheader_1=2130837535;
        public static final int table_gray1=2130837536;
        public static final int table_white1=2130837537;
        public static final int texture1=2130837538;
        public static final int toc_header=2130837539;
        public static final int toc_tab_focussed=2130837540;
        public static final int toc_tab_pressed=2130837541;
        public static final int tools_tab_focussed=2130837542;
        public static final int tools_tab_pressed=2130837543;
        public static final int upgrade=2130837544;
        public static final int zoom_in=2130837545;
    }
    public static final class id {
        public static final int bottom_tab_bar=2131296291;
        public static final int btnAboutUsNext=2131296287;
        public static final int btnAboutUsPrev=2131296285;
        public static final int btnBuyUpgrade=2131296305;
        public static final int btnClassicNext=2131296277;
        public static final int btnClassicPrev=2131296275;
        public static final int btnPharma_1=2131296303;
        public static final int btnStart=2131296304;
        public static final int btnTocNext=2131296264;
        public static final int btnTocPrev=2131296262;
        public static final int btnTocSubNext=2131296269;
        public static final int btnTocSubPrev=2131296267;
        public static final int btnToolsPrev=2131296280;
        public static final int btnZoomView=2131296297;
        public static final int expandblelistToc=2131296265;
        public static final int expandblelistTools=2131296282;
        public static final int framebtnClassicNext=2131296300;
        public static final int framebtnClassicPrev=2131296299;
        public static final int imgNavigator=2131296256;
        public static final int layout_root=2131296308;
        public static final int linlayToc=2131296261;
        public static final int linlayoutAboutus=2131296283;
        public static final int linlayoutAboutusHeader=2131296284;
        public static final int linlayoutClassicview=2131296274;
        public static final int linlayoutHome=2131296271;
        public static final int linlayoutSplash=2131296290;
        public static final int linlayoutToc=2131296260;
        public static final int linlayoutTools=2131296279;
        public static final int linlayoutToolsLoading=2131296301;
        public static final int linlayoutsubToc=2131296266;
        public static final int listAboutus=2131296288;
        public static final int listHome=2131296273;
        public static final int progressbarTools=2131296302;
        public static final int relswipe=2131296298;
        public static final int tabClassic=2131296294;
        public static final int tabHome=2131296292;
        public static final int tabToc=2131296293;
        public static final int tabTools=2131296295;
        public static final int tabhostContainer=2131296259;
        public static final int tabhostLayout=2131296258;
        public static final int topLayout=2131296296;
        public static final int traslate1=2131296309;
        public static final int txtAboutUsHeader=2131296286;
        public static final int txtClassicHeader=2131296276;
        public static final int txtGroupHeader=2131296263;
        public static final int txtHomeHeader=2131296272;
        public static final int txtMainlabel=2131296257;
        public static final int txtSubGroupHeader=2131296268;
        public static final int txtToolsHeader=2131296281;
        public static final int webViewLoading=2131296306;
        public static final int webviewAboutus=2131296289;
        public static final int webviewClassicview=2131296278;
        public static final int webviewToc=2131296270;
        public static final int webviewTocZoom=2131296307;
    }
    public static final class layout {
        public static final int frame=2130903040;
        public static final int home_list_item=2130903041;
        public static final int main=2130903042;
        public static final int main_redesigned=2130903043;
        public static final int progress_dialog=2130903044;
        public static final int relative=2130903045;
        public static final int toc_child_list_item=2130903046;
        public static final int toc_parent_list_item=2130903047;
        public static final int tools_child_list_item=2130903048;
        public static final int tools_parent_list_item=2130903049;
        public static final int zoom=2130903050;
        public static final int zoom_dialog=2130903051;
    }
    public static final class raw {
        public static final int android_app_list=2131034112;
    }
    public static final class string {
        public static final int about_us_header=2131165197;
        public static final int app_name=2131165185;
        public static final int bbitools_header=2131165196;
        public static final int bbitools_our_apps=2131165198;
        public static final int hello=2131165184;
        public static final int home_header=2131165190;
        public static final int home_list_row_1=2131165191;
        public static final int home_list_row_2=2131165192;
        public static final int home_list_row_3=2131165193;
        public static final int home_list_row_4=2131165194;
        public static final int tab_bb_itools=2131165189;
        public static final int tab_classic_view=2131165188;
        public static final int tab_home=2131165186;
        public static final int tab_toc=2131165187;
        public static final int toc_header=2131165195;
        public static final int tools_loading=2131165200;
        public static final int tools_news=2131165199;
        public static final int wifi_not_connected_message=2131165202;
        public static final int wifi_not_connected_ok=2131165204;
        public static final int wifi_not_connected_settings=2131165203;
        public static final int wifi_not_connected_title=2131165201;
    }
}

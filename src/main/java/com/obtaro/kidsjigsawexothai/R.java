package com.obtaro.kidsjigsawexothai;

/** Automatically generated file. DO NOT MODIFY */
public final class R {
    public static final class attr {
    }
    public static final class bool {
        public static final int ga_autoActivityTracking=0x7f050000;
        public static final int ga_reportUncaughtExceptions=0x7f050001;
    }
    public static final class drawable {
        public static final int ic_launcher=0x7f020000;
    }
    public static final class id {
        public static final int ads=0x7f070004;
        public static final int gridview=0x7f070000;
        public static final int main_layout=0x7f070001;
        public static final int rendersurfaceview=0x7f070002;
        public static final int top_LinearLayout=0x7f070003;
    }
    public static final class layout {
        public static final int gridview=0x7f030000;
        public static final int main=0x7f030001;
    }
    public static final class string {
        public static final int AdmobInterstitialAds_id=0x7f040011;
        public static final int Music=0x7f04000b;
        public static final int Select_Picture=0x7f040007;
        public static final int admob_ID=0x7f04000f;
        public static final int amazonad_id=0x7f040010;
        public static final int app_name=0x7f040003;
        public static final int com_obtaro_kidsjigsawexothai=0x7f040001;
        public static final int ga_trackingId=0x7f040000;
        public static final int google_nalytic_ID=0x7f04000e;
        public static final int hello=0x7f040002;
        public static final int home=0x7f04000c;
        public static final int number=0x7f04000d;
        public static final int sound=0x7f04000a;
        public static final int sure_exit=0x7f040004;
        public static final int yes=0x7f040005;
        public static final int no=0x7f040006;
        public static final int no_Camera=0x7f040008;
        public static final int ok=0x7f040009;
    }
    public static final class style {
        public static final int Theme_AdLoopTheme=0x7f060000;
    }
}

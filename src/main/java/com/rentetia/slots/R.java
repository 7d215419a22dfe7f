package com.rentetia.slots;

public final class R {
    public static final class attr {
    }
    public static final class bool {
        public static final int ga_autoActivityTracking=0x7f060000;
        public static final int ga_reportUncaughtExceptions=0x7f060001;
    }
    public static final class color {
        public static final int bg=0x7f070000;
    }
    public static final class drawable {
        public static final int background=0x7f020000;
        public static final int beton=0x7f020001;
        public static final int betpress=0x7f020002;
        public static final int betselector=0x7f020003;
        public static final int closebtn=0x7f020004;
        public static final int coinbg0=0x7f020005;
        public static final int coinbgoff=0x7f020006;
        public static final int coinbgused=0x7f020007;
        public static final int coinlabel=0x7f020008;
        public static final int coinson=0x7f020009;
        public static final int coinspress=0x7f02000a;
        public static final int coinsselector=0x7f02000b;
        public static final int helpbtn=0x7f02000c;
        public static final int ic_launcher=0x7f02000d;
        public static final int labelbackground=0x7f02000e;
        public static final int level1=0x7f02000f;
        public static final int level2=0x7f020010;
        public static final int level3=0x7f020011;
        public static final int level4=0x7f020012;
        public static final int levellocker=0x7f020013;
        public static final int lineson=0x7f020014;
        public static final int linespress=0x7f020015;
        public static final int linesselector=0x7f020016;
        public static final int logo=0x7f020017;
        public static final int mainbackground=0x7f020018;
        public static final int popupbackground=0x7f020019;
        public static final int popupcredits=0x7f02001a;
        public static final int radialbackground=0x7f02001b;
        public static final int settingsbtn=0x7f02001c;
        public static final int shelf=0x7f02001d;
        public static final int soundbtn=0x7f02001e;
        public static final int soundbtnoff=0x7f02001f;
        public static final int spinon=0x7f020020;
        public static final int spinpress=0x7f020021;
        public static final int spinselector=0x7f020022;
        public static final int symbol0_0=0x7f020023;
        public static final int symbol0_1=0x7f020024;
        public static final int symbol0_10=0x7f020025;
        public static final int symbol0_11=0x7f020026;
        public static final int symbol0_2=0x7f020027;
        public static final int symbol0_3=0x7f020028;
        public static final int symbol0_4=0x7f020029;
        public static final int symbol0_5=0x7f02002a;
        public static final int symbol0_6=0x7f02002b;
        public static final int symbol0_7=0x7f02002c;
        public static final int symbol0_8=0x7f02002d;
        public static final int symbol0_9=0x7f02002e;
        public static final int symbol1_0=0x7f02002f;
        public static final int symbol1_1=0x7f020030;
        public static final int symbol1_10=0x7f020031;
        public static final int symbol1_2=0x7f020032;
        public static final int symbol1_3=0x7f020033;
        public static final int symbol1_4=0x7f020034;
        public static final int symbol1_5=0x7f020035;
        public static final int symbol1_6=0x7f020036;
        public static final int symbol1_7=0x7f020037;
        public static final int symbol1_8=0x7f020038;
        public static final int symbol1_9=0x7f020039;
        public static final int symbol2_0=0x7f02003a;
        public static final int symbol2_1=0x7f02003b;
        public static final int symbol2_10=0x7f02003c;
        public static final int symbol2_2=0x7f02003d;
        public static final int symbol2_3=0x7f02003e;
        public static final int symbol2_4=0x7f02003f;
        public static final int symbol2_5=0x7f020040;
        public static final int symbol2_6=0x7f020041;
        public static final int symbol2_7=0x7f020042;
        public static final int symbol2_8=0x7f020043;
        public static final int symbol2_9=0x7f020044;
        public static final int symbol3_0=0x7f020045;
        public static final int symbol3_1=0x7f020046;
        public static final int symbol3_10=0x7f020047;
        public static final int symbol3_2=0x7f020048;
        public static final int symbol3_3=0x7f020049;
        public static final int symbol3_4=0x7f02004a;
        public static final int symbol3_5=0x7f02004b;
        public static final int symbol3_6=0x7f02004c;
        public static final int symbol3_7=0x7f02004d;
        public static final int symbol3_8=0x7f02004e;
        public static final int symbol3_9=0x7f02004f;
    }
    public static final class id {
        public static final int TextView01=0x7f0a0005;
        public static final int TextView02=0x7f0a0006;
        public static final int TextView03=0x7f0a0009;
        public static final int TextView06=0x7f0a000b;
        public static final int bar=0x7f0a0000;
        public static final int betValue=0x7f0a000a;
        public static final int button1=0x7f0a000d;
        public static final int button2=0x7f0a0001;
        public static final int button3=0x7f0a0002;
        public static final int button4=0x7f0a0008;
        public static final int coinValue=0x7f0a0010;
        public static final int coincontainer=0x7f0a001e;
        public static final int coinsValue=0x7f0a0007;
        public static final int firstRow=0x7f0a0021;
        public static final int gameBoard=0x7f0a000e;
        public static final int gridView1=0x7f0a0016;
        public static final int imageView1=0x7f0a000f;
        public static final int imageView2=0x7f0a001b;
        public static final int imageView3=0x7f0a0011;
        public static final int imageView4=0x7f0a001d;
        public static final int levelDesc=0x7f0a0030;
        public static final int levelDesc1=0x7f0a002f;
        public static final int levelDesc2=0x7f0a0031;
        public static final int levelImage=0x7f0a002d;
        public static final int linesValue=0x7f0a0004;
        public static final int lockerIcon=0x7f0a002e;
        public static final int menu_settings=0x7f0a0035;
        public static final int name=0x7f0a002b;
        public static final int numbers=0x7f0a002a;
        public static final int pager=0x7f0a001c;
        public static final int payoutWindow=0x7f0a0014;
        public static final int payoutsTitle=0x7f0a0015;
        public static final int popup=0x7f0a0013;
        public static final int popupContent=0x7f0a001a;
        public static final int popupImage=0x7f0a0018;
        public static final int popupTitle=0x7f0a0019;
        public static final int popupWindow=0x7f0a0017;
        public static final int purchaseWindow=0x7f0a0028;
        public static final int secondRow=0x7f0a0024;
        public static final int settingsWindow=0x7f0a0020;
        public static final int soundButton=0x7f0a0012;
        public static final int special=0x7f0a0034;
        public static final int symbol=0x7f0a0032;
        public static final int textView1=0x7f0a0003;
        public static final int textView2=0x7f0a0022;
        public static final int textView3=0x7f0a0025;
        public static final int textView4=0x7f0a001f;
        public static final int tile=0x7f0a0029;
        public static final int toggleButton1=0x7f0a0023;
        public static final int toggleButton2=0x7f0a0026;
        public static final int toggleButton3=0x7f0a0027;
        public static final int top=0x7f0a002c;
        public static final int value=0x7f0a0033;
        public static final int winValue=0x7f0a000c;
    }
    public static final class layout {
        public static final int activity_home=0x7f030000;
        public static final int activity_main=0x7f030001;
        public static final int coinach=0x7f030002;
        public static final int level_fragment=0x7f030003;
        public static final int symboltile=0x7f030004;
    }
    public static final class menu {
        public static final int activity_home=0x7f090000;
        public static final int activity_main=0x7f090001;
    }
    public static final class raw {
        public static final int error=0x7f040000;
        public static final int harrysbar=0x7f040001;
        public static final int insertcoin=0x7f040002;
        public static final int press=0x7f040003;
        public static final int reelstop=0x7f040004;
        public static final int spin=0x7f040005;
        public static final int spinning=0x7f040006;
        public static final int spinning2=0x7f040007;
        public static final int win=0x7f040008;
        public static final int winner=0x7f040009;
    }
    public static final class string {
        public static final int app_name=0x7f050003;
        public static final int betLabel=0x7f050009;
        public static final int betdefValue=0x7f05000b;
        public static final int chooseLevel=0x7f05000e;
        public static final int coindefValue=0x7f05000c;
        public static final int coinsLabel=0x7f050008;
        public static final int com_rentetia_slots_HomeActivity=0x7f050001;
        public static final int com_rentetia_slots_MainActivity=0x7f050002;
        public static final int freeCoins=0x7f05001c;
        public static final int ga_trackingId=0x7f050000;
        public static final int levelLocked=0x7f050017;
        public static final int linesLabel=0x7f050006;
        public static final int linesdefValue=0x7f050007;
        public static final int lockedMessage=0x7f050018;
        public static final int menu_settings=0x7f050004;
        public static final int multiplierLabel=0x7f050011;
        public static final int nocreditsMessage=0x7f050016;
        public static final int nocreditsTitle=0x7f050015;
        public static final int payoutsLabel=0x7f05000f;
        public static final int rechargeLabel=0x7f050010;
        public static final int settingsLabel=0x7f050012;
        public static final int showTutorialLabel=0x7f05001b;
        public static final int soundEffectsSetting=0x7f050014;
        public static final int spinButton=0x7f050005;
        public static final int spinningSoundSetting=0x7f050013;
        public static final int title_activity_main=0x7f05000d;
        public static final int welcomeMessage=0x7f05001a;
        public static final int welcomeTitle=0x7f050019;
        public static final int winLabel=0x7f05000a;
    }
    public static final class style {
        public static final int AppBaseTheme=0x7f080000;
        public static final int AppTheme=0x7f080001;
        public static final int achievementTitle=0x7f08000c;
        public static final int achievementValue=0x7f08000b;
        public static final int barLabel=0x7f080002;
        public static final int barValue=0x7f080003;
        public static final int claimValue=0x7f080005;
        public static final int coinValue=0x7f080004;
        public static final int levelDesc=0x7f080007;
        public static final int levelSmallDesc=0x7f080008;
        public static final int levelTitle=0x7f080006;
        public static final int popupTitle=0x7f08000a;
        public static final int slotsChooser=0x7f080009;
    }
}

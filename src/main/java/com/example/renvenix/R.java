package com.example.renvenix;

public final class R {

    private R() {
    }

    public static final class color {
        public static int colorAccent = 0x7f06004c;
        public static int colorPrimary = 0x7f06004d;
        public static int colorPrimaryDark = 0x7f06004e;

        private color() {
        }
    }

    public static final class dimen {
        public static int activity_horizontal_margin = 0x7f070051;
        public static int activity_vertical_margin = 0x7f070052;

        private dimen() {
        }
    }

    public static final class layout {
        public static int activity_main = 0x7f0c0044;

        private layout() {
        }
    }

    public static final class mipmap {
        public static int ic_launcher = 0x7f0d0000;

        private mipmap() {
        }
    }

    public static final class style {
        public static int AppTheme = 0x7f0f0006;

        private style() {
        }
    }

    public static final class xml {
        public static int accessory_filter = 0x7f110000;
        public static int device_filter = 0x7f110001;

        private xml() {
        }
    }
}

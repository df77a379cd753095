package org.galvivik.association;

/**
 * Resource identifiers.
 */
public final class R {
    private R() {}

    public static final class color {
        private color() {}
        public static int association_red = 0x7f030004;
        public static int association_deep_red = 0x7f030002;
        public static int association_paper = 0x7f030003;
    }

    public static final class style {
        private style() {}
        public static int Theme_ShanxiAssociation = 0x7f0d002f;
    }

    public static final class drawable {
        private drawable() {}
        public static int association_logo = 0x7f050000;
    }

    public static final class xml {
        private xml() {}
        public static int file_paths = 0x7f0f0000;
    }
}

package tech.dorrarex.coinhuntfirebaseicon;

/**
 * Wrapper class for the constants generated at build time.
 */
public final class R {
    /**
     * Wrapper class for constants that refer to drawable resources.
     */
    public static final class drawable {
        public static final int small_icon = 0x7f0700bc;

        private drawable() {}
    }

    // Prevent instantiation.
    private R() {}
}

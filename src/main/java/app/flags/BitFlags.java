/*
 * Tests bits of an int options mask; isJava checks the bit with value 1, and ALL sets every bit
 * except the sign bit.
 */
package app.flags;

public class BitFlags {

    public static final int JAVA    = 0b1;                      // 1
    public static final int ALL     = 2147483647; // Integer.MAX_VALUE

    public static boolean hasFlag(int options, int flag) {
        return (options & flag) != 0;
    }

    public static boolean isJava(int options) {
        return hasFlag(options, JAVA);
    }
}

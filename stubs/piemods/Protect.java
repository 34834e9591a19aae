// Stand-in for the protector bootstrap that loaded natively compiled methods (not to be had, and not
// rebuilt): initDcc loads nothing. Methods that were compiled to native code get Java bodies where
// they are needed.
package piemods;

public final class Protect {
    private Protect() {
    }

    public static void initDcc() {
    }
}

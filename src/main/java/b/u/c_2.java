package b.u;

@b.y(a = 4, b = {1, 1, 15}, c = {1, 0, 3}, d = {"kotlin/text/CharsKt__CharJVMKt", "kotlin/text/CharsKt__CharKt"}, h = 1)
public final class c_2 extends e_2 {
    // Private so the class is never instantiated; it declares no members of its own.
    private c_2() {
    }
}

// Stand-in for AndroidX core's WindowInsetsCompat as R8 renamed it (only a parameter type here).
package unnamed;

public class InsetsSnapshot {
}

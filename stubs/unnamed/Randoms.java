// Stand-in for Firestore's util.Util random source.
package unnamed;

import java.security.SecureRandom;

public final class Randoms {
    public static final SecureRandom secureRandom = new SecureRandom();
}

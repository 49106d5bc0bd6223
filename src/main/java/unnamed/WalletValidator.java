package unnamed;

import java.util.regex.Pattern;

/**
 * Wallet address formats. saveWallet trims the address and lowercases bech32 and lightning
 * addresses before matching.
 */
public final class WalletValidator {
    /** bech32 "bc1…" (lowercase) or base58 legacy "1…" / script "3…". */
    public static final Pattern BITCOIN_ADDRESS =
            Pattern.compile("bc1[ac-hj-np-z02-9]{39,59}|[13][a-km-zA-HJ-NP-Z1-9]{25,34}");
    /** Lightning address: name@provider.tld. */
    public static final Pattern LIGHTNING_ADDRESS =
            Pattern.compile("[a-z0-9._+-]+@[a-z0-9-]+(\\.[a-z0-9-]+)*\\.[a-z]{2,}");
}

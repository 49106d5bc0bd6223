// Stand-in for play-services-basement's ConnectionResult as R8 renamed it (only a parameter type here).
package unnamed;

public class ConnectionStatus {
}

// Stand-in for play-services-basement's BaseGmsClient (its list of pending callback proxies).
package unnamed;

import java.util.ArrayList;

public class ApiClient {
    public final ArrayList<ClientTask> callbacks = new ArrayList<>();

    public static ArrayList<ClientTask> getCallbacks(ApiClient client) {
        return client.callbacks;
    }
}

// Stand-in for the deferred interface a Firebase component looks up.
package unnamed;

public interface DeferredService {
}

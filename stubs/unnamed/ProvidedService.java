// Stand-in for the provider interface a Firebase component looks up.
package unnamed;

public interface ProvidedService {
}

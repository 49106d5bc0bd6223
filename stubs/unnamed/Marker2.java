// Stand-in for a second unidentified library interface of FailureHelper's merged lambda group (nothing is called through it).
package unnamed;

public interface Marker2 {
}

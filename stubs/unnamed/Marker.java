// Stand-in for an unidentified library marker interface of FailureHelper's merged lambda group (nothing is called through it).
package unnamed;

public interface Marker {
}

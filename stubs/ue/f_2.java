// Stand-in for the tracker-factory type of the Piano tracking integration, which the tree does not
// hold: TrackerConfigurable hands one to the player; nothing calls a member of it.
package ue;

public interface f_2<T> {
}

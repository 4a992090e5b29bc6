// Stand-in for the Piano tracker type that a ue.f_2 factory provides; the tree does not hold it and
// calls no member of it.
package ue;

public interface d_2 {
}

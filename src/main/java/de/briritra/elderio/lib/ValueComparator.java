/*
 * A predicate on two strings; implementers decide what counts as a match.
 */
package de.briritra.elderio.lib;

public interface ValueComparator {

    boolean matches(String part1, String part2);
}

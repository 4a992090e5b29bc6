/*
 * An empty final class with no fields, methods or declared constructors.
 */
package de.briritra.elderio.lib;

public final class Placeholder {
}

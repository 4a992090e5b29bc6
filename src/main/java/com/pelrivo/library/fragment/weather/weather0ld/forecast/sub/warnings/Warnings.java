/*
 * Binds a warnings element but maps none of its content.
 */
package com.pelrivo.library.fragment.weather.weather0ld.forecast.sub.warnings;

import org.simpleframework.xml.Root;

@Root(name = "warnings")
public class Warnings
{
}

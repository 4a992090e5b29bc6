/*
 * Maps a currents XML element to its inline list of Current entries; the list is null when none
 * appear.
 */
package com.pelrivo.library.fragment.weather.weather0ld.forecast.sub.currents;

import java.util.List;

import org.simpleframework.xml.ElementList;
import org.simpleframework.xml.Root;

@Root(name = "currents")
public class Currents {

	@ElementList(inline = true, required = false)
	List<Current> current;

    public List<Current> getCurrent(){
        return this.current;
    }
}

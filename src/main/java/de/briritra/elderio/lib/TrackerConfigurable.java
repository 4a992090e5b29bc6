/*
 * A single setter that takes a ue.f_2 of ue.d_2 as its provider.
 */
package de.briritra.elderio.lib;

public interface TrackerConfigurable {

    void setTrackerFactoryPiano(ue.f_2<ue.d_2> provider);
}

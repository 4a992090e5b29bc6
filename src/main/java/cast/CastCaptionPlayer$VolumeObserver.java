package cast;

import bh.t_2;

import de.briritra.elderio.lib.EldeRioLog;

/**
 * Compares each state update with the last seen value. Only a real change is logged or dispatched,
 * and a session going away counts as a change to null.
 */
public final class CastCaptionPlayer$VolumeObserver extends j9.c_2.d_2 {
	private Double lastVolume;
	private Double pendingVolume;

	// keep track of cast volume and notify the "outer" player implementation on changes from the outside
	@Override
	public void g() {
		k9.d_2 session = CastCaptionPlayer.getSessionManager(this.owner).c();
		Double volume = session != null ? Double.valueOf(session.r()) : null;
		if (!t_2.b(volume, this.lastVolume)) {
			this.lastVolume = volume;
			EldeRioLog.Logger logger = EldeRioLog.logger;
			EldeRioLog.Logger.debug(logger, "[CCPlayer]", "volume status update " + volume, null, 4, null);
			// A pending value means the change was expected, so the listener is not called again.
			// A null volume is never dispatched.
			if ((volume != null) && (this.pendingVolume == null)) {
				EldeRioLog.Logger.debug(logger, "[CCPlayer]", "probably external, dispatch volume update", null, 4, null);
				// Scaled by 100, e.g. 0.35 becomes 35.0.
				this.owner.getOwner().onVolumeChanged((float) (volume * 100), this.owner);
			}
			// Cleared on the first change, so at most one update is swallowed per pending value.
			this.pendingVolume = null;
		}
	}

	public final Double getLastVolume() {
		return this.lastVolume;
	}

	public final Double getPendingVolume() {
		return this.pendingVolume;
	}

	public final void setPendingVolume(Double pendingVolume) {
		this.pendingVolume = pendingVolume;
	}

	CastCaptionPlayer$VolumeObserver(CastCaptionPlayer owner) {
		this.owner = owner;
	}

	final CastCaptionPlayer owner;
}
